package com.android.billingclient.api;

/**
 * Stand-in for the billing connection listener, used by the app's BillingHelper; no billing
 * server.
 */
public interface BillingClientStateListener {

    void onBillingSetupFinished(int responseCode);

    /** The stand-in never disconnects. */
    void onBillingServiceDisconnected();
}
