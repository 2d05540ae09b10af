/*
 * A dialog button listener with an empty onClick. It holds a MainActivity reference but does
 * nothing when pressed.
 */
package com.pelnelio.mind.puzzles.brainiac;

import android.content.DialogInterface;

final class CancelClickListener implements android.content.DialogInterface.OnClickListener {
    final MainActivity activity;
    
    CancelClickListener(MainActivity inst) {
	activity = inst;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
