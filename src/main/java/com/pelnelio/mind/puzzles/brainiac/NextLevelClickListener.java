/*
 * Handles the next-level button of a dialog. It stops all sounds, sends an empty what 1 message to
 * the supplied handler, and then dismisses the dialog.
 */
package com.pelnelio.mind.puzzles.brainiac;

import android.content.DialogInterface;
import android.os.Handler;

final class NextLevelClickListener implements android.content.DialogInterface.OnClickListener {
    final MainActivity activity;
    final Handler handler;
    
    NextLevelClickListener(MainActivity inst, Handler nextLevelHandler) {
	activity = inst;
	handler = nextLevelHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

	activity.stopAllSounds();
	handler.sendEmptyMessage(1);
	dialog.dismiss();
    }

}
