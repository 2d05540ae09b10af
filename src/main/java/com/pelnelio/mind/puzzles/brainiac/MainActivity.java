/*
 * Runs a memory-matrix round game: a grid of buttons is built with a few target cells darkened and
 * zoomed, the cells stay disabled while the zoom plays, and then the player must tap the targets
 * from memory. onClick checks each tap against targetCells. On a full set of correct taps it moves
 * the grid size and block count one step up a fixed ladder, and on a wrong tap one step down.
 * updateScore then turns the new state into points, and showResultDialog shows a dialog whose
 * listeners carry the game on. A third mistake ends the game: the score is saved locally and, when
 * signed in to Google Play Games, submitted to a leaderboard and used to unlock the score
 * achievements whose states onResult loaded on connect.
 */
package com.pelnelio.mind.puzzles.brainiac;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.pelnelio.Classes.AchievementIds;
import com.pelnelio.Classes.GameUtils;
import com.pelnelio.Classes.PausableCountdown;
import com.pelnelio.Classes.PrefKeys;
import com.pelnelio.data.DatabaseHelper;
import com.pelnelio.data.GameConstants;
import com.pelnelio.mind.puzzles.PuzzlesBaseActivity;
import com.pelnelio.mind.puzzles.brainiac_re.R;
import com.pelnelio.mind.puzzles.game.Coins_inc_Animation;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.LeaderboardScore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

/**
 * One instance serves the media, click, animation and Google API callbacks, so onClick and the
 * animation callbacks tell their sources apart by view id or by comparing with the stored
 * animation objects; the LeaderboardScore methods are only placeholder getters.
 */
public class MainActivity extends PuzzlesBaseActivity implements
		MediaPlayer.OnCompletionListener, View.OnClickListener,
		Animation.AnimationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ResultCallback,
		LeaderboardScore {
	/**
	 * blockCount is the number of target cells per round and the length pickRandomCells returns;
	 * rows and columns size the grid; mistakes counts every wrong tap over the game, is only
	 * incremented in this class, and its third increment ends the game.
	 */
	int selectedCount, countdownNumber = 3, screenHeight, screenWidth, soundRight,
			tapCount, blockCount = 3, soundWrong, soundClick, soundBlock,
			mistakes = 0, rows = 3, columns = 3, level = 1, soundThreeCorrect;
	/**
	 * levelRank numbers the grid shape on the ladder (1 for 3x3 up to 7 for 6x5, then rising on
	 * each win at the top step), and gridVariant numbers the block-count step within one shape;
	 * both feed the base score. membershipMultiplier stays 0 unless the stored user type matches
	 * one of the five names in onCreate.
	 */
	float membershipMultiplier, consecutiveWins = 0, baseScore,
			consecutiveLosses = 0, bonusPoints, roundGain, extraBonus,
			levelRank = 1, gridVariant = 1;

	PausableCountdown countdownTimer;
	Button hintButton;
	/**
	 * isWinRound selects the result dialog and scoring branch; lastClickCorrect holds the outcome
	 * of the latest tap.
	 */
	Boolean isWinRound = true, lastClickCorrect = true;
	Animation scaleAnimation, zoomAnimation, rotateAnimation, infiniteAnimation;
	/**
	 * Achievement states copied in onResult; they stay 0 until that load completes, and the unlock
	 * checks in showResultDialog act only on state 1, which the Games API uses for revealed but
	 * still locked.
	 */
	int score2000State, score1500State, score5000State, score10000State, score25000State,
			score50000State;
	LinearLayout matrixLayout, animatedLayout, countMatrixLayout;

	TextView blocksText, scoreText, levelText, blocksTextAlt, scoreTextAlt,
			levelTextAlt, countMatrixText;
	/**
	 * roundClicks counts correct taps in the current round and goes back to 0 on a wrong tap or a
	 * new round.
	 */
	int score = 0, roundClicks = 0, soundUnlock;

	/**
	 * targetCells holds the ids of this round's target cells; selectedCells collects the ids
	 * tapped correctly, in tap order.
	 */
	int[] targetCells = new int[9], selectedCells = new int[9];
	GoogleApiClient googleApiClient;
	DatabaseHelper database;
	SharedPreferences prefs;
	SoundPool soundPool;
	boolean signedIn;
	/**
	 * dialogHandler is handed to the result dialog's button listeners; signInHandler goes to the
	 * sign-in confirm dialog shown when the hint is tapped while signed out.
	 */
	Handler dialogHandler = new MainHandler(this);
	Handler signInHandler = new Handler(new RegistrationCallback(this));

	@Override
	public final void onConnectionSuspended(int i) {
	}

	@Override
	public final void onConnected(Bundle bundle) {
		// Runs once connect() from onStart succeeds; the second argument is the Games API
		// forceReload flag, taken from signedIn, and results arrive in onResult.
		Games.Achievements.load(googleApiClient, signedIn).setResultCallback(this);
	}

	@Override
	public final void onConnectionFailed(ConnectionResult connectionresult) {
	}

	@Override
	public final void onResult(Result loadAchievementsResult) {
		// Only the achievement load started in onConnected registers this callback, so the cast
		// holds; each listed achievement whose id matches one of the six score achievements has
		// its state stored for the game-over checks.
		Iterator ach = ((Achievements.LoadAchievementsResult) loadAchievementsResult)
				.getAchievements().iterator();
		while (ach.hasNext()) {
			Achievement achievement = (Achievement) ach.next();
			if (achievement.getAchievementId().equals(AchievementIds.ACHIEVEMENT_SCORE_2000)) {
				score2000State = achievement.getState();
			}
			if (achievement.getAchievementId().equals(AchievementIds.ACHIEVEMENT_SCORE_1500)) {
				score1500State = achievement.getState();
			}
			if (achievement.getAchievementId().equals(AchievementIds.ACHIEVEMENT_SCORE_5000)) {
				score5000State = achievement.getState();
			}
			if (achievement.getAchievementId().equals(AchievementIds.ACHIEVEMENT_SCORE_10000)) {
				score10000State = achievement.getState();
			}
			if (achievement.getAchievementId().equals(AchievementIds.ACHIEVEMENT_SCORE_25000)) {
				score25000State = achievement.getState();
			}
			if (achievement.getAchievementId().equals(AchievementIds.ACHIEVEMENT_SCORE_50000)) {
				score50000State = achievement.getState();
			}
		}
	}

	/**
	 * The LeaderboardScore getters return empty values; scores leave this activity through
	 * Games.Leaderboards.submitScore in showResultDialog.
	 */
	@Override
	public final String getDisplayRank() {
		return null;
	}

	@Override
	public final String getDisplayScore() {
		return null;
	}

	/**
	 * Builds the dialog shown after each round from state that onClick and updateScore have just
	 * set: isWinRound, roundGain, consecutiveWins, consecutiveLosses, mistakes and score. The
	 * handler is passed to the next-level, reload and continue listeners.
	 */
	private void showResultDialog(Handler handler) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		if (isWinRound) {
			// roundGain is a float from updateScore and is truncated here; with levelRank 1,
			// gridVariant 1, bronze membership and one win it is 10.3, shown as +10.
			builder.setTitle(getString(R.string.well_Play) + " +"
					+ (int) roundGain);

			builder.setMessage(getString(R.string.promoted));
			// every third win in a row gets its own sound
			if (consecutiveWins % 3 == 0) {

				// consecutiveWins already counts this win, so the special sound plays on wins 3,
				// 6, 9 and so on of a streak.
				if (prefs.getBoolean(PrefKeys.SOUND_ON, true)) {
					soundPool.stop(soundRight);
					soundPool.stop(soundClick);
					soundPool.stop(soundWrong);
					soundPool.stop(soundThreeCorrect);
					soundPool.stop(soundBlock);
					soundPool.stop(soundUnlock);
					soundPool.play(soundThreeCorrect, 1.0f, 1.0f, 1, 0, 1.0f);

				}

			} else {

				if (prefs.getBoolean(PrefKeys.SOUND_ON, true)) {
					soundPool.stop(soundRight);
					soundPool.stop(soundClick);
					soundPool.stop(soundWrong);
					soundPool.stop(soundThreeCorrect);
					soundPool.stop(soundBlock);
					soundPool.stop(soundUnlock);
					soundPool.play(soundRight, 1.0f, 1.0f, 1, 0, 1.0f);
				}

			}
			builder.setPositiveButton(getString(R.string.ok),
					new NextLevelClickListener(this, handler));

		}
		if (!isWinRound) {

			// Game over on the third wrong tap. Score submission, achievement unlocks and the
			// points total update run only when signed in with a connected client; otherwise only
			// the dialog below is shown.
			if (mistakes == 3) {
				if (signedIn) {
					if (googleApiClient.isConnected()) {
						Games.Leaderboards.submitScore(googleApiClient,
								AchievementIds.LEADERBOARD_ID, score);
						// score here already has the game-over penalty from updateScore. Each
						// threshold check is independent, so one game over can unlock several
						// achievements, each with its own dialog and its own start of
						// Coins_inc_Animation; the shared intent's AchievementId extra is
						// overwritten before each start. Example: 5200 points with every state at
						// 1 unlocks 2000, 1500 and 5000.
						int tempScore = score;
						Intent gameIntent = new Intent(MainActivity.this,
								Coins_inc_Animation.class);
						gameIntent.putExtra("GameId", GameConstants.MATRIX_GAME_ID);
						if (tempScore >= 2000 && score2000State == 1) {
							Games.Achievements.unlock(googleApiClient,
											AchievementIds.ACHIEVEMENT_SCORE_2000);
							showAchievementDialog(tempScore);
							gameIntent.putExtra("AchievementId",
									AchievementIds.ACHIEVEMENT_SCORE_2000);
							startActivity(gameIntent);

						}
						if (tempScore >= 1500 && score1500State == 1) {
							Games.Achievements.unlock(googleApiClient,
											AchievementIds.ACHIEVEMENT_SCORE_1500);
							showAchievementDialog(tempScore);
							gameIntent.putExtra("AchievementId",
									AchievementIds.ACHIEVEMENT_SCORE_1500);
							startActivity(gameIntent);
						}
						if (tempScore >= 5000 && score5000State == 1) {

							Games.Achievements.unlock(googleApiClient,
											AchievementIds.ACHIEVEMENT_SCORE_5000);
							showAchievementDialog(tempScore);
							gameIntent.putExtra("AchievementId",
									AchievementIds.ACHIEVEMENT_SCORE_5000);
							startActivity(gameIntent);
						}
						if (tempScore >= 10000 && score10000State == 1) {
							Games.Achievements.unlock(googleApiClient,
											AchievementIds.ACHIEVEMENT_SCORE_10000);
							showAchievementDialog(tempScore);
							gameIntent.putExtra("AchievementId",
									AchievementIds.ACHIEVEMENT_SCORE_10000);
							startActivity(gameIntent);
						}
						if (tempScore >= 25000 && score25000State == 1) {

							Games.Achievements.unlock(googleApiClient,
											AchievementIds.ACHIEVEMENT_SCORE_25000);
							showAchievementDialog(tempScore);
							gameIntent.putExtra("AchievementId",
									AchievementIds.ACHIEVEMENT_SCORE_25000);
							startActivity(gameIntent);
						}
						if (tempScore >= 50000 && score50000State == 1) {
							Games.Achievements.unlock(googleApiClient,
											AchievementIds.ACHIEVEMENT_SCORE_50000);

							showAchievementDialog(tempScore);
							gameIntent.putExtra("AchievementId",
									AchievementIds.ACHIEVEMENT_SCORE_50000);
							startActivity(gameIntent);
						}
						// Adds this game's score to the stored points total: the first row's value
						// is parsed as an int, and the update, having no WHERE clause, writes the
						// sum into every row of the table. An empty result or a null value writes
						// nothing.
						ArrayList<HashMap<String, String>> totalRows = database
								.runQuery("select " + GameConstants.POINTS_COLUMN
										+ " from " + GameConstants.POINTS_TABLE,
										null);

						if (totalRows.size() > 0
								&& totalRows.get(0).get(
										GameConstants.POINTS_COLUMN) != null) {

							String valueString = totalRows.get(0).get(
									GameConstants.POINTS_COLUMN);
							if (valueString != null) {
								int value = Integer.parseInt(valueString)
										+ score;
								database.runQuery("update "
										+ GameConstants.POINTS_TABLE + " SET "
										+ GameConstants.POINTS_COLUMN + " ='"
										+ value + "'", null);
							}

						}

					}

				}
				// The final dialog reports score, level and block count as they stand after the
				// last demotion.
				builder.setTitle(getString(R.string.game_over));
				builder.setMessage(getString(R.string.Scores) + " " + score
						+ "\n" + getString(R.string.current_level) + " "
						+ level + "\n" + getString(R.string.blocks) + " "
						+ blockCount);
				builder.setNeutralButton(getString(R.string.play_again),
						new RestartClickListener(this));
				builder.setPositiveButton(getString(R.string.thanks),
						new ScoreClickListener(this));
			} else {

				// Only consecutiveLosses of 1 or 2 get a title and button here, matching the 20
				// and 50 point penalties in updateScore. levelRank was already lowered by onClick,
				// so a first loss at 3x4 (rank 2 to 1) shows the just-starting message.
				if (consecutiveLosses == 1) {
					builder.setTitle(getString(R.string.Wrong_coice) + " -20");

					if (levelRank > 1) {

						builder.setMessage(getString(R.string.demoted));
					} else {

						builder.setMessage(getString(R.string.just_starting_level));
					}
					playWrongSound();
					builder.setPositiveButton(getString(R.string.ok),
							new ReloadClickListener(this, handler));
				} else if (consecutiveLosses == 2) {
					builder.setTitle(getString(R.string.Wrong_coice) + " -50");
					playWrongSound();
					builder.setPositiveButton(getString(R.string.ok),
							new ContinueClickListener(this, handler));
				}

			}
		}

		// Cancelling is disabled, so the game only moves on through the button listeners.
		builder.setCancelable(false);
		builder.show();
	}

	// picks blockCount cells, no two of them with neighbouring numbers
	private int[] pickRandomCells(int rangeMin, int rangeMax) {
		// r is drawn from 0 to rangeMax inclusive. A draw equal to or one away from any earlier
		// pick is discarded and the same slot is retried through j--. Example: after picks 4 and
		// 0, draws of 5, 3 or 1 are redone while 2 is kept. Only consecutive ids are tested, so on
		// a 3x4 grid ids 3 and 4 on different rows are rejected, while vertical neighbours such as
		// 0 and 4 are allowed.
		Integer r;
		Boolean contWhile = false;
		int[] result = new int[blockCount];
		for (int j = 0; j < blockCount; j++) {
			r = (int) (Math.random() * (rangeMax + 1));

			for (int t = 0; t < j; t++) {
				if (r.equals(result[t]) || r.equals(result[t] + 1)
						|| r.equals(result[t] - 1)) {
					contWhile = true;
					break;
				}
			}
			if (contWhile) {
				contWhile = false;
				j--;
				continue;
			}
			result[j] = r;

		}
		return result;
	}

	/**
	 * Plays the unlock sample when sound is on and shows a one-button dialog with the score that
	 * passed the threshold.
	 */
	private void showAchievementDialog(int tempScore) {
		if (prefs.getBoolean(PrefKeys.SOUND_ON, true)) {
			soundPool.stop(soundRight);
			soundPool.stop(soundClick);
			soundPool.stop(soundWrong);
			soundPool.stop(soundThreeCorrect);
			soundPool.stop(soundBlock);

			soundPool.play(soundUnlock, 1.0f, 1.0f, 1, 0, 1.0f);
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Congrates");

		builder.setMessage("You have scored " + tempScore
				+ " and successfully unlocked Achievement. 10 coins are awarded to you");

		builder.setNeutralButton("OK", new NoOpClickListener(this));
		builder.show();
	}

	/**
	 * Shared by both non-final loss dialogs; plays the wrong-answer sample only when the sound
	 * preference is on, which defaults to on.
	 */
	private void playWrongSound() {
		if (prefs.getBoolean(PrefKeys.SOUND_ON, true)) {
			soundPool.stop(soundRight);
			soundPool.stop(soundWrong);
			soundPool.stop(soundThreeCorrect);
			soundPool.stop(soundClick);
			soundPool.stop(soundBlock);
			soundPool.stop(soundUnlock);
			soundPool.play(soundWrong, 1.0f, 1.0f, 1, 0, 1.0f);
		}
	}

	private Animation createRotateAnimation() {
		// Pivot values are absolute pixel offsets taken from the screen size, so this must run
		// after onCreate has read the display metrics; on a 1080-high, 720-wide screen the pivot
		// is (45, 54).
		Animation rot = new RotateAnimation(0, 360, screenHeight / 24,
				(screenWidth - 70) / 12);
		rot.setDuration(2000);
		rot.setRepeatCount(0);
		rot.setRepeatMode(Animation.REVERSE);
		// Keeps the final frame after the single 2 s turn ends.
		rot.setFillAfter(true);
		return rot;

	}

	private static Animation createScaleAnimation() {
		// Grows from nothing to 110% around the view's own centre over 1 s and holds the end size
		// afterwards.
		Animation scal = new ScaleAnimation(0, 1.1f, 0, 1.1f,
				ScaleAnimation.RELATIVE_TO_SELF, .5f,
				ScaleAnimation.RELATIVE_TO_SELF, .5f);
		scal.setDuration(1000);
		scal.setRepeatCount(0);
		scal.setRepeatMode(Animation.REVERSE);
		scal.setFillAfter(true);
		return scal;
	}

	public final void releaseSounds() {

		// Uses the sample ids that load() returned in onCreate; playing these samples afterwards
		// needs them loaded again.
		soundPool.unload(soundRight);
		soundPool.unload(soundBlock);
		soundPool.unload(soundThreeCorrect);
		soundPool.unload(soundClick);
		soundPool.unload(soundWrong);
		soundPool.unload(soundUnlock);
	}

	public final void stopAllSounds() {
		// Called when the target zoom ends and before the pool is released in onDestroy.
		soundPool.stop(soundRight);
		soundPool.stop(soundClick);
		soundPool.stop(soundWrong);
		soundPool.stop(soundThreeCorrect);
		soundPool.stop(soundBlock);
		soundPool.stop(soundUnlock);
	}

	@Override
	public final long getRank() {
		return 0;
	}

	@Override
	public final long getRawScore() {
		return 0;
	}

	@Override
	public final Player getScoreHolder() {
		return null;
	}

	@Override
	public final String getScoreTag() {
		return null;
	}

	@Override
	public String getScoreHolderHiResImageUrl() {
		return null;
	}

	@Override
	public String getScoreHolderIconImageUrl() {
		return null;
	}

	@Override
	public final String getScoreHolderDisplayName() {
		return null;
	}

	@Override
	public final Uri getScoreHolderIconImageUri() {
		return null;
	}

	@Override
	public final Uri getScoreHolderHiResImageUri() {
		return null;
	}

	@Override
	public final long getTimestampMillis() {
		return 0;
	}

	@Override
	public final Object freeze() {
		return null;
	}

	/**
	 * Begins a round from the current rows, columns and blockCount: counters are reset, fresh
	 * targets are drawn and a new screenWidth-square table of cells replaces the old grid. Each
	 * target is darkened and starts the shared zoomAnimation, whose start and end callbacks lock
	 * the grid and then reset it for recall.
	 */
	public final void startRound() {
		tapCount = 0;
		selectedCount = 0;
		hintButton.setClickable(true);
		matrixLayout.removeAllViews();
		rotateAnimation = createRotateAnimation();
		scaleAnimation = createScaleAnimation();

		// Yields blockCount ids in 0..rows*columns-1; for example, on 4x5 with blockCount 6 they
		// lie in 0..19.
		targetCells = pickRandomCells(0, rows * columns - 1);

		roundClicks = 0;

		lastClickCorrect = true;

		TableLayout table = new TableLayout(this);
		LinearLayout.LayoutParams gridParam = new LinearLayout.LayoutParams(
				screenWidth, screenWidth);
		table.setLayoutParams(gridParam);
		table.setPadding(0, 0, 0, 0);
		table.setGravity(Gravity.CENTER_HORIZONTAL);

		for (int i = 0; i < rows; i++) {
			TableRow tr = new TableRow(this);
			tr.setGravity(Gravity.CENTER);
			tr.setPadding(0, 0, 0, 0);

			LinearLayout.LayoutParams rp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			for (int j = 0; j < columns; j++) {

				int id;
				Button btnTag = new Button(this);
				btnTag.setBackgroundResource(R.drawable.matrix);

				// Ids must run 0..rows*columns-1, because onClick compares them with targetCells
				// and the animation callbacks call findViewById(a) over that range. The only
				// taller-than-wide shapes reached are 5x4 and 6x5, where rows - 1 equals columns.
				// Example: 5x4 cell (2,3) gets id 2*4 + 3 = 11.
				if (rows > columns) {
					id = (i * (rows - 1)) + j;

					btnTag.setId(id);

				} else {
					id = (i * columns) + j;

					btnTag.setId(id);

				}

				// All targets share the one zoomAnimation object, and its listener is this
				// activity.
				for (int t = 0; t < targetCells.length; t++) {
					if (targetCells[t] == id) {
						btnTag.getBackground().setColorFilter(
								Color.parseColor("#800000"),
								android.graphics.PorterDuff.Mode.DARKEN);
						btnTag.startAnimation(zoomAnimation);
						zoomAnimation.setAnimationListener(this);
					}

				}
				btnTag.setTextColor(Color.rgb(0, 200, 200));
				// Minimum cell size comes from the screen: a sixth of the width less 70 pixels
				// across and a twelfth of the height down, e.g. 108 by 90 on a 720x1080 screen.
				btnTag.setMinimumHeight(screenHeight / 12);
				btnTag.setMinimumWidth((screenWidth - 70) / 6);
				btnTag.setOnClickListener(this);
				LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(
						screenHeight / 20, screenHeight / 20);

				tr.addView(btnTag); // finally add this to the row.
			}

			table.addView(tr);
		}
		Button btn = new Button(this);
		btn.setText("aaaaa");

		if (lastClickCorrect) {
		} else {

		}

		// The grid is attached only after every cell has its id, listener and target styling.
		matrixLayout.addView(table);

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// End of the target display: every cell id in 0..rows*columns-1 is looked up again,
		// re-enabled and given its plain drawable, so the player now taps the targets from memory;
		// the lookup depends on the id layout described in startRound.
		if (animation.equals(zoomAnimation)) {
			for (int a = 0; a < rows * columns; a++) {

				Button cell = (Button) findViewById(a);
				cell.setEnabled(true);

				cell.setBackgroundColor(Color.WHITE);

				cell.setBackgroundResource(R.drawable.matrix);
			}
			stopAllSounds();
		}

		// Rebuilds a fixed 4x4 grid with one random target in 0..15, labels each cell with its id,
		// adds no click listeners, and starts the looping zoom on the target again.
		if (animation.equals(infiniteAnimation)) {
			tapCount = 0;
			selectedCount = 0;
			hintButton.setClickable(true);
			matrixLayout.removeAllViews();
			rotateAnimation = createRotateAnimation();
			scaleAnimation = createScaleAnimation();

			targetCells = new int[] { (int) (Math.random() * 16) + 0 };
			roundClicks = 0;

			lastClickCorrect = true;

			TableLayout table = new TableLayout(this);
			LinearLayout.LayoutParams gridParam = new LinearLayout.LayoutParams(
					screenWidth, screenWidth);
			table.setLayoutParams(gridParam);
			table.setPadding(0, 0, 0, 0);
			table.setGravity(Gravity.CENTER_HORIZONTAL);

			for (int i = 0; i < 4; i++) {
				TableRow tr = new TableRow(this);
				tr.setGravity(Gravity.CENTER);
				tr.setPadding(0, 0, 0, 0);

				LinearLayout.LayoutParams rp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				for (int j = 0; j < 4; j++) {

					int id;
					Button btnTag = new Button(this);
					btnTag.setBackgroundResource(R.drawable.matrix);

					id = (i * 4) + j;

					btnTag.setId(id);

					for (int t = 0; t < targetCells.length; t++) {
						if (targetCells[t] == id) {
							btnTag.getBackground().setColorFilter(
									Color.parseColor("#800000"),
									android.graphics.PorterDuff.Mode.DARKEN);

							infiniteAnimation = AnimationUtils
									.loadAnimation(this,
											R.anim.infinite_zoom_matrix);

							btnTag.startAnimation(infiniteAnimation);
							infiniteAnimation.setAnimationListener(this);

						}

					}
					btnTag.setText("" + id);
					btnTag.setMinimumHeight(screenHeight / 12);
					btnTag.setMinimumWidth((screenWidth - 70) / 6);
					LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(
							screenHeight / 20, screenHeight / 20);
					tr.addView(btnTag); // finally add this to the row.
				}

				table.addView(tr);
			}
			Button btn = new Button(this);
			btn.setText("aaaaa");

			if (lastClickCorrect) {
			} else {
			}
			matrixLayout.addView(table);

		}

	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// While the targets zoom, every cell is disabled so taps cannot count before the display
		// ends, and the block sample plays if sound is on.
		if (animation.equals(zoomAnimation)) {
			for (int a = 0; a < rows * columns; a++) {

				Button cell = (Button) findViewById(a);
				cell.setEnabled(false);

			}

			if (prefs.getBoolean(PrefKeys.SOUND_ON, true)) {
				soundPool.stop(soundRight);
				soundPool.stop(soundClick);
				soundPool.stop(soundWrong);
				soundPool.stop(soundThreeCorrect);
				soundPool.stop(soundBlock);
				soundPool.stop(soundUnlock);
				soundPool.play(soundBlock, 1.0f, 1.0f, 1, 0, 1.0f);
			}
		}

		if (animation.equals(infiniteAnimation)) {

		}

	}

	@Override
	public void onClick(View view) {
		if (prefs.getBoolean(PrefKeys.SOUND_ON, true)) {
			GameUtils.playClickSound();
		}
		// The hint button is hidden in onCreate; when tapped, it offers the hint only when signed
		// in, and otherwise shows a confirm dialog that reports back through signInHandler.
		if (view.getId() == R.id.bnHint) {
			if (signedIn) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				dialog.setTitle(getString(R.string.select_action));
				dialog.setMessage(getString(R.string.hint));
				dialog.setPositiveButton(getString(R.string.ok),
						new FlashButtonsClickListener(this));
				dialog.setNegativeButton(getString(R.string.cancel),
						new CancelClickListener(this));

				dialog.setCancelable(false);
				dialog.setIcon(R.drawable.ic_logo);
				dialog.show();
			} else {
				GameUtils
						.showConfirmDialog(
								this,
								getString(R.string.list_alert_signin_req),
								getString(R.string.list_alert_signin_req2),
								signInHandler, true,
								getString(R.string.sign_in_now),
								getString(R.string.cancel));
			}
		} else {
			// Grid cell tap; the cell is disabled at once, so a second tap on it never counts.
			tapCount++;

			view.setEnabled(false);
			int key = view.getId();
			int i = 0;
			// The tap is compared against each target in order: every non-matching target sets
			// lastClickCorrect false and shows a cross, while a match sets it true, shows a tick
			// and stops the loop. The result is therefore true exactly when some target equals the
			// id; e.g. with targets {2,5,7}, a tap on 7 passes two misses and ends correct.
			for (i = 0; i < targetCells.length; i++) {

				if (targetCells[i] != key) {
					lastClickCorrect = false;
					((Button) view).setText("✘");
					view.getBackground()
							.setColorFilter(
									Color.parseColor("#ff0000"),
									android.graphics.PorterDuff.Mode.DARKEN);

				} else {
					((Button) view).setText("✔");

					lastClickCorrect = true;
					// selectedCells holds 9, the largest blockCount the ladder sets.
					selectedCells[selectedCount] = targetCells[i];
					selectedCount++;
					view.getBackground()
							.setColorFilter(
									Color.parseColor("#800000"),
									android.graphics.PorterDuff.Mode.LIGHTEN);
					break;

				}

			}

			// The round is won once correct taps reach targetCells.length; updateScore runs before
			// the promotion below, so points use the grid that was just solved.
			if (lastClickCorrect) {
				roundClicks++;
				if (roundClicks == targetCells.length) {

					consecutiveWins++;
					consecutiveLosses = 0;
					isWinRound = true;
					updateScore();
					// promote one step: more blocks first, then a bigger grid
					if (rows == 3 && columns == 3) {
						// Ladder as rows x columns / blocks: 3x3/3, 3x4/4, 4x4/4, 4x4/5, 4x5/5,
						// 4x5/6, 5x4/5, 5x4/6, 5x5/6, 5x5/7, 5x5/8, 6x5/6, 6x5/7, 6x5/8, 6x5/9.
						// levelRank rises on each change of shape.
						columns = 4;
						blockCount = columns;
						levelRank++;

					} else if (rows == 3 && columns == 4 && gridVariant == 1) {
						rows = 4;
						blockCount = rows;
						gridVariant = 1;

						levelRank++;
					} else if (rows == 4 && columns == 4 && gridVariant == 1) {
						blockCount = 5;
						gridVariant = 2;

					}

					else if (rows == 4 && columns == 4 && gridVariant == 2) {
						gridVariant = 1;
						columns = 5;
						blockCount = columns;
						levelRank++;
					}

					else if (rows == 4 && columns == 5 && gridVariant == 1) {
						blockCount = 6;
						gridVariant = 2;

					} else if (rows == 4 && columns == 5 && gridVariant == 2) {
						rows = 5;
						columns = 4;
						blockCount = 5;
						gridVariant = 1;
						levelRank++;
					} else if (rows == 5 && columns == 4 && gridVariant == 1) {
						blockCount = 6;
						gridVariant = 2;
					} else if (rows == 5 && columns == 4 && gridVariant == 2) {
						columns = 5;
						gridVariant = 1;
						blockCount = 6;
						levelRank++;
					} else if (rows == 5 && columns == 5 && gridVariant == 1) {
						blockCount = 7;
						gridVariant = 2;
					} else if (rows == 5 && columns == 5 && gridVariant == 2) {
						blockCount = 8;
						gridVariant = 3;
					} else if (rows == 5 && columns == 5 && gridVariant == 3) {
						rows = 6;
						blockCount = rows;
						gridVariant = 1;
						levelRank++;
					} else if (rows == 6 && columns == 5 && gridVariant == 1) {
						gridVariant = 2;
						blockCount = 7;
					} else if (rows == 6 && columns == 5 && gridVariant == 2) {
						gridVariant = 3;
						blockCount = 8;
					} else if (rows == 6 && columns == 5 && gridVariant == 3) {
						gridVariant = 4;
						blockCount = 9;
					} else if (rows == 6 && columns == 5 && gridVariant == 4) {
						// At 6x5 with nine blocks the grid stops growing, and each further win
						// only raises levelRank, which keeps raising the base score.
						levelRank++;
					}

					// level counts won rounds net of losses and never drops below 1.
					level++;

					updateStatusViews();
					showResultDialog(dialogHandler);

				}
			} else {
				// A wrong tap ends the round at once: the win streak resets, and the loss streak
				// and total mistakes grow.
				isWinRound = false;
				roundClicks = 0;
				consecutiveWins = 0;
				consecutiveLosses++;
				mistakes++;

				// demote one step
				if (rows == 6 && columns == 5 && gridVariant == 4) {
					// Demotion walks the same ladder back one entry, with levelRank falling on
					// each change of shape; 3x3 has no branch, so a loss there leaves the grid as
					// it is.
					gridVariant = 3;
					blockCount = 8;
				} else if (rows == 6 && columns == 5 && gridVariant == 3) {
					gridVariant = 2;
					blockCount = 7;
				} else if (rows == 6 && columns == 5 && gridVariant == 2) {
					gridVariant = 1;
					blockCount = 6;

				} else if (rows == 6 && columns == 5 && gridVariant == 1) {
					rows = 5;
					gridVariant = 3;
					blockCount = 8;
					levelRank--;

				} else if (rows == 5 && columns == 5 && gridVariant == 3) {
					gridVariant = 2;
					blockCount = 7;
				} else if (rows == 5 && columns == 5 && gridVariant == 2) {
					gridVariant = 1;
					blockCount = 6;
				} else if (rows == 5 && columns == 5 && gridVariant == 1) {
					gridVariant = 2;
					columns = 4;
					blockCount = 6;
					levelRank--;
				} else if (rows == 5 && columns == 4 && gridVariant == 2) {
					gridVariant = 1;
					blockCount = 5;
				} else if (rows == 5 && columns == 4 && gridVariant == 1) {
					columns = 5;
					rows = 4;
					blockCount = 6;
					gridVariant = 2;
					levelRank--;
				} else if (rows == 4 && columns == 5 && gridVariant == 2) {
					blockCount = 5;
					gridVariant = 1;

				} else if (rows == 4 && columns == 5 && gridVariant == 1) {
					columns = 4;
					blockCount = 5;
					gridVariant = 2;
					levelRank--;
				} else if (rows == 4 && columns == 4 && gridVariant == 2) {
					blockCount = 4;
					gridVariant = 1;
				}

				else if (rows == 4 && columns == 4 && gridVariant == 1) {
					gridVariant = 1;
					rows = 3;
					blockCount = 4;
					levelRank--;
				}

				else if (rows == 3 && columns == 4 && gridVariant == 1) {
					gridVariant = 1;
					columns = 3;
					blockCount = columns;
					levelRank--;
				}
				if (level > 1)
					level--;

				// updateScore runs after the demotion, but on a loss only the fixed penalties
				// change the score.
				updateScore();
				updateStatusViews();
				showResultDialog(dialogHandler);
			}
		}
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		// Restarts the player when it finishes, so its audio loops.
		mediaPlayer.start();
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		setContentView(R.layout.game_activity1);
		try {
			// Load failures are swallowed, leaving the affected sample ids at their default of 0.
			soundPool = GameUtils.createSoundPool();
			soundRight = soundPool.load(getBaseContext(), R.raw.right, 1);
			soundWrong = soundPool.load(getBaseContext(), R.raw.wrong, 1);
			soundThreeCorrect = soundPool.load(getBaseContext(),
					R.raw.threecorrect, 1);
			soundClick = soundPool.load(getBaseContext(), R.raw.click, 1);
			soundBlock = soundPool.load(getBaseContext(), R.raw.block, 1);
			soundUnlock = soundPool.load(getBaseContext(), R.raw.achiv_unlock,
					1);

		} catch (Exception e) {
		}
		database = new DatabaseHelper(this);
		prefs = getSharedPreferences(PrefKeys.PREFS_NAME,
				MODE_PRIVATE);
		signedIn = prefs.getBoolean(PrefKeys.SIGNED_IN, false);
		// Reads user_type from the first row of the type table, so that table must hold a row.
		// BRONZE to DIAMOND map to multipliers 1 to 5, matched case-insensitively; any other value
		// leaves 0, which zeroes extraBonus in updateScore.
		String type = database.query(
				"Select * from type").get(0).get("user_type");
		if (type.equalsIgnoreCase("BRONZE")) {
			membershipMultiplier = 1.0f;
		}
		if (type.equalsIgnoreCase("SILVER")) {
			membershipMultiplier = 2.0f;
		}
		if (type.equalsIgnoreCase("GOLD")) {
			membershipMultiplier = 3.0f;
		}
		if (type.equalsIgnoreCase("PLATINUM")) {
			membershipMultiplier = 4.0f;
		}
		if (type.equalsIgnoreCase("DIAMOND")) {
			membershipMultiplier = 5.0f;
		}
		// The Games client exists only when the stored SIGNED_IN flag is true; onStart, onStop,
		// onDestroy and the game-over path all check signedIn before touching it.
		if (signedIn) {
			googleApiClient = new GoogleApiClient.Builder(this)
					.addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(Games.API).addScope(Games.SCOPE_GAMES).build();

		}

		matrixLayout = (LinearLayout) findViewById(R.id.llMatrix1);
		animatedLayout = (LinearLayout) findViewById(R.id.lay1);
		animatedLayout.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.move));

		blocksText = (TextView) findViewById(R.id.tvBlocks);
		scoreText = (TextView) findViewById(R.id.tvScore);
		levelText = (TextView) findViewById(R.id.tvLevel);
		blocksTextAlt = (TextView) findViewById(R.id.tvBlocks1);
		scoreTextAlt = (TextView) findViewById(R.id.tvScore1);
		levelTextAlt = (TextView) findViewById(R.id.tvLevel1);

		countMatrixText = (TextView) findViewById(R.id.tvCountMatrix);

		hintButton = (Button) findViewById(R.id.bnHint);
		hintButton.setBackgroundResource(R.drawable.hint);

		countMatrixLayout = (LinearLayout) findViewById(R.id.layCountMatrix);

		hintButton.setOnClickListener(this);
		hintButton.setVisibility(View.INVISIBLE);
		Typeface tf = Typeface.createFromAsset(this.getAssets(),
				"fonts/VniWhimsy.ttf");
		scoreText.setTypeface(tf);
		levelText.setTypeface(tf);
		blocksText.setTypeface(tf);

		scoreTextAlt.setTypeface(tf);
		levelTextAlt.setTypeface(tf);
		blocksTextAlt.setTypeface(tf);

		// for Cell Dimensions
		DisplayMetrics metrics = new DisplayMetrics();
		// Screen size must be known before createRotateAnimation and before any grid is built,
		// since both size things from screenHeight and screenWidth.
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		screenHeight = metrics.heightPixels;
		screenWidth = metrics.widthPixels;

		rotateAnimation = createRotateAnimation();

		// First-round targets come from the initial 3x3 grid with three blocks.
		targetCells = pickRandomCells(0, rows * columns - 1);
		zoomAnimation = AnimationUtils.loadAnimation(this,
				R.anim.zoommatrix);

		// Started last, once sounds, views, metrics and zoomAnimation are ready; it runs 4000 ms
		// with 1000 ms ticks.
		countdownTimer = new MainCountdownTimer(this, 4000L, 1000L, true);
		countdownTimer.start();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// All teardown steps sit in one try, so an exception from an earlier step skips the rest.
		try {
			stopAllSounds();
			soundPool.release();

			if (countdownTimer != null) {

				countdownTimer.cancel();
				countdownTimer = null;
			}
			if (signedIn) {
				if (googleApiClient.isConnected()) {

					googleApiClient.disconnect();

				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onKeyDown(int keycode, KeyEvent event) {
		switch (keycode) {
		case KeyEvent.KEYCODE_BACK: {
			// Back opens a Resume / Start over / Quit dialog and returns true, so the default back
			// handling does not close the activity; other keys fall through to the superclass.
			AlertDialog.Builder dialogue = new AlertDialog.Builder(this);

			dialogue.setTitle(getString(R.string.select_action));
			dialogue.setMessage(getString(R.string.what_perform));
			dialogue.setNeutralButton(getString(R.string.resume),
					new ActionClickListener(this));
			dialogue.setPositiveButton(getString(R.string.start_over),
					new RestartClickListener(this));
			dialogue.setNegativeButton(getString(R.string.quit),
					new ExitClickListener(this));
			dialogue.setCancelable(false);
			dialogue.setIcon(R.drawable.ic_logo);
			dialogue.show();

			return true;
		}

		}
		return super.onKeyDown(keycode, event);
	}

	@Override
	protected void onStart() {
		super.onStart();

		if (signedIn) {
			// A successful connection calls onConnected, which loads the achievement states.
			googleApiClient.connect();

		}
	}

	@Override
	protected void onStop() {
		super.onStop();

		if (signedIn) {
			if (googleApiClient.isConnected()) {

				googleApiClient.disconnect();

			}
		}
	}

	private void updateStatusViews() {

		// Only the primary status views are written here; blocksTextAlt, scoreTextAlt and
		// levelTextAlt are styled in onCreate but not updated.
		blocksText.setText("" + blockCount);
		levelText.setText("" + level);
		scoreText.setText("" + score);
	}

	private void updateScore() {

		// The running total is read back from scoreText rather than from score, so scoreText must
		// hold a plain integer; updateStatusViews writes score into it after each update.
		int currentScore = Integer.parseInt(scoreText.getText().toString());

		// Float arithmetic: levelRank 3 with gridVariant 2 gives ((3+1)/2)*(3*5) + (1*2+5) = 2*15
		// + 7 = 37; levelRank 2 with gridVariant 1 gives 1.5*10 + 5 = 20.
		baseScore = (((levelRank + 1) / 2) * (levelRank * 5))
				+ ((gridVariant - 1) * 2 + 5);

		// Membership adds 3% per tier step: a GOLD multiplier of 3 adds 9%, so a base of 37 gains
		// 3.33.
		extraBonus = (baseScore * ((membershipMultiplier * 3) / 100));
		if (isWinRound) {
			// The streak bonus is 1% of base plus membership per consecutive win, truncated to
			// whole points, so it stays 0 until that product reaches 1; e.g. 40.33 with 3 wins
			// gives (int) 1.21 = 1.
			bonusPoints = (int) ((baseScore + extraBonus) * (consecutiveWins / 100));

			roundGain = baseScore + extraBonus + bonusPoints;

			// The sum is truncated: 0 + 10.3 becomes 10.
			score = (int) (currentScore + roundGain);
		} else {
			// On a loss roundGain is still computed, but the score changes only by the fixed
			// penalties below.
			bonusPoints = (int) ((baseScore + extraBonus) * (consecutiveLosses / 100));
			roundGain = baseScore + extraBonus + bonusPoints;

			if (mistakes == 3) {
				// Game over: 100 is taken off with a floor of 0, and the final score is recorded
				// in the scores table with the game id and the current time in milliseconds.
				if (currentScore <= 100) {
					score = 0;
				} else {
					score = currentScore - 100;
				}

				ContentValues values = new ContentValues();
				values.put("gameid", GameConstants.MATRIX_GAME_ID);

				values.put("date", Calendar.getInstance().getTimeInMillis());
				values.put("score", score);
				database.insert("scores", values);

			} else {

				// Otherwise the first loss in a row costs 20 and the second 50, each floored at 0;
				// e.g. on a second loss 35 becomes 0 and 70 becomes 20.
				if (consecutiveLosses == 1) {
					if (currentScore <= 20) {
						score = 0;
					} else {
						score = currentScore - 20;
					}
				} else if (consecutiveLosses == 2) {

					if (currentScore <= 50) {
						score = 0;
					} else {
						score = currentScore - 50;
					}
				}

			}
		}
	}

}
