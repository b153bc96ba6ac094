package com.facebook.ads;

/**
 * Stand-in for the Facebook interstitial ad listener, used by the app's InterstitialLoader; no ad
 * server.
 */
public interface InterstitialAdListener {

    /** The ad is loaded. */
    void onAdLoaded(Ad ad);

    /** The load failed. */
    void onError(Ad ad, AdError adError);

    /** The ad is shown. */
    void onInterstitialDisplayed(Ad ad);

    /** The ad was clicked; the stand-in never reports it. */
    void onAdClicked(Ad ad);

    /** The ad logged an impression; the stand-in never reports it. */
    void onLoggingImpression(Ad ad);

    /** The shown ad was closed. */
    void onInterstitialDismissed(Ad ad);
}
