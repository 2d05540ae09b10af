/*
 * A dialog button listener whose only action is to stop every sound on the owning MainActivity. It
 * neither dismisses the dialog itself nor posts any message.
 */
package com.pelnelio.mind.puzzles.brainiac;

import android.content.DialogInterface;

final class ActionClickListener implements android.content.DialogInterface.OnClickListener {
    final MainActivity activity;
    
    ActionClickListener(MainActivity inst) {
	
	activity = inst;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

	activity.stopAllSounds();
    }
}
