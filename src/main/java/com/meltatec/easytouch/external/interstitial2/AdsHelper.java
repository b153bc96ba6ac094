/*
 * Static helpers that decide whether ads may appear and that build ad requests. There are two
 * separate gates. isAdsAllowed combines a class flag with a check that one particular package is
 * absent. shouldShowAds combines an app-wide ads flag with a stored VIP upgrade preference.
 * getErrorMessage turns ad load error codes into readable text.
 */
package com.meltatec.easytouch.external.interstitial2;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.ads.AdRequest;
import com.meltatec.easytouch.MvpApp;
import com.meltatec.easytouch.util.AppUtils;

public class AdsHelper {
    /**
     * Starts false and is not reassigned here, so isAdsAllowed returns false whatever packages are
     * installed.
     */
    private static boolean adsEnabled = false;

    public static boolean isAdsAllowed(Context context) {
        return adsEnabled && !isPackageInstalled(context, "com.facebook.katana");
    }

    public static String getErrorMessage(int errorCode) {
        // Codes outside the four cases fall through and yield this empty string.
        String errorMessage = "";
        switch (errorCode) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                errorMessage = "an invalid response was received from the ad server";
                break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                errorMessage = "ad unit ID was incorrect";
                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                errorMessage = "The ad request was unsuccessful due to network connectivity";
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
                errorMessage = "The ad request was successful, but no ad was returned due to lack of ad inventory";
                break;
        }
        return errorMessage;
    }

    public static AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // getApplicationInfo throws when the package is absent, and any exception, that one
            // included, makes the method return false.
            packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            return true;
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * returns whether ads should be shown.
     */
    public static boolean shouldShowAds() {
        boolean hasAdsFlag = AppUtils.isAdsEnabled();
        boolean upgraded = MvpApp.getInstance().getPrefStore().getBoolean("PREF_VIP_UPGRADED", false);
        return hasAdsFlag && !upgraded;
    }

}
