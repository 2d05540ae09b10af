package com.pelnelio.BrainShift;

import android.content.DialogInterface;
import android.content.Intent;

import com.pelnelio.common.GameConstants;
import game.pelnelio.match.ScoreScreen;

/**
 * Dialog button listener that ends a round. It hands the screen's results to ScoreScreen as string
 * extras and then closes the game screen.
 */
final class ScoreScreenLauncher implements DialogInterface.OnClickListener {
final GameCountdownTimer timer;

ScoreScreenLauncher(final GameCountdownTimer timer) {
    super();
    this.timer = timer;
}

@Override
public final void onClick(DialogInterface dialog, int which) {

	Intent doneIntent = new Intent(timer.screen, ScoreScreen.class);
	doneIntent.putExtra("GAMEID", GameConstants.brainShiftGameId);
	doneIntent.putExtra("SCORE", timer.screen.score + "");
	doneIntent.putExtra("CORRECT", timer.screen.totalCorrect + "");
	doneIntent.putExtra("TOTAL", timer.screen.totalTrials + "");
	doneIntent.putExtra("AVERAGETIME", timer.screen.avgTime + " ms");
	// Accuracy is sent as percentage text, so 7 correct of 10 gives "70.0". The division is in
	// float, so a totalTrials of 0 yields NaN or Infinity instead of throwing.
	doneIntent.putExtra("ACCURACY", ((float) timer.screen.totalCorrect / timer.screen.totalTrials) * 100
			+ "");
	// The score screen is started from this activity before it finishes.
	timer.screen.startActivity(doneIntent);
	timer.screen.finish();
}

}
