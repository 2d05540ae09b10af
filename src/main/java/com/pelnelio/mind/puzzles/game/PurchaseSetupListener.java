/*
 * Handles the end of billing setup for the coin purchase screen: a result that is not a success is
 * logged and shown in a toast, while success cancels the screen's progress dialog.
 */
package com.pelnelio.mind.puzzles.game;

import android.util.Log;
import android.widget.Toast;

import com.pelnelio.billing.BillingResult;
import com.pelnelio.billing.SetupFinishedListener;

final class PurchaseSetupListener implements SetupFinishedListener {
	final PurchaseCoins purchaseCoins;

	PurchaseSetupListener(PurchaseCoins coins) {
		purchaseCoins = coins;
	}

	@Override
	public final void onSetupFinished(BillingResult result) {
		if (!result.isSuccess()) {
			Log.d("Message: ", "Problem setting up In-app Billing: " + result);

			Toast.makeText(purchaseCoins.getBaseContext(), "Failed !",
					Toast.LENGTH_LONG).show();

		} else {

			// The progress dialog is cancelled only on success; after a failure it stays up.
			purchaseCoins.progressDialog.cancel();
		}

	}

}
