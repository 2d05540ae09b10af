/*
 * Runs one timed round of the color game as a countdown that reads and writes the ColorMain
 * activity's fields directly. Each tick redraws the circular timer arc and the remaining-seconds
 * label. When time runs out it disables answering and stores the score locally. For a signed-in,
 * connected player it also unlocks score achievements, submits the leaderboard score and adds to a
 * stored running total. It then shows a result dialog whose buttons pass this timer to
 * PlayAgainListener or ScoreScreenListener.
 */
package com.pelnelio.colormatch;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;

import com.pelnelio.Classes.AchievementIds;
import com.pelnelio.Classes.CircleProgressView;
import com.pelnelio.Classes.PausableCountdown;
import com.pelnelio.config.GameConstants;
import com.pelnelio.mind.puzzles.brainiac_re.R;
import com.pelnelio.mind.puzzles.game.Coins_inc_Animation;
import com.google.android.gms.games.Games;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

final class GameTimer
  extends PausableCountdown
{
  final ColorMain activity;
  
  GameTimer(ColorMain paramColorMain, long paramLong1, long paramLong2, boolean paramBoolean)
  {
    // A round always lasts 45 seconds and ticks once per second; the passed timings are ignored.
    super(45000L, 1000L, true);
    activity = paramColorMain;
  }
  
  @Override
  public final void onFinish()
  {
    // Replaces the arc with a zero-sweep view in the last timer color, so the circle ends empty.
    activity.circleLayout.removeAllViews();
    activity.circleLayout.addView(new CircleProgressView(activity.getBaseContext(), 270, 0, activity.timerColor));
    activity.endTime = System.currentTimeMillis();
    activity.matchButton.setEnabled(false);
    activity.notMatchButton.setEnabled(false);
    activity.matchButton.setFocusable(false);
    activity.notMatchButton.setFocusable(false);
    activity.avgTimeText.setText(activity.timeLabel + " " + "0");
    activity.scoreChangeText.setText("");
    ColorMain localColorMain = activity;
    // The local score row is written for every finished round, whether or not the player is signed
    // in.
    ContentValues localContentValues = new ContentValues();
    localContentValues.put("gameid", GameConstants.gameId);
    localContentValues.put("date", Long.valueOf(Calendar.getInstance().getTimeInMillis()));
    localContentValues.put("score", Integer.valueOf(localColorMain.score));
    localColorMain.dbHelper.insert("scores", localContentValues);
    if ((activity.signedIn) && (activity.gamesClient.isConnected()))
    {
      int k = activity.score;
      Intent localIntent = new Intent(activity, Coins_inc_Animation.class);
      localIntent.putExtra("GameId", GameConstants.gameId);
      // Each threshold is checked on its own, so a score of 5200 with all flags at 1 unlocks the
      // 1750, 3500 and 5000 achievements and starts the coin animation three times; a flag other
      // than 1 skips its tier.
      if ((k >= 1750) && (activity.achievementScore1 == 1))
      {
        Games.Achievements.unlock(activity.gamesClient, AchievementIds.colorMatchScore1750);
        activity.playAchievementSound();
        localIntent.putExtra("AchievementId", AchievementIds.colorMatchScore1750);
        activity.startActivity(localIntent);
      }
      if ((k >= 3500) && (activity.achievementScore2 == 1))
      {
        Games.Achievements.unlock(activity.gamesClient, AchievementIds.colorMatchScore3500);
        activity.playAchievementSound();
        localIntent.putExtra("AchievementId", AchievementIds.colorMatchScore3500);
        activity.startActivity(localIntent);
      }
      if ((k >= 5000) && (activity.achievementScore3 == 1))
      {
        Games.Achievements.unlock(activity.gamesClient, AchievementIds.colorMatchScore5000);
        activity.playAchievementSound();
        localIntent.putExtra("AchievementId", AchievementIds.colorMatchScore5000);
        activity.startActivity(localIntent);
      }
      if ((k >= 7000) && (activity.achievementScore4 == 1))
      {
        Games.Achievements.unlock(activity.gamesClient, AchievementIds.colorMatchScore7000);
        activity.playAchievementSound();
        localIntent.putExtra("AchievementId", AchievementIds.colorMatchScore7000);
        activity.startActivity(localIntent);
      }
      Games.Leaderboards.submitScore(activity.gamesClient, AchievementIds.colorMatchLeaderboard, activity.score);
      // Takes the first row's value as the running total, adds this round's score and writes the
      // sum back with an update that has no WHERE clause, so every row gets it; e.g. 12000 plus
      // 3400 stores 15400.
      ArrayList<HashMap<String, String>> localArrayList = activity.dbHelper.query("select " + GameConstants.scoreColumn + " from " + GameConstants.scoresTable, null);
      if ((localArrayList.size() > 0) && (localArrayList.get(0).get(GameConstants.scoreColumn) != null))
      {
        String str = (String)localArrayList.get(0).get(GameConstants.scoreColumn);
        if (str != null)
        {
          long l = Integer.parseInt(str) + activity.score;
          activity.dbHelper.query("update " + GameConstants.scoresTable + " SET " + GameConstants.scoreColumn + " ='" + l + "'", null);
        }
      }
    }
    // Average answer time is elapsed round time over answers, e.g. 45000 ms over 30 answers gives
    // 1500 ms; zero answers gives 0 rather than dividing.
    if (activity.answerCount > 0) {
      activity.avgTime = ((int)((activity.endTime - activity.roundStartTime) / activity.answerCount));
    } else {
      activity.avgTime = 0L;
    }
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(activity);
    localBuilder.setTitle(activity.getString(R.string.game_over));
    // Accuracy is correct over total answers as a truncated percent, e.g. 23 of 30 gives 76.
    localBuilder.setMessage(activity.getString(R.string.Scores) + " " + activity.score + "\n" + activity.getString(R.string.avg_time) + " " + activity.avgTime + " ms\n" + activity.getString(R.string.accuracy) + (int)(100.0F * ((float)activity.correctCount / activity.answerCount)) + " %");
    localBuilder.setNeutralButton(activity.getString(R.string.play_again), new PlayAgainListener(this));
    localBuilder.setPositiveButton(activity.getString(R.string.thanks), new ScoreScreenListener(this));
    localBuilder.setIcon(R.drawable.ic_logo);
    // Not cancelable, so the dialog closes only through one of its two buttons.
    localBuilder.setCancelable(false);
    localBuilder.show();
  }
  
  @Override
  public final void onTick(long paramLong)
  {
    activity.avgTimeText.setText(activity.timeLabel + " " + paramLong / 1000L);
    ColorMain localColorMain = activity;
    // Progress grows 8 per one-second tick and the drawn sweep is 360 minus it, so the arc shrinks
    // as time passes; from 280 onward it turns red.
    localColorMain.arcProgress += 8;
    if (activity.arcProgress < 280) {
      activity.timerColor = Color.BLUE;
    } else {
      activity.timerColor = Color.RED;
    }
    // At progress 0 the view is only added; otherwise the previous arc is removed first, so just
    // one arc is shown.
    if (activity.arcProgress == 0)
    {
      activity.circleLayout.addView(new CircleProgressView(activity.getBaseContext(), 270, 360 - activity.arcProgress, activity.timerColor));
      return;
    }
    activity.circleLayout.removeAllViews();
    activity.circleLayout.addView(new CircleProgressView(activity.getBaseContext(), 270, 360 - activity.arcProgress, activity.timerColor));
  }
}
