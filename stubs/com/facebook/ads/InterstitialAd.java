package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Facebook interstitial ad, used by the app's InterstitialLoader; no ad server.
 * A load fills with a blank ad (see AudienceNetworkAds.failNextLoads); showing a loaded ad
 * reports it displayed, then closed.
 */
public class InterstitialAd implements Ad {

    private InterstitialAdListener adListener;
    private boolean loaded;

    /** The placement id is not used by the stand-in. */
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        adListener = listener;
    }

    /** Loads an ad; the outcome reaches the listener on the main looper. */
    public void loadAd() {
        loaded = false;
        AudienceNetworkAds.deliverLoad(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (adListener != null) adListener.onAdLoaded(InterstitialAd.this);
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (adListener != null) adListener.onError(InterstitialAd.this, new AdError("No fill"));
            }
        });
    }

    /** Shows the loaded ad, which is closed at once. Does nothing when no ad is loaded. */
    public void show() {
        if (!loaded) return;
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onInterstitialDisplayed(InterstitialAd.this);
                    adListener.onInterstitialDismissed(InterstitialAd.this);
                }
            }
        });
    }
}
