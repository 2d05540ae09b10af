/*
 * A dialog button listener that does nothing on click. The reference to MainActivity is stored but
 * never used.
 */
package com.pelnelio.mind.puzzles.brainiac;

import android.content.DialogInterface;

final class NoOpClickListener implements android.content.DialogInterface.OnClickListener {
    final MainActivity activity;
    
    NoOpClickListener(MainActivity inst) {
	
	activity = inst;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    // No-Op	
    }
}
