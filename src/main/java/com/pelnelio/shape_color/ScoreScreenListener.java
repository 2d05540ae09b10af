/*
 * Opens ScoreScreen with the finished round's figures as intent extras and then finishes the game
 * screen. GAMEID goes as the constant itself; every other value is built into a String.
 */
package com.pelnelio.shape_color;

import android.content.DialogInterface;
import android.content.Intent;

import com.pelnelio.data.GameConstants;

import game.pelnelio.match.ScoreScreen;

final class ScoreScreenListener implements DialogInterface.OnClickListener {
	final GameTimer timer;

	ScoreScreenListener(GameTimer gametimer) {
		timer = gametimer;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent i = new Intent(timer.gamePlayScreen,
				ScoreScreen.class);
		i.putExtra(
				"GAMEID",
				GameConstants.shapeColorGameId);
		i.putExtra(
				"SCORE", ""
						+ timer.gamePlayScreen.score);
		i.putExtra(
				"CORRECT", ""
						+ timer.gamePlayScreen.correctCount);
		i.putExtra(
				"TOTAL", ""
						+ timer.gamePlayScreen.totalRounds);
		i.putExtra(
				"AVERAGETIME",
				"" + timer.gamePlayScreen.avgTime + " ms");
		// Accuracy is not truncated here, so 3 correct of 4 gives "75.0", and with no rounds the
		// text is "NaN".
		i.putExtra(
				"ACCURACY",
				""
						+ ((timer.gamePlayScreen.correctCount / (float) timer.gamePlayScreen.totalRounds) * 100));
		timer.gamePlayScreen.startActivity(i);
		timer.gamePlayScreen.finish();
	}
}
