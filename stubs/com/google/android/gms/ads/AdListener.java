package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob ad listener, used by the app's InterstitialLoader and AdLoader; no ad
 * server. Every callback does nothing unless overridden.
 */
public abstract class AdListener {

    /** The load failed with the given error code. */
    public void onAdFailedToLoad(int errorCode) {
    }

    /** The ad is loaded. */
    public void onAdLoaded() {
    }

    /** The shown ad was closed. */
    public void onAdClosed() {
    }
}
