/*
 * Opens the score screen for the matrix game, passing the game id together with the current score,
 * level and block count, and then finishes MainActivity.
 */
package com.pelnelio.mind.puzzles.brainiac;

import android.content.DialogInterface;
import android.content.Intent;

import com.pelnelio.data.GameConstants;
import game.pelnelio.match.ScoreScreen;

final class ScoreClickListener implements android.content.DialogInterface.OnClickListener {
    final MainActivity activity;
    
    ScoreClickListener(MainActivity inst) {
	activity = inst;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
	Intent intent = new Intent(activity, ScoreScreen.class);
	intent.putExtra("GAMEID",GameConstants.MATRIX_GAME_ID);
	// Score, level and blocks are turned into strings by concatenating them with an empty string,
	// so the score screen has to read them as string extras.
	intent.putExtra("SCORE", ""+activity.score);
	intent.putExtra("LEVEL", ""+activity.level);
	intent.putExtra("BLOCKS", ""+activity.blockCount);
	activity.startActivity(intent);
	activity.finish();
    }

}
