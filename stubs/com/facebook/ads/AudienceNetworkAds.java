package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Facebook Audience Network switch board, used by the stand-ins InterstitialAd
 * and NativeAd (used by the app's AdLoader). There is no ad server: every load fills with a blank
 * ad unless a test has called failNextLoads(true).
 */
public class AudienceNetworkAds {

    private static boolean failLoads = false;

    /**
     * For tests only: while true, every Facebook load reports an error instead of loaded.
     */
    public static void failNextLoads(boolean fail) {
        failLoads = fail;
    }

    /**
     * Runs onLoaded, or onFailed when loads are made to fail, later on the main looper.
     */
    static void deliverLoad(final Runnable onLoaded, final Runnable onFailed) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (failLoads) {
                    onFailed.run();
                } else {
                    onLoaded.run();
                }
            }
        });
    }
}
