package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the Facebook native ad, used by the app's AdLoader; no ad server. A load fills
 * with a blank ad (see AudienceNetworkAds.failNextLoads).
 */
public class NativeAd implements Ad {

    private AdListener adListener;

    /** The placement id is not used by the stand-in. */
    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /** Loads an ad; the outcome reaches the listener on the main looper. */
    public void loadAd() {
        AudienceNetworkAds.deliverLoad(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) adListener.onAdLoaded(NativeAd.this);
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (adListener != null) adListener.onError(NativeAd.this, new AdError("No fill"));
            }
        });
    }
}
