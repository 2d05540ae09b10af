/*
 * Handles the exit button of a dialog. It stops every sound, then releases the sounds, then
 * finishes MainActivity, so sounds are stopped before they are released.
 */
package com.pelnelio.mind.puzzles.brainiac;

import android.content.DialogInterface;

final class ExitClickListener implements android.content.DialogInterface.OnClickListener {
    final MainActivity activity;
    
    ExitClickListener(MainActivity inst) {
	
	activity = inst;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

	activity.stopAllSounds();
	activity.releaseSounds();
	activity.finish();
    }

}
