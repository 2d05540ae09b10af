/*
 * Opens the score screen with the finished game's results as string extras, then finishes the game
 * activity.
 */
package com.pelnelio.simple_math;

import android.content.DialogInterface;
import android.content.Intent;

import game.pelnelio.match.ScoreScreen;

final class ScoreDialogListener implements DialogInterface.OnClickListener {

	final SimpleMath game;
	
	 ScoreDialogListener (SimpleMath game) {
		this.game=game;
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		
		Intent scoreScreenIntent=new Intent(game,ScoreScreen.class);
		scoreScreenIntent.putExtra("GAMEID", com.pelnelio.data.GameConstants.SIMPLE_MATH_ID);			
		scoreScreenIntent.putExtra("SCORE", game.score+"");			
		scoreScreenIntent.putExtra("CORRECT", game.correctCount+"");
		scoreScreenIntent.putExtra("TOTAL", game.totalCount+"");
		// Elapsed time divided by the number of balloons spawned: 12000 over 8 gives 1500.
		scoreScreenIntent.putExtra("AVERAGETIME", (game.endTime-game.startTime)/game.totalCount+" ms");
		// Float division keeps the fraction: 6 correct of 8 gives 75.0.
		scoreScreenIntent.putExtra("ACCURACY", ((float)game.correctCount/(float)game.totalCount)*100+"");
		game.startActivity(scoreScreenIntent);
		game.finish();
		
	}
}
