/*
 * Sells coin packs through in-app billing and credits them to the local coin store. onCreate shows
 * a loading dialog and, only for a registered player, sets up a BillingHelper with a
 * PurchaseSetupListener; an unregistered player is sent away with finish(). Each pack button
 * records the chosen product id in selectedProduct and launches the purchase with request code
 * 10001. The result comes back through onActivityResult, which reads the purchase token, consumes
 * it, and adds the coins that coinsForProduct gives for selectedProduct; onDestroy disposes the
 * helper.
 */
package com.pelnelio.mind.puzzles.game;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnelio.Classes.CoinsManager;
import com.pelnelio.Classes.GameUtils;
import com.pelnelio.Classes.PrefKeys;
import com.pelnelio.data.DatabaseHelper;
import com.pelnelio.billing.BillingHelper;
import com.pelnelio.billing.PurchaseListener;
import com.pelnelio.mind.puzzles.brainiac_re.R;

import org.json.JSONObject;

public class PurchaseCoins extends Activity implements View.OnClickListener {
	TextView headerText;
	Button coins250Button, coins500Button, coins750Button, coins1000Button;
	BillingHelper billingHelper;
	SharedPreferences prefs;
	boolean registered;
	PurchaseListener purchaseListener;
	ProgressDialog progressDialog;
	DatabaseHelper coinsDb;
	/**
	 * Product id of the last pack launched; onActivityResult credits coins from this field rather
	 * than from the purchase data, so it must still hold the launched product when the result
	 * arrives.
	 */
	String selectedProduct = "";

	/**
	 * Token of the latest purchase, kept after it has been passed to consumePurchase.
	 */
	String purchaseToken = "";

	/**
	 * Starting the purchases for the given productId
	 */
	private void startPurchase(String productId) {
		// Any exception from creating the listener or launching the purchase is shown as a toast
		// and swallowed, so callers never see it.
		try {
			this.purchaseListener = new PurchaseResultListener(this);
			this.selectedProduct = productId;
			this.billingHelper.launchPurchase(this, productId, 10001,
					this.purchaseListener,
					"YOUR_DEVELOPER_PAYLOAD");
		} catch (Exception e) {
			Toast.makeText(getBaseContext(), "Error: " + e.getMessage(),
					Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}

	/**
	 * Returning the Coins for the given Product ID
	 */
	private static int coinsForProduct(String productId) {
		// Unmatched product ids give -1; for example, "product_coins_750" maps to 750.
		int coins = -1;
		if (productId.equals("product_coins_250")) {
			coins = 250;
		} else if (productId.equals("product_coins_500")) {
			coins = 500;
		} else if (productId.equals("product_coins_750")) {
			coins = 750;
		} else if (productId.equals("product_coins_1000")) {
			coins = 1000;
		}
		return coins;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results for request code 10001 are handled here; the helper's in-progress flag is
		// cleared for success and failure alike.
		if (requestCode == 10001) {
			this.billingHelper.purchaseInProgress = false;
			data.getIntExtra("RESPONSE_CODE", 0);
			if (resultCode == RESULT_OK) {
				try {
					// The purchase data is a JSON string; a missing extra or bad JSON throws, and
					// the catch below reports it as a toast with no coins added.
					String purchaseData = data
							.getStringExtra("INAPP_PURCHASE_DATA");
					JSONObject jo = new JSONObject(purchaseData);

					// Getting the Token and product ID
					jo.getString("productId");
					this.purchaseToken = jo.getString("purchaseToken");

					// Making the token ready to use again
					this.billingHelper.consumePurchase(this.purchaseToken);
					GameUtils.showDialog(this, "Congratulation..!!!",
							"You Have Purchased " + String.valueOf(coinsForProduct(this.selectedProduct)) + " "
									+ "Coins, Great Choice.\n Happy Gaming");

					// Coins are added after the dialog is shown; for example, buying
					// product_coins_1000 adds coinsForProduct = 1000 to the balance held in
					// coinsDb.
					new CoinsManager(this).addCoins(
							coinsForProduct(this.selectedProduct), this.coinsDb);

				} catch (Exception e) {
					Toast.makeText(
							this,
							this.getString(R.string.error) + " "
									+ e.getMessage(), Toast.LENGTH_LONG).show();
				}
			} else {
				// Any result other than RESULT_OK, including a user cancel, only shows the cancel
				// message and adds nothing.
				Toast.makeText(
						this,
						this.getString(R.string.cancel_purch) + " "
								,
						Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn250:
			// Each pack clears the helper's purchaseInProgress flag before launching, so a flag
			// left set by an earlier attempt is not carried into the new one.
			this.billingHelper.purchaseInProgress = false;
			try {
				startPurchase("product_coins_250");
				// startPurchase has already set selectedProduct to this value, so this assignment
				// leaves it the same.
				this.selectedProduct = "product_coins_250";
			} catch (Exception e) {
				Toast.makeText(getBaseContext(), "error:" + e.getMessage(),
						Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
			break;
		case R.id.btn500:
			this.billingHelper.purchaseInProgress = false;
			this.selectedProduct = "product_coins_500";
			this.startPurchase("product_coins_500");
			break;
		case R.id.btn750:
			this.billingHelper.purchaseInProgress = false;
			this.selectedProduct = "product_coins_750";
			this.startPurchase("product_coins_750");
			break;
		case R.id.btn1000:
			this.billingHelper.purchaseInProgress = false;
			this.selectedProduct = "product_coins_1000";
			this.startPurchase("product_coins_1000");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// All of the setup sits in one try, so a failure at any step skips the remaining steps and
		// only shows a toast.
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.purchase_coins);

			// init the local variables
			this.headerText = (TextView) findViewById(R.id.tvPurchaseHeader);
			this.coins250Button = (Button) findViewById(R.id.btn250);
			this.coins500Button = (Button) findViewById(R.id.btn500);
			this.coins750Button = (Button) findViewById(R.id.btn750);
			this.coins1000Button = (Button) findViewById(R.id.btn1000);
			this.coinsDb = new DatabaseHelper(this);

			// setting listenes
			this.coins250Button.setOnClickListener(this);
			this.coins500Button.setOnClickListener(this);
			this.coins750Button.setOnClickListener(this);
			this.coins1000Button.setOnClickListener(this);

			// Showing the loading dialog
			this.progressDialog = new ProgressDialog(this);
			this.progressDialog.setMessage("Loading The Purcahses");
			this.progressDialog.show();

			// Getting the preferences
			this.prefs = getSharedPreferences(PrefKeys.prefsName, Context.MODE_PRIVATE);
			this.registered = this.prefs.getBoolean(PrefKeys.registeredKey,
					false);

			// Billing is set up only for registered players. finish() does not stop this method,
			// so the font line below still runs while billingHelper stays null.
			if (this.registered) {
				this.billingHelper = new BillingHelper(this,
						"YOUR_BASE64_ENCODED_PUBLIC_KEY");
				this.billingHelper.startSetup(new PurchaseSetupListener(this));
			} else {
				finish();
			}
			// setting the font
			Typeface face = Typeface.createFromAsset(getAssets(),
					"fonts/VniWhimsy.ttf");
			this.headerText.setTypeface(face);

		} catch (Exception e) {
			Toast.makeText(getBaseContext(), "Error: " + e.getMessage(),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onDestroy() {
		// billingHelper is null when the player was not registered or when setup threw before it
		// was made, hence the check before dispose.
		super.onDestroy();
		if (this.billingHelper != null)
			this.billingHelper.dispose();
		this.billingHelper = null;
	}
}
