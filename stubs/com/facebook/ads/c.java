package com.facebook.ads;

/**
 * Stand-in for the Facebook ad error, used by the app's InterstitialLoader and AdLoader; no ad
 * server.
 */
public class c {

    private final String message;

    public c(String message) {
        this.message = message;
    }

    /** The error message. */
    public String b() {
        return message;
    }
}
