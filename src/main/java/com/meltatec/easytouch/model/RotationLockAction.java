/*
 * Panel toggle for the system auto-rotate setting. onClick reads
 * Settings.System.ACCELEROMETER_ROTATION, writes the opposite value and picks the matching icon.
 * updateState rereads the setting and redraws through refresh. Writing the setting needs the
 * WRITE_SETTINGS permission that this item reports, along with an explanation string for the
 * prompt.
 */
package com.meltatec.easytouch.model;

import android.Manifest;
import android.content.Context;
import android.provider.Settings;
import android.support.graphics.drawable.VectorDrawableCompat;

import com.meltatec.easytouch.MvpApp;
import com.meltatec.easytouch.R;
import com.meltatec.easytouch.util.AppUtils;

public class RotationLockAction extends PanelItem {

    public RotationLockAction() {
        this.title = R.string.panel_rotation;
        this.icon = R.drawable.ic_panel_rotation;
        syncState = true;
    }

    @Override
    public void onClick() {
        Context context = MvpApp.getInstance();
        // 1 means auto-rotate is on; a missing value counts as 0, off.
        boolean enabled = (Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1);
        if (enabled) {
            // rotation is already enable => disable
            Settings.System.putInt(context.getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION, 0);
            this.enabled = false;
            // Only the icon field changes here; the image view shows it on the next refresh call,
            // such as the one updateState makes.
            this.icon = R.drawable.ic_panel_rotation;
        } else {
            // enable rotation
            Settings.System.putInt(context.getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION, 1);
            this.enabled = true;
            this.icon = R.drawable.ic_panel_rotation_lock;
        }
    }

    @Override
    public boolean updateState() {
        boolean enabled = (Settings.System
                .getInt(MvpApp.getInstance().getContentResolver(),
                        Settings.System.ACCELEROMETER_ROTATION, 0) == 1);
        if(enabled) {
            this.icon = R.drawable.ic_panel_rotation_lock;
        }else {
            this.icon = R.drawable.ic_panel_rotation;
        }
        refresh();
        // Returns true every time, whichever state was read; unlike onClick, this path leaves the
        // enabled field untouched.
        return true;
    }

    @Override
    public void onLongClick() {
    }

    @Override
    public String[] getPermissions() {
        return new String[]{Manifest.permission.WRITE_SETTINGS};
    }

    @Override
    public String getPermissionExplanation() {
        return AppUtils.getString(R.string.permission_explain_write_setting);
    }

    @Override
    public void refresh() {
        Context context = MvpApp.getInstance();
        if (view != null) {
            // With no view attached, refresh does nothing beyond keeping the icon id for later.
            view.setImageDrawable(VectorDrawableCompat.create(context.getResources(), icon, context.getTheme()));
        }
    }
}
