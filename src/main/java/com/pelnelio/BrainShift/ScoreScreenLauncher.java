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
final GameCountdownTimer handler;

ScoreScreenLauncher(final GameCountdownTimer handler) {
    super();
    this.handler = handler;
}

@Override
public final void onClick(DialogInterface dialog, int which) {

	Intent doneIntent = new Intent(handler.screen, ScoreScreen.class);
	doneIntent.putExtra("GAMEID", GameConstants.brainShiftGameId);
	doneIntent.putExtra("SCORE", handler.screen.score + "");
	doneIntent.putExtra("CORRECT", handler.screen.totalCorrect + "");
	doneIntent.putExtra("TOTAL", handler.screen.totalTrials + "");
	doneIntent.putExtra("AVERAGETIME", handler.screen.avgTime + " ms");
	// Accuracy is sent as percentage text, so 7 correct of 10 gives "70.0". The division is in
	// float, so a totalTrials of 0 yields NaN or Infinity instead of throwing.
	doneIntent.putExtra("ACCURACY", ((float) handler.screen.totalCorrect / handler.screen.totalTrials) * 100
			+ "");
	// The score screen is started from this activity before it finishes.
	handler.screen.startActivity(doneIntent);
	handler.screen.finish();
}

}
