/*
 * Dialog button handler that leaves a finished game for the score screen, passing the game id
 * together with the score, level and block count, then finishes the game.
 */
package com.pelnelio.matrix_color;

import android.content.DialogInterface;
import android.content.Intent;

import com.pelnelio.data.GameConstants;
import game.pelnelio.match.ScoreScreen;

final class ScoreScreenListener implements
		DialogInterface.OnClickListener {

final ColorMatrix matrix;
	
	ScoreScreenListener (ColorMatrix matrix) {
		this.matrix = matrix;
	}
	
	@Override
	
	public void onClick(DialogInterface dialog, int which) {
		Intent intent1 = new Intent(matrix, ScoreScreen.class);
		intent1.putExtra("GAMEID", GameConstants.COLOR_MATRIX_ID);
		// The numbers are sent as strings by concatenation with an empty string, so a score of
		// 1500 travels as "1500".
		intent1.putExtra("SCORE", "" + matrix.currentScore);
		intent1.putExtra("LEVEL", "" + matrix.stepCount);
		intent1.putExtra("BLOCKS", "" + matrix.blockCount);
		matrix.startActivity(intent1);
		matrix.finish();
	}
}
