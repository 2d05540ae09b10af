/*
 * Runs a shape-or-color matching game. Each round draws two figures from a 7x7 drawable grid and
 * asks whether they share the attribute named by the cue. A match or not-match click is checked
 * against the two grid cells, scored with a sound, and followed at once by a new round. onCreate
 * starts the intro countdown, whose finish starts the 45-second game timer. When the sign-in
 * preference is on, a Games API client connects in onStart, disconnects in onStop and loads
 * achievements once connected.
 */
package com.pelnelio.shape_color;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnelio.Classes.GameUtils;
import com.pelnelio.Classes.PausableCountdown;
import com.pelnelio.Classes.PrefKeys;
import com.pelnelio.Classes.ScreenMetrics;
import com.pelnelio.data.DatabaseHelper;
import com.pelnelio.mind.puzzles.brainiac_re.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.Achievements;

import java.util.Iterator;

public class ShapeColorGamePlayScreen extends Activity implements
		View.OnClickListener, GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener, ResultCallback {
	LinearLayout circleLayout;
	Button matchButton, notMatchButton;
	TextView scoreText, avgTimeText, instructionText, incrementText, countText;
	LinearLayout countLayout;
	PausableCountdown gameTimer, introTimer;
	ImageView shapeImage, targetImage;
	Animation fadeInAnim, fadeOutAnim, slideUpAnim,
			slideImageAnim;
	TextView cueText, questionText;
	LinearLayout midLayout;
	Context context;
	/**
	 * Round state written by setupRound and read by onClick. targetIsColor is 0 when color is
	 * compared and 1 when shape is. first* is the small figure's grid cell, and second* is the
	 * target figure's cell.
	 */
	int targetIsColor, firstRow, firstCol, secondRow, secondCol;
	DatabaseHelper statsRecorder;
	/**
	 * Value shown by the intro countdown; IntroCountdownTimer displays it and then decrements it
	 * on each tick.
	 */
	int countdown = 3;

	/**
	 * Scoring state. multiplier rises from 1 to at most 3. correctInLevel counts right answers
	 * since the last wrong answer or the last tenth-correct bonus. consecutiveWrong is the current
	 * wrong streak, which enlarges each penalty.
	 */
	int score, multiplier = 1, difficulty = 1, correctInLevel, correctCount,
			consecutiveWrong, wrongTotal, totalRounds, penaltyValue = 5,
			rewardValue = 5;
	long roundStartTime, endTime;
	String modeNames[] = { "Shape", "Color" };

	int shapeIds[] = { 1, 2, 3, 4, 5, 6, 7 };
	int colors[] = { Color.RED, Color.BLUE, Color.BLACK, Color.GREEN,
			Color.GRAY, Color.YELLOW, Color.CYAN };
	SoundPool soundPool;
	int rightSoundId, wrongSoundId, threeCorrectSoundId, achievementSoundId;
	int timerColor, timerProgress, avgTime;
	// rows are shapes, columns are colors
	int resourceGrid[][] = {
			{ R.drawable.diamond_1, R.drawable.diamond_2, R.drawable.t1,
					R.drawable.u1, R.drawable.diamond_5, R.drawable.diamond_6,
					R.drawable.diamond_7 },
			{ R.drawable.star4_1, R.drawable.star4_2, R.drawable.t4,
					R.drawable.u4, R.drawable.star4_5, R.drawable.star4_6,
					R.drawable.star4_7 },
			{ R.drawable.tri_1, R.drawable.tri_2, R.drawable.t2, R.drawable.u2,
					R.drawable.tri_5, R.drawable.tri_6, R.drawable.tri_7 },
			{ R.drawable.star6_1, R.drawable.star6_2, R.drawable.t3,
					R.drawable.u3, R.drawable.star6_5, R.drawable.star6_6,
					R.drawable.star6_7 },
			{ R.drawable.rec_1, R.drawable.rec_2, R.drawable.rec_3,
					R.drawable.rec_4, R.drawable.rec_5, R.drawable.rec_6,
					R.drawable.rec_7 },
			{ R.drawable.heart_1, R.drawable.heart_2, R.drawable.t6,
					R.drawable.u6, R.drawable.heart_5, R.drawable.heart_6,
					R.drawable.heart_7 },
			{ R.drawable.hexa_1, R.drawable.hexa_2, R.drawable.t5,
					R.drawable.u5, R.drawable.hexa_5, R.drawable.hexa_6,
					R.drawable.hexa_7 }

	};

	SharedPreferences prefs;
	int backPressState;
	boolean signInEnabled;
	GoogleApiClient apiClient;

	/**
	 * Returns a random value from 0 to maximum (inclusive) that differs from
	 * exclude. The minimum is not used.
	 */
	private static int randomExcluding(final int minimum, final int maximum,
			final int exclude) {
		int random;
		do {
			// Math.random() * maximum lies in [0, maximum), so rounding gives an integer from 0 to
			// maximum; with maximum 1 it yields 0 or 1. An exclude of -1 never matches, so the
			// loop runs once. An exclude inside the range forces a retry, so the range must leave
			// at least one other value.
			random = (int) Math.round(Math.random() * maximum);
		} while (random == exclude);

		return random;
	}

	/**
	 * Starts a new round. It picks the compared attribute, a random grid cell for the small
	 * figure, and a target figure whose relation to it is chosen by a draw from 0 to 9.
	 */
	private void setupRound() {
		// choose whether the color or the shape is compared
		targetIsColor = randomExcluding(0, 1, -1);

		if (targetIsColor == 0) {
			cueText.setText("COLOR");
			questionText.setText("Is the COLOR of both figures match?");
		} else {
			cueText.setText("SHAPE");
			questionText.setText("Is the Shape of both figures match?");
		}

		firstRow = randomExcluding(0, 6, -1);
		firstCol = randomExcluding(0, 6, -1);

		shapeImage.setImageResource(resourceGrid[firstRow][firstCol]);

		// A draw of 0–1 copies the figure, 2–4 keeps the shape with another color, 5–7 keeps the
		// color with another shape, and 8–9 changes both. For example, a draw of 6 with firstRow 2
		// and firstCol 4 keeps column 4 and picks any row but 2.
		int possiblity = randomExcluding(0, 9, -1);

		if (possiblity < 2) {
			// same image
			secondRow = firstRow;
			secondCol = firstCol;
			targetImage.setImageResource(resourceGrid[firstRow][firstCol]);
		} else if (possiblity >= 2 && possiblity < 5) {
			// same shape different color
			secondRow = firstRow;
			secondCol = randomExcluding(0, 6, firstCol);
			targetImage.setImageResource(resourceGrid[firstRow][secondCol]);
		} else if (possiblity >= 5 && possiblity < 8) {
			// different shape same color

			secondCol = firstCol;
			secondRow = randomExcluding(0, 6, firstRow);
			targetImage.setImageResource(resourceGrid[secondRow][firstCol]);
		} else if (possiblity >= 8 && possiblity <= 9) {
			// both different
			secondRow = randomExcluding(0, 6, firstRow);
			secondCol = randomExcluding(0, 6, firstCol);
			targetImage.setImageResource(resourceGrid[secondRow][secondCol]);

		}
	}

	/**
	 * Handles a wrong answer: it clears the right streak, extends the wrong streak and subtracts a
	 * penalty that grows with that streak. For example, with multiplier 2, a second wrong in a row
	 * and difficulty 1, the base is 2*(4+2)=12, plus 5% gives 12.6, rounded to 13. The score can
	 * go below zero.
	 */
	private void penalize() {

		consecutiveWrong += 1;
		wrongTotal += 1;
		correctInLevel = 0;
		totalRounds += 1;
		int baseValue = multiplier * (4 + consecutiveWrong);
		double increase = difficulty * 0.05;

		penaltyValue = (int) Math.round(baseValue + baseValue * (increase));

		score -= penaltyValue;
		incrementText.setTextColor(Color.RED);
		incrementText.setText("-" + penaltyValue + "!");
		incrementText.startAnimation(fadeOutAnim);

	}

	/**
	 * Handles a right answer: it clears the wrong streak, bumps the counters and adds a reward
	 * that steps up every third right answer through integer division. For example, with
	 * multiplier 1, correctInLevel 3 and difficulty 1, the base is 1*5*(1+3/3)=10, plus 10% gives
	 * 11.
	 */
	private void awardCorrect() {
		consecutiveWrong = 0;
		penaltyValue = 5;
		correctInLevel += 1;
		correctCount += 1;
		totalRounds += 1;
		int baseValue = multiplier * 5 * (1 + correctInLevel / 3);

		double increase = difficulty * 0.1;

		rewardValue = (int) Math.round(baseValue + baseValue * (increase));

		score += rewardValue;

		incrementText.setTextColor(Color.GREEN);
		incrementText.setText("+" + rewardValue + "!");
		incrementText.startAnimation(fadeOutAnim);
		// Ten right answers in a row since the last reset raise the multiplier, capped at 3, and
		// trigger the bonus sound. The soundPool copy plays only when sound is on, and
		// correctInLevel then restarts at 0.
		if (correctInLevel % 10 == 0) {
			if (multiplier < 3) {
				multiplier++;
			}
			GameUtils.playSound(this, R.raw.threecorrect);
			if (prefs.getBoolean(PrefKeys.KEY_SOUND, true) == true) {
				soundPool.play(threeCorrectSoundId, 1f, 1f, 1, 0, 1f);
			}
			correctInLevel = 0;
		}

	}

	/**
	 * Plays the right-answer sound only when the sound preference is on; an unset preference
	 * counts as on.
	 */
	private void playRightSound() {
		if (prefs.getBoolean(PrefKeys.KEY_SOUND, true) == true) {
			soundPool.stop(rightSoundId);
			soundPool.stop(wrongSoundId);
			soundPool.stop(achievementSoundId);
			soundPool.play(rightSoundId, 1f, 1f, 1, 0, 1f);
		}

	}

	/**
	 * Same guard as playRightSound, but plays the wrong-answer sound.
	 */
	private void playWrongSound() {
		if (prefs.getBoolean(PrefKeys.KEY_SOUND, true) == true) {
			soundPool.stop(rightSoundId);
			soundPool.stop(wrongSoundId);
			soundPool.stop(achievementSoundId);
			soundPool.play(wrongSoundId, 1f, 1f, 1, 0, 1f);
		}

	}

	/**
	 * Fades in both figures and both prompt texts after setupRound has changed them; all four
	 * views share one Animation instance.
	 */
	private void animateBoard() {

		shapeImage.startAnimation(fadeInAnim);
		targetImage.startAnimation(fadeInAnim);
		cueText.startAnimation(fadeInAnim);
		questionText.startAnimation(fadeInAnim);

	}

	/**
	 * Scores the answer against the round that was on screen. Either answer button then draws and
	 * animates a new round, so the figures change after every answer, right or wrong.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.buttonMatch:

			if (targetIsColor == 0) {
				// target is color

				if (secondCol == firstCol) {
					// same color
					awardCorrect();
					playRightSound();
				} else {
					// different color
					penalize();
					playWrongSound();
				}

			} else {
				// target is shape

				if (secondRow == firstRow) {
					// same shape
					awardCorrect();
					playRightSound();
				} else {
					// different shape
					penalize();
					playWrongSound();
				}

			}
			setupRound();

			animateBoard();
			scoreText.setText("Score: " + score);

			break;
		// Mirror of the match case: a not-match answer is right exactly when the compared
		// attribute differs between the two grid cells.
		case R.id.buttonNotMatch:

			if (targetIsColor == 0) {
				// target is color

				if (secondCol == firstCol) {
					// same color
					penalize();
					playWrongSound();
				} else {
					// different color
					awardCorrect();
					playRightSound();
				}

			} else {
				// target is shape

				if (secondRow == firstRow) {
					// same shape
					penalize();
					playWrongSound();
				} else {
					// different shape
					awardCorrect();
					playRightSound();
				}

			}
			setupRound();

			animateBoard();
			scoreText.setText("Score: " + score);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shapecolor);

		soundPool = GameUtils.getSoundPool();
		// The sound IDs are kept for the answer sounds and the tenth-correct bonus. SoundPool
		// loads asynchronously, so a sound requested before loading finishes may not play.
		rightSoundId = soundPool.load(getBaseContext(), R.raw.right, 1);
		wrongSoundId = soundPool.load(getBaseContext(), R.raw.wrong, 1);
		threeCorrectSoundId = soundPool.load(getBaseContext(),
				R.raw.threecorrect, 1);
		achievementSoundId = soundPool.load(getBaseContext(),
				R.raw.achiv_unlock, 1);

		try {

			circleLayout = (LinearLayout) findViewById(R.id.lCircle);

			matchButton = (Button) findViewById(R.id.buttonMatch);
			notMatchButton = (Button) findViewById(R.id.buttonNotMatch);
			scoreText = (TextView) findViewById(R.id.textViewScore);

			avgTimeText = (TextView) findViewById(R.id.textViewavgTime);

			instructionText = (TextView) findViewById(R.id.txtInstruction);

			incrementText = (TextView) findViewById(R.id.textViewIncrement);

			countText = (TextView) findViewById(R.id.textViewCount);

			countLayout = (LinearLayout) findViewById(R.id.layCount);

			shapeImage = (ImageView) findViewById(R.id.imageViewNumber);
			targetImage = (ImageView) findViewById(R.id.imageViewNumberMain);
			cueText = (TextView) findViewById(R.id.txtfocusMain);

			midLayout = (LinearLayout) findViewById(R.id.laymid);
			// questionText uses the same view id as instructionText, so both fields point to one
			// view.
			questionText = (TextView) findViewById(R.id.txtInstruction);

		} catch (Exception ex) {
			Toast.makeText(getBaseContext(), "Error :" + ex.getMessage(),
					Toast.LENGTH_SHORT).show();
		}

		// ---initialize_score_increment_dialogue---------------

		incrementText.setText("");

		// ---load_Android_standard_animations---

		fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.fadein);
		fadeOutAnim = AnimationUtils.loadAnimation(this, R.anim.fadeout);
		slideUpAnim = AnimationUtils.loadAnimation(this, R.anim.slideup);
		slideImageAnim = AnimationUtils.loadAnimation(getBaseContext(),
				R.anim.slide_image);

		scoreText.setText("Score : 0");
		avgTimeText.setText("Time: 45");

		matchButton.setTextColor(Color.WHITE);
		notMatchButton.setTextColor(Color.WHITE);

		context = this;

		// Both timers must exist before introTimer.start() below, because the intro's finish calls
		// gameTimer.start().
		introTimer = new IntroCountdownTimer(this, 4000, 1000, true);

		// The 45000 ms length matches the "Time: 45" label set above.
		gameTimer = new GameTimer(this, 45000, 1000, true);

		prefs = this.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);

		// Sign-in defaults to off. apiClient is built only when it is on, and onStart and onStop
		// check the same flag before touching the client.
		signInEnabled = prefs.getBoolean(PrefKeys.KEY_GOOGLE_SIGN_IN, false);

		if (signInEnabled == true) {

			apiClient = new GoogleApiClient.Builder(this)
					.addConnectionCallbacks(this)
					.addOnConnectionFailedListener(this)
					.addApi(Games.API)
					.addScope(Games.SCOPE_GAMES).build();
		}

		introTimer.start();
		// The first round is drawn while the intro countdown is still running, so the figures are
		// ready when play starts.
		setupRound();
		matchButton.setOnClickListener(this);
		notMatchButton.setOnClickListener(this);

		Toast.makeText(getBaseContext(),
				" H:" + ScreenMetrics.screenHeight / 3, Toast.LENGTH_LONG)
				.show();

		// ---Make screen metrics Variables-------------------

		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();

		// The figures are sized from the display in pixels: the small one to a sixth of each
		// dimension, and the target to half the width and a third of the height. On a 1080x1920
		// display that is 180x320 and 540x640.
		ScreenMetrics.screenWidth = display.getWidth();
		ScreenMetrics.screenHeight = display.getHeight();

		shapeImage.getLayoutParams().height = ScreenMetrics.screenHeight / 6;
		shapeImage.getLayoutParams().width = ScreenMetrics.screenWidth / 6;
		targetImage.getLayoutParams().height = ScreenMetrics.screenHeight / 3;
		targetImage.getLayoutParams().width = ScreenMetrics.screenWidth / 2;

	}

	/**
	 * Back without key repeat pauses a running game timer and opens a Resume / Start Over / Quit
	 * dialog. The method returns false when gameTimer is null, and Back falls through to the
	 * default handling when the timer is not running.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			backPressState = -1;
			if (gameTimer == null)
				return false;
			if (gameTimer.isRunning() == true) {
				gameTimer.pause();

				AlertDialog.Builder alert = new AlertDialog.Builder(this);

				alert.setTitle("Select Action...");
				alert.setMessage("What do you want to perform  ?");
				alert.setNeutralButton("Resume", new ResumeListener(this));

				alert.setPositiveButton("Start Over",
						new RestartListener(this));
				alert.setNegativeButton("Quit", new QuitListener(this));
				// Non-cancelable, so neither Back nor a touch outside closes the dialog while the
				// timer is paused; only one of its three buttons does.
				alert.setCancelable(false);
				alert.show();
				// Consumed, so the default Back handling does not finish the screen under the dialog.
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both timers are always created in onCreate, and both are cancelled here when the
		// activity is destroyed.
		introTimer.cancel();
		gameTimer.cancel();
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (signInEnabled == true)
			apiClient.connect();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (signInEnabled == true) {
			if (apiClient.isConnected()) {
				apiClient.disconnect();
			}
		}
	}

	/**
	 * Once connected, requests the player's achievements and passes signInEnabled as the reload
	 * flag; it is always true here, since the client is built only when that flag is set. The
	 * result arrives in onResult.
	 */
	@Override
	public void onConnected(Bundle arg0) {
		Games.Achievements
				.load(apiClient, signInEnabled)
				.setResultCallback(this);

	}

	@Override
	public void onResult(Result result) {
		// The cast assumes every result delivered here comes from the achievements load made in
		// onConnected.
		Iterator<Achievement> iterator = ((Achievements.LoadAchievementsResult) result)
				.getAchievements().iterator();
		while (iterator.hasNext()) {
			iterator.next();
		}
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
	}

	@Override
	public void onConnectionSuspended(int cause) {
	}

	
}
