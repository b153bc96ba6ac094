/*
 * Panel tile whose click switches the shared OverlayController to the main panel mode; the long
 * click does nothing.
 */
package com.meltatec.easytouch.model;

import com.meltatec.easytouch.R;
import com.meltatec.easytouch.widget.Mode;
import com.meltatec.easytouch.widget.OverlayController;

public class OpenPanelItem  extends PanelItem {
    public OpenPanelItem(){
        title = R.string.panel_open_panel;
        icon = R.drawable.ic_panel_open;
    }

    @Override
    public void onClick() {
        OverlayController.getInstance().setMode(Mode.MODE_PANEL_MAIN);

    }

    @Override
    public void onLongClick() {

    }
}
