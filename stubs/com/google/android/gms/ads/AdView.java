package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the AdMob ad view, used by the app's AdLoader; no ad server. The view stays
 * blank; a load fills with a blank ad (see MobileAds.failNextLoads).
 */
public class AdView extends View {

    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    /** Sets the ad unit id; the stand-in does not use it. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /** Loads an ad; the outcome reaches the listener on the main looper. */
    public void loadAd(AdRequest request) {
        MobileAds.deliverLoad(adListener, null);
    }
}
