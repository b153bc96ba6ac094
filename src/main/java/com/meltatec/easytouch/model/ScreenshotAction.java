/*
 * Panel action that captures the screen. On Lollipop and later it launches the ScreenCapture
 * activity, and on older releases it calls AppUtils.takeScreenshot instead. It reports camera and
 * external storage as its required permissions.
 */
package com.meltatec.easytouch.model;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.meltatec.easytouch.MvpApp;
import com.meltatec.easytouch.R;
import com.meltatec.easytouch.ui.screencapture.ScreenCapture;
import com.meltatec.easytouch.util.AppUtils;

public class ScreenshotAction extends PanelItem {

    public ScreenshotAction() {
        this.icon = R.drawable.ic_panel_camera;
        this.title = R.string.panel_screenshot;
        this.longClickable = true;
    }

    @Override
    public void onClick() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Context context = MvpApp.getInstance();
            Intent intent = new Intent(context, ScreenCapture.class);
            // The application context is not an Activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            AppUtils.takeScreenshot(MvpApp.getInstance());
        }
    }

    @Override
    public void onLongClick() {

    }

    @Override
    public String[] getPermissions() {
        return new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}
