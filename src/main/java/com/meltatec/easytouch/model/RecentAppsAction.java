/*
 * Panel action that toggles the system recent-apps screen by reaching the status bar service
 * through reflection.
 */
package com.meltatec.easytouch.model;

import android.os.IBinder;

import com.meltatec.easytouch.R;

public class RecentAppsAction extends PanelItem {

    public RecentAppsAction() {
        this.icon = R.drawable.ic_panel_recent;
        this.title = R.string.panel_recent;
        longClickable = true;
        toggleable = true;
    }

    @Override
    public void onClick() {
        try {
            Class<?> serviceManager = Class.forName("android.os.ServiceManager");
            // Gets the binder registered as "statusbar", wraps it with asInterface on the first
            // nested class of IStatusBarService, then calls toggleRecentApps. Any failure along
            // the way is swallowed and the click does nothing.
            IBinder binder = (IBinder) serviceManager.getMethod("getService", String.class).invoke(serviceManager, "statusbar");
            Class<?> stub = Class.forName("com.android.internal.statusbar.IStatusBarService").getClasses()[0];
            Object serviceObject = stub.getMethod("asInterface", IBinder.class).invoke(null, binder);
            stub.getMethod("toggleRecentApps").invoke(serviceObject);
        } catch (Exception ex) {
        }
    }

    @Override
    public void onLongClick() {
    }
}
