/*
 * Counts down a 45-second round for the game screen. Each one-second tick rewrites the seconds
 * left and redraws the progress ring. The finish stops input, stores the score and shows a
 * game-over dialog. All state sits on the ShapeColorGamePlayScreen passed in: onTick advances its
 * timerProgress and timerColor, and onFinish writes endTime and avgTime from the roundStartTime,
 * score, correctCount and totalRounds kept there. The dialog buttons get this timer and reach the
 * screen through gamePlayScreen.
 */
package com.pelnelio.shape_color;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.graphics.Color;

import com.pelnelio.Classes.AchievementIds;
import com.pelnelio.Classes.CircleProgressView;
import com.pelnelio.Classes.PausableCountdown;
import com.pelnelio.data.DatabaseHelper;
import com.pelnelio.data.GameConstants;
import com.google.android.gms.games.Games;

import java.util.Calendar;

final class GameTimer extends PausableCountdown {
	final ShapeColorGamePlayScreen gamePlayScreen;

	GameTimer(ShapeColorGamePlayScreen shapeColorGamePlayScreen, long millisInFuture,
			long countDownInterval, boolean autoStart) {
		// the passed values are ignored, the round always lasts 45 seconds
		super (45000, 1000, true);
		this.gamePlayScreen = shapeColorGamePlayScreen;
	}

	@Override
	public final void onFinish() {
		gamePlayScreen.endTime = System.currentTimeMillis();
		// The ring is rebuilt with 0 in the slot where onTick passes 360 minus timerProgress,
		// after the old ring is cleared.
		gamePlayScreen.circleLayout.removeAllViews();
		CircleProgressView circleProgress = new CircleProgressView(
				gamePlayScreen.getBaseContext(), 270, 0,
				gamePlayScreen.timerColor);
		gamePlayScreen.circleLayout.addView(circleProgress);
		// Both answer buttons are disabled and unfocused so no answer counts after time is up.
		gamePlayScreen.matchButton.setEnabled(false);
		gamePlayScreen.notMatchButton.setEnabled(false);
		gamePlayScreen.matchButton.setFocusable(false);
		gamePlayScreen.notMatchButton.setFocusable(false);
		gamePlayScreen.avgTimeText.setText("Time: " + 0);
		// Guards the division: with no rounds avgTime is 0; otherwise, for example, 45000 ms since
		// roundStartTime over 30 rounds gives 1500.
		if (gamePlayScreen.totalRounds > 0) {
			gamePlayScreen.avgTime = (int) ((gamePlayScreen.endTime - gamePlayScreen.roundStartTime) / gamePlayScreen.totalRounds);
		} else {
			gamePlayScreen.avgTime = 0;
		}
		gamePlayScreen.statsRecorder = new DatabaseHelper(gamePlayScreen.getBaseContext());
		Calendar currentDateTime = Calendar.getInstance();
		// Adds a scores row holding the game id, the score and the current time in milliseconds.
		ContentValues scoreValue = new ContentValues();
		scoreValue.put("gameid",
				GameConstants.shapeColorGameId);
		scoreValue.put("score",
				gamePlayScreen.score);
		scoreValue.put("date",
				currentDateTime.getTimeInMillis());
		gamePlayScreen.statsRecorder.insert("scores",
				scoreValue);
		// The leaderboard submit needs both the sign-in setting and a connected client; otherwise
		// the score is kept only in the local table.
		if (gamePlayScreen.signInEnabled && gamePlayScreen.apiClient.isConnected()) {
			Games.Leaderboards.submitScore(
					gamePlayScreen.apiClient,
					AchievementIds.achievementId06,
					gamePlayScreen.score);
		}
		// showing AlertDialog to ask if user wants
		// to Play again
		AlertDialog.Builder builder = new AlertDialog.Builder(gamePlayScreen);
		builder.setTitle("Game Over...!!!");
		// The float cast makes 3 correct of 4 show 75 instead of the 0 that integer division
		// gives; with no rounds the result is NaN, which the int cast turns into 0.
		builder.setMessage("Score : "
				+ gamePlayScreen.score
				+ "\nAvg Time : "
				+ gamePlayScreen.avgTime
				+ " ms"
				+ "\nAccuracy :"
				+ (int) ((float)(gamePlayScreen.correctCount) / gamePlayScreen.totalRounds * 100)
				+ " %");
		builder.setNeutralButton("Play Again", new PlayAgainListener(this));
		builder.setPositiveButton("Thanks !", new ScoreScreenListener(this));
		builder.setCancelable(false);
		builder.show();
	}

	@Override
	public final void onTick(long millisRemaining) {
		// Whole seconds by integer division, so 44600 ms left shows 44.
		gamePlayScreen.avgTimeText.setText("Time: " + millisRemaining / 1000);
		// timerProgress grows by 8 per one-second tick, and the colour turns red from 280 on;
		// starting from 0 that is the 35th tick.
		gamePlayScreen.timerProgress = gamePlayScreen.timerProgress
				+ 8;
		if (gamePlayScreen.timerProgress < 280) {
			gamePlayScreen.timerColor = Color.BLUE;
		} else {
			gamePlayScreen.timerColor = Color.RED;
		}
		if (gamePlayScreen.timerProgress == 0) {
			// Both branches pass 360 minus timerProgress, so the value shrinks by 8 each tick.
			// The else branch clears the old circle first so only one is shown.
			CircleProgressView circleProgress = new CircleProgressView(
					gamePlayScreen.getBaseContext(), 270,
					360 - gamePlayScreen.timerProgress,
					gamePlayScreen.timerColor);
			gamePlayScreen.circleLayout.addView(circleProgress);
		} else {
			gamePlayScreen.circleLayout.removeAllViews();
			CircleProgressView circleProgress = new CircleProgressView(
					gamePlayScreen.getBaseContext(), 270,
					360 - gamePlayScreen.timerProgress,
					gamePlayScreen.timerColor);
			gamePlayScreen.circleLayout.addView(circleProgress);

		}
	}
}
