package com.meltatec.easytouch.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import com.meltatec.easytouch.MvpApp;
import com.meltatec.easytouch.R;
import com.meltatec.easytouch.service.AltiAccessibilityService;
import com.meltatec.easytouch.ui.screencapture.ScreenCapturePreview;
import com.meltatec.easytouch.widget.OverlayController;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Static helpers over the application instance: screen metrics, strings, version, network, store
 * page, the legacy screenshot, and the toolbar's back button.
 */
public class AppUtils {

    public static int getScreenWidth() {
        return MvpApp.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return MvpApp.getInstance().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The system's status bar height, or 0 when the platform does not define it.
     */
    public static int getStatusBarHeight() {
        Resources resources = MvpApp.getInstance().getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * MvpApp.getInstance().getResources().getDisplayMetrics().density);
    }

    public static String getString(int resId) {
        return MvpApp.getInstance().getString(resId);
    }

    private static PackageInfo getPackageInfo() throws PackageManager.NameNotFoundException {
        Context context = MvpApp.getInstance();
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    public static String getVersionName() {
        try {
            return getPackageInfo().versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getVersionCode() {
        try {
            return getPackageInfo().versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) return false;
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Opens this app's store page in the market app, or in the browser when no market app is
     * installed.
     */
    public static void rateApp(Context context) {
        String packageName = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Before Lollipop there is no screen capture API: the shell's screencap writes the picture,
     * which works only where "su" is granted. Like ScreenCapture, the overlays are hidden first,
     * the dot comes back afterwards and a saved picture opens in the preview.
     */
    public static void takeScreenshot(final Context context) {
        OverlayController.getInstance().hideAll();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                File directory = new File(Environment.getExternalStorageDirectory(), "Pictures/Screenshots");
                directory.mkdirs();
                File file = new File(directory,
                        "screenshot_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".png");
                try {
                    Runtime.getRuntime().exec(new String[]{"su", "-c", "screencap -p " + file.getAbsolutePath()}).waitFor();
                } catch (Exception e) {
                    Logger.logDebug("screencap failed: " + e.getMessage());
                }
                OverlayController.getInstance().showDot();
                if (file.exists()) {
                    Intent intent = new Intent(context, ScreenCapturePreview.class);
                    intent.putExtra("image_path", file.getAbsolutePath());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        }, 1000);
    }

    /**
     * Global actions need the accessibility service, so they are blocked while the user has not
     * enabled it.
     */
    public static boolean isAccessibilityActionBlocked() {
        Context context = MvpApp.getInstance();
        String enabledServices = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (enabledServices == null) return true;
        ComponentName service = new ComponentName(context, AltiAccessibilityService.class);
        TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
        splitter.setString(enabledServices);
        for (String name : splitter) {
            if (service.equals(ComponentName.unflattenFromString(name))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Ads are off once the user has bought the upgrade.
     */
    public static boolean isAdsEnabled() {
        return !MvpApp.getInstance().getPrefStore().isVipUpgraded();
    }

    /**
     * Sets the click listener of the toolbar's back button, when the screen has one.
     */
    public static void setBackClickListener(Activity activity, View.OnClickListener listener) {
        View backButton = activity.findViewById(R.id.toolbar_back);
        if (backButton != null) {
            backButton.setOnClickListener(listener);
        }
    }
}
