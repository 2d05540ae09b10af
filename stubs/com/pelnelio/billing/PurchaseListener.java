// Stand-in for the store's billing service: told when a purchase ends.
package com.pelnelio.billing;

public interface PurchaseListener {
    void onPurchaseFinished(BillingResult result);
}
