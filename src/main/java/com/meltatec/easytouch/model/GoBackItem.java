/*
 * Panel tile with only an icon: no title is set, so isValid is false and toString returns null,
 * and both clicks do nothing.
 */
package com.meltatec.easytouch.model;

import com.meltatec.easytouch.R;

public class GoBackItem extends PanelItem {
    public GoBackItem (){
        icon = R.drawable.ic_panel_goback;
    }

    @Override
    public void onClick() {

    }

    @Override
    public void onLongClick() {

    }
}
