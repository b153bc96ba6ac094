/*
 * Panel tile for the system Back action. A click sends the matching action intent to the app's
 * accessibility service unless AppUtils reports accessibility actions blocked; the long click does
 * nothing.
 */
package com.meltatec.easytouch.model;

import android.content.Context;
import android.content.Intent;

import com.meltatec.easytouch.MvpApp;
import com.meltatec.easytouch.R;
import com.meltatec.easytouch.service.AltiAccessibilityService;
import com.meltatec.easytouch.util.AppUtils;

public class BackKeyItem extends PanelItem {
    public BackKeyItem()
    {
        title = R.string.panel_back;
        icon = R.drawable.ic_panel_back;
        longClickable = true;
    }

    @Override
    public void onClick() {
        // When actions are blocked, the click is dropped with no feedback.
        if( !AppUtils.isAccessibilityActionBlocked()){
            Context context = MvpApp.getInstance();
            Intent intent = new Intent(context, AltiAccessibilityService.class);
            intent.setAction(AltiAccessibilityService.actionBack);
            context.startService(intent);
        }
    }

    @Override
    public void onLongClick() {

    }
}
