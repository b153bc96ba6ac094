/*
 * Panel tile with the device title and icon; both click handlers are empty, so tapping it does
 * nothing.
 */
package com.meltatec.easytouch.model;

import com.meltatec.easytouch.R;

public class DeviceItem extends PanelItem {
    public DeviceItem(){
        title = R.string.panel_device;
        icon = R.drawable.ic_panel_device;
    }

    @Override
    public void onClick() {

    }

    @Override
    public void onLongClick() {

    }
}
