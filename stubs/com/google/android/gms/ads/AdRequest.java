package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob ad request, built by the app's AdsHelper; no ad server, so it carries
 * nothing.
 */
public class AdRequest {

    private AdRequest() {
    }

    /**
     * The request builder.
     */
    public static class Builder {

        /** Builds the request. */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
