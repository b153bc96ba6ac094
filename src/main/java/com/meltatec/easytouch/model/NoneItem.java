/*
 * Empty-slot tile (type 0) showing the add icon; because isUnset is true for it, hasIcon and
 * hasTitle report false, and clicks do nothing.
 */
package com.meltatec.easytouch.model;

import com.meltatec.easytouch.R;

public class NoneItem extends PanelItem {
    public NoneItem(){
        title = R.string.panel_none;
        icon = R.drawable.ic_panel_add;
    }

    @Override
    public void onClick() {

    }

    @Override
    public void onLongClick() {

    }
}
