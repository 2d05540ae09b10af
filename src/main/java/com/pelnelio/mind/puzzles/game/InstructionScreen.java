/*
 * Shows the how-to-play screen for one game, chosen by the "GAMEID" string extra, and then starts
 * that game. onCreate loads every instruction string and reads the registered flag from shared
 * preferences. It then resolves the id, shows the matching icon and name through setGameIcon and
 * the text through getInstructionFor, and starts an InstructionTypeTimer over that text. Every
 * exit path shares the timer field and cancels it through cancelTimer before leaving. On start, an
 * unregistered player goes straight to the game activity for the id, while a registered player
 * pays 5 coins and is sent to CoinsAnimationScreen with the same id.
 */
package com.pelnelio.mind.puzzles.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnelio.BrainShift.PlayGameScreen;
import com.pelnelio.Classes.CoinsManager;
import com.pelnelio.Classes.GameUtils;
import com.pelnelio.Classes.PrefKeys;
import com.pelnelio.data.DatabaseHelper;
import com.pelnelio.data.GameConstants;
import com.pelnelio.colormatch.ColorMain;
import com.pelnelio.matrix_color.ColorMatrix;
import com.pelnelio.mind.puzzles.brainiac.MainActivity;
import com.pelnelio.mind.puzzles.brainiac_re.R;
import com.pelnelio.piloteye.PilotEye;
import com.pelnelio.simple_math.SimpleMath;

import game.pelnelio.match.SpeedTest;

public class InstructionScreen extends Activity implements View.OnClickListener {
	Button startButton, backButton;
	TextView instructionsText, gameNameText, howToText;
	LinearLayout middleLayout;
	ImageView gameIcon;
	/**
	 * The running text-typing timer; cancelTimer stops it and sets the field back to null, and
	 * onKeyDown tests for that null to decide whether to consume Back.
	 */
	CountDownTimer timer;
	DatabaseHelper coinsDb;
	SharedPreferences prefs;
	/**
	 * Copy of the registeredKey preference, taken once in onCreate; it chooses between the free
	 * launch and the 5-coin path in onClick.
	 */
	boolean registered;
	/**
	 * Id of the game on show; after onCreate it is never null, because a missing extra falls back
	 * to "1".
	 */
	String gameId = "";
	int charIndex = 0;

	/**
	 * Filled from string resources in onCreate; getInstructionFor only picks among these, so it
	 * must not be called before onCreate has set them.
	 */
	String matrixInstruction, speedInstruction, brainInstruction,
			colorInstruction, colorMatrixInstruction, pilotEyeInstruction,
			bubbleInstruction;

	/**
	 * A second call does nothing, because the field is already null by then.
	 */
	private void cancelTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * showing the icon of selected game, marking the game as shown and
	 * returning its name
	 */
	private String setGameIcon(String id) {
		// An id that matches none of the branches returns this initial value unchanged and leaves
		// the icon and the preferences untouched.
		String gameName = "true";
		if (id.equals(GameConstants.SPEED_GAME_ID)) {
			this.gameIcon.setImageResource(R.drawable.match);
			// commit() writes the shown flag synchronously before the method goes on, and every
			// visit to the screen rewrites it to true.
			this.prefs.edit().putBoolean(PrefKeys.speedGameShown, true)
					.commit();
			gameName = getString(R.string.figure_match_name);
		} else if (id.equals(GameConstants.MATRIX_GAME_ID)) {
			this.gameIcon.setImageResource(R.drawable.matrix_image);
			this.prefs.edit().putBoolean(PrefKeys.matrixGameShown, true)
					.commit();
			gameName = getString(R.string.matrix_menia_name);
		} else if (id.equals(GameConstants.BRAIN_GAME_ID)) {
			this.gameIcon.setImageResource(R.drawable.brainshift);
			this.prefs.edit().putBoolean(PrefKeys.brainGameShown, true)
					.commit();
			gameName = getString(R.string.brain_tacker_name);
		} else if (id.equals(GameConstants.COLOR_GAME_ID)) {
			this.gameIcon.setImageResource(R.drawable.color);
			this.prefs.edit().putBoolean(PrefKeys.colorGameShown, true)
					.commit();
			gameName = getString(R.string.color_alike_name);
		} else if (id.equals(GameConstants.COLOR_MATRIX_GAME_ID)) {
			this.gameIcon.setImageResource(R.drawable.color_matrix);
			this.prefs.edit().putBoolean(PrefKeys.matrixGameShown, true)
					.commit();
			gameName = getString(R.string.color_matrix_name);
		} else if (id.equals(GameConstants.PILOT_EYE_GAME_ID)) {
			this.gameIcon.setImageResource(R.drawable.pilot_eye);
			this.prefs.edit().putBoolean(PrefKeys.pilotEyeGameShown, true)
					.commit();
			gameName = getString(R.string.pilot_eye_name);
		} else if (id.equals(GameConstants.BUBBLE_GAME_ID)) {
			this.gameIcon.setImageResource(R.drawable.bubbles_game);
			this.prefs.edit().putBoolean(PrefKeys.bubbleGameShown, true)
					.commit();
			gameName = getString(R.string.bubble_game_name);
		}
		return gameName;
	}

	/**
	 * Returning the instruction for the given Sytem Game ID
	 */
	public final String getInstructionFor(String id) {
		// Ids are compared with equals, so the id must not be null; an unmatched id returns this
		// initial value.
		String instruction = "true";
		if (id.equals(GameConstants.SPEED_GAME_ID)) {
			instruction = this.speedInstruction;
		} else if (id.equals(GameConstants.MATRIX_GAME_ID)) {
			instruction = this.matrixInstruction;
		} else if (id.equals(GameConstants.BRAIN_GAME_ID)) {
			instruction = this.brainInstruction;
		} else if (id.equals(GameConstants.COLOR_GAME_ID)) {
			instruction = this.colorInstruction;
		} else if (id.equals(GameConstants.COLOR_MATRIX_GAME_ID)) {
			instruction = this.colorMatrixInstruction;
		} else if (id.equals(GameConstants.PILOT_EYE_GAME_ID)) {
			instruction = this.pilotEyeInstruction;
		} else if (id.equals(GameConstants.BUBBLE_GAME_ID)) {
			instruction = this.bubbleInstruction;
		}
		return instruction;
	}
	
	@Override
	public void onClick(View view) {
		// Back leaves without starting a game; background music is stopped only when the musicOn
		// preference is true, and it defaults to false.
		if (view.getId() == R.id.btnback) {
			this.cancelTimer();
			finish();
			if (this.prefs.getBoolean(PrefKeys.musicOn, false)) {
				GameUtils.stopBackgroundMusic();
			}
		} else if (view.getId() == R.id.btnStartGame) {
			if (!this.registered) {
				this.cancelTimer();
				// Starts as a blank Intent and is replaced by the activity for the matching id;
				// the screen then finishes, so Back from the game does not return here.
				Intent gameIntent = new Intent();
				String gId = this.gameId;
				if (gId.equals(GameConstants.SPEED_GAME_ID)) {
					gameIntent = new Intent(this, SpeedTest.class);
				} else if (gId.equals(GameConstants.MATRIX_GAME_ID)) {
					gameIntent = new Intent(this, MainActivity.class);
				} else if (gId.equals(GameConstants.BRAIN_GAME_ID)) {
					gameIntent = new Intent(this, PlayGameScreen.class);
				} else if (gId.equals(GameConstants.COLOR_GAME_ID)) {
					gameIntent = new Intent(this, ColorMain.class);
				} else if (gId.equals(GameConstants.COLOR_MATRIX_GAME_ID)) {
					gameIntent = new Intent(this, ColorMatrix.class);
				} else if (gId.equals(GameConstants.PILOT_EYE_GAME_ID)) {
					gameIntent = new Intent(this, PilotEye.class);
				} else if (gId.equals(GameConstants.BUBBLE_GAME_ID)) {
					gameIntent = new Intent(this, SimpleMath.class);
				}
				startActivity(gameIntent);
				finish();
			} else {
				// Registered path: the balance is read fresh from the database as a string and
				// parsed. For example, "12" passes the check of 5 or more and the animation screen
				// opens, while "4" only shows the toast.
				CoinsManager coins = new CoinsManager(this);
				coinsDb = new DatabaseHelper(this);
				String coinsCount = CoinsManager.getCoinsCount(coinsDb);
				if (Integer.parseInt(coinsCount) >= 5) {
					// The screen finishes and the timer stops before the animation screen is
					// launched; spendCoins is asked for 5 coins only after startActivity has been
					// called.
					finish();
					this.cancelTimer();
					Intent intent = new Intent(this,
							CoinsAnimationScreen.class);
					intent.putExtra("GAMEID", this.gameId);
					startActivity(intent);
					coins.spendCoins(5, coinsDb);
				} else {
					Toast.makeText(getBaseContext(),
							"Please purchse coins to keep playing the Game !!",
							Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.instruction_screen);

		// Populating the Instruction Strings
		this.matrixInstruction = getString(R.string.matrix_game_inst);
		this.speedInstruction = getString(R.string.speed_game_inst);
		this.brainInstruction = getString(R.string.brain_game_inst);
		this.colorInstruction = getString(R.string.color_game_inst);
		this.colorMatrixInstruction = getString(R.string.color_matrix_game_inst);
		this.pilotEyeInstruction = getString(R.string.pilot_eye_game_inst);
		this.bubbleInstruction = getString(R.string.bubble_game_inst);

		// Init the Shared Preferences
		this.prefs = getSharedPreferences(PrefKeys.prefsName, Context.MODE_PRIVATE);

		// Read once here, so a change to this preference while the screen is open is not seen by
		// onClick.
		this.registered = this.prefs.getBoolean(PrefKeys.registeredKey, false);

		// Initing the local variables
		this.startButton = (Button) findViewById(R.id.btnStartGame);
		this.startButton.setText(GameUtils.wrapText(
				getString(R.string.startgame), 18));
		this.middleLayout = (LinearLayout) findViewById(R.id.llRegMiddle);
		this.instructionsText = (TextView) findViewById(R.id.tvInstructions);
		this.gameNameText = (TextView) findViewById(R.id.tvGameName);
		this.gameIcon = (ImageView) findViewById(R.id.ivIconGame);
		Typeface face = Typeface.createFromAsset(getAssets(),
				"fonts/VniWhimsy.ttf");
		this.gameNameText.setTypeface(face);
		this.backButton = (Button) findViewById(R.id.btnback);
		this.howToText = (TextView) findViewById(R.id.tvhowto);

		this.howToText.setText(GameUtils.wrapText(getString(R.string.howto), 15));

		this.startButton.setOnClickListener(this);
		this.backButton.setOnClickListener(this);

		// getting the Game ID from the intent
		try {
			// getExtras() is null when the intent carries no extras, and the chained call then
			// throws. That case, like a missing "GAMEID" key that returns null, ends in the "1"
			// fallback below.
			this.gameId = getIntent().getExtras().getString("GAMEID");
		} catch (Exception e) {
			this.gameId = null;
		}

		// Showing the instruction and the name of the game
		if (this.gameId != null) {
			this.instructionsText.setText(this.getInstructionFor(gameId));
			this.gameNameText.setText(setGameIcon(gameId));
		} else {
			// The fallback id is stored back into gameId, so the start button launches the same
			// game whose instructions are shown.
			this.instructionsText.setText(this.getInstructionFor("1"));
			this.gameNameText.setText(setGameIcon("1"));
			this.gameId = "1";
		}

		// gameId is non-null by this point, so shownId always equals it.
		String shownId = this.gameId != null ? this.gameId : "1";
		String inst = this.getInstructionFor(shownId);

		// Typing the instruction text
		timer = new InstructionTypeTimer(this, this.getInstructionFor(
				shownId).length() * 50, 50, inst);
		// The timer runs 50 ms per character with 50 ms ticks over inst; for example, a
		// 200-character instruction gives 200 × 50 = 10,000 ms.
		timer.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back press is handled here, and only while a timer is held: the timer is
		// then cancelled and the screen finishes with the event consumed. Unlike the on-screen
		// back button, this path never stops the music.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (this.timer != null) {
				this.cancelTimer();
				finish();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
