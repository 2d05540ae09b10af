// Stand-in for the store's billing service: setup succeeds; a purchase is never paid (cancelled by the user) unless a test calls payNextPurchase().
package com.pelnelio.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.lang.reflect.Method;

public class BillingHelper {
    public boolean purchaseInProgress;
    private static boolean payNext;

    public BillingHelper(Context context, String base64PublicKey) {
    }

    // For tests only (nothing in the app calls it): the next launchPurchase is paid.
    public static void payNextPurchase() {
        payNext = true;
    }

    public void startSetup(SetupFinishedListener listener) {
        listener.onSetupFinished(new BillingResult(0, "Setup successful."));
    }

    // Unpaid: the listener hears "cancelled by the user" and the activity gets no purchase data.
    // Paid (after payNextPurchase): the activity's onActivityResult gets the purchase data for the request code.
    public void launchPurchase(Activity activity, String sku, int requestCode, PurchaseListener listener, String payload) throws Exception {
        if (!payNext) {
            listener.onPurchaseFinished(new BillingResult(1, "User cancelled."));
            return;
        }
        payNext = false;
        Intent data = new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"" + sku + "\",\"purchaseToken\":\"token-" + sku + "\"}");
        Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        onActivityResult.setAccessible(true);
        onActivityResult.invoke(activity, requestCode, Activity.RESULT_OK, data);
        listener.onPurchaseFinished(new BillingResult(0, "Purchase successful."));
    }

    public void consumePurchase(String purchaseToken) {
    }

    public void dispose() {
    }
}
