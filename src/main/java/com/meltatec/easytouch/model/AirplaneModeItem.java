/*
 * Panel tile for airplane mode whose click and long click both open the system airplane-mode
 * settings screen; its on/off state is never cached but read from the system setting on every
 * isEnabled call.
 */
package com.meltatec.easytouch.model;

import android.content.Intent;
import android.provider.Settings;

import com.meltatec.easytouch.MvpApp;
import com.meltatec.easytouch.R;

public class AirplaneModeItem extends PanelItem {

    public AirplaneModeItem() {
        title = R.string.panel_ariplanemode;
        icon = R.drawable.ic_panel_airplane;
        longClickable = true;
        toggleable = true;
    }

    @Override
    public void onClick() {
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
        // context rather than from an activity.
        MvpApp.getInstance().startActivity(new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void onLongClick() {
        MvpApp.getInstance().startActivity(new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public boolean isEnabled() {
        // A stored 1 means on; when the setting is absent, the default 0 makes this report off.
        return Settings.System.getInt(MvpApp.getInstance().getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
    }
}
