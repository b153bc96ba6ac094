package com.meltatec.easytouch.core.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import com.meltatec.easytouch.MvpApp;

/**
 * Checks the app's permissions. WRITE_SETTINGS is not a runtime permission: from API 23 it counts
 * as granted when the app may write system settings.
 */
public class PermissionChecker {

    /**
     * True when every permission in the list is granted.
     */
    public static boolean hasPermissions(String[] permissions) {
        Context context = MvpApp.getInstance();
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    private static boolean hasPermission(Context context, String permission) {
        if (Manifest.permission.WRITE_SETTINGS.equals(permission)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.System.canWrite(context);
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
