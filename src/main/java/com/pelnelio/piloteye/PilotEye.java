/*
 * Runs a timed round on a 6x6 grid of buttons. buildBoard picks a random target cell and surrounds
 * it with 2, 4 or 6 highlight cells that share one arrow image. It draws the target with a
 * different arrow and records which of the four direction buttons is the right answer. Each
 * direction press goes to onClick, which updates streak, mistakes, level and puzzleSize, adds or
 * subtracts points from getGainPoints or getLossPoints, shows the change and builds the next
 * board. onCreate wires the views, sounds, screen size and the player's rank from the local
 * database, then starts the intro timer; when the stored signed-in flag is set, a Games client
 * connects in onStart, disconnects in onStop, and onResult copies six achievement states into
 * fields.
 */
package com.pelnelio.piloteye;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.pelnelio.Classes.AchievementIds;
import com.pelnelio.Classes.GameUtils;
import com.pelnelio.Classes.PausableCountdown;
import com.pelnelio.Classes.PrefKeys;
import com.pelnelio.Classes.ScreenMetrics;
import com.pelnelio.database.DatabaseHelper;
import com.pelnelio.mind.puzzles.brainiac_re.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.LeaderboardScore;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PilotEye extends Activity implements MediaPlayer.OnCompletionListener, View.OnClickListener,
		Animation.AnimationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ResultCallback, LeaderboardScore {

	// The number of rows & columns of the puzzle board
	int rows = 6;
	/**
	 * neighborCell, jumpCellLeft, jumpCellRight and buildBoard hard-code offsets of 1, 5, 6, 7 and
	 * 12 and corner ids 0, 5, 30 and 35, so they match the grid only while both sizes stay 6.
	 */
	int cols = 6;

	// Number of arrows shown on the board (the target plus its highlights)
	int puzzleSize = 3;

	// The number the intro countdown shows
	int countdownNumber = 3;

	// The cells to highlight
	int highlight1 = -1;
	/**
	 * Each of the three puzzleSize branches of buildBoard sets highlight1 and highlight2.
	 * highlight3 to highlight6 are reset to -1 at its start, and -1 matches no button id, so
	 * unused slots draw nothing.
	 */
	int highlight2 = -1;
	int highlight3 = -1;
	int highlight4 = -1;
	int highlight5 = -1;
	int highlight6 = -1;

	// The cell acting as the "solution"
	int currentCell;

	// The images to use for the solution and the highlights
	int[] arrowImages = new int[] { R.drawable.left, R.drawable.right_plane,
			R.drawable.up, R.drawable.down };

	// The layouts to hold the buttons
	LinearLayout gameLayout;
	/**
	 * buildBoard empties this layout and adds a freshly built table on every call.
	 */
	LinearLayout matrixLayout;

	// Are there highlights in the matrix
	int hasHighlights = 0;

	// The game timers
	PausableCountdown introTimer;
	/**
	 * onKeyDown pauses this timer only while it is running with time left; onDestroy cancels and
	 * nulls both timers.
	 */
	PausableCountdown gameOverTimer;

	// The 4 input buttons
	Button buttonUp;
	Button buttonDown;
	Button buttonLeft;
	Button buttonRight;

	/**
	 * The button that carries the target arrow on the board now on screen; each buildBoard
	 * reassigns it.
	 */
	Button currentButton;

	// The layout to hold the score information
	LinearLayout countLayout;

	// The score keeping widgets
	int score;
	TextView scoreView;
	TextView countView;
	TextView avgTimeView;
	/**
	 * Shows the last gain or loss, for example "+6!" in green or "-7!" in red, and then plays
	 * fadeOutAnim.
	 */
	TextView incrementView;

	/**
	 * Localized label; onCreate shows it followed by " 45".
	 */
	String timeLabel;

	// The screen dimensions
	int screenWidth, screenHeight;

	// The counts
	int clickCount, correctCount;

	/**
	 * Starts at 1. It rises after each fifth correct answer in a row and falls after three misses
	 * in a row, but only while puzzleSize is above 3 and level is above 0. It multiplies both gain
	 * and loss points.
	 */
	int level = 1;
	/**
	 * Set to 1 to 5 from the user_type text in onCreate; stays 0 when the text matches none of the
	 * five names.
	 */
	int rank;
	/**
	 * Correct answers in a row. It is reset by a wrong answer and also reset to 0 when it reaches
	 * 5.
	 */
	int streak;
	/**
	 * Wrong answers in a row. It is reset by a correct answer or when it reaches 3, and it feeds
	 * getLossPoints.
	 */
	int mistakes;

	Animation fadeInAnim;
	/**
	 * Played on incrementView after every judged press.
	 */
	Animation fadeOutAnim;

	/**
	 * Used only in onCreate to read the rank row.
	 */
	DatabaseHelper dbHelper;
	/**
	 * Read once for the signed-in flag and before every sound for the sound-on flag, which
	 * defaults to true.
	 */
	SharedPreferences prefs;

	/**
	 * Built only when signedIn is true. onStart, onStop and onDestroy check signedIn before
	 * touching it.
	 */
	GoogleApiClient apiClient;

	boolean signedIn;

	// Achievement variables
	int score1000State;
	/**
	 * This and the other scoreNNNNState fields hold achievement states copied in onResult. They
	 * keep 0 until a load result arrives.
	 */
	int score1500State;
	int score1750State;
	int score2500State;
	int score3500State;
	int score5000State;

	SoundPool soundPool;
	int soundWrong;
	int soundRight;
	int soundAchievement;
	int soundThreeCorrect;
	/**
	 * Volume for the right and wrong sounds only; the streak and unlock sounds play at 1.0f. It
	 * keeps 0.0f if sound setup in onCreate throws before this is assigned.
	 */
	float soundVolume = 0.0f;

	/**
	 * After buildBoard exactly one of these four flags is 1, chosen by the target arrow's index in
	 * arrowImages: 0 left, 1 right, 2 up, 3 down.
	 */
	int leftCorrect;
	int rightCorrect;
	int upCorrect;
	int downCorrect;

	/**
	 * Set to -1 before the back-key dialog is shown; onKeyDown then checks it for 0 or 1.
	 */
	int dialogResult;

	/**
	 * Returns a uniform int in [min, max] with both ends included. Math.random() is below 1, so
	 * for min 1 and max 8 the product is below 8, and flooring and adding 1 gives 1 to 8.
	 */
	private static int randomInt(int min, int max) {
		Integer val = 0;
		val = (int) (Math.random() * ((max - min) + 1)) + min;
		return val;
	}

	/**
	 * Maps direction codes to the cells around cell on a 6-wide grid: 1 below, 2 below-right, 3
	 * below-left, 4 left, 5 right, 6 up-left, 7 above, 8 up-right. Any other code returns 0. Codes
	 * 1 to 5 never touch the row above and codes 4 to 8 never touch the row below. Example: cell
	 * 14 with code 2 gives 21.
	 */
	private static int neighborCell(int cell, int direction) {
		int neighbor = 0;
		switch (direction) {
		case 1:
			neighbor = cell + 6;
			break;

		case 2:
			neighbor = cell + 7;
			break;

		case 3:
			neighbor = cell + 5;
			break;

		case 4:
			neighbor = cell - 1;
			break;

		case 5:
			neighbor = cell + 1;
			break;

		case 6:
			neighbor = cell - 7;
			break;

		case 7:
			neighbor = cell - 6;
			break;

		case 8:
			neighbor = cell - 5;
			break;
		}
		return neighbor;
	}

	/**
	 * Used for right-column targets. Codes 1 to 5 give the cell to the left, up-left, down-left,
	 * two rows up or two rows down; other codes give 0. Example: cell 17 with code 3 gives 22.
	 */
	private static int jumpCellLeft(int cell, int direction) {
		int neighbor = 0;
		switch (direction) {
		case 1:
			neighbor = cell - 1;
			break;

		case 2:
			neighbor = cell - 7;
			break;

		case 3:
			neighbor = cell + 5;
			break;

		case 4:
			neighbor = cell - 12;
			break;

		case 5:
			neighbor = cell + 12;
			break;
		}
		return neighbor;
	}

	/**
	 * Mirror of jumpCellLeft for left-column targets: right, down-right, up-right, two rows up or
	 * two rows down. Example: cell 12 with code 2 gives 19.
	 */
	private static int jumpCellRight(int cell, int direction) {
		int neighbor = 0;
		switch (direction) {
		case 1:
			neighbor = cell + 1;
			break;

		case 2:
			neighbor = cell + 7;
			break;

		case 3:
			neighbor = cell - 5;
			break;

		case 4:
			neighbor = cell - 12;
			break;

		case 5:
			neighbor = cell + 12;
			break;
		}
		return neighbor;
	}

	/**
	 * Calls stop on the other sound ids, then plays the right sound once (loop 0) at normal rate
	 * and soundVolume. Does nothing when the sound-on preference is off.
	 */
	private void playRightSound() {
		if (prefs.getBoolean(PrefKeys.soundOn, true)) {
			soundPool.stop(soundRight);
			soundPool.stop(soundWrong);
			soundPool.stop(soundAchievement);
			soundPool.stop(soundThreeCorrect);
			soundPool.play(soundRight, soundVolume, soundVolume, 1, 0, 1.0f);
		}
	}

	/**
	 * Same pattern as playRightSound, except soundWrong is not passed to stop before it is played
	 * again.
	 */
	private void playWrongSound() {
		if (prefs.getBoolean(PrefKeys.soundOn, true)) {
			soundPool.stop(soundRight);
			soundPool.stop(soundThreeCorrect);
			soundPool.stop(soundAchievement);
			soundPool.play(soundWrong, soundVolume, soundVolume, 1, 0, 1.0f);
		}
	}

	/**
	 * Used when a streak reaches five; plays at full volume whatever soundVolume holds.
	 */
	private void playThreeCorrectSound() {
		if (prefs.getBoolean(PrefKeys.soundOn, true)) {
			soundPool.stop(soundRight);
			soundPool.stop(soundWrong);
			soundPool.stop(soundAchievement);
			soundPool.play(soundThreeCorrect, 1.0f, 1.0f, 1, 0, 1.0f);
		}
	}

	/**
	 * Plays the unlock sound at full volume after calling stop on the other three sound ids, and
	 * only when sound is on.
	 */
	public final void onAchievementUnlocked() {
		if (prefs.getBoolean(PrefKeys.soundOn, true)) {
			soundPool.stop(soundRight);
			soundPool.stop(soundWrong);
			soundPool.stop(soundThreeCorrect);
			soundPool.play(soundAchievement, 1.0f, 1.0f, 1, 0, 1.0f);
		}
	}

	/**
	 * Gain is level*5 times (streak/3 + 1), raised by 10% per rank step and rounded. Example:
	 * level 2, streak 4, rank 3 gives 10 * 2 = 20, plus 20*0.3 = 6, so 26. onClick calls it after
	 * updating streak and level, so a fifth correct answer is scored with streak 0 at the new
	 * level.
	 */
	private long getGainPoints() {
		int basePoints = (level * 5);
		int streakFactor = ((streak / 3) + 1);
		int points = basePoints * streakFactor;

		// adjust results for rank
		double result = points + (points * (rank * 0.1));
		return Math.round(result);
	}

	/**
	 * Loss is (4 + mistakes) * level, raised by 5% per rank step and rounded; it is 0 while score
	 * is exactly 0. onClick calls it after mistakes may have been reset, so a third miss in a row
	 * is charged with factor 4.
	 */
	private long getLossPoints() {
		int mistakeFactor = (4 + mistakes);
		long results = mistakeFactor * level;
		double adjusted = results + (results * (rank * 0.05));
		return score == 0 ? 0 : Math.round(adjusted);
	}

	@Override
	public final void onConnectionSuspended(int cause) {
	}

	/**
	 * Called once apiClient.connect from onStart succeeds. The boolean passed to load is signedIn,
	 * which is true whenever apiClient exists, so the load asks for fresh rather than cached data.
	 */
	@Override
	public final void onConnected(Bundle arg0) {
		// This activity is passed as the listener here. onResult below casts what it receives to the
		// achievement result type.
		Games.Achievements.load(apiClient, signedIn).setResultCallback(this);

	}

	/**
	 * This and the other LeaderboardScore getters below return fixed null or 0 values and read no
	 * state.
	 */
	@Override
	public final String getDisplayRank() {
		return null;
	}

	@Override
	public final String getDisplayScore() {
		return null;
	}

	@Override
	public final long getRank() {
		return 0;
	}

	@Override
	public final void onResult(Result arg0) {
		// Copies the state of each of the six listed achievements into its own field. Other achievements
		// are ignored, and a field keeps its old value when its id is not in the list.
		Iterator iterator = ((Achievements.LoadAchievementsResult) arg0).getAchievements().iterator();

		while (iterator.hasNext()) {
			Achievement achievement = (Achievement) iterator.next();

			// Each id is tested on its own, and getState's value is stored as is, without
			// interpretation.
			if (achievement.getAchievementId().equals(AchievementIds.achievementId34)) {
				score1000State = achievement.getState();
			}
			if (achievement.getAchievementId().equals(AchievementIds.achievementId35)) {
				score1500State = achievement.getState();
			}
			if (achievement.getAchievementId().equals(AchievementIds.achievementId36)) {
				score1750State = achievement.getState();
			}
			if (achievement.getAchievementId().equals(AchievementIds.achievementId37)) {
				score2500State = achievement.getState();
			}
			if (achievement.getAchievementId().equals(AchievementIds.achievementId38)) {
				score3500State = achievement.getState();
			}
			if (achievement.getAchievementId().equals(AchievementIds.achievementId39)) {
				score5000State = achievement.getState();
			}
		}
	}

	@Override
	public final void onConnectionFailed(ConnectionResult arg0) {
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
	 * Each round picks a target cell from 0 to 35 and places highlights around it, 2, 4 or 6 of
	 * them for puzzleSize 3, 5 or 7. Two different arrow images are chosen, and the 6x6 table in
	 * matrixLayout is rebuilt with one direction flag set to match the target. Corner, edge and
	 * interior targets follow separate placement rules. A highlight index outside 0 to 35 matches
	 * no button.
	 */
	public final void buildBoard() {
		Button newButton;
		TableRow tableButtons;
		int highlightArrow = -1;
		int targetArrow;

		hasHighlights = 0;
		// Reset so that highlights from a larger earlier board do not remain after puzzleSize
		// shrinks; highlight1 and highlight2 are always overwritten below.
		highlight3 = highlight4 = highlight5 = highlight6 = -1;

		int indexPos;

		// Drops the old table; the new one is added at the end.
		matrixLayout.removeAllViews();

		if (puzzleSize == 3) {
			// Select the 'solution' by picking a random cell from the matrix
			currentCell = randomInt(0, (rows * cols) - 1);

			// Corners 0, 5, 30 and 35 each take their two on-board orthogonal neighbours, for
			// example 34 and 29 for 35.
			if (currentCell == 35) {
				highlight1 = currentCell - 1;
				highlight2 = currentCell - 6;
				hasHighlights = 1;
			} else if (currentCell == 0) {
				highlight1 = currentCell + 1;
				highlight2 = currentCell + 6;
				hasHighlights = 1;
			} else if (currentCell == 5) {
				highlight1 = currentCell - 1;
				highlight2 = currentCell + 6;
				hasHighlights = 1;
			} else if (currentCell == 30) {
				highlight1 = currentCell - 6;
				highlight2 = currentCell + 1;
				hasHighlights = 1;
			}

			// Right-column cells 11, 17, 23 and 29 (j*6 - 1 for j from 2 to 5) take the cells
			// directly above and below.
			for (int j = 2; j <= 5; j++) {
				if (currentCell == (j * 6) - 1) {
					highlight1 = currentCell - 6;
					highlight2 = currentCell + 6;
					hasHighlights = 1;
					break;
				}
			}

			// Left-column cells 6, 12, 18 and 24 take the cells directly above and below.
			for (int i = 1; i <= 4; i++) {
				if (currentCell == i * 6) {
					highlight1 = currentCell - 6;
					highlight2 = currentCell + 6;
					hasHighlights = 1;
					break;
				}
			}

			// Top-row middle cells 1 to 4 draw from codes 1 to 5, which never reach a row above.
			if (currentCell > 0 && currentCell < 5) {
				highlight1 = randomInt(1, 5);
				highlight1 = neighborCell(currentCell, highlight1);
				highlight2 = randomInt(1, 5);
				highlight2 = neighborCell(currentCell, highlight2);

				// Make sure they are not the same as highlight 1
				while (highlight1 == highlight2) {
					highlight2 = randomInt(1, 5);
					highlight2 = neighborCell(currentCell, highlight2);
				}

				hasHighlights = 1;
			}
			// Bottom-row middle cells 31 to 34 draw from codes 4 to 8, which never reach a row
			// below.
			if (currentCell > 30 && currentCell < 35) {
				highlight1 = randomInt(4, 8);
				highlight1 = neighborCell(currentCell, highlight1);
				highlight2 = randomInt(4, 8);
				highlight2 = neighborCell(currentCell, highlight2);

				// Make sure they are not the same as highlight 1
				while (highlight1 == highlight2) {
					highlight2 = randomInt(4, 8);
					highlight2 = neighborCell(currentCell, highlight2);
				}

				hasHighlights = 1;
			}

			// Only interior cells remain here, so all eight codes are allowed. Example: cell 14
			// with codes 7 and 2 gives highlights 8 and 21.
			if (hasHighlights == 0) {
				highlight1 = randomInt(1, 8);
				highlight1 = neighborCell(currentCell, highlight1);
				highlight2 = randomInt(1, 8);
				highlight2 = neighborCell(currentCell, highlight2);

				// Make sure they are not the same as highlight 1
				while (highlight1 == highlight2) {
					highlight2 = randomInt(1, 8);
					highlight2 = neighborCell(currentCell, highlight2);
				}

				hasHighlights = 1;
			}
		} else if (puzzleSize == 5) {
			// The target is chosen as in the size-3 case; each shape below also fills highlight3
			// and highlight4.
			currentCell = randomInt(0, (rows * cols) - 1);

			// Corners add two fixed cells; for example, target 0 gives 1, 6, 2 and 12.
			if (currentCell == 35) {
				highlight1 = currentCell - 1;
				highlight2 = currentCell - 6;
				highlight3 = currentCell - 7;
				highlight4 = currentCell - 14;
				hasHighlights = 1;
			} else if (currentCell == 0) {
				highlight1 = currentCell + 1;
				highlight2 = currentCell + 6;
				highlight3 = currentCell + 2;
				highlight4 = currentCell + 12;
				hasHighlights = 1;
			} else if (currentCell == 5) {
				highlight1 = currentCell - 1;
				highlight2 = currentCell + 6;
				highlight3 = currentCell + 5;
				highlight4 = currentCell + 10;
				hasHighlights = 1;
			} else if (currentCell == 30) {
				highlight1 = currentCell - 6;
				highlight2 = currentCell + 1;
				highlight3 = currentCell + 2;
				highlight4 = currentCell - 12;
				hasHighlights = 1;
			}

			// Right-column targets take the cells above and below plus two distinct jumpCellLeft
			// cells. Example: target 17 with codes 1 and 4 gives 16 and 5.
			for (int j = 2; j <= 5; j++) {
				if (currentCell == (j * 6) - 1) {
					highlight1 = currentCell - 6;
					highlight2 = currentCell + 6;
					highlight3 = randomInt(1, 5);
					highlight3 = jumpCellLeft(currentCell, highlight3);
					highlight4 = randomInt(1, 5);
					highlight4 = jumpCellLeft(currentCell, highlight4);

					// Make sure highlight 4 differs from highlight 3
					while (highlight3 == highlight4) {
						highlight4 = randomInt(1, 5);
						highlight4 = jumpCellLeft(currentCell, highlight4);
					}

					hasHighlights = 1;
					break;
				}
			}

			// Left-column targets mirror this with jumpCellRight.
			for (int i = 1; i <= 4; i++) {
				if (currentCell == i * 6) {
					highlight1 = currentCell - 6;
					highlight2 = currentCell + 6;
					highlight3 = randomInt(1, 5);
					highlight3 = jumpCellRight(currentCell, highlight3);
					highlight4 = randomInt(1, 5);
					highlight4 = jumpCellRight(currentCell, highlight4);

					// Make sure highlight 4 differs from highlight 3
					while (highlight3 == highlight4) {
						highlight4 = randomInt(1, 5);
						highlight4 = jumpCellRight(currentCell, highlight4);
					}

					hasHighlights = 1;
					break;
				}
			}

			if (currentCell > 0 && currentCell < 5) {
				highlight1 = randomInt(1, 5);
				highlight1 = neighborCell(currentCell, highlight1);
				highlight2 = randomInt(1, 5);
				highlight2 = neighborCell(currentCell, highlight2);

				// Make sure they are not the same as highlight 1
				while (highlight1 == highlight2) {
					highlight2 = randomInt(1, 5);
					highlight2 = neighborCell(currentCell, highlight2);
				}

				// Each extra cell sits right of highlight1 or highlight2. When that highlight is
				// cell 5, the extra cell goes one row down instead, so highlight1 5 gives
				// highlight3 11.
				if (highlight1 == 5) {
					highlight3 = highlight1 + 6;
				} else {
					highlight3 = highlight1 + 1;
				}

				if (highlight2 == 5) {
					highlight4 = highlight2 + 6;
				} else {
					highlight4 = highlight2 + 1;
				}

				hasHighlights = 1;
			}

			if (currentCell > 30 && currentCell < 35) {
				highlight1 = randomInt(4, 8);
				highlight1 = neighborCell(currentCell, highlight1);
				highlight2 = randomInt(4, 8);
				highlight2 = neighborCell(currentCell, highlight2);

				// Make sure they are not the same as highlight 1
				while (highlight1 == highlight2) {
					highlight2 = randomInt(4, 8);
					highlight2 = neighborCell(currentCell, highlight2);
				}

				// Bottom-row mirror: each extra cell sits left of its highlight, or one row up
				// when the highlight is in the left column. Example: highlight1 30 gives
				// highlight3 24.
				if ((highlight1 % 6) == 0) {
					highlight3 = highlight1 - 6;
				} else {
					highlight3 = highlight1 - 1;
				}

				if ((highlight2 % 6) == 0) {
					highlight4 = highlight2 - 6;
				} else {
					highlight4 = highlight2 - 1;
				}

				hasHighlights = 1;
			}

			// Interior targets get three distinct neighbours. highlight4 sits right of highlight3,
			// or one row down when highlight3 is in the right column. Example: highlight3 22 gives
			// 23.
			if (hasHighlights == 0) {
				highlight1 = randomInt(1, 8);
				highlight1 = neighborCell(currentCell, highlight1);
				highlight2 = randomInt(1, 8);
				highlight2 = neighborCell(currentCell, highlight2);

				// Make sure they are not the same as highlight 1
				while (highlight1 == highlight2) {
					highlight2 = randomInt(1, 8);
					highlight2 = neighborCell(currentCell, highlight2);
				}

				highlight3 = randomInt(1, 8);
				highlight3 = neighborCell(currentCell, highlight3);

				// Make sure they are not the same as highlight1 or highlight2
				while (highlight3 == highlight1 || highlight3 == highlight2) {
					highlight3 = randomInt(1, 8);
					highlight3 = neighborCell(currentCell, highlight3);
				}

				if ((highlight3 % 6) == 5) {
					highlight4 = highlight3 + 6;
				} else {
					highlight4 = highlight3 + 1;
				}

				hasHighlights = 1;
			}
		} else if (puzzleSize == 7) {
			// Size 7 fills all six highlight slots.
			currentCell = randomInt(0, (rows * cols) - 1);

			// Corners use six fixed offsets; for example, target 35 gives 34, 29, 28, 21, 33 and
			// 23.
			if (currentCell == 35) {
				highlight1 = currentCell - 1;
				highlight2 = currentCell - 6;
				highlight3 = currentCell - 7;
				highlight4 = currentCell - 14;
				highlight5 = currentCell - 2;
				highlight6 = currentCell - 12;
				hasHighlights = 1;
			} else if (currentCell == 0) {
				highlight1 = currentCell + 1;
				highlight2 = currentCell + 6;
				highlight3 = currentCell + 2;
				highlight4 = currentCell + 12;
				highlight5 = currentCell + 7;
				highlight6 = currentCell + 14;
				hasHighlights = 1;
			} else if (currentCell == 5) {
				highlight1 = currentCell - 1;
				highlight2 = currentCell + 6;
				highlight3 = currentCell + 5;
				highlight4 = currentCell + 10;
				highlight5 = currentCell - 2;
				highlight6 = currentCell + 12;
				hasHighlights = 1;
			} else if (currentCell == 30) {
				highlight1 = currentCell - 6;
				highlight2 = currentCell + 1;
				highlight3 = currentCell + 2;
				highlight4 = currentCell - 12;
				highlight5 = currentCell - 5;
				highlight6 = currentCell - 10;
				hasHighlights = 1;
			}

			for (int j = 2; j <= 5; j++) {
				if (currentCell == (j * 6) - 1) {
					highlight1 = currentCell - 6;
					highlight2 = currentCell + 6;
					highlight3 = randomInt(1, 5);
					highlight3 = jumpCellLeft(currentCell, highlight3);
					highlight4 = randomInt(1, 5);
					highlight4 = jumpCellLeft(currentCell, highlight4);

					// Make sure highlight 4 differs from highlight 3
					while (highlight3 == highlight4) {
						highlight4 = randomInt(1, 5);
						highlight4 = jumpCellLeft(currentCell, highlight4);
					}

					// highlight5 and highlight6 extend the first matching jump one and two steps
					// further out. Checks run in this order, so only the earliest match is
					// extended. Example: target 17 with a jump to 16 adds 15 and 14.
					if (highlight3 == currentCell - 1
							|| highlight4 == currentCell - 1) {
						highlight5 = currentCell - 2;
						highlight6 = currentCell - 3;
					} else if (highlight3 == currentCell - 7
							|| highlight4 == currentCell - 7) {
						highlight5 = currentCell - 8;
						highlight6 = currentCell - 9;
					} else if (highlight3 == currentCell + 5
							|| highlight4 == currentCell + 5) {
						highlight5 = currentCell + 4;
						highlight6 = currentCell + 3;
					} else if (highlight3 == currentCell - 12
							|| highlight4 == currentCell - 12) {
						highlight5 = currentCell - 13;
						highlight6 = currentCell - 14;
					} else if (highlight3 == currentCell + 12
							|| highlight4 == currentCell + 12) {
						highlight5 = currentCell + 11;
						highlight6 = currentCell + 10;
					}

					hasHighlights = 1;

					break;
				}
			}

			for (int j = 1; j <= 4; j++) {
				if (currentCell == j * 6) {
					highlight1 = currentCell - 6;
					highlight2 = currentCell + 6;
					highlight3 = randomInt(1, 5);
					highlight3 = jumpCellRight(currentCell, highlight3);
					highlight4 = randomInt(1, 5);
					highlight4 = jumpCellRight(currentCell, highlight4);

					// Make sure highlight 4 differs from highlight 3
					while (highlight3 == highlight4) {
						highlight4 = randomInt(1, 5);
						highlight4 = jumpCellRight(currentCell, highlight4);
					}

					// Left-column mirror. Example: target 12 with a jump to 13 adds 14 and 15.
					if (highlight3 == currentCell + 1
							|| highlight4 == currentCell + 1) {
						highlight5 = currentCell + 2;
						highlight6 = currentCell + 3;
					} else if (highlight3 == currentCell + 7
							|| highlight4 == currentCell + 7) {
						highlight5 = currentCell + 8;
						highlight6 = currentCell + 9;
					} else if (highlight3 == currentCell - 5
							|| highlight4 == currentCell - 5) {
						highlight5 = currentCell - 4;
						highlight6 = currentCell - 3;
					} else if (highlight3 == currentCell - 12
							|| highlight4 == currentCell - 12) {
						highlight5 = currentCell - 11;
						highlight6 = currentCell - 10;
					} else if (highlight3 == currentCell + 12
							|| highlight4 == currentCell + 12) {
						highlight5 = currentCell + 13;
						highlight6 = currentCell + 14;
					}

					hasHighlights = 1;
					break;
				}
			}

			if (currentCell > 0 && currentCell < 5) {
				highlight1 = randomInt(1, 5);
				highlight1 = neighborCell(currentCell, highlight1);
				highlight2 = randomInt(1, 5);
				highlight2 = neighborCell(currentCell, highlight2);

				// Make sure they are not the same as highlight 1
				while (highlight1 == highlight2) {
					highlight2 = randomInt(1, 5);
					highlight2 = neighborCell(currentCell, highlight2);
				}

				// highlight3 sits below highlight1, and highlight4 sits right of it, or one row
				// down from the right column. highlight5 and highlight6 run rightward from
				// highlight2 by the same rule. Example: target 2 with highlights 8 and 3 gives 14,
				// 15, 4 and 5.
				highlight3 = highlight1 + 6;

				if ((highlight3 % 6) == 5) {
					highlight4 = highlight3 + 6;
				} else {
					highlight4 = highlight3 + 1;
				}

				if ((highlight2 % 6) == 5) {
					highlight5 = highlight2 + 6;
				} else {
					highlight5 = highlight2 + 1;
				}

				if ((highlight5 % 6) == 5) {
					highlight6 = highlight5 + 6;
				} else {
					highlight6 = highlight5 + 1;
				}

				hasHighlights = 1;
			}

			if (currentCell > 30 && currentCell < 35) {
				highlight1 = randomInt(4, 8);
				highlight1 = neighborCell(currentCell, highlight1);
				highlight2 = randomInt(4, 8);
				highlight2 = neighborCell(currentCell, highlight2);

				// Make sure they are not the same as highlight 1
				while (highlight1 == highlight2) {
					highlight2 = randomInt(4, 8);
					highlight2 = neighborCell(currentCell, highlight2);
				}

				// Bottom-row mirror: highlight3 is above highlight1 and highlight5 above
				// highlight2. Each then gets a cell to its left, or one row up when it is in the
				// left column.
				highlight3 = highlight1 - 6;

				if ((highlight3 % 6) == 0) {
					highlight4 = highlight3 - 6;
				} else {
					highlight4 = highlight3 - 1;
				}

				highlight5 = highlight2 - 6;

				if ((highlight5 % 6) == 0) {
					highlight6 = highlight5 - 6;
				} else {
					highlight6 = highlight5 - 1;
				}

				hasHighlights = 1;
			}

			if (hasHighlights == 0) {
				highlight1 = randomInt(1, 8);
				highlight1 = neighborCell(currentCell, highlight1);
				highlight2 = randomInt(1, 8);
				highlight2 = neighborCell(currentCell, highlight2);

				// Make sure they are not the same as highlight 1
				while (highlight1 == highlight2) {
					highlight2 = randomInt(1, 8);
					highlight2 = neighborCell(currentCell, highlight2);
				}

				highlight3 = randomInt(1, 8);
				highlight3 = neighborCell(currentCell, highlight3);

				// Make sure they are not the same as highlight1 or highlight2
				while (highlight3 == highlight1 || highlight3 == highlight2) {
					highlight3 = randomInt(1, 8);
					highlight3 = neighborCell(currentCell, highlight3);
				}

				if ((highlight3 % 6) == 5) {
					highlight4 = highlight3 + 6;
				} else {
					highlight4 = highlight3 + 1;
				}

				// If highlight4 left highlight3's row, it becomes the cell above highlight3.
				// Example: highlight3 17 first gives 23 in row 3 instead of row 2, so highlight4
				// becomes 11.
				if ((highlight3 / 6) != (highlight4 / 6)) {
					highlight4 = highlight3 - 6;
				}

				// A fourth distinct neighbour. highlight6 sits to its left, or above it when the
				// left step changes row. Example: highlight5 18 would give 17 in row 2, so
				// highlight6 becomes 12.
				highlight5 = randomInt(1, 8);
				highlight5 = neighborCell(currentCell, highlight5);

				// Make sure they are not the same as highlight 1 or highlight2
				// or highlight3
				while (highlight5 == highlight1 || highlight5 == highlight2
						|| highlight5 == highlight3) {
					highlight5 = randomInt(1, 8);
					highlight5 = neighborCell(currentCell, highlight5);
				}

				highlight6 = highlight5 - 1;

				if ((highlight5 / 6) != (highlight6 / 6)) {
					highlight6 = highlight5 - 6;
				}
			}
		}

		// The highlights show one arrow, the target cell a different one
		highlightArrow = randomInt(0, 3);

		// The highlights use highlightArrow's image and the target uses targetArrow's image. They must
		// differ so the target stands out.
		targetArrow = randomInt(0, 3);
		while (targetArrow == highlightArrow) {
			targetArrow = randomInt(0, 3);
		}

		// The table is sized screenWidth - 100 pixels square and centred horizontally.
		TableLayout graphLayout = new TableLayout(this);

		LinearLayout.LayoutParams tblayoutparams = new LinearLayout.LayoutParams(
				screenWidth - 100, screenWidth - 100);
		graphLayout.setLayoutParams(tblayoutparams);
		graphLayout.setPadding(0, 0, 0, 0);
		graphLayout.setGravity(Gravity.CENTER_HORIZONTAL);

		// Rows are the outer loop and columns the inner, so with rows equal to cols the else
		// branch below gives id = cols*j + i. That is the same 0 to 35 row-major numbering the
		// highlight code uses.
		for (int j = 0; j < rows; j++) {
			tableButtons = new TableRow(this);
			tableButtons.setGravity(Gravity.CENTER);
			tableButtons.setPadding(0, 0, 0, 0);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			for (int i = 0; i < cols; i++) {
				newButton = new Button(this);
				newButton.setBackgroundColor(Color.TRANSPARENT);
				if (rows > cols) {
					indexPos = (((rows - 1) * j) + i);
					newButton.setId(indexPos);
				} else {
					indexPos = ((cols * j) + i);
					newButton.setId(indexPos);
				}

				// The target check runs after these, so if a highlight falls on the target cell
				// the target image replaces the highlight image.
				if (indexPos == highlight1) {
					newButton.setBackgroundResource(arrowImages[highlightArrow]);
				}
				if (indexPos == highlight2) {
					newButton.setBackgroundResource(arrowImages[highlightArrow]);
				}
				if (indexPos == highlight3) {
					newButton.setBackgroundResource(arrowImages[highlightArrow]);
				}
				if (indexPos == highlight4) {
					newButton.setBackgroundResource(arrowImages[highlightArrow]);
				}
				if (indexPos == highlight5) {
					newButton.setBackgroundResource(arrowImages[highlightArrow]);
				}
				if (indexPos == highlight6) {
					newButton.setBackgroundResource(arrowImages[highlightArrow]);
				}

				if (indexPos == currentCell) {
					newButton.setWidth(50);
					newButton.setHeight(50);

					// The flags are set while the board is built, so they always describe the
					// board now on screen.
					if (targetArrow == 0) {
						rightCorrect = 0;
						upCorrect = 0;
						downCorrect = 0;
						leftCorrect = 1;
					}
					if (targetArrow == 1) {
						leftCorrect = 0;
						upCorrect = 0;
						downCorrect = 0;
						rightCorrect = 1;
					}
					if (targetArrow == 2) {
						rightCorrect = 0;
						leftCorrect = 0;
						downCorrect = 0;
						upCorrect = 1;
					}
					if (targetArrow == 3) {
						rightCorrect = 0;
						upCorrect = 0;
						leftCorrect = 0;
						downCorrect = 1;
					}

					newButton.setBackgroundResource(arrowImages[targetArrow]);
					currentButton = newButton;
				}

				newButton.setTextColor(Color.rgb(0, 200, 200));
				// Cells are at least screenHeight/12 tall and (screenWidth - 70)/6 wide, for
				// example 160 by 168 pixels on a 1080 x 1920 screen.
				newButton.setMinimumHeight((screenHeight / 12));
				newButton.setMinimumWidth((screenWidth - 70) / 6);
				
				LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
						screenHeight/20, screenHeight/20);
				tableButtons.addView(newButton);
			}

			graphLayout.addView(tableButtons);
		}

		Button butVal = new Button(this);
		butVal.setText("aaaaa");
		// Added only after every row has been filled.
		matrixLayout.addView(graphLayout);
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}

	@Override
	public void onAnimationStart(Animation arg0) {
	}

	/**
	 * Judges a direction press against the flags from the last buildBoard. A correct press resets
	 * mistakes and counts toward a five-answer streak that raises level and grows puzzleSize by 2
	 * below 7. A wrong press resets the streak; after three misses in a row, puzzleSize shrinks by
	 * 2 and level drops, but only above size 3. The four branches differ only in which flag they
	 * read.
	 */
	@Override
	public void onClick(View viewButton) {
		int points = 0;

		// Counts every click routed here, including ones whose id matches none of the four
		// buttons.
		clickCount++;

		if (viewButton.getId() == R.id.buttonLeft) {
			if (leftCorrect == 1) {
				mistakes = 0;
				streak++;
				correctCount++;

				playRightSound();
				// Fifth correct answer in a row: streak restarts at 0, the streak sound replaces
				// the right sound, and level rises. puzzleSize steps from 3 to 5 to 7 and then
				// stays at 7.
				if (streak == 5) {
					streak = 0;
					playThreeCorrectSound();
					if (puzzleSize == 7) {
						level++;
					} else {
						puzzleSize = puzzleSize + 2;
						level++;
					}
				}

				// Example: level 1, streak 2, rank 1 gives 5 * 1 = 5, plus 10% makes 5.5, which
				// rounds to 6.
				points = (int) getGainPoints();
				incrementView.setTextColor(Color.GREEN);
				incrementView.setText("+" + points + "!");
				incrementView.startAnimation(fadeOutAnim);

				score = points + score;

			} else {
				streak = 0;
				mistakes++;
				playWrongSound();
				// Third miss in a row: mistakes restarts at 0. Unless the board is already size 3,
				// puzzleSize shrinks by 2 and level drops when above 0.
				if (mistakes == 3) {
					mistakes = 0;
					if (puzzleSize == 3) {
					} else {
						puzzleSize = puzzleSize - 2;
						if (level == 0) {
						} else {
							level--;
						}
					}
				}
				// Example: second miss in a row at level 1, rank 2 gives (4 + 2) * 1 = 6, plus 10%
				// makes 6.6, which rounds to 7.
				points = (int) getLossPoints();
				incrementView.setTextColor(Color.RED);
				incrementView.setText("-" + points + "!");
				incrementView.startAnimation(fadeOutAnim);
				score = score - points;
			}
			// Every judged press, right or wrong, gets a fresh board, so each board takes one
			// answer.
			buildBoard();
		} else if (viewButton.getId() == R.id.buttonRight) {

			// Same scoring and level changes as the left branch, judged by rightCorrect.
			if (rightCorrect == 1) {
				mistakes = 0;
				streak++;
				playRightSound();
				correctCount++;
				if (streak == 5) {
					streak = 0;
					playThreeCorrectSound();
					if (puzzleSize == 7) {
						level++;
					} else {
						puzzleSize = puzzleSize + 2;
						level++;
					}
				}
				points = (int) getGainPoints();
				incrementView.setTextColor(Color.GREEN);
				incrementView.setText("+" + points + "!");
				incrementView.startAnimation(fadeOutAnim);

				score = points + score;

			} else {
				streak = 0;
				mistakes++;
				playWrongSound();
				if (mistakes == 3) {
					mistakes = 0;
					if (puzzleSize == 3) {
					} else {
						puzzleSize = puzzleSize - 2;
						if (level == 0) {
						} else {
							level--;
						}
					}
				}
				points = (int) getLossPoints();
				incrementView.setTextColor(Color.RED);
				incrementView.setText("-" + points + "!");
				incrementView.startAnimation(fadeOutAnim);
				score = score - points;
			}
			buildBoard();
		} else if (viewButton.getId() == R.id.buttonUp) {

			// Same as the left branch, judged by upCorrect.
			if (upCorrect == 1) {
				mistakes = 0;
				streak++;

				playRightSound();
				correctCount++;
				if (streak == 5) {
					streak = 0;
					playThreeCorrectSound();
					if (puzzleSize == 7) {
						level++;
					} else {
						puzzleSize = puzzleSize + 2;
						level++;
					}
				}
				points = (int) getGainPoints();
				incrementView.setTextColor(Color.GREEN);
				incrementView.setText("+" + points + "!");
				incrementView.startAnimation(fadeOutAnim);

				score = points + score;

			} else {
				streak = 0;
				mistakes++;
				playWrongSound();
				if (mistakes == 3) {
					mistakes = 0;
					if (puzzleSize == 3) {
					} else {
						puzzleSize = puzzleSize - 2;
						if (level == 0) {
						} else {
							level--;
						}
					}
				}
				points = (int) getLossPoints();
				incrementView.setTextColor(Color.RED);
				incrementView.setText("-" + points + "!");
				incrementView.startAnimation(fadeOutAnim);
				score = score - points;
			}
			buildBoard();
		} else if (viewButton.getId() == R.id.buttonDown) {

			// Same as the left branch, judged by downCorrect.
			if (downCorrect == 1) {
				mistakes = 0;
				streak++;

				playRightSound();
				correctCount++;
				if (streak == 5) {
					streak = 0;
					playThreeCorrectSound();
					if (puzzleSize == 7) {
						level++;
					} else {
						puzzleSize = puzzleSize + 2;
						level++;
					}
				}
				points = (int) getGainPoints();
				incrementView.setTextColor(Color.GREEN);
				incrementView.setText("+" + points + "!");
				incrementView.startAnimation(fadeOutAnim);

				score = points + score;

			} else {
				streak = 0;
				mistakes++;
				playWrongSound();
				if (mistakes == 3) {
					mistakes = 0;
					if (puzzleSize == 3) {
					} else {
						puzzleSize = puzzleSize - 2;
						if (level == 0) {
						} else {
							level--;
						}
					}
				}
				points = (int) getLossPoints();
				incrementView.setTextColor(Color.RED);
				incrementView.setText("-" + points + "!");
				incrementView.startAnimation(fadeOutAnim);
				score = score - points;
			}
			buildBoard();
		}

		// Runs for every click, including one that matched no branch.
		scoreView.setText(score + "");
	}

	@Override
	public void onCompletion(MediaPlayer arg0) {

	}

	/**
	 * Prepares the screen: views and click listeners, the optional Games client, sounds, screen
	 * size, the rank from the database, animations and both timers. It ends by starting the intro
	 * countdown and setting the font.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pilot_eye);

		Typeface font;
		DisplayMetrics metrics;

		// signedIn decides whether a Games client is built and connected at all.
		prefs = getSharedPreferences(PrefKeys.prefsName, MODE_PRIVATE);
		signedIn = prefs.getBoolean(PrefKeys.signedIn, false);

		matrixLayout = (LinearLayout) findViewById(R.id.llMatrix1);
		gameLayout = (LinearLayout) findViewById(R.id.linearLayout1);
		countLayout = (LinearLayout) findViewById(R.id.layCount);

		buttonUp = (Button) findViewById(R.id.buttonUp);
		buttonDown = (Button) findViewById(R.id.buttonDown);
		buttonLeft = (Button) findViewById(R.id.buttonLeft);
		buttonRight = (Button) findViewById(R.id.buttonRight);

		scoreView = (TextView) findViewById(R.id.textViewScore);
		countView = (TextView) findViewById(R.id.textViewCount);
		avgTimeView = (TextView) findViewById(R.id.textViewavgTime);
		incrementView = (TextView) findViewById(R.id.textViewIncrement);

		dbHelper = new DatabaseHelper(getBaseContext());

		buttonUp.setOnClickListener(this);
		buttonDown.setOnClickListener(this);
		buttonLeft.setOnClickListener(this);
		buttonRight.setOnClickListener(this);

		// Listeners are registered on the builder before build, so connection callbacks reach
		// onConnected and onConnectionFailed.
		if (signedIn) {
			apiClient= new GoogleApiClient.Builder(
					this).addConnectionCallbacks(this)
					.addOnConnectionFailedListener(this).addApi(Games.API).addScope(
							Games.SCOPE_GAMES).build();
		}

		// Any exception during sound setup is caught and ignored, so the screen still opens
		// without those sounds.
		try {
			soundPool = GameUtils.createSoundPool();
			soundRight = soundPool.load(this.getBaseContext(),
					R.raw.right, 1);
			soundWrong = soundPool.load(this.getBaseContext(),
					R.raw.wrong, 1);
			soundThreeCorrect = soundPool.load(this.getBaseContext(),
					R.raw.threecorrect, 1);

			soundAchievement = soundPool.load(this.getBaseContext(),
					R.raw.achiv_unlock, 1);

			soundVolume = ScreenMetrics.soundVolume;
		} catch (Exception e) {

		}

		// Pixel sizes that buildBoard uses for the table and for each cell.
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenHeight = metrics.heightPixels;
		screenWidth = metrics.widthPixels;

		String current = "Select * from type";
		// The first row's user_type maps BRONZE to DIAMOND onto rank 1 to 5, ignoring case; other
		// text leaves rank at 0. An empty result list makes get(0) throw.
		List<HashMap<String, String>> data = dbHelper.query(current);

		String value = data.get(0).get("user_type");

		if (value.equalsIgnoreCase("BRONZE")) {
			rank = 1;
		} else if (value.equalsIgnoreCase("SILVER")) {
			rank = 2;
		} else if (value.equalsIgnoreCase("GOLD")) {
			rank = 3;
		} else if (value.equalsIgnoreCase("PLATINUM")) {
			rank = 4;
		} else if (value.equalsIgnoreCase("DIAMOND")) {
			rank = 5;
		}

		timeLabel = getString(R.string.time);
		avgTimeView.setText(timeLabel + " 45");

		fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.fadein);
		fadeOutAnim = AnimationUtils.loadAnimation(this, R.anim.fadeout);

		gameLayout.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.move));

		// Timer Setup
		introTimer = new PreGameCountdown(this, 4000, 1000, true);
		// The intro timer gets 4000 and 1000, the game-over timer 45000 and 1000, and both receive
		// this activity; only the intro timer is started here.
		gameOverTimer = new GameOverTimer(PilotEye.this, 45000, 1000, true);

		// Start the pre-start timer
		introTimer.start();

		// The asset font is applied to the score and time labels only.
		font = Typeface.createFromAsset(getAssets(), "fonts/VniWhimsy.ttf");

		scoreView.setTypeface(font);
		avgTimeView.setTypeface(font);
	}

	/**
	 * Disconnects the Games client if signed in and connected, then cancels and clears both
	 * timers. An exception anywhere inside the try skips the remaining steps without any report.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		try {
			if (signedIn) {
				if (apiClient.isConnected()) {
					apiClient.disconnect();
				}
			}

			// Nulling the field also makes onKeyDown's null check skip the dialog afterwards.
			if (gameOverTimer != null) {
				gameOverTimer.cancel();
				gameOverTimer = null;
			}

			if (introTimer != null) {
				introTimer.cancel();
				introTimer = null;
			}

		} catch (Exception e) {
		}
	}

	/**
	 * A first back press while the game timer runs with time left pauses that timer and shows a
	 * dialog offering resume, start over or quit. Other keys, repeated events, and back presses
	 * outside that state get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// getRepeatCount() == 0 ignores the auto-repeat events of a held key.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			dialogResult = -1;

			if (gameOverTimer != null && gameOverTimer.isRunning() && gameOverTimer.getMillisRemaining() > 0) {
				gameOverTimer.pause();

				AlertDialog.Builder builder = new AlertDialog.Builder(PilotEye.this);
				builder.setTitle(getString(R.string.select_action));
				builder.setMessage(getString(R.string.what_perform));
				builder.setNeutralButton(getString(R.string.resume),
						new ResumeGameListener(this));
				builder.setPositiveButton(getString(R.string.start_over),
						new RestartGameListener(this));
				builder.setNegativeButton(getString(R.string.quit),
						new ExitGameListener(this));
				// Not cancelable, so the dialog closes only through one of its three buttons,
				// whose listeners receive this activity.
				builder.setCancelable(false);
				builder.setIcon(R.drawable.ic_logo);
				builder.show();

				// show() returns before the user chooses, so dialogResult is normally still -1
				// here and the key is consumed, so the game stays open behind the dialog.
				if (dialogResult == 0) {
					return false;
				} else if (dialogResult == 1) {
					return true;
				}
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * When signed in, connects each time the activity starts; a successful connection leads to
	 * onConnected and the achievement load.
	 */
	@Override
	protected void onStart() {
		super.onStart();

		if (signedIn) {
			apiClient.connect();
		}
	}

	/**
	 * Counterpart of onStart: disconnects when the activity stops, if the client is connected.
	 */
	@Override
	protected void onStop() {
		super.onStop();

		if (signedIn) {
			if (apiClient.isConnected()) {
				apiClient.disconnect();
			}
		}
	}

}
