/*
 * Exercises the coin shop reached from the rank info screen. A purchase adds coins only when
 * BillingHelper.payNextPurchase was called just before it; any other purchase shows a failure
 * toast and leaves the count alone. A guest's shop finishes as soon as it is created.
 */
package com.pelnelio.mind.puzzles.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.pelnelio.AppFlow;
import com.pelnelio.Classes.CoinsManager;
import com.pelnelio.billing.BillingHelper;
import com.pelnelio.common.DatabaseHelper;
import com.pelnelio.mind.puzzles.brainiac_re.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PurchaseCoinsTest {

	@Test
	public void unpaidPurchaseLeavesTheCoinsAndAPaidOneAddsThePack() {
		AppFlow.signIn();
		Activity rank = Robolectric.buildActivity(UserTypeInfo.class).setup().get();
		rank.findViewById(R.id.tvpurchasecoins).performClick();
		Activity shop = Robolectric.buildActivity(PurchaseCoins.class, shadowOf(rank).getNextStartedActivity()).setup().get();
		DatabaseHelper db = new DatabaseHelper(shop);

		shop.findViewById(R.id.btn500).performClick();
		assertEquals("Problem While Purchasing the Item,  Please try later !", ShadowToast.getTextOfLatestToast());
		// The failed purchase leaves the 200 starting coins.
		assertEquals("200", CoinsManager.getCoinsCount(db));

		// Pays only the purchase that comes next, as the unpaid 1000 pack after it shows.
		BillingHelper.payNextPurchase();
		shop.findViewById(R.id.btn750).performClick();
		// 200 + 750 = 950.
		assertEquals("950", CoinsManager.getCoinsCount(db));

		shop.findViewById(R.id.btn1000).performClick(); // unpaid again
		assertEquals("950", CoinsManager.getCoinsCount(db));
	}

	@Test
	public void guestsCannotBuy() {
		AppFlow.firstLaunch();
		assertTrue(Robolectric.buildActivity(PurchaseCoins.class).setup().get().isFinishing());
	}
}
