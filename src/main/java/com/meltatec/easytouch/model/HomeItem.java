/*
 * Panel tile that goes to the home screen on click by starting the main intent with the HOME
 * category. Its long click toggles the recent-apps view through the status bar system service,
 * reached by reflection because that interface is not public API.
 */
package com.meltatec.easytouch.model;

import android.content.Intent;
import android.os.IBinder;

import com.meltatec.easytouch.MvpApp;
import com.meltatec.easytouch.R;

public class HomeItem extends PanelItem {
    public HomeItem() {
        title = R.string.panel_home;
        icon = R.drawable.ic_panel_home;
        longClickable = true;
        toggleable = true;
    }

    @Override
    public void onClick() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MvpApp.getInstance().startActivity(intent);
    }

    @Override
    public void onLongClick() {
        try{
            // Gets the "statusbar" binder from the hidden ServiceManager, wraps it with the stub's
            // asInterface and calls toggleRecentApps; if any step fails, such as a missing class
            // or a denied call, the exception is swallowed and the long click does nothing.
            Class serviceManagerClass = Class.forName ("android.os.ServiceManager");
            final IBinder retbinder = (IBinder)serviceManagerClass.getMethod("getService", String.class).invoke(serviceManagerClass, "statusbar" );

            // Stub class of the status bar service interface
            Class<?> statusBarStub = Class.forName("com.android.internal.statusbar.IStatusBarService").getClasses()[0];
            Object statusbarobj = statusBarStub.getMethod("asInterface", IBinder.class).invoke(null, retbinder);

            statusBarStub.getMethod("toggleRecentApps").invoke(statusbarobj);
        }
        catch (Exception e){

        }
    }
}
