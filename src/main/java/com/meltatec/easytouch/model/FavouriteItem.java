/*
 * Panel tile with the favourite title and icon; both click handlers are empty, so tapping it does
 * nothing.
 */
package com.meltatec.easytouch.model;

import com.meltatec.easytouch.R;

public class FavouriteItem extends PanelItem {
    public  FavouriteItem(){
        title = R.string.panel_favourite;
        icon = R.drawable.ic_panel_favorite;
    }

    @Override
    public void onClick() {

    }

    @Override
    public void onLongClick() {

    }
}
