/*
 * Owns the SQLite file "brainiac.db". onCreate builds the scores, coins, type, top_players,
 * pictures and totals tables on first open. query turns each result row into a map from column
 * name to string, which is how screens read values such as the coin count. insert, saveRecord,
 * update and delete wrap the matching SQLiteDatabase calls. The other DatabaseHelper classes
 * subclass this one, so they all share the one file.
 */
package com.pelnelio.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The app's one database. Every query-style method returns the rows as maps of column name (or
 * alias) to string value, and steps the cursor, so an UPDATE passed through one runs as well. The
 * database is fetched per call and never kept, because callers may close it.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper(Context context) {
		// The file name and version are fixed here, so every subclass opens the same database.
		super(context, "brainiac.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE scores (_id INTEGER PRIMARY KEY AUTOINCREMENT, gameid INTEGER, score INTEGER, date INTEGER)");
		// coins holds one row: the unique slot makes saveRecord replace it.
		db.execSQL("CREATE TABLE coins (slot INTEGER NOT NULL DEFAULT 1 UNIQUE, coinscount INTEGER)");
		db.execSQL("CREATE TABLE type (user_type TEXT)");
		db.execSQL("CREATE TABLE top_players (gameid INTEGER, rank INTEGER, name TEXT, score TEXT)");
		db.execSQL("CREATE TABLE pictures (level INTEGER, seconds INTEGER, position INTEGER, image INTEGER)");
		// Every totals column defaults to 0, so inserting an empty row yields a row of zeros.
		db.execSQL("CREATE TABLE totals (total_s INTEGER NOT NULL DEFAULT 0, total_m INTEGER NOT NULL DEFAULT 0,"
				+ " total_b INTEGER NOT NULL DEFAULT 0, total_c INTEGER NOT NULL DEFAULT 0, total_x INTEGER NOT NULL DEFAULT 0,"
				+ " total_cm INTEGER NOT NULL DEFAULT 0, total_p INTEGER NOT NULL DEFAULT 0, total_sm INTEGER NOT NULL DEFAULT 0,"
				+ " total_sb INTEGER NOT NULL DEFAULT 0)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public ArrayList<HashMap<String, String>> query(String sql, String[] args) {
		ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		Cursor cursor = getWritableDatabase().rawQuery(sql, args);
		// The cursor starts before the first row, so an empty result skips the loop and returns an
		// empty list.
		while (cursor.moveToNext()) {
			HashMap<String, String> row = new HashMap<String, String>();
			for (int i = 0; i < cursor.getColumnCount(); i++)
				row.put(cursor.getColumnName(i), cursor.getString(i));
			rows.add(row);
		}
		cursor.close();
		return rows;
	}

	public ArrayList<HashMap<String, String>> query(String sql) {
		return query(sql, null);
	}

	public ArrayList<HashMap<String, String>> rawQuery(String sql, String[] args) {
		return query(sql, args);
	}

	public ArrayList<HashMap<String, String>> runQuery(String sql, String[] args) {
		return query(sql, args);
	}

	public ArrayList<HashMap<String, String>> execute(String sql, String[] args) {
		return query(sql, args);
	}

	public ArrayList<HashMap<String, String>> executeQuery(String sql, String[] args) {
		return query(sql, args);
	}

	public ArrayList<HashMap<String, String>> executeQuery(String sql) {
		return query(sql, null);
	}

	public ArrayList<HashMap<String, String>> queryWithArgs(String sql, String[] args) {
		return query(sql, args);
	}

	public ArrayList<HashMap<String, String>> getRows(String sql) {
		return query(sql, null);
	}

	public long insert(String table, ContentValues values) {
		// Returns the new row id, or -1 if the insert failed.
		return getWritableDatabase().insert(table, null, values);
	}

	/** Inserts, or replaces the row of a single-row table (coins). */
	public long saveRecord(String table, ContentValues values) {
		// replace deletes any row that clashes on a UNIQUE column before inserting. Example:
		// saving coinscount 20 over a stored 25 leaves one row holding 20.
		return getWritableDatabase().replace(table, null, values);
	}

	public int update(String table, ContentValues values, String where) {
		// where takes no bound arguments, so any values must be written into it; a null where
		// changes every row. Returns the number of rows changed.
		return getWritableDatabase().update(table, values, where, null);
	}

	public int delete(String table, String where) {
		// A null where deletes every row; returns the number removed.
		return getWritableDatabase().delete(table, where, null);
	}
}
