package com.meltatec.easytouch.model;

import android.content.Context;
import android.content.Intent;

import com.meltatec.easytouch.MvpApp;
import com.meltatec.easytouch.R;
import com.meltatec.easytouch.service.AltiAccessibilityService;
import com.meltatec.easytouch.util.AppUtils;

/**
 * Long-clickable, but its long click does nothing.
 */
public class SplitScreenItem extends PanelItem {
    public SplitScreenItem() {
        title = R.string.panel_split_screen;
        icon = R.drawable.ic_panel_split_screen;
        longClickable = true;
    }

    /**
     * Split screen is toggled by the accessibility service. While AppUtils reports accessibility
     * actions blocked, the click is dropped without feedback.
     */
    @Override
    public void onClick() {
        if (!AppUtils.isAccessibilityActionBlocked()) {
            Context context = MvpApp.getInstance();
            Intent intent = new Intent(context, AltiAccessibilityService.class);
            intent.setAction(AltiAccessibilityService.actionSplitScreen);
            context.startService(intent);
        }
    }

    @Override
    public void onLongClick() {

    }
}
