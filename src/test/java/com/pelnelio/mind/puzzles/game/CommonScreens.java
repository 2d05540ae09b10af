/*
 * Every helper works on the Robolectric application, so rows written here are the ones the screens
 * under test read. Extras and columns are passed as flat lists that alternate name and value.
 */
package com.pelnelio.mind.puzzles.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.widget.TextView;

import com.pelnelio.data.DatabaseHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helper for the screens every game shares: start one with its caller's extras, read it, store rows. */
final class CommonScreens {

	static <T extends Activity> T start(Class<T> screen, String... extras) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), screen);
		// Extras are read in pairs, so ("GAMEID", "2") puts GAMEID=2 on the intent.
		for (int k = 0; k < extras.length; k += 2)
			i.putExtra(extras[k], extras[k + 1]);
		return Robolectric.buildActivity(screen, i).setup().get();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String started(Activity a) {
		Intent next = shadowOf(a).getNextStartedActivity();
		// Gives null when nothing was started. Each call takes the intent off the shadow's queue,
		// so the next call sees the one after.
		return next == null ? null : next.getComponent().getClassName();
	}

	static DatabaseHelper db() {
		// A new helper each call, on the application context the screens also use.
		return new DatabaseHelper(RuntimeEnvironment.getApplication());
	}

	static void store(String table, Object... columnsAndValues) {
		ContentValues v = new ContentValues();
		for (int k = 0; k < columnsAndValues.length; k += 2)
			v.put((String) columnsAndValues[k], "" + columnsAndValues[k + 1]);
		db().insert(table, v);
	}

	static void setCoins(int coins) {
		ContentValues v = new ContentValues();
		v.put("coinscount", coins);
		// The empty where clause sets every coins row to the given count.
		db().update("coins", v, "");
	}
}
