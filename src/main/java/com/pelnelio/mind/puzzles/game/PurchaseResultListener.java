/*
 * Reports the outcome of a coin purchase. A failed result is logged with its details and shown as
 * an error toast, and any other result shows a success toast; both toasts use the purchase
 * screen's base context.
 */
package com.pelnelio.mind.puzzles.game;

import android.util.Log;
import android.widget.Toast;

import com.pelnelio.billing.BillingResult;
import com.pelnelio.billing.PurchaseListener;

final class PurchaseResultListener implements PurchaseListener {
	final PurchaseCoins purchaseCoins;

	PurchaseResultListener(PurchaseCoins coins) {
		purchaseCoins = coins;
	}

	@Override
	public final void onPurchaseFinished(BillingResult result) {
		if (result.isFailure()) {
			Log.d("Message: ", "Error purchasing: " + result);

			Toast.makeText(
					purchaseCoins.getBaseContext(),
					"Problem While Purchasing the Item,  Please try later !",
					Toast.LENGTH_LONG).show();
		} else {

			Toast.makeText(purchaseCoins.getBaseContext(),
					"Purchase Succesfull !", Toast.LENGTH_LONG).show();

		}
	}

}
