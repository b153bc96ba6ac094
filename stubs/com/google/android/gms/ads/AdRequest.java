package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob ad request, built by the app's AdsHelper; no ad server, so it carries
 * nothing.
 */
public class AdRequest {

    /** The error codes that AdListener.onAdFailedToLoad reports. */
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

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
