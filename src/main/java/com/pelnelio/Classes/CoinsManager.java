/*
 * Reads and changes the player's coin total stored through DatabaseHelper and keeps a rank title
 * in step with it. addCoins and spendCoins each read the current count and write the new total.
 * Each then recomputes the rank from that total, stores it in the type table and tells the
 * platform backup service that data changed.
 */
package com.pelnelio.Classes;

import android.app.backup.BackupManager;
import android.content.ContentValues;
import android.content.Context;

import com.pelnelio.common.DatabaseHelper;
import com.pelnelio.mind.puzzles.brainiac_re.R;

public final class CoinsManager {

	Context context;

	public CoinsManager(Context context) {
		this.context = context;
	}

	public static String getCoinsCount(DatabaseHelper dbHelper) {
		String query = "select coinscount from coins";
		return dbHelper.query(query).get(0)
				.get("coinscount");
	}

	/**
	 * 5000 and above gives diamond, 2500 to 4999 platinum, 1500 to 2499 gold, 600 to 1499 silver
	 * and below 600 bronze. Every int falls into one branch, so a negative total gives bronze and
	 * 2500 gives platinum.
	 */
	public final String getRankName(int total) {
		String rankName = null;
		
		
		//Ordered from greatest title to lowest.
		if (total >= 5000) {
			rankName = context.getString(R.string.diamond);
		} else if (total >= 2500 && total < 5000) {
			rankName = context.getString(R.string.platinum);
		} else if (total >= 1500 && total < 2500) {
			rankName = context.getString(R.string.gold);
		} else if (total >= 600 && total < 1500) {
			rankName = context.getString(R.string.silver);
		} else if (total < 600) {
			rankName = context.getString(R.string.bronze);
		}
		return rankName;
	}

	public final void addCoins(int coins, DatabaseHelper dbHelper) {
		// The stored count is text parsed here, so a non-numeric value throws
		// NumberFormatException before anything is written.
		int total = Integer.parseInt(getCoinsCount(dbHelper)) + coins;
		ContentValues c = new ContentValues();
		c.put("coinscount", total);

		dbHelper.update(AchievementIds.coinsKey, c, "");

		// update the rank too
		String rankName = getRankName(total);
		ContentValues c1 = new ContentValues();
		c1.put("user_type", rankName);
		dbHelper.update("type", c1, "");

		// Back Up Data
		BackupManager backupManager = new BackupManager(context);
		backupManager.dataChanged();
	}

	public final void spendCoins(int coins, DatabaseHelper dbHelper) {

		// No lower bound is applied, so spending 50 from 30 stores -20, which ranks bronze.
		int total = Integer.parseInt(getCoinsCount(dbHelper)) - coins;
		ContentValues c = new ContentValues();
		c.put("coinscount", total);

		dbHelper.update(AchievementIds.coinsKey, c, null);

		// update the rank too
		String rankName = getRankName(total);
		ContentValues c1 = new ContentValues();
		c1.put("user_type", rankName);
		dbHelper.update("type", c1, "");

		// Back Up Data
		BackupManager backupManager = new BackupManager(context);
		backupManager.dataChanged();
	}
}
