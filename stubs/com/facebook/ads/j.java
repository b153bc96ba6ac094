package com.facebook.ads;

/**
 * Stand-in for the Facebook interstitial ad listener, used by the app's InterstitialLoader; no ad
 * server.
 */
public interface j {

    /** The ad is loaded. */
    void a(a_2 ad);

    /** The load failed. */
    void a(a_2 ad, c adError);

    /** The ad is shown. */
    void b(a_2 ad);

    /** The ad was clicked; the stand-in never reports it. */
    void c(a_2 ad);

    /** The ad logged an impression; the stand-in never reports it. */
    void d(a_2 ad);

    /** The shown ad was closed. */
    void e(a_2 ad);
}
