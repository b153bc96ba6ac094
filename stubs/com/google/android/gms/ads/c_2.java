package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob ad request, built by the app's AdsHelper; no ad server, so it carries
 * nothing.
 */
public class c_2 {

    private c_2() {
    }

    /**
     * The request builder.
     */
    public static class a {

        /** Builds the request. */
        public c_2 a() {
            return new c_2();
        }
    }
}
