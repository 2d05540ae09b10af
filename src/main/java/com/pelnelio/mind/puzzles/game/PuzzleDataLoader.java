/*
 * Fills the puzzle tables with fixed rows in the background, then sends the user on to the next
 * screen. doInBackground runs on a worker thread and inserts ninety image rows: type 1 with six
 * groups, type 2 with five and type 3 with four, each group holding indexes 1 to 6. It then
 * inserts one user-type row and one coins row, and reports each failure through a toast posted to
 * the main thread. onPostExecute then runs on the main thread, marks the data as loaded in shared
 * preferences, and uses two preference flags to open either the List screen or the registration
 * screen. The context must be an Activity whenever a branch that calls finish can be reached.
 */
package com.pelnelio.mind.puzzles.game;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.pelnelio.Classes.PrefKeys;
import com.pelnelio.database.DatabaseHelper;
import com.pelnelio.database.GameConstants;
import com.pelnelio.mind.puzzles.brainiac_re.R;

/**
 * Raw AsyncTask: it takes no parameters, reports no progress and always hands null to
 * onPostExecute, so the preference flags alone decide where navigation goes.
 */
final class PuzzleDataLoader extends AsyncTask {

		/**
		 * Opened once in the constructor and used in onPostExecute, both to read the routing flags
		 * and to write the loaded flag.
		 */
		SharedPreferences preferences;
		/**
		 * Used on the worker thread for the database helper and string lookup, and on the main
		 * thread for toasts and navigation; onPostExecute also casts it to Activity.
		 */
		Context context;
		/**
		 * Holds the helper passed in until doInBackground replaces it with a fresh DatabaseHelper
		 * built from the same context.
		 */
		DatabaseHelper gameDatabase;

		/**
		 * Stores the context and helper only; no database work happens until the task is executed.
		 */
		PuzzleDataLoader(Context context, DatabaseHelper helper) {

			this.context = context;
			// The same preferences file is read and written again in onPostExecute.
			preferences = context.getSharedPreferences(PrefKeys.PACKAGE, Context.MODE_PRIVATE);
			gameDatabase = helper;
		}

		/**
		 * Only defers to AsyncTask; doInBackground never publishes progress, so nothing reaches
		 * this with values.
		 */
		@Override
		protected void onProgressUpdate(Object[] values) {
			super.onProgressUpdate(values);
		}

		/**
		 * Runs on the main thread after doInBackground returns, whether or not any insert failed,
		 * because every path there returns null without throwing.
		 */
		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// Read before the edit below, but that edit touches a different key, so the order does
			// not change the value seen here.
			boolean registrationOptional = preferences.getBoolean(PrefKeys.REGISTRATION_OPTIONAL, false);
			// commit writes synchronously, so the loaded flag is already on disk before the next
			// screen starts; it is set even when some inserts were reported as failing.
			preferences.edit().putBoolean(PrefKeys.DATA_LOADED, true).commit();
			boolean localUser = preferences.getBoolean(PrefKeys.LOCAL_USER, false);

			// The registration-optional flag is checked first and wins over the local-user flag.
			// In this branch the current Activity is not finished, so it stays on the back stack
			// behind List.
			if (registrationOptional) {
				context.startActivity(new Intent(context, List.class));
			} else if (localUser) {
				context.startActivity(new Intent(context, List.class));
				((Activity) context).finish();
			} else {
				// Neither flag is set: registration is shown and the current Activity is closed;
				// the Activity cast here and above throws if the context is not an Activity.
				context.startActivity(new Intent(context,
						RegisterationScreen.class));
				((Activity) context).finish();
			}
		}

		/**
		 * Each insert reuses one ContentValues, so a row carries whatever type, group, index and
		 * image were last put; only the changed keys are set again between rows. The inserts are
		 * split into three guarded stages: type 1, then type 2, then type 3, followed by the type
		 * and coins rows. A failure inside a stage skips the rest of that stage, and the next
		 * stage still runs. This method does not remove rows that were inserted before a failure.
		 */
		@Override
		protected Object doInBackground(Object[] params) {
			// Replaces the helper given to the constructor, so every insert below goes through
			// this new instance.
			gameDatabase = new DatabaseHelper(context);
			try {

				// Type 1 starts here: groups 1 to 6, six indexes each, thirty-six rows in all.
				ContentValues values = new ContentValues();
				// put replaces an existing key, so these four keys are all the values ever holds
				// and each insert writes one complete row.
				values.put(GameConstants.TYPE_COLUMN, 1);
				values.put(GameConstants.GROUP_COLUMN, 1);
				values.put(GameConstants.INDEX_COLUMN, 1);
				values.put(GameConstants.IMAGE_COLUMN, R.drawable.i1);
				gameDatabase.insert(GameConstants.TABLE_NAME, values);
				// Only the index and image change within a group; for example, after this pair the
				// second row is type 1, group 1, index 2 with image i2.
				values.put(GameConstants.INDEX_COLUMN, 2);
				values.put(GameConstants.IMAGE_COLUMN, R.drawable.i2);
				gameDatabase.insert(GameConstants.TABLE_NAME, values);
				values.put(GameConstants.INDEX_COLUMN, 3);
				values.put(GameConstants.IMAGE_COLUMN, R.drawable.i3);
				gameDatabase.insert(GameConstants.TABLE_NAME, values);
				values.put(GameConstants.INDEX_COLUMN, 4);
				values.put(GameConstants.IMAGE_COLUMN, R.drawable.i4);
				gameDatabase.insert(GameConstants.TABLE_NAME, values);
				values.put(GameConstants.INDEX_COLUMN, 5);
				values.put(GameConstants.IMAGE_COLUMN, R.drawable.i5);
				gameDatabase.insert(GameConstants.TABLE_NAME, values);
				values.put(GameConstants.INDEX_COLUMN, 6);
				values.put(GameConstants.IMAGE_COLUMN, R.drawable.i6);
				gameDatabase.insert(GameConstants.TABLE_NAME, values);

				// Setting type 1 again changes nothing; the group change and the reset of the
				// index to 1 begin the next group of six.
				values.put(GameConstants.TYPE_COLUMN, 1);
				values.put(GameConstants.GROUP_COLUMN, 2);
				values.put(GameConstants.INDEX_COLUMN, 1);
				// Group 2 of type 1 uses drawables f1 to f6, the same images that group 2 of type
				// 2 uses later.
				values.put(GameConstants.IMAGE_COLUMN, R.drawable.f1);
				gameDatabase.insert(GameConstants.TABLE_NAME, values);
				values.put(GameConstants.INDEX_COLUMN, 2);
				values.put(GameConstants.IMAGE_COLUMN, R.drawable.f2);
				gameDatabase.insert(GameConstants.TABLE_NAME, values);
				values.put(GameConstants.INDEX_COLUMN, 3);
				values.put(GameConstants.IMAGE_COLUMN, R.drawable.f3);
				gameDatabase.insert(GameConstants.TABLE_NAME, values);
				values.put(GameConstants.INDEX_COLUMN, 4);
				values.put(GameConstants.IMAGE_COLUMN, R.drawable.f4);
				gameDatabase.insert(GameConstants.TABLE_NAME, values);
				values.put(GameConstants.INDEX_COLUMN, 5);
				values.put(GameConstants.IMAGE_COLUMN, R.drawable.f5);
				gameDatabase.insert(GameConstants.TABLE_NAME, values);
				values.put(GameConstants.INDEX_COLUMN, 6);
				values.put(GameConstants.IMAGE_COLUMN, R.drawable.f6);
				gameDatabase.insert(GameConstants.TABLE_NAME, values);

				values.put(GameConstants.TYPE_COLUMN, 1);
				values.put(GameConstants.GROUP_COLUMN, 3);
				values.put(GameConstants.INDEX_COLUMN, 1);
				values.put(GameConstants.IMAGE_COLUMN, R.drawable.d1);
				gameDatabase.insert(GameConstants.TABLE_NAME, values);
				values.put(GameConstants.INDEX_COLUMN, 2);
				values.put(GameConstants.IMAGE_COLUMN, R.drawable.d2);
				gameDatabase.insert(GameConstants.TABLE_NAME, values);
				values.put(GameConstants.INDEX_COLUMN, 3);
				values.put(GameConstants.IMAGE_COLUMN, R.drawable.d3);
				gameDatabase.insert(GameConstants.TABLE_NAME, values);
				values.put(GameConstants.INDEX_COLUMN, 4);
				values.put(GameConstants.IMAGE_COLUMN, R.drawable.d4);
				gameDatabase.insert(GameConstants.TABLE_NAME, values);
				values.put(GameConstants.INDEX_COLUMN, 5);
				values.put(GameConstants.IMAGE_COLUMN, R.drawable.d5);
				gameDatabase.insert(GameConstants.TABLE_NAME, values);
				values.put(GameConstants.INDEX_COLUMN, 6);
				values.put(GameConstants.IMAGE_COLUMN, R.drawable.d6);
				gameDatabase.insert(GameConstants.TABLE_NAME, values);

				values.put(GameConstants.TYPE_COLUMN, 1);
				values.put(GameConstants.GROUP_COLUMN, 4);
				values.put(GameConstants.INDEX_COLUMN, 1);
				values.put(GameConstants.IMAGE_COLUMN, R.drawable.e1);
				gameDatabase.insert(GameConstants.TABLE_NAME, values);
				values.put(GameConstants.INDEX_COLUMN, 2);
				values.put(GameConstants.IMAGE_COLUMN, R.drawable.e2);
				gameDatabase.insert(GameConstants.TABLE_NAME, values);
				values.put(GameConstants.INDEX_COLUMN, 3);
				values.put(GameConstants.IMAGE_COLUMN, R.drawable.e3);
				gameDatabase.insert(GameConstants.TABLE_NAME, values);
				values.put(GameConstants.INDEX_COLUMN, 4);
				values.put(GameConstants.IMAGE_COLUMN, R.drawable.e4);
				gameDatabase.insert(GameConstants.TABLE_NAME, values);
				values.put(GameConstants.INDEX_COLUMN, 5);
				values.put(GameConstants.IMAGE_COLUMN, R.drawable.e5);
				gameDatabase.insert(GameConstants.TABLE_NAME, values);
				values.put(GameConstants.INDEX_COLUMN, 6);
				values.put(GameConstants.IMAGE_COLUMN, R.drawable.e6);
				gameDatabase.insert(GameConstants.TABLE_NAME, values);

				values.put(GameConstants.TYPE_COLUMN, 1);
				values.put(GameConstants.GROUP_COLUMN, 5);
				values.put(GameConstants.INDEX_COLUMN, 1);
				values.put(GameConstants.IMAGE_COLUMN, R.drawable.s1);
				gameDatabase.insert(GameConstants.TABLE_NAME, values);
				values.put(GameConstants.INDEX_COLUMN, 2);
				values.put(GameConstants.IMAGE_COLUMN, R.drawable.s2);
				gameDatabase.insert(GameConstants.TABLE_NAME, values);
				values.put(GameConstants.INDEX_COLUMN, 3);
				values.put(GameConstants.IMAGE_COLUMN, R.drawable.s3);
				gameDatabase.insert(GameConstants.TABLE_NAME, values);
				values.put(GameConstants.INDEX_COLUMN, 4);
				values.put(GameConstants.IMAGE_COLUMN, R.drawable.s4);
				gameDatabase.insert(GameConstants.TABLE_NAME, values);
				values.put(GameConstants.INDEX_COLUMN, 5);
				values.put(GameConstants.IMAGE_COLUMN, R.drawable.s5);
				gameDatabase.insert(GameConstants.TABLE_NAME, values);
				values.put(GameConstants.INDEX_COLUMN, 6);
				values.put(GameConstants.IMAGE_COLUMN, R.drawable.s6);
				gameDatabase.insert(GameConstants.TABLE_NAME, values);

				values.put(GameConstants.TYPE_COLUMN, 1);
				values.put(GameConstants.GROUP_COLUMN, 6);
				values.put(GameConstants.INDEX_COLUMN, 1);
				values.put(GameConstants.IMAGE_COLUMN, R.drawable.b1);
				gameDatabase.insert(GameConstants.TABLE_NAME, values);
				values.put(GameConstants.INDEX_COLUMN, 2);
				values.put(GameConstants.IMAGE_COLUMN, R.drawable.b2);
				gameDatabase.insert(GameConstants.TABLE_NAME, values);
				values.put(GameConstants.INDEX_COLUMN, 3);
				values.put(GameConstants.IMAGE_COLUMN, R.drawable.b3);
				gameDatabase.insert(GameConstants.TABLE_NAME, values);
				values.put(GameConstants.INDEX_COLUMN, 4);
				values.put(GameConstants.IMAGE_COLUMN, R.drawable.b4);
				gameDatabase.insert(GameConstants.TABLE_NAME, values);
				values.put(GameConstants.INDEX_COLUMN, 5);
				values.put(GameConstants.IMAGE_COLUMN, R.drawable.b5);
				gameDatabase.insert(GameConstants.TABLE_NAME, values);
				values.put(GameConstants.INDEX_COLUMN, 6);
				values.put(GameConstants.IMAGE_COLUMN, R.drawable.b6);
				gameDatabase.insert(GameConstants.TABLE_NAME, values);
			} catch (Exception e) {
				// If the first stage fails, the message is toasted and execution falls through to
				// the type 2 stage; the task returns early only if the toast call itself throws.
				try {
					toast("ERROE:" + e.getMessage());
				} catch (Exception ex) {
					// Reached only when posting the toast fails. This calls toast again, which can
					// throw again and escape this method.
					toast("ERROE 1:" + ex.getMessage());
					ex.printStackTrace();
					return null;
				}
			}
			// The outer try covers the type and coins inserts, which have no inner guard; an error
			// there ends the task through the catch at the bottom.
			try {
				// Type 2 stage: groups 1 to 5 with six indexes each, thirty rows, in its own guard
				// so a failure here does not stop the type 3 stage.
				try {
					ContentValues values = new ContentValues();
					values.put(GameConstants.TYPE_COLUMN, 2);
					values.put(GameConstants.GROUP_COLUMN, 1);
					values.put(GameConstants.INDEX_COLUMN, 1);
					values.put(GameConstants.IMAGE_COLUMN, R.drawable.c1);
					gameDatabase.insert(GameConstants.TABLE_NAME, values);
					values.put(GameConstants.INDEX_COLUMN, 2);
					values.put(GameConstants.IMAGE_COLUMN, R.drawable.c2);
					gameDatabase.insert(GameConstants.TABLE_NAME, values);
					values.put(GameConstants.INDEX_COLUMN, 3);
					values.put(GameConstants.IMAGE_COLUMN, R.drawable.c3);
					gameDatabase.insert(GameConstants.TABLE_NAME, values);
					values.put(GameConstants.INDEX_COLUMN, 4);
					values.put(GameConstants.IMAGE_COLUMN, R.drawable.c4);
					gameDatabase.insert(GameConstants.TABLE_NAME, values);
					values.put(GameConstants.INDEX_COLUMN, 5);
					values.put(GameConstants.IMAGE_COLUMN, R.drawable.c5);
					gameDatabase.insert(GameConstants.TABLE_NAME, values);
					values.put(GameConstants.INDEX_COLUMN, 6);
					values.put(GameConstants.IMAGE_COLUMN, R.drawable.c6);
					gameDatabase.insert(GameConstants.TABLE_NAME, values);

					values.put(GameConstants.TYPE_COLUMN, 2);
					values.put(GameConstants.GROUP_COLUMN, 2);
					values.put(GameConstants.INDEX_COLUMN, 1);
					// These are the same f1 to f6 drawables as type 1 group 2, stored again under
					// type 2.
					values.put(GameConstants.IMAGE_COLUMN, R.drawable.f1);
					gameDatabase.insert(GameConstants.TABLE_NAME, values);
					values.put(GameConstants.INDEX_COLUMN, 2);
					values.put(GameConstants.IMAGE_COLUMN, R.drawable.f2);
					gameDatabase.insert(GameConstants.TABLE_NAME, values);
					values.put(GameConstants.INDEX_COLUMN, 3);
					values.put(GameConstants.IMAGE_COLUMN, R.drawable.f3);
					gameDatabase.insert(GameConstants.TABLE_NAME, values);
					values.put(GameConstants.INDEX_COLUMN, 4);
					values.put(GameConstants.IMAGE_COLUMN, R.drawable.f4);
					gameDatabase.insert(GameConstants.TABLE_NAME, values);
					values.put(GameConstants.INDEX_COLUMN, 5);
					values.put(GameConstants.IMAGE_COLUMN, R.drawable.f5);
					gameDatabase.insert(GameConstants.TABLE_NAME, values);
					values.put(GameConstants.INDEX_COLUMN, 6);
					values.put(GameConstants.IMAGE_COLUMN, R.drawable.f6);
					gameDatabase.insert(GameConstants.TABLE_NAME, values);

					values.put(GameConstants.TYPE_COLUMN, 2);
					values.put(GameConstants.GROUP_COLUMN, 3);
					values.put(GameConstants.INDEX_COLUMN, 1);
					values.put(GameConstants.IMAGE_COLUMN, R.drawable.j1);
					gameDatabase.insert(GameConstants.TABLE_NAME, values);
					values.put(GameConstants.INDEX_COLUMN, 2);
					values.put(GameConstants.IMAGE_COLUMN, R.drawable.j2);
					gameDatabase.insert(GameConstants.TABLE_NAME, values);
					values.put(GameConstants.INDEX_COLUMN, 3);
					values.put(GameConstants.IMAGE_COLUMN, R.drawable.j3);
					gameDatabase.insert(GameConstants.TABLE_NAME, values);
					values.put(GameConstants.INDEX_COLUMN, 4);
					values.put(GameConstants.IMAGE_COLUMN, R.drawable.j4);
					gameDatabase.insert(GameConstants.TABLE_NAME, values);
					values.put(GameConstants.INDEX_COLUMN, 5);
					values.put(GameConstants.IMAGE_COLUMN, R.drawable.j5);
					gameDatabase.insert(GameConstants.TABLE_NAME, values);
					values.put(GameConstants.INDEX_COLUMN, 6);
					values.put(GameConstants.IMAGE_COLUMN, R.drawable.j6);
					gameDatabase.insert(GameConstants.TABLE_NAME, values);

					values.put(GameConstants.TYPE_COLUMN, 2);
					values.put(GameConstants.GROUP_COLUMN, 4);
					values.put(GameConstants.INDEX_COLUMN, 1);
					values.put(GameConstants.IMAGE_COLUMN, R.drawable.k1);
					gameDatabase.insert(GameConstants.TABLE_NAME, values);
					values.put(GameConstants.INDEX_COLUMN, 2);
					values.put(GameConstants.IMAGE_COLUMN, R.drawable.k2);
					gameDatabase.insert(GameConstants.TABLE_NAME, values);
					values.put(GameConstants.INDEX_COLUMN, 3);
					values.put(GameConstants.IMAGE_COLUMN, R.drawable.k3);
					gameDatabase.insert(GameConstants.TABLE_NAME, values);
					values.put(GameConstants.INDEX_COLUMN, 4);
					values.put(GameConstants.IMAGE_COLUMN, R.drawable.k4);
					gameDatabase.insert(GameConstants.TABLE_NAME, values);
					values.put(GameConstants.INDEX_COLUMN, 5);
					values.put(GameConstants.IMAGE_COLUMN, R.drawable.k5);
					gameDatabase.insert(GameConstants.TABLE_NAME, values);
					values.put(GameConstants.INDEX_COLUMN, 6);
					values.put(GameConstants.IMAGE_COLUMN, R.drawable.k6);
					gameDatabase.insert(GameConstants.TABLE_NAME, values);

					values.put(GameConstants.TYPE_COLUMN, 2);
					values.put(GameConstants.GROUP_COLUMN, 5);
					values.put(GameConstants.INDEX_COLUMN, 1);
					values.put(GameConstants.IMAGE_COLUMN, R.drawable.h1);
					gameDatabase.insert(GameConstants.TABLE_NAME, values);
					values.put(GameConstants.INDEX_COLUMN, 2);
					values.put(GameConstants.IMAGE_COLUMN, R.drawable.h2);
					gameDatabase.insert(GameConstants.TABLE_NAME, values);
					values.put(GameConstants.INDEX_COLUMN, 3);
					values.put(GameConstants.IMAGE_COLUMN, R.drawable.h3);
					gameDatabase.insert(GameConstants.TABLE_NAME, values);
					values.put(GameConstants.INDEX_COLUMN, 4);
					values.put(GameConstants.IMAGE_COLUMN, R.drawable.h4);
					gameDatabase.insert(GameConstants.TABLE_NAME, values);
					values.put(GameConstants.INDEX_COLUMN, 5);
					values.put(GameConstants.IMAGE_COLUMN, R.drawable.h5);
					gameDatabase.insert(GameConstants.TABLE_NAME, values);
					values.put(GameConstants.INDEX_COLUMN, 6);
					values.put(GameConstants.IMAGE_COLUMN, R.drawable.h6);
					gameDatabase.insert(GameConstants.TABLE_NAME, values);

				} catch (Exception e) {
					// The rest of the type 2 rows are skipped, and control goes on to the type 3
					// stage below.
					toast("ERROE:" + e.getMessage());
				}
				// Type 3 stage: groups 1 to 4 with six indexes each, twenty-four rows. It builds a
				// new ContentValues, so no keys carry over from the failed or finished type 2
				// stage.
				try {
					ContentValues values = new ContentValues();
					values.put(GameConstants.TYPE_COLUMN, 3);
					values.put(GameConstants.GROUP_COLUMN, 1);
					values.put(GameConstants.INDEX_COLUMN, 1);
					values.put(GameConstants.IMAGE_COLUMN, R.drawable.a1);
					gameDatabase.insert(GameConstants.TABLE_NAME, values);
					values.put(GameConstants.INDEX_COLUMN, 2);
					values.put(GameConstants.IMAGE_COLUMN, R.drawable.a2);
					gameDatabase.insert(GameConstants.TABLE_NAME, values);
					values.put(GameConstants.INDEX_COLUMN, 3);
					values.put(GameConstants.IMAGE_COLUMN, R.drawable.a3);
					gameDatabase.insert(GameConstants.TABLE_NAME, values);
					values.put(GameConstants.INDEX_COLUMN, 4);
					values.put(GameConstants.IMAGE_COLUMN, R.drawable.a4);
					gameDatabase.insert(GameConstants.TABLE_NAME, values);
					values.put(GameConstants.INDEX_COLUMN, 5);
					values.put(GameConstants.IMAGE_COLUMN, R.drawable.a5);
					gameDatabase.insert(GameConstants.TABLE_NAME, values);
					values.put(GameConstants.INDEX_COLUMN, 6);
					values.put(GameConstants.IMAGE_COLUMN, R.drawable.a6);
					gameDatabase.insert(GameConstants.TABLE_NAME, values);

					values.put(GameConstants.TYPE_COLUMN, 3);
					values.put(GameConstants.GROUP_COLUMN, 2);
					values.put(GameConstants.INDEX_COLUMN, 1);
					values.put(GameConstants.IMAGE_COLUMN, R.drawable.l1);
					gameDatabase.insert(GameConstants.TABLE_NAME, values);
					values.put(GameConstants.INDEX_COLUMN, 2);
					values.put(GameConstants.IMAGE_COLUMN, R.drawable.l2);
					gameDatabase.insert(GameConstants.TABLE_NAME, values);
					values.put(GameConstants.INDEX_COLUMN, 3);
					values.put(GameConstants.IMAGE_COLUMN, R.drawable.l3);
					gameDatabase.insert(GameConstants.TABLE_NAME, values);
					values.put(GameConstants.INDEX_COLUMN, 4);
					values.put(GameConstants.IMAGE_COLUMN, R.drawable.l4);
					gameDatabase.insert(GameConstants.TABLE_NAME, values);
					values.put(GameConstants.INDEX_COLUMN, 5);
					values.put(GameConstants.IMAGE_COLUMN, R.drawable.l5);
					gameDatabase.insert(GameConstants.TABLE_NAME, values);
					values.put(GameConstants.INDEX_COLUMN, 6);
					values.put(GameConstants.IMAGE_COLUMN, R.drawable.l6);
					gameDatabase.insert(GameConstants.TABLE_NAME, values);

					values.put(GameConstants.TYPE_COLUMN, 3);
					values.put(GameConstants.GROUP_COLUMN, 3);
					values.put(GameConstants.INDEX_COLUMN, 1);
					values.put(GameConstants.IMAGE_COLUMN, R.drawable.g1);
					gameDatabase.insert(GameConstants.TABLE_NAME, values);
					values.put(GameConstants.INDEX_COLUMN, 2);
					values.put(GameConstants.IMAGE_COLUMN, R.drawable.g2);
					gameDatabase.insert(GameConstants.TABLE_NAME, values);
					values.put(GameConstants.INDEX_COLUMN, 3);
					values.put(GameConstants.IMAGE_COLUMN, R.drawable.g3);
					gameDatabase.insert(GameConstants.TABLE_NAME, values);
					values.put(GameConstants.INDEX_COLUMN, 4);
					values.put(GameConstants.IMAGE_COLUMN, R.drawable.g4);
					gameDatabase.insert(GameConstants.TABLE_NAME, values);
					values.put(GameConstants.INDEX_COLUMN, 5);
					values.put(GameConstants.IMAGE_COLUMN, R.drawable.g5);
					gameDatabase.insert(GameConstants.TABLE_NAME, values);
					values.put(GameConstants.INDEX_COLUMN, 6);
					values.put(GameConstants.IMAGE_COLUMN, R.drawable.g6);
					gameDatabase.insert(GameConstants.TABLE_NAME, values);

					values.put(GameConstants.TYPE_COLUMN, 3);
					values.put(GameConstants.GROUP_COLUMN, 4);
					values.put(GameConstants.INDEX_COLUMN, 1);
					values.put(GameConstants.IMAGE_COLUMN, R.drawable.m1);
					gameDatabase.insert(GameConstants.TABLE_NAME, values);
					values.put(GameConstants.INDEX_COLUMN, 2);
					values.put(GameConstants.IMAGE_COLUMN, R.drawable.m2);
					gameDatabase.insert(GameConstants.TABLE_NAME, values);
					values.put(GameConstants.INDEX_COLUMN, 3);
					values.put(GameConstants.IMAGE_COLUMN, R.drawable.m3);
					gameDatabase.insert(GameConstants.TABLE_NAME, values);
					values.put(GameConstants.INDEX_COLUMN, 4);
					values.put(GameConstants.IMAGE_COLUMN, R.drawable.m4);
					gameDatabase.insert(GameConstants.TABLE_NAME, values);
					values.put(GameConstants.INDEX_COLUMN, 5);
					values.put(GameConstants.IMAGE_COLUMN, R.drawable.m5);
					gameDatabase.insert(GameConstants.TABLE_NAME, values);
					values.put(GameConstants.INDEX_COLUMN, 6);
					values.put(GameConstants.IMAGE_COLUMN, R.drawable.m6);
					gameDatabase.insert(GameConstants.TABLE_NAME, values);

				} catch (Exception ex) {
					// Execution goes on to the type and coins inserts even when this stage fails
					// part way.
					toast("ERROR:" + ex.getMessage());
				}

				// One row for the type table, its user_type column taken from the bronze string
				// resource, which is read here on the worker thread through the context.
				ContentValues typeValues = new ContentValues();
				typeValues = new ContentValues();
				typeValues.put("user_type",
						context.getString(R.string.bronze));
				gameDatabase.insert("type", typeValues);

				// The coins table gets a single row whose coinscount is the string "200", not an
				// integer.
				ContentValues coinsValues = new ContentValues();
				coinsValues.put("coinscount", "200");
				gameDatabase.insert("coins", coinsValues);

				// The null result is what onPostExecute receives; its routing ignores it.
				return null;
			} catch (Exception ex) {
				// Only the type or coins inserts, or an error thrown from the inner catch blocks,
				// reach this point; the task still returns null, so onPostExecute runs as usual.
				toast("ERROE 1:" + ex.getMessage());
				ex.printStackTrace();
				return null;
			}
		}

		// doInBackground runs on a worker thread, so its toasts are shown from the main thread
		private void toast(final String text) {
			// A Handler bound to the main looper makes Toast.makeText run on the UI thread,
			// whichever thread calls toast; the toast appears once the main thread handles the
			// posted Runnable.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, text, Toast.LENGTH_LONG).show();
				}
			});
		}

		/**
		 * Only defers to AsyncTask; no setup happens on the main thread before the worker thread
		 * starts.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
	}
