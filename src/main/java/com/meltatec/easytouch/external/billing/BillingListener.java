/*
 * Callbacks for receiving a list of updated purchases and for a dropped billing connection.
 */
package com.meltatec.easytouch.external.billing;

import com.android.billingclient.api.g;

import java.util.List;

public interface BillingListener {
    void onPurchasesUpdated(List<g> purchases);

    void onBillingDisconnected();

}
