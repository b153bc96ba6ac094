package com.facebook.ads;

/**
 * Stand-in for the Facebook ad listener of NativeAd, used by the app's AdLoader; no ad server.
 */
public interface AdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);
}
