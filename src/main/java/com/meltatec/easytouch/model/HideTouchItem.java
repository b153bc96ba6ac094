/*
 * Panel tile whose click asks the shared OverlayController to hide all overlays; its long click
 * does nothing.
 */
package com.meltatec.easytouch.model;

import com.meltatec.easytouch.R;
import com.meltatec.easytouch.widget.OverlayController;

public class HideTouchItem extends PanelItem {
    public HideTouchItem(){
        title = R.string.panel_hide_touch;
        icon = R.drawable.ic_panel_hide;
    }

    @Override
    public void onClick() {
        OverlayController.getInstance().hideAll();

    }

    @Override
    public void onLongClick() {

    }
}
