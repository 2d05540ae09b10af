/*
 * Covers the settings screen for a guest and for a signed-in player: its FAQ, about, share and
 * rate links, and the sign-in button, which shows sign-out once signed in. Share and rate are
 * started for a result with request codes 100 and 101. The tests feed results back with
 * receiveResult to run the screen's result handling. The counters SHARE_COUNT and RATE_COUNT in
 * s.prefs decide when the coins screen opens. On sign-out, the settings' result code is handed to
 * the List that opened them, and both close.
 */
package com.pelnelio.mind.puzzles.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnelio.AppFlow;
import com.pelnelio.Classes.CoinsManager;
import com.pelnelio.Classes.PrefKeys;
import com.pelnelio.common.DatabaseHelper;
import com.pelnelio.mind.puzzles.brainiac_re.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingScreenTest {

	private static String next(Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void guestOpensFaqAboutShareRateAndSignIn() {
		AppFlow.firstLaunch();
		SettingScreen s = Robolectric.buildActivity(SettingScreen.class).setup().get();
		// The suggestion is hidden for a guest.
		assertEquals(View.GONE, s.findViewById(R.id.tvGooglePlusOneSuggestion).getVisibility());
		s.findViewById(R.id.btnFAQ).performClick();
		assertEquals(FAQScreen.class.getName(), next(s));
		s.findViewById(R.id.btnAboutUS).performClick();
		Activity about = Robolectric.buildActivity(AboutUSScreen.class, shadowOf(s).getNextStartedActivity()).setup().get();
		ViewGroup content = about.findViewById(android.R.id.content);
		assertEquals(about.getString(R.string.about_text), ((TextView) content.getChildAt(0)).getText().toString());

		s.findViewById(R.id.btnBackUP).performClick();
		// btnBackUP is the share button, started for a result with request code 100; rate uses
		// 101.
		assertEquals(100, shadowOf(s).getNextStartedActivityForResult().requestCode);
		s.findViewById(R.id.btnRateUS).performClick();
		assertEquals(101, shadowOf(s).getNextStartedActivityForResult().requestCode);
		// a guest's shares and ratings are not counted
		assertFalse(s.prefs.contains(PrefKeys.SHARE_COUNT) || s.prefs.contains(PrefKeys.RATE_COUNT));

		s.findViewById(R.id.btnSignIN).performClick();
		assertEquals(RegisterationScreen.class.getName(), next(s));
		// Signing in from here sets result code 100 and closes settings.
		assertEquals(100, shadowOf(s).getResultCode());
		assertTrue(s.isFinishing());
	}

	@Test
	public void signOutZeroesCoinsClosesTheMenuAndTheNextMenuIsAGuests() {
		AppFlow.signIn();
		List list = Robolectric.buildActivity(List.class).setup().get();
		AppFlow.settle();
		list.findViewById(R.id.btnInfo).performClick();
		// The list opens settings for a result. Its intent is kept so the result can be sent back
		// to the list later.
		IntentForResult settings = shadowOf(list).getNextStartedActivityForResult();
		SettingScreen s = Robolectric.buildActivity(SettingScreen.class, settings.intent).setup().get();
		AppFlow.settle();
		assertEquals(s.getString(R.string.logout_g), text(s, R.id.btnSignIN));
		s.findViewById(R.id.btnBackUP).performClick();
		s.findViewById(R.id.btnRateUS).performClick();
		// For a signed-in player each click counts once, even with no result returned yet.
		assertEquals(1, s.prefs.getInt(PrefKeys.SHARE_COUNT, 0));
		assertEquals(1, s.prefs.getInt(PrefKeys.RATE_COUNT, 0));
		// Drops the share and rate intents, so next(s) reads what sign-out starts.
		shadowOf(s).clearNextStartedActivities();

		s.findViewById(R.id.btnSignIN).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(RegisterationScreen.class.getName(), next(s));
		// Hands the settings' result code to the list, which closes on it.
		shadowOf(list).receiveResult(settings.intent, shadowOf(s).getResultCode(), null);
		assertTrue(s.isFinishing() && list.isFinishing());

		DatabaseHelper db = new DatabaseHelper(s);
		assertEquals("0", CoinsManager.getCoinsCount(db));
		// Sign-out zeroes the coins but keeps the single coins row.
		assertEquals(1, db.query("select * from coins").size());
		// The default here is true, so false means sign-out wrote the flag.
		assertFalse(s.prefs.getBoolean(PrefKeys.SIGNED_IN, true));
		Activity menu = Robolectric.buildActivity(List.class).setup().get();
		assertEquals(menu.getString(R.string.guest), text(menu, R.id.tvUserName));
	}

	@Test
	public void signedInThirdShareAndFirstRatingOpenTheCoinsScreenOnReturn() {
		AppFlow.signIn();
		SettingScreen s = Robolectric.buildActivity(SettingScreen.class).setup().get();
		// With SHARE_COUNT preset to 2, the first share makes 3 and pays, the rating pays the
		// first time, and the second share makes 4 and pays nothing.
		s.prefs.edit().putInt(PrefKeys.SHARE_COUNT, 2).commit();
		for (int button : new int[] { R.id.btnBackUP, R.id.btnRateUS, R.id.btnBackUP }) {
			s.findViewById(button).performClick();
			IntentForResult sent = shadowOf(s).getNextStartedActivityForResult();
			shadowOf(s).clearNextStartedActivities();
			// RESULT_OK runs the screen's result handling, which decides whether to start the
			// coins screen.
			shadowOf(s).receiveResult(sent.intent, Activity.RESULT_OK, null);
			Intent coins = shadowOf(s).getNextStartedActivity();
			if (s.prefs.getInt(PrefKeys.SHARE_COUNT, 0) == 4)
				assertNull(coins); // only the third share counts
			else
				assertEquals(button == R.id.btnBackUP ? "share" : "rate", coins.getStringExtra("GameId"));
		}
	}
}
