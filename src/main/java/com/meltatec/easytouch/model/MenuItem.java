/*
 * Panel tile with the menu title and icon; both click handlers are empty, so tapping it does
 * nothing.
 */
package com.meltatec.easytouch.model;

import com.meltatec.easytouch.R;

public class MenuItem extends PanelItem {
    public MenuItem(){
        title = R.string.panel_menu;
        icon = R.drawable.ic_panel_menu;
    }

    @Override
    public void onClick() {

    }

    @Override
    public void onLongClick() {

    }
}
