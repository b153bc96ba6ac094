package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for the billing purchases listener, used by the app's BillingHelper; no billing server.
 */
public interface PurchasesUpdatedListener {

    /** purchases is never null; it is empty when nothing was bought. */
    void onPurchasesUpdated(int responseCode, List<g> purchases);
}
