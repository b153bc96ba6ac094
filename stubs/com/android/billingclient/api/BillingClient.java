package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the billing client, used by the app's BillingHelper; no billing server. It
 * connects at once and answers unpaid: a launched purchase flow ends as cancelled by the user,
 * with no purchase. Only a test's call to deliverPurchase brings a purchase. Every answer comes
 * later, on the main looper.
 */
public class BillingClient {

    /** Response codes. */
    public static final class BillingResponse {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
    }

    private static final List<BillingClient> connectedClients = new ArrayList<>();

    private final PurchasesUpdatedListener purchasesListener;
    private boolean ready;

    /** The context is not used by the stand-in. */
    public BillingClient(Context context, PurchasesUpdatedListener listener) {
        purchasesListener = listener;
    }

    /**
     * For tests only: delivers a purchase of the given sku, with response OK, to the purchases
     * listener of every connected client.
     */
    public static void deliverPurchase(String sku) {
        for (BillingClient client : connectedClients) {
            client.post(BillingResponse.OK, Collections.singletonList(new g(sku)));
        }
    }

    public void startConnection(final BillingClientStateListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                if (!connectedClients.contains(BillingClient.this)) connectedClients.add(BillingClient.this);
                listener.onBillingSetupFinished(BillingResponse.OK);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** Launches the purchase flow, which ends with no purchase. The arguments are not used. */
    public int launchBillingFlow(Activity activity, String sku, ArrayList<String> oldSkus, String skuType) {
        post(BillingResponse.USER_CANCELED, Collections.<g>emptyList());
        return BillingResponse.OK;
    }

    private void post(final int responseCode, final List<g> purchases) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                purchasesListener.onPurchasesUpdated(responseCode, purchases);
            }
        });
    }
}
