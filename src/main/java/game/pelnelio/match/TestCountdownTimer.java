/*
 * Drives SpeedTest's 45-second answering round. Each one-second tick updates the seconds label and
 * redraws the circular timer arc. onFinish ends the round: it locks the buttons, computes the
 * average answer time and stores the score locally. For a signed-in, connected player it also
 * submits the leaderboard score, unlocks reached score tiers and adds the score to the stored
 * coins. It then shows a game-over dialog whose buttons hand this timer to PlayAgainListener or
 * ShowScoreListener, which both read its test.
 */
package game.pelnelio.match;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;

import com.pelnelio.Classes.AchievementIds;
import com.pelnelio.Classes.CircleProgressView;
import com.pelnelio.Classes.PausableCountdown;
import com.pelnelio.data.DatabaseHelper;
import com.pelnelio.data.GameConstants;
import com.pelnelio.mind.puzzles.brainiac_re.R;
import com.pelnelio.mind.puzzles.game.Coins_inc_Animation;
import com.google.android.gms.games.Games;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

final class TestCountdownTimer extends PausableCountdown {
    final SpeedTest test;

    TestCountdownTimer(SpeedTest test, long millisInFuture, long countDownInterval, boolean autoStart) {
        // Fixed round length of 45 s with one tick per second, started on construction.
        super(45000L, 1000L, true);
        this.test = test;
    }

    @Override
    public final void onFinish() {
        // Captured first, so the storage and network work below does not inflate the average time.
        test.endTimeMs = System.currentTimeMillis();
        test.circleLayout.removeAllViews();
        // The arc is redrawn with 0 as the value onTick passes as 360 minus timerProgress, leaving
        // the final frame of the circle.
        test.circleLayout.addView(new CircleProgressView(test.getBaseContext(), 270, 0, test.circleColor));
        // Both buttons are disabled and unfocused so no answer is counted after time runs out.
        test.matchButton.setEnabled(false);
        test.notMatchButton.setEnabled(false);
        test.matchButton.setFocusable(false);
        test.notMatchButton.setFocusable(false);
        test.avgTimeView.setText(test.timeLabel + " 0");
        if (test.answerCount > 0) {
            // Average is the elapsed time over answers: 45000 ms over 30 answers gives 1500. The
            // guard avoids dividing by zero.
            test.avgTimeMs = (int) ((test.endTimeMs - test.lastRoundStart) / test.answerCount);
        } else {
            test.avgTimeMs = 0L;
        }
        try {
            Calendar cal = Calendar.getInstance();

            // dbHelper is stored on test; PlayAgainListener later spends coins through this same
            // instance.
            test.dbHelper = new DatabaseHelper(test.getBaseContext());
            ContentValues row = new ContentValues();
            row.put("gameid", GameConstants.SPEED_GAME_ID);
            row.put("score", Long.valueOf(test.totalScore));
            row.put("date", Long.valueOf(cal.getTimeInMillis()));
            test.dbHelper.insert("scores", row);
            // Online steps run only when the player is signed in and the games client is
            // connected; otherwise only the local score row is saved.
            if (test.signedIn) {
                if (test.gamesClient.isConnected()) {
                    Games.Leaderboards.submitScore(test.gamesClient, AchievementIds.SPEED_LEADERBOARD, test.totalScore);
                    long gameScore = test.totalScore;
                    Intent coinsIntent = new Intent(test, Coins_inc_Animation.class);
                    coinsIntent.putExtra("GameId", GameConstants.SPEED_GAME_ID);
                    // Tiers are checked independently. A score of 3600 with the first two tier
                    // flags at 1 unlocks both and starts Coins_inc_Animation twice, each launch
                    // carrying the AchievementId put just before it.
                    if ((gameScore >= 2000L) && ((test.achievementTierOne == 1))) {
                        Games.Achievements.unlock(test.gamesClient, AchievementIds.SPEED_SCORE_2000);
                        test.playAchievementSound();
                        coinsIntent.putExtra("AchievementId", AchievementIds.SPEED_SCORE_2000);
                        test.startActivity(coinsIntent);
                    }
                    if ((gameScore >= 3500L) && ((test.achievementTierTwo == 1))) {
                        Games.Achievements.unlock(test.gamesClient, AchievementIds.SPEED_SCORE_3500);
                        test.playAchievementSound();
                        coinsIntent.putExtra("AchievementId", AchievementIds.SPEED_SCORE_3500);
                        test.startActivity(coinsIntent);
                    }
                    if ((gameScore >= 5000L) && ((test.achievementTierThree == 1))) {
                        Games.Achievements.unlock(test.gamesClient, AchievementIds.SPEED_SCORE_5000);
                        test.playAchievementSound();
                        coinsIntent.putExtra("AchievementId", AchievementIds.SPEED_SCORE_5000);
                        test.startActivity(coinsIntent);
                    }
                    if ((gameScore >= 7000L) && ((test.achievementTierFour == 1))) {
                        Games.Achievements.unlock(test.gamesClient, AchievementIds.SPEED_SCORE_7000);
                        test.playAchievementSound();
                        coinsIntent.putExtra("AchievementId", AchievementIds.SPEED_SCORE_7000);
                        test.startActivity(coinsIntent);
                    }
                    // Add this round's score to the stored coin total
                    final ArrayList<HashMap<String, String>> allCoins = test.dbHelper.query(
                            "select " + GameConstants.COINS_COLUMN + " from " + GameConstants.COINS_TABLE, null);
                    // Only the first row of the coins table is read; an empty table or a null
                    // value skips the update.
                    if ((allCoins.size() > 0) && (allCoins.get(0).get(GameConstants.COINS_COLUMN) != null)) {
                        String coinCount = allCoins.get(0).get(GameConstants.COINS_COLUMN);
                        if (coinCount != null) {

                            // Stored text plus this round's score: "120" and 2500 give 2620. A
                            // non-numeric value throws, and the catch below drops the update.
                            long currentCoins = Integer.parseInt(coinCount) + test.totalScore;
                            // The update has no WHERE clause, so it sets the column in every row
                            // of the coins table, written as a quoted value.
                            test.dbHelper.query(
                                    "update " + GameConstants.COINS_TABLE + " SET "
                                        + GameConstants.COINS_COLUMN + " ='" + currentCoins + "'", null);
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // Reached even if anything in the try block threw, because that exception is swallowed.
        AlertDialog.Builder finishedBuilder = new AlertDialog.Builder(test.context);
        finishedBuilder.setTitle(test.getString(R.string.game_over));
        // The accuracy is truncated to an int: 17 of 24 gives 70. With no answers, 0/0 is NaN,
        // which casts to 0.
        finishedBuilder.setMessage(
                test.getString(R.string.Scores) + " " + test.totalScore
                        + "\n" + test.getString(R.string.avg_time) + " " + test.avgTimeMs
                        + " ms\n" + test.getString(R.string.accuracy) + " "
                        + (int) (100.0F * ((float) test.correctCount / test.answerCount)) + " %");
        finishedBuilder.setNeutralButton(test.getString(R.string.play_again), new PlayAgainListener(this));
        finishedBuilder.setPositiveButton(test.getString(R.string.thanks), new ShowScoreListener(this));
        // The dialog cannot be dismissed, so the player must choose one of the two buttons.
        finishedBuilder.setCancelable(false);
        finishedBuilder.setIcon(R.drawable.ic_logo);
        finishedBuilder
                .show();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Whole seconds left come from integer division: 44999 ms shows 44.
        test.avgTimeView.setText(test.timeLabel + " " + millisUntilFinished / 1000);
        // Each tick shrinks the arc, drawn as 360 minus timerProgress, by 4. From 280 on it turns
        // red.
        test.timerProgress += 4;
        if (test.timerProgress < 280) {
            test.circleColor = Color.BLUE;
        } else
            test.circleColor = Color.RED;
        // The old arc is cleared only when timerProgress is nonzero after the increment; otherwise
        // the new view is added on top.
        if (test.timerProgress == 0) {
            test.circleLayout.addView(new CircleProgressView(test.getBaseContext(), 270,
                    360 - test.timerProgress, test.circleColor));
        } else {
            // The previous arc is removed first, so each tick leaves a single CircleProgressView
            // in the layout.
            test.circleLayout.removeAllViews();
            test.circleLayout.addView(new CircleProgressView(test.getBaseContext(), 270,
                    360 - test.timerProgress, test.circleColor));
        }
    }
}
