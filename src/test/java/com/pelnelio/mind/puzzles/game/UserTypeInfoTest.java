/*
 * Checks the rank screen that the main menu's user-type row opens: the rank label, its
 * explanation, a hint naming the coins needed for the next rank, and the top row of its board
 * data. The second test writes a series of coin counts across the rank borders and reads the hint
 * each time.
 */
package com.pelnelio.mind.puzzles.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.widget.TextView;

import com.pelnelio.AppFlow;
import com.pelnelio.common.DatabaseHelper;
import com.pelnelio.mind.puzzles.brainiac_re.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class UserTypeInfoTest {

	private static String text(UserTypeInfo u, int id) {
		return ((TextView) u.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheRankItsExplanationTheNextStepAndTheRichestBoard() {
		AppFlow.signIn();
		List menu = Robolectric.buildActivity(List.class).setup().get();
		AppFlow.settle();
		menu.findViewById(R.id.llUserType).performClick();
		// The screen is built from the Intent that the menu click queued, so it gets whatever
		// extras the menu passes.
		UserTypeInfo u = Robolectric.buildActivity(UserTypeInfo.class, shadowOf(menu).getNextStartedActivity()).setup().get();
		AppFlow.settle();
		// The wait grows by 50 ms per character of the title, so a 6-character title idles 300 ms
		// before the labels are read.
		ShadowLooper.idleMainLooper(u.userTypeTitle.length() * 50L, TimeUnit.MILLISECONDS); // the typing ends
		assertEquals(u.getString(R.string.bronze), text(u, R.id.tvUserType));
		assertEquals(u.getString(R.string.user_type_info), text(u, R.id.tvusertypeinst));
		assertEquals("Earn 400 more coins to become Silver.", text(u, R.id.tvUserTypeSuggestion));
		// the richest board holds the menu's submission of the player's 200 coins
		assertEquals("200000000", u.rows.get(0).get("score"));
	}

	@Test
	public void suggestsTheCoinsToTheNextRankInEachBand() {
		AppFlow.signIn();
		DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
		// Each row holds coins held, coins still needed and the next rank. The pairs imply borders
		// at 600, 1500, 2500 and 5000: for example, 1500 coins leaves 2500 - 1500 = 1000 for
		// Platinum. The values 599 and 2499 check the last coin before a border.
		Object[][] bands = { { 0, 600, "Silver" }, { 599, 1, "Silver" }, { 600, 900, "Gold" }, { 1500, 1000, "Platinum" },
				{ 2499, 1, "Platinum" }, { 2500, 2500, "Diamond" } };
		for (Object[] band : bands) {
			ContentValues coins = new ContentValues();
			coins.put("coinscount", (Integer) band[0]);
			db.update("coins", coins, "");
			// A fresh activity is built for each band, so it reads the count just written.
			UserTypeInfo u = Robolectric.buildActivity(UserTypeInfo.class).setup().get();
			assertEquals("Earn " + band[1] + " more coins to become " + band[2] + ".", text(u, R.id.tvUserTypeSuggestion));
		}
	}
}
