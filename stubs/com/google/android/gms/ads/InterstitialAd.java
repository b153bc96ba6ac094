package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the AdMob interstitial ad, used by the app's InterstitialLoader; no ad server.
 * A load fills with a blank ad (see MobileAds.failNextLoads); showing a loaded ad reports it
 * closed at once.
 */
public class InterstitialAd {

    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /** Sets the ad unit id; the stand-in does not use it. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /** Loads an ad; the outcome reaches the listener on the main looper. */
    public void loadAd(AdRequest request) {
        loaded = false;
        MobileAds.deliverLoad(adListener, new Runnable() {
            @Override
            public void run() {
                loaded = true;
            }
        });
    }

    /** Shows the loaded ad; it is closed at once. Does nothing when no ad is loaded. */
    public void show() {
        if (!loaded) return;
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) adListener.onAdClosed();
            }
        });
    }
}
