package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the AdMob SDK's switch board, used by the stand-ins InterstitialAd and AdView
 * (used by the app's AdLoader). There is no ad server: every load fills with a blank ad unless a
 * test has called failNextLoads(true).
 */
public class MobileAds {

    private static boolean failLoads = false;

    /**
     * For tests only: while true, every AdMob load reports ERROR_CODE_NO_FILL instead of loaded.
     */
    public static void failNextLoads(boolean fail) {
        failLoads = fail;
    }

    /**
     * Reports the outcome of a load to the listener later, on the main looper; onLoaded (may be
     * null) runs first when the load fills.
     */
    static void deliverLoad(final AdListener listener, final Runnable onLoaded) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (failLoads) {
                    if (listener != null) listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                } else {
                    if (onLoaded != null) onLoaded.run();
                    if (listener != null) listener.onAdLoaded();
                }
            }
        });
    }
}
