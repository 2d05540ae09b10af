/*
 * Score-summary button that passes the round's score, correct count, click count, average time and
 * accuracy as string extras to ScoreScreen, then finishes the game.
 */
package com.pelnelio.piloteye;

import android.content.DialogInterface;
import android.content.Intent;

import com.pelnelio.data.GameConstants;

import game.pelnelio.match.ScoreScreen;

final class ShowScoreListener implements DialogInterface.OnClickListener {

	final PilotEye eye;

	ShowScoreListener(PilotEye screen) {
		eye = screen;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		int avgTime = 0;

		// Same average as the game-over dialog: 45000 ms divided by the clicks with integer
		// division, or 0 when nothing was clicked.
		if (eye.clickCount > 0) {
			avgTime = 45000 / eye.clickCount;
		}
		Intent intent = new Intent(eye, ScoreScreen.class);
		intent.putExtra("GAMEID", GameConstants.PILOT_EYE_GAME_ID);
		intent.putExtra("SCORE", eye.score + "");
		intent.putExtra("CORRECT", eye.correctCount + "");
		intent.putExtra("TOTAL", eye.clickCount + "");
		intent.putExtra("AVERAGETIME", avgTime + " ms");
		// Accuracy is sent without truncation, so 18 of 24 gives 75.0, and zero clicks gives NaN.
		intent.putExtra("ACCURACY",
				(((float) eye.correctCount / eye.clickCount) * 100) + "");
		eye.startActivity(intent);
		eye.finish();

	}

}
