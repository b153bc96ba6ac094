package com.facebook.ads;

/**
 * Stand-in for the Facebook ad type, used by the app's InterstitialLoader and AdLoader in their
 * listeners; no ad server.
 */
public interface Ad {
}
