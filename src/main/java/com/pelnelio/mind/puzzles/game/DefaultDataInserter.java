/*
 * Seeds the local pictures table with twelve fixed rows on a background thread and records success
 * in shared preferences. doInBackground inserts groups 7 and 8. Each group has indices 1 to 6
 * paired with drawables t1–t6 or u1–u6, all with flag 1. The return value carries the outcome:
 * null after every insert finished, or the exception that stopped them. onPostExecute sets
 * defaultDataLoaded only for the null case, and on failure a toast is posted to the UI thread.
 */
package com.pelnelio.mind.puzzles.game;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.pelnelio.Classes.PrefKeys;
import com.pelnelio.database.DatabaseHelper;
import com.pelnelio.database.GameConstants;
import com.pelnelio.mind.puzzles.brainiac_re.R;

/**
 * This class loads the basic pictures into the local game database.
 */
final class DefaultDataInserter extends AsyncTask {

    /**
     * Held only to post the failure toast on its UI thread.
     */
    final SplashActivity activity;
    Context context;
    DatabaseHelper dataStore;
    /**
     * Opened in the constructor, so it is ready by the time onPostExecute writes the loaded flag
     * on the main thread.
     */
    SharedPreferences prefs;

    /**
     * All three arguments are stored as given. context is used only to open the preferences file
     * named by PrefKeys.prefsName in private mode.
     */
    DefaultDataInserter(final SplashActivity activity, final Context context,
            final DatabaseHelper dataStore) {
        this.activity = activity;
        this.context = context;
        this.dataStore = dataStore;
        prefs = context.getSharedPreferences(PrefKeys.prefsName,
                Context.MODE_PRIVATE);
    }

    /**
     * Inserts run one at a time in a fixed order. An exception from any insert skips every row
     * after it and turns into the returned result.
     */
    @Override
    protected Object doInBackground(Object... params) {
        try {
            // Group 7: indices 1 to 6 map to drawables t1 to t6. A new ContentValues for each row
            // keeps each insert's values separate.
            ContentValues values = new ContentValues();
            values.put(GameConstants.flagColumn, 1);
            values.put(GameConstants.groupColumn, 7);
            values.put(GameConstants.indexColumn, 1);
            values.put(GameConstants.imageColumn, R.drawable.t1);
            dataStore.insert(GameConstants.picturesTable, values);

            values = new ContentValues();
            values.put(GameConstants.flagColumn, 1);
            values.put(GameConstants.groupColumn, 7);
            values.put(GameConstants.indexColumn, 2);
            values.put(GameConstants.imageColumn, R.drawable.t2);
            dataStore.insert(GameConstants.picturesTable, values);

            values = new ContentValues();
            values.put(GameConstants.flagColumn, 1);
            values.put(GameConstants.groupColumn, 7);
            values.put(GameConstants.indexColumn, 3);
            values.put(GameConstants.imageColumn, R.drawable.t3);
            dataStore.insert(GameConstants.picturesTable, values);

            values = new ContentValues();
            values.put(GameConstants.flagColumn, 1);
            values.put(GameConstants.groupColumn, 7);
            values.put(GameConstants.indexColumn, 4);
            values.put(GameConstants.imageColumn, R.drawable.t4);
            dataStore.insert(GameConstants.picturesTable, values);

            values = new ContentValues();
            values.put(GameConstants.flagColumn, 1);
            values.put(GameConstants.groupColumn, 7);
            values.put(GameConstants.indexColumn, 5);
            values.put(GameConstants.imageColumn, R.drawable.t5);
            dataStore.insert(GameConstants.picturesTable, values);

            values = new ContentValues();
            values.put(GameConstants.flagColumn, 1);
            values.put(GameConstants.groupColumn, 7);
            values.put(GameConstants.indexColumn, 6);
            values.put(GameConstants.imageColumn, R.drawable.t6);
            dataStore.insert(GameConstants.picturesTable, values);

            // Group 8 repeats the same pattern with drawables u1 to u6.
            values = new ContentValues();
            values.put(GameConstants.flagColumn, 1);
            values.put(GameConstants.groupColumn, 8);
            values.put(GameConstants.indexColumn, 1);
            values.put(GameConstants.imageColumn, R.drawable.u1);
            dataStore.insert(GameConstants.picturesTable, values);

            values = new ContentValues();
            values.put(GameConstants.flagColumn, 1);
            values.put(GameConstants.groupColumn, 8);
            values.put(GameConstants.indexColumn, 2);
            values.put(GameConstants.imageColumn, R.drawable.u2);
            dataStore.insert(GameConstants.picturesTable, values);

            values = new ContentValues();
            values.put(GameConstants.flagColumn, 1);
            values.put(GameConstants.groupColumn, 8);
            values.put(GameConstants.indexColumn, 3);
            values.put(GameConstants.imageColumn, R.drawable.u3);
            dataStore.insert(GameConstants.picturesTable, values);

            values = new ContentValues();
            values.put(GameConstants.flagColumn, 1);
            values.put(GameConstants.groupColumn, 8);
            values.put(GameConstants.indexColumn, 4);
            values.put(GameConstants.imageColumn, R.drawable.u4);
            dataStore.insert(GameConstants.picturesTable, values);

            values = new ContentValues();
            values.put(GameConstants.flagColumn, 1);
            values.put(GameConstants.groupColumn, 8);
            values.put(GameConstants.indexColumn, 5);
            values.put(GameConstants.imageColumn, R.drawable.u5);
            dataStore.insert(GameConstants.picturesTable, values);

            values = new ContentValues();
            values.put(GameConstants.flagColumn, 1);
            values.put(GameConstants.groupColumn, 8);
            values.put(GameConstants.indexColumn, 6);
            values.put(GameConstants.imageColumn, R.drawable.u6);
            dataStore.insert(GameConstants.picturesTable, values);

        } catch (Exception e) {
            // this runs on a worker thread: the toast is shown from the main thread
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Uses the activity's base context and a fixed message, not the exception
                    // text.
                    Toast.makeText(activity.getBaseContext(), "Problem Occured ",
                            Toast.LENGTH_LONG).show();
                }
            });
            // A non-null result tells onPostExecute not to set the loaded flag.
            return e;
        }

        // Null means all twelve inserts returned without throwing.
        return null;
    }

    /**
     * Runs on the main thread after doInBackground. After the catch block ran, result holds the
     * failure and defaultDataLoaded stays unset, so the next start inserts the rows again.
     */
    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // commit() writes the preference synchronously before returning.
        if (result == null)
            prefs.edit().putBoolean(PrefKeys.defaultDataLoaded, true).commit();

    }

}
