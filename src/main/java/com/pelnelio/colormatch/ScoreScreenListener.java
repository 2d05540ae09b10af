/*
 * Sends the finished round's results to the score screen as string extras, reading them from the
 * activity through the timer, then finishes the activity.
 */
package com.pelnelio.colormatch;

import android.content.DialogInterface;
import android.content.Intent;

import com.pelnelio.config.GameConstants;

import game.pelnelio.match.ScoreScreen;

final class ScoreScreenListener
  implements DialogInterface.OnClickListener
{
  final GameTimer timer;
  
  ScoreScreenListener(GameTimer paramGameTimer)
  {
    timer = paramGameTimer;
  }
  
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    Intent localIntent = new Intent(timer.activity, ScoreScreen.class);
    localIntent.putExtra("GAMEID", GameConstants.gameId);
    localIntent.putExtra("SCORE", "" + timer.activity.score);
    localIntent.putExtra("CORRECT", "" + timer.activity.correctCount);
    localIntent.putExtra("TOTAL", "" + timer.activity.answerCount);
    localIntent.putExtra("AVERAGETIME", timer.activity.avgTime + " ms");
    // Accuracy goes as an untruncated float percent, e.g. 23 of 30 gives about 76.67, unlike the
    // whole number shown in the dialog.
    localIntent.putExtra("ACCURACY", "" + (float)timer.activity.correctCount / timer.activity.answerCount * 100.0F);
    timer.activity.startActivity(localIntent);
    timer.activity.finish();
  }
}
