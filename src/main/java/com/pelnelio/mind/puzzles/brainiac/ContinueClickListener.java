/*
 * Handles the continue button of a dialog. It stops all sounds, sends an empty what 1 message to
 * the supplied handler, and then dismisses the dialog; MainHandler, for example, starts a round on
 * what 1.
 */
package com.pelnelio.mind.puzzles.brainiac;

import android.content.DialogInterface;
import android.os.Handler;

final class ContinueClickListener implements android.content.DialogInterface.OnClickListener {
    final MainActivity activity;
    final Handler handler;
    
    ContinueClickListener(MainActivity inst, Handler nextRoundHandler) {
	activity = inst;
	handler = nextRoundHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
	activity.stopAllSounds();
	handler.sendEmptyMessage(1);
	dialog.dismiss();
    }

}
