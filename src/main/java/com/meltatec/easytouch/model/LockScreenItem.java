/*
 * Panel tile that locks the screen immediately when the app's device admin receiver is active.
 * Otherwise the click opens DummyActivity in a new task from the application context. The long
 * click does nothing.
 */
package com.meltatec.easytouch.model;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.meltatec.easytouch.MvpApp;
import com.meltatec.easytouch.R;
import com.meltatec.easytouch.receiver.AltiDeviceAdminReceiver;
import com.meltatec.easytouch.ui.dummy.DummyActivity;

public class LockScreenItem extends PanelItem {
    public LockScreenItem(){
        title = R.string.panel_lock;
        icon = R.drawable.ic_panel_lock;
        longClickable = true;
    }

    @Override
    public void onClick() {
        Context context = MvpApp.getInstance();
        DevicePolicyManager policyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        // lockNow throws a SecurityException unless this app is an active device admin, so the
        // check must come first.
        if (policyManager.isAdminActive(new ComponentName(context.getApplicationContext(), AltiDeviceAdminReceiver.class))) {
            policyManager.lockNow();
        } else {
            Intent intent = new Intent(context.getApplicationContext(), DummyActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.getApplicationContext().startActivity(intent);
        }
    }
    @Override
    public void onLongClick() {

    }
}
