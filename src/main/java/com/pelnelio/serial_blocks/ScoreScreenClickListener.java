/*
 * Dialog button handler that ends a SerialBlocks game. It opens ScoreScreen with the game id plus
 * the score, level and sequence length, then finishes this activity so Back does not return to it.
 */
package com.pelnelio.serial_blocks;

import android.content.DialogInterface;
import android.content.Intent;

import com.pelnelio.data.GameConstants;
import game.pelnelio.match.ScoreScreen;

/**
 * Opens the score screen passing the final score, level, and blocks count
 * as intent extras.
 */
final class ScoreScreenClickListener implements DialogInterface.OnClickListener {

    final SerialBlocks activity;

    ScoreScreenClickListener(SerialBlocks activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        Intent scoreIntent = new Intent(activity, ScoreScreen.class);
        scoreIntent.putExtra("GAMEID", GameConstants.SERIAL_BLOCKS_ID);
        // Score, level and block count are concatenated onto an empty string, so ScoreScreen
        // receives them as String extras rather than ints.
        scoreIntent.putExtra("SCORE", "" + activity.score);
        scoreIntent.putExtra("LEVEL", "" + activity.displayLevel);
        scoreIntent.putExtra("BLOCKS", "" + activity.sequenceLength);

        activity.startActivity(scoreIntent);
        activity.finish();
    }
}
