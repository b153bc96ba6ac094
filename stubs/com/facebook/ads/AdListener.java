package com.facebook.ads;

/**
 * Stand-in for the Facebook ad listener of NativeAd, used by the app's AdLoader; no ad server.
 */
public interface AdListener {

    void onError(a_2 ad, c adError);

    void onAdLoaded(a_2 ad);
}
