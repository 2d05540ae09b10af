/*
 * Prepares the app at launch before handing off to the next step. It stores the display size and
 * the music-stream volume ratio in static fields. On first run only, it sums each game's scores
 * into a single-row total table. It sets the title font and may queue default-data insertion. It
 * runs the splash animation, then either starts the puzzle data loader or, when puzzles are
 * already loaded, a splash timer. Any exception inside onCreate is caught and shown as a toast.
 */
package com.pelnelio.mind.puzzles.game;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnelio.Classes.PrefKeys;
import com.pelnelio.database.DatabaseHelper;
import com.pelnelio.database.GameConstants;
import com.pelnelio.mind.puzzles.brainiac_re.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class load the Default data in the database when first time user played
 * the game,these are the coins user will get at the very beginning and other
 * details */
public class SplashActivity extends Activity{

	TextView gameNameText;
	DatabaseHelper dbHelper;
	SharedPreferences prefs;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try{
			setContentView(R.layout.activity_splash);

			dbHelper = new DatabaseHelper(this);

			//getting screen widht and height

			WindowManager wm = (WindowManager) this.getSystemService(WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();

			/**
			 * 
			 * loading the class holding screen and volume values on start up
			 */
			try {

				// Loads the named class by reflection. If it cannot be found, a toast is shown and
				// execution continues to the assignments below.
				Class.forName("com.pelnelio.Classes.c");

			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				Toast.makeText(this.getBaseContext(), "Unable to load class", Toast.LENGTH_LONG).show();
			}

			// Stores the default display's pixel width and height in static fields.
			com.pelnelio.Classes.c.screenWidth = display.getWidth();
			com.pelnelio.Classes.c.screenHeight = display.getHeight();

			//getting Sfx Volume
			this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
			AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
			float streamVolumeCurrent = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			float streamVolumeMax     = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			// Ratio of current to maximum music volume, between 0 and 1; for example, 6 of 15
			// gives 0.4. Both operands are floats, so the division is not truncated.
			com.pelnelio.Classes.c.soundVolume = streamVolumeCurrent / streamVolumeMax;

			prefs = this.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);

			// Defaults to false, so the totals block runs on first launch and not again once the
			// flag is committed.
			boolean hasInsertedTotal = prefs.getBoolean(PrefKeys.TOTAL_INSERTED, false);

			/**
			 * 
			 * Total score of every category is stored once in the total table
			 */
			if (hasInsertedTotal == false) {

				// SQLite's TOTAL() returns 0.0 instead of null when a game has no scores. Each
				// query therefore yields exactly one row, so get(0) below always finds one.
				ArrayList<HashMap<String, String>> speedTotal = dbHelper.query("select TOTAL(score) as total_s from scores where gameid = '" + GameConstants.GAME_ID_S + "'", null);
				ArrayList<HashMap<String, String>> matrixTotal = dbHelper.query("select TOTAL(score) as total_m from scores where gameid = '" + GameConstants.GAME_ID_M + "'", null);
				ArrayList<HashMap<String, String>> brainShiftTotal = dbHelper.query("select TOTAL(score) as total_b from scores where gameid = '" + GameConstants.GAME_ID_B + "'", null);
				ArrayList<HashMap<String, String>> colorTotal = dbHelper.query("select TOTAL(score) as total_c from scores where gameid = '" + GameConstants.GAME_ID_C + "'", null);
				ArrayList<HashMap<String, String>> colorMatrixTotal = dbHelper.query("select TOTAL(score) as total_cm from scores where gameid = '" + GameConstants.GAME_ID_CM + "'", null);

				// Clears the table before inserting, so it ends up holding only the one row built
				// here.
				dbHelper.delete(GameConstants.TABLE_TOTAL, null);
				ContentValues values = new ContentValues();
				values.put(GameConstants.COLUMN_TOTAL_S, speedTotal.get(0).get("total_s"));
				values.put(GameConstants.COLUMN_TOTAL_M, matrixTotal.get(0).get("total_m"));
				values.put(GameConstants.COLUMN_TOTAL_B, brainShiftTotal.get(0).get("total_b"));
				values.put(GameConstants.COLUMN_TOTAL_C, colorTotal.get(0).get("total_c"));
				values.put(GameConstants.COLUMN_TOTAL_EXTRA, 0);
				values.put(GameConstants.COLUMN_TOTAL_CM, colorMatrixTotal.get(0).get("total_cm"));
				dbHelper.insert(GameConstants.TABLE_TOTAL, values);
				Log.i("Total create ", "Total is inserted");


				// The flag is written only after the insert. If anything above throws, the outer
				// catch skips this line and the totals are rebuilt on the next launch.
				prefs.edit().putBoolean(PrefKeys.TOTAL_INSERTED, true).commit();
			}

			gameNameText = (TextView) findViewById(R.id.textGameName);
			Typeface face = Typeface.createFromAsset(this.getAssets(),"fonts/VniWhimsy.ttf");
			gameNameText.setTypeface(face);

			boolean isSignedIn = prefs.getBoolean(PrefKeys.SIGNED_IN, false);
			boolean puzzlesLoaded = prefs.getBoolean(PrefKeys.PUZZLES_LOADED, false);
			final boolean defaultDataInserted = prefs.getBoolean(PrefKeys.DEFAULT_DATA_INSERTED, false);
			try {

				// Default data is queued only when the versionCode is above 12 and
				// DEFAULT_DATA_INSERTED is still false. A missing package only prints the stack
				// trace and lets the splash continue.
				int currentVersionCode = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;

				if (currentVersionCode > 12 && defaultDataInserted == false) {

					new DefaultDataInserter(this, this, dbHelper).execute("");
				}

			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			// run() is called directly, so it executes on this thread before the branch below.
			new SplashAnimationLoader(this).run();

			/**
			 * 
			 * load the puzzle data only when it hasn't been loaded yet.
			 * 
			 */
			if (puzzlesLoaded == false) {

				// No timer is started on this path; the loader is given the activity and the
				// database helper instead.
				new PuzzleDataLoader(this, dbHelper).execute("");


				/**
				 * 
				 * Otherwise the data is already loaded, so the splash timer is
				 * started for 2 seconds.
				 */
			}

			else{
				new SplashTimer(this, 2000, 1000, isSignedIn).start();
			}

		}
		catch(Exception e){
			// Any failure in the steps above ends onCreate with a toast showing the exception
			// message.
			Toast.makeText(this.getBaseContext(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
		}

	}


	@Override
	protected void onDestroy() {
		
		super.onDestroy();
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding any menu items.
		return true;
	}


	/**
	 * 
	 * Disabling hard keys
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for every key without calling the superclass, so Activity's default
		// key-down handling never runs.
		return false;
	}
}
