/*
 * Filters the requested permissions down to those not yet held, then walks a fixed chain: the
 * runtime dialog for the ordinary ones, the system write-settings screen for WRITE_SETTINGS, then
 * finish. Control passes from onCreate to onRequestPermissionsResult, or straight to
 * askWriteSettings when nothing needs the dialog, and comes back from the settings screen through
 * onActivityResult. The needWriteSettings flag is the only state carried between these steps. The
 * grant results and the settings screen's result code are not read; each answer only moves the
 * chain on.
 */
package com.meltatec.easytouch.ui.dummy;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

import com.meltatec.easytouch.core.permission.PermissionChecker;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the permissions a panel item lacks ("intent_key_permissions"), after showing the
 * item's explanation ("intent_key_permission_explain"). Runtime permissions are asked first,
 * WRITE_SETTINGS then through its settings screen; the activity finishes once the answers are
 * back.
 */
public class PermissionActivity extends Activity {

    private static final int REQUEST_PERMISSIONS = 1;
    private static final int REQUEST_WRITE_SETTINGS = 2;

    /**
     * Set in onCreate when WRITE_SETTINGS is requested and missing; cleared before the settings
     * screen opens, so the next askWriteSettings call finishes instead of reopening it.
     */
    private boolean needWriteSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra("intent_key_permissions");
        String explanation = getIntent().getStringExtra("intent_key_permission_explain");
        if (explanation != null) {
            Toast.makeText(this, explanation, Toast.LENGTH_LONG).show();
        }

        List<String> missing = new ArrayList<>();
        if (permissions != null) {
            for (String permission : permissions) {
                // Each permission is checked alone, so held ones drop out one by one; a null array
                // leaves nothing missing and goes straight to askWriteSettings.
                if (PermissionChecker.hasPermissions(new String[]{permission})) continue;
                // WRITE_SETTINGS cannot be granted through the runtime dialog, so it is kept apart
                // for the settings screen.
                if (Manifest.permission.WRITE_SETTINGS.equals(permission)) {
                    needWriteSettings = true;
                } else {
                    missing.add(permission);
                }
            }
        }

        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), REQUEST_PERMISSIONS);
        } else {
            askWriteSettings();
        }
    }

    /**
     * Opens the write settings screen for this app when needed, otherwise finishes.
     */
    private void askWriteSettings() {
        // ACTION_MANAGE_WRITE_SETTINGS exists only from API 23; below it, or with nothing to ask,
        // the activity just finishes.
        if (needWriteSettings && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            needWriteSettings = false;
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                    Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, REQUEST_WRITE_SETTINGS);
        } else {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSIONS) {
            askWriteSettings();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored, so the activity closes whether or not the user allowed the
        // change.
        if (requestCode == REQUEST_WRITE_SETTINGS) {
            finish();
        }
    }
}
