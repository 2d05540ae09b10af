/*
 * Restarts the game. It stops and then releases all sounds, launches a new MainActivity, and
 * finishes the current one so that only the new instance remains.
 */
package com.pelnelio.mind.puzzles.brainiac;

import android.content.DialogInterface;
import android.content.Intent;

final class RestartClickListener implements android.content.DialogInterface.OnClickListener {
    final MainActivity activity;
    
    RestartClickListener(MainActivity inst) {
	activity = inst;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

	activity.stopAllSounds();
	activity.releaseSounds();
	activity.startActivity(new Intent(activity, MainActivity.class));
	activity.finish();
    }
    
}
