/*
 * Checks DatabaseHelper's schema and row access against the app's SQLite file. Each test inserts
 * through insert or saveRecord, then reads back with query, rawQuery or getRows. Every read
 * returns a list of maps from column name or alias to string value. Tests rely on the database
 * starting without rows for the tables they touch.
 */
package com.pelnelio.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.pelnelio.Classes.CoinsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

	/**
	 * JUnit makes a new test instance per method, so each test gets its own helper on the
	 * Robolectric application.
	 */
	private final com.pelnelio.data.DatabaseHelper db = new com.pelnelio.data.DatabaseHelper(RuntimeEnvironment.getApplication());

	private void insertScore(String gameId, long score) {
		ContentValues v = new ContentValues();
		v.put("gameid", gameId);
		v.put("score", score);
		// A fixed date; the tests order and filter only by game id and score.
		v.put("date", 1000L);
		db.insert("scores", v);
	}

	@Test
	public void schemaTablesExistAfterFirstOpen() {
		// sqlite_master lists every table, so all six must exist as soon as the helper is first
		// used.
		ArrayList<HashMap<String, String>> rows = db.query("select name from sqlite_master where type = 'table'");
		ArrayList<String> names = new ArrayList<String>();
		for (HashMap<String, String> row : rows)
			names.add(row.get("name"));
		for (String table : new String[] { "scores", "coins", "type", "top_players", "pictures", "totals" })
			assertTrue(table, names.contains(table));
	}

	@Test
	public void selectGivesRowsAsMapsByColumnOrAliasAndNoRowsAnEmptyList() {
		insertScore("1", 900);
		insertScore("1", 1500);
		ArrayList<HashMap<String, String>> best = db.query(
				"select * from scores where gameid like '1' ORDER BY score DESC LIMIT 5");
		assertEquals(2, best.size());
		assertEquals("1500", best.get(0).get("score"));
		assertEquals("1", best.get(0).get("gameid"));
		// TOTAL returns a float such as "2400.0", so it is parsed as a double and read by its
		// alias total_s.
		assertEquals(2400, Double.parseDouble(db.query("select TOTAL(score) as total_s from scores where gameid = '1'", null)
				.get(0).get("total_s")), 0);
		// No matching rows give an empty list, not null.
		assertEquals(0, db.getRows("select * from scores where gameid like '7'").size());
	}

	@Test
	public void updatePassedThroughAQueryMethodChangesTheTotal() {
		// Splash stores TOTAL() text such as "1540.0"; the games parse it back as an int.
		ContentValues v = new ContentValues();
		v.put("total_b", "1540.0");
		db.insert("totals", v);
		// Integer.parseInt throws on "1540.0", so this read must yield "1540".
		String stored = db.rawQuery("select total_b from totals", null).get(0).get("total_b");
		// An update statement passed through rawQuery must still run: 1540 + 60 gives the 1600
		// read next.
		db.rawQuery("update totals SET total_b ='" + (Integer.parseInt(stored) + 60) + "'", null);
		assertEquals("1600", db.query("select total_b from totals").get(0).get("total_b"));
		// Only total_b was inserted, yet total_p reads "0".
		assertEquals("0", db.query("select total_p from totals").get(0).get("total_p"));
	}

	@Test
	public void coinsResetLeavesZeroWhileScoresRecordAppends() {
		ContentValues coins = new ContentValues();
		coins.put("coinscount", "200");
		db.insert("coins", coins);
		coins.put("coinscount", "0");
		// saveRecord on coins replaces the 200, so the balance reads "0" rather than a second row.
		db.saveRecord("coins", coins);
		assertEquals("0", CoinsManager.getCoinsCount(db));
		insertScore("6", 300);
		ContentValues score = new ContentValues();
		score.put("gameid", "6");
		score.put("score", 500L);
		score.put("date", 2000L);
		// On scores, saveRecord adds a row beside the one already inserted, giving two rows for
		// game 6.
		db.saveRecord("scores", score);
		assertEquals(2, db.query("select * from scores where gameid like '6'").size());
	}
}
