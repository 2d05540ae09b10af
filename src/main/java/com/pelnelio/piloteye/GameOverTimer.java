/*
 * Runs the 45-second Pilot Eye round clock, updating the time label every second and ending the
 * round at zero. On finish it saves the score to the local scores table. Only when the player is
 * signed in and the Play Games client is connected does it also submit the score to the
 * leaderboard, unlock each score achievement whose threshold is reached, and add the score to the
 * stored running total. It then shows a game-over dialog that cannot be cancelled, with buttons
 * handled by PlayAgainListener and ShowScoreListener. All game state is read from the owning
 * PilotEye activity.
 */
package com.pelnelio.piloteye;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;

import com.pelnelio.Classes.AchievementIds;
import com.pelnelio.Classes.PausableCountdown;
import com.pelnelio.data.DatabaseHelper;
import com.pelnelio.data.GameConstants;
import com.pelnelio.mind.puzzles.brainiac_re.R;
import com.pelnelio.mind.puzzles.game.Coins_inc_Animation;
import com.google.android.gms.games.Games;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

final class GameOverTimer extends PausableCountdown {
	final PilotEye eye;

	GameOverTimer(PilotEye screen, long millisInFuture,
			long countDownInterval, boolean autoStart) {
		// Duration is fixed here at 45000 ms with 1000 ms ticks; the average-time figures below
		// divide the same 45000.
		super(45000L, 1000, true);
		eye = screen;

	}

	@Override
	public final void onFinish() {

		eye.avgTimeView.setText(eye.timeLabel + " 0");
		// Store the score locally, then report it to Play Games when signed in
		try {
			Calendar now = Calendar.getInstance();
			// A fresh DatabaseHelper replaces the activity's field before the insert. Any
			// exception in this block, from the database or Play Games, is caught and ignored so
			// the game-over dialog below is still shown.
			eye.dbHelper = new DatabaseHelper(eye.getBaseContext());
			ContentValues values = new ContentValues();
			values.put("gameid", GameConstants.PILOT_EYE_GAME_ID);
			values.put("score", eye.score);
			// date holds epoch milliseconds for the moment the round ended.
			values.put("date", now.getTimeInMillis());
			eye.dbHelper.saveRecord("scores", values);
			if (eye.signedIn && eye.apiClient.isConnected()) {
				Games.Leaderboards.submitScore(eye.apiClient, AchievementIds.PILOT_EYE_LEADERBOARD,
						eye.score);
				long finalScore = eye.score;
				Intent intent = new Intent(eye, Coins_inc_Animation.class);
				intent.putExtra("GameId", GameConstants.PILOT_EYE_GAME_ID);
				// Each threshold is checked independently, so one round can unlock several
				// achievements, each only when its state field equals 1. For example, a score of
				// 1600 with the 1000 and 1500 state fields both at 1 unlocks both and starts
				// Coins_inc_Animation twice. Every launch carries the AchievementId put just
				// before it.
				if (finalScore >= 1000L && eye.score1000State == 1) {
					Games.Achievements.unlock(eye.apiClient, AchievementIds.PILOT_EYE_SCORE_1000);
					eye.onAchievementUnlocked();
					intent.putExtra("AchievementId",
							AchievementIds.PILOT_EYE_SCORE_1000);
					eye.startActivity(intent);
				}
				if (finalScore >= 1500L && eye.score1500State == 1) {
					Games.Achievements.unlock(eye.apiClient, AchievementIds.PILOT_EYE_SCORE_1500);
					eye.onAchievementUnlocked();
					intent.putExtra("AchievementId",
							AchievementIds.PILOT_EYE_SCORE_1500);
					eye.startActivity(intent);
				}
				if (finalScore >= 1750L && eye.score1750State == 1) {
					Games.Achievements.unlock(eye.apiClient, AchievementIds.PILOT_EYE_SCORE_1750);
					eye.onAchievementUnlocked();
					intent.putExtra("AchievementId",
							AchievementIds.PILOT_EYE_SCORE_1750);
					eye.startActivity(intent);
				}
				if (finalScore >= 2500L && eye.score2500State == 1) {
					Games.Achievements.unlock(eye.apiClient, AchievementIds.PILOT_EYE_SCORE_2500);
					eye.onAchievementUnlocked();
					intent.putExtra("AchievementId",
							AchievementIds.PILOT_EYE_SCORE_2500);
					eye.startActivity(intent);
				}
				if (finalScore >= 3500L && eye.score3500State == 1) {
					Games.Achievements.unlock(eye.apiClient, AchievementIds.PILOT_EYE_SCORE_3500);
					eye.onAchievementUnlocked();
					intent.putExtra("AchievementId",
							AchievementIds.PILOT_EYE_SCORE_3500);
					eye.startActivity(intent);
				}
				if (finalScore >= 5000L && eye.score5000State == 1) {
					Games.Achievements.unlock(eye.apiClient, AchievementIds.PILOT_EYE_SCORE_5000);
					eye.onAchievementUnlocked();
					intent.putExtra("AchievementId",
							AchievementIds.PILOT_EYE_SCORE_5000);
					eye.startActivity(intent);
				}
				// Add this game's score to the stored total
				ArrayList<HashMap<String, String>> rows = eye.dbHelper.rawQuery(
						"select " + GameConstants.SCORE_TOTAL_COLUMN + " from "
								+ GameConstants.SCORE_TOTAL_TABLE, (String[]) null);
				// The total is only updated when the table returns a first row with a non-null
				// value; with no row, nothing is written.
				if (rows.size() > 0
						&& rows.get(0).get(GameConstants.SCORE_TOTAL_COLUMN) != null) {
					String total = rows.get(0).get(GameConstants.SCORE_TOTAL_COLUMN);
					if (total != null) {
						// Integer.parseInt throws on a stored total that is not a valid int, and
						// the outer catch then leaves the total unchanged. Example: a stored
						// "4200" plus a score of 800 gives 5000, written back as a quoted string.
						long newTotal = Integer.parseInt(total) + eye.score;
						eye.dbHelper.rawQuery("update "
								+ GameConstants.SCORE_TOTAL_TABLE + " SET "
								+ GameConstants.SCORE_TOTAL_COLUMN + " ='"
								+ newTotal + "'", (String[]) null);
					}
				}
			}
		} catch (Exception e) {
		}
		// The 45000 ms round is spread over all clicks with integer division: 30 clicks gives 1500
		// ms, and zero clicks leaves 0.
		int avgTime = 0;

		if (eye.clickCount > 0) {
			avgTime = 45000 / eye.clickCount;
		}
		AlertDialog.Builder ab = new AlertDialog.Builder(eye);
		ab.setTitle(eye.getString(R.string.game_over));
		// Accuracy uses float division and then truncates, so 18 correct of 24 clicks gives 75 %.
		// With zero clicks, 0/0 is NaN and the int cast yields 0.
		String message = (eye.getString(R.string.Scores) + " "
				+ eye.score + "\n" + eye.getString(R.string.avg_time)
				+ avgTime + " ms\n" + eye.getString(R.string.accuracy)
				+ (int) (((float) eye.correctCount / eye.clickCount) * 100) + " %");
		ab.setMessage(message);
		ab.setNeutralButton(eye.getString(R.string.play_again),
				new PlayAgainListener(eye));
		ab.setPositiveButton(eye.getString(R.string.thanks),
				new ShowScoreListener(eye));
		// Not cancelable, so the dialog can only be left through one of its two buttons.
		ab.setCancelable(false);
		ab.setIcon(R.drawable.ic_logo);
		ab.show();

	}

	@Override
	public final void onTick(long msUntilFinished) {
		// Seconds left use integer division, so 44999 ms remaining shows 44.
		eye.avgTimeView.setText(eye.timeLabel + " "
				+ msUntilFinished / 1000);

	}

}
