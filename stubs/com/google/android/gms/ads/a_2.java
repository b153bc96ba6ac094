package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob ad listener, used by the app's InterstitialLoader and AdLoader; no ad
 * server. Every callback does nothing unless overridden.
 */
public abstract class a_2 {

    /** The load failed with the given error code. */
    public void a(int errorCode) {
    }

    /** The ad is loaded. */
    public void b() {
    }

    /** The shown ad was closed. */
    public void c() {
    }
}
