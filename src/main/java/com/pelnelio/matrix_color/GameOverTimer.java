/*
 * Result dialog shown after a round of the game activity, built when this timer finishes. A
 * correct answer gives a promotion dialog. A wrong answer with wrongCount at 3 ends the game, and
 * when Play Games is usable it also submits the score, unlocks score achievements and adds to the
 * stored total. A miss with missStreak 1 or 2 gives a wrong-choice dialog. Whichever dialog is
 * built cannot be cancelled.
 */
package com.pelnelio.matrix_color;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;

import com.pelnelio.Classes.AchievementIds;
import com.pelnelio.Classes.PrefKeys;
import com.pelnelio.data.GameConstants;
import com.pelnelio.mind.puzzles.brainiac_re.R;
import com.pelnelio.mind.puzzles.game.Coins_inc_Animation;
import com.google.android.gms.games.Games;

import java.util.ArrayList;
import java.util.HashMap;

final class GameOverTimer extends CountDownTimer{
	
	final ColorMatrix matrix;
	
	GameOverTimer(ColorMatrix matrix, long millisInFuture, long countDownInterval) {
		// The countdown is fixed at 100 ms with a single 100 ms interval, so onFinish runs about a
		// tenth of a second after start, and onTick does nothing.
		super(100, 100);
		this.matrix = matrix;
	}
	
	@Override
	public void onFinish() {
		// The game activity's handler is passed to the dialog listeners, each of which sends it
		// message 1 when OK is pressed.
		Handler handler = matrix.handler;
		AlertDialog.Builder dialog = new AlertDialog.Builder(matrix);
		if(matrix.answeredCorrectly){
			// The other sounds are stopped first so the right-answer sound plays alone. Sound
			// counts as on when the preference is absent.
			if (matrix.sharedPreferences.getBoolean(PrefKeys.SOUND_ENABLED, true)) {
				matrix.soundPool.stop(matrix.clickSound);
				matrix.soundPool.stop(matrix.wrongSound);
				matrix.soundPool.stop(matrix.threeCorrectSound);
				matrix.soundPool.stop(matrix.blockSound);
				matrix.soundPool.stop(matrix.achievUnlock);
				matrix.soundPool.play(matrix.rightSound, 1, 1, 1, 0, 1f);
			}
			// The cast drops any fraction from totalPoints, so 12.8 shows as +12.
			dialog.setTitle(matrix.getString(R.string.well_Play) + " +" + (int) matrix.totalPoints);
			dialog.setMessage(matrix.getString(R.string.promoted));
			// A streak of 3, 6 or 9 stops the right-answer sound and plays the three-correct sound
			// in its place.
			if (matrix.correctStreak % 3 == 0) {
				if (matrix.sharedPreferences.getBoolean(PrefKeys.SOUND_ENABLED, true)) {
					matrix.soundPool.stop(matrix.rightSound);
					matrix.soundPool.stop(matrix.clickSound);
					matrix.soundPool.stop(matrix.wrongSound);
					matrix.soundPool.stop(matrix.threeCorrectSound);
					matrix.soundPool.stop(matrix.blockSound);
					matrix.soundPool.stop(matrix.achievUnlock);
					
					matrix.soundPool.play(matrix.threeCorrectSound, 1, 1, 1, 0, 1f);
				}										
			}
			dialog.setPositiveButton(matrix.getString(R.string.ok),new PromotionDialogListener(matrix, handler));
		}
		// answeredCorrectly does not change between the two checks, so only one of the two
		// branches runs.
		if(!matrix.answeredCorrectly){
			// Only a wrongCount of exactly 3 ends the game; other values fall through to the
			// missStreak branches.
			if (matrix.wrongCount == 3) {
				// Score submission, achievements and the total-score update run only when
				// gamesEnabled is true and apiClient.isConnected() returns true.
				if (matrix.gamesEnabled && matrix.apiClient.isConnected()) {
					// The leaderboard submission uses the same leaderboard id that the menu screen
					// opens.
					Games.Leaderboards.submitScore(matrix.apiClient, AchievementIds.achievementId06, matrix.currentScore);
					int scoreToPass = matrix.currentScore;
					Intent coinsAchievIntent = new Intent(matrix, Coins_inc_Animation.class);
					coinsAchievIntent.putExtra("GameId", GameConstants.COLOR_MATRIX_ID);
					// Thresholds are checked separately. A score of 3500 with the first three progress
					// fields all equal to 1 unlocks three achievements and starts the coin animation
					// three times, each time with its own AchievementId.
					if (scoreToPass >= 1000) {
						// A progress field equal to 1 is the only value that allows its unlock;
						// any other value skips it.
						if (matrix.firstAchievementState == 1) {
							Games.Achievements.unlock(matrix.apiClient, AchievementIds.achievementId28);
							matrix.showAchievementDialog(scoreToPass);
							coinsAchievIntent.putExtra("AchievementId", AchievementIds.achievementId28);
							matrix.startActivity(coinsAchievIntent);
						}
					}
					if (scoreToPass >= 2500) {
						if (matrix.secondAchievementState == 1) {
							Games.Achievements.unlock(matrix.apiClient, AchievementIds.achievementId29);
							matrix.showAchievementDialog(scoreToPass);
							coinsAchievIntent.putExtra("AchievementId", AchievementIds.achievementId29);
							matrix.startActivity(coinsAchievIntent);
						}
					}
					if (scoreToPass >= 3500) {
						if (matrix.thirdAchievementState == 1) {
							Games.Achievements.unlock(matrix.apiClient, AchievementIds.achievementId30);
							matrix.showAchievementDialog(scoreToPass);
							coinsAchievIntent.putExtra("AchievementId", AchievementIds.achievementId30);
							matrix.startActivity(coinsAchievIntent);
						}
					}
					if (scoreToPass >= 5000) {
						if (matrix.fourthAchievementState == 1) {
							Games.Achievements.unlock(matrix.apiClient, AchievementIds.achievementId31);
							matrix.showAchievementDialog(scoreToPass);
							coinsAchievIntent.putExtra("AchievementId", AchievementIds.achievementId31);
							matrix.startActivity(coinsAchievIntent);
						}
					}
					if (scoreToPass >= 10000) {
						if (matrix.fifthAchievementState == 1) {
							Games.Achievements.unlock(matrix.apiClient, AchievementIds.achievementId32);
							matrix.showAchievementDialog(scoreToPass);
							coinsAchievIntent.putExtra("AchievementId", AchievementIds.achievementId32);
							matrix.startActivity(coinsAchievIntent);
						}
					}
					if (scoreToPass >= 25000) {
						if (matrix.sixthAchievementState == 1) {
							Games.Achievements.unlock(matrix.apiClient, AchievementIds.achievementId33);
							matrix.showAchievementDialog(scoreToPass);
							coinsAchievIntent.putExtra("AchievementId", AchievementIds.achievementId33);
							matrix.startActivity(coinsAchievIntent);
						}
					}
					// The lifetime total is read from the first row of the score table. If there
					// is no row or the value is null, the total is left as it is.
					ArrayList<HashMap<String, String>> scoreList = matrix.scoreDb.runQuery("select " + GameConstants.TOTAL_SCORE + " from " + GameConstants.SCORE_TABLE, null);
					if (scoreList.size() > 0) {
						if (scoreList.get(0).get(GameConstants.TOTAL_SCORE) != null) {
							String recordedScore = scoreList.get(0).get(GameConstants.TOTAL_SCORE);
							if (recordedScore != null) {
								// The stored value must parse as an integer. A stored 1200 plus a
								// current score of 300 writes 1500.
								int recordedScoreF = Integer.parseInt(recordedScore); 
								int totalScore = recordedScoreF + matrix.currentScore;
								// The update has no WHERE clause, so it sets the total in every
								// row of the table.
								matrix.scoreDb.runQuery("update " + GameConstants.SCORE_TABLE + " SET " + GameConstants.TOTAL_SCORE + " ='" + totalScore + "'", null);
							}
						}
					}
				}
				// The game-over dialog is built whether or not the score was submitted, and shows
				// the score, the level from stepCount and the block count.
				dialog.setTitle("Game Over...!!!");
				dialog.setMessage(matrix.getString(R.string.Scores) + matrix.currentScore + "\n" + 
						matrix.getString(R.string.current_level) + " " + matrix.stepCount + "\n" + matrix.getString(R.string.blocks) + " " + 
						matrix.blockCount);
				
				// Play again goes through ToastRestartListener, which charges 5 coins; Thanks
				// opens the score screen.
				dialog.setNeutralButton(matrix.getString(R.string.play_again), new ToastRestartListener(matrix));
				dialog.setPositiveButton(matrix.getString(R.string.thanks), new ScoreScreenListener(matrix));
			} else {
				if (matrix.missStreak == 1) {
					matrix.playWrongSound();
					// Each part is truncated on its own, so baseScore 10.7 and streakPoints 5.9 show as
					// -15.
					int pointsLost = (int) matrix.baseScore + (int) matrix.streakPoints;
					// On the first miss in a row, the message says demoted when level is above 1;
					// otherwise it uses the just-starting text.
					dialog.setTitle(matrix.getString(R.string.Wrong_coice) + " -" + pointsLost);
					if (matrix.level > 1) {
						dialog.setMessage(matrix.getString(R.string.demoted));
					} else {
						dialog.setMessage(matrix.getString(R.string.just_starting_level));
					}
					dialog.setPositiveButton(matrix.getString(R.string.ok), new WrongChoiceDialogListener(matrix, handler));
				}
				else if (matrix.missStreak == 2) {
					matrix.playWrongSound();
					int pointsLost = (int) matrix.baseScore + (int) matrix.streakPoints;
					// A second miss in a row shows only the title, with no message, and its OK is
					// handled by RetryDialogListener.
					dialog.setTitle(matrix.getString(R.string.Wrong_coice) + " -" + pointsLost);
					dialog.setPositiveButton(matrix.getString(R.string.ok), new RetryDialogListener(matrix, handler));
				}
			}
		}
		
		dialog.setCancelable(false);
		dialog.show();
	}
	
	@Override
	public void onTick(long millisUntilFinished) {
				
	}
};
