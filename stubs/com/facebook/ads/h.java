package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Facebook interstitial ad, used by the app's InterstitialLoader; no ad server.
 * A load fills with a blank ad (see AudienceNetworkAds.failNextLoads); showing a loaded ad
 * reports it displayed, then closed.
 */
public class h implements a_2 {

    private j adListener;
    private boolean loaded;

    /** The placement id is not used by the stand-in. */
    public h(Context context, String placementId) {
    }

    public void a(j listener) {
        adListener = listener;
    }

    /** Loads an ad; the outcome reaches the listener on the main looper. */
    public void a() {
        loaded = false;
        AudienceNetworkAds.deliverLoad(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (adListener != null) adListener.a(h.this);
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (adListener != null) adListener.a(h.this, new c("No fill"));
            }
        });
    }

    /** Shows the loaded ad, which is closed at once. Does nothing when no ad is loaded. */
    public void b() {
        if (!loaded) return;
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.b(h.this);
                    adListener.e(h.this);
                }
            }
        });
    }
}
