package com.meltatec.easytouch.ui.dummy;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.meltatec.easytouch.receiver.AltiDeviceAdminReceiver;

/**
 * Asks the user to activate the app's device admin receiver, which locking the screen needs, and
 * finishes when the answer comes back.
 */
public class DummyActivity extends Activity {

    private static final int REQUEST_ADD_DEVICE_ADMIN = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN,
                new ComponentName(this, AltiDeviceAdminReceiver.class));
        startActivityForResult(intent, REQUEST_ADD_DEVICE_ADMIN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADD_DEVICE_ADMIN) {
            finish();
        }
    }
}
