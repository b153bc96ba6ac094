package com.meltatec.easytouch.external.billing;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.g;
import com.meltatec.easytouch.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Connects to billing at once and passes purchase updates and disconnection on to the
 * BillingListener. The context must be an Activity to launch a purchase flow.
 */
public class BillingHelper implements PurchasesUpdatedListener {

    private Context context;
    private BillingListener listener;
    private BillingClient billingClient;

    public BillingHelper(Context context, BillingListener listener) {
        this.context = context;
        this.listener = listener;
        billingClient = new BillingClient(context, this);
        reconnect();
    }

    public void reconnect() {
        connect(null);
    }

    /**
     * onConnected (may be null) runs once the connection is set up.
     */
    private void connect(final Runnable onConnected) {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                Logger.logInfo("Billing setup finished: " + responseCode);
                if (responseCode == BillingClient.BillingResponse.OK && onConnected != null) {
                    onConnected.run();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                listener.onBillingDisconnected();
            }
        });
    }

    /**
     * oldSkus may be null; connects first when the client is not ready.
     */
    public void launchPurchaseFlow(final String sku, final ArrayList<String> oldSkus, final String type) {
        Runnable purchase = new Runnable() {
            @Override
            public void run() {
                billingClient.launchBillingFlow((Activity) context, sku, oldSkus, type);
            }
        };
        if (billingClient.isReady()) {
            purchase.run();
        } else {
            connect(purchase);
        }
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<g> purchases) {
        if (responseCode == BillingClient.BillingResponse.OK) {
            listener.onPurchasesUpdated(purchases);
        } else {
            Logger.logDebug("Purchase ended with response " + responseCode);
        }
    }
}
