package com.facebook.ads;

/**
 * Stand-in for the Facebook ad error, used by the app's InterstitialLoader and AdLoader; no ad
 * server.
 */
public class AdError {

    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    /** The error message. */
    public String getErrorMessage() {
        return message;
    }
}
