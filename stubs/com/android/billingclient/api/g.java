package com.android.billingclient.api;

/**
 * Stand-in for a billing purchase, used by the app's BillingListener, BillingHelper and
 * SettingsFragment; no billing server.
 */
public class g {

    private final String sku;

    public g(String sku) {
        this.sku = sku;
    }

    /** The purchased sku. */
    public String a() {
        return sku;
    }
}
