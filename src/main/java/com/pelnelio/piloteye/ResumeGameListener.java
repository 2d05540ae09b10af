/*
 * Resume button that sets dialogResult to 0 and resumes the game-over countdown only when it is
 * currently paused.
 */
package com.pelnelio.piloteye;

import android.content.DialogInterface;

final class ResumeGameListener implements DialogInterface.OnClickListener {
	final PilotEye eye;

	ResumeGameListener(PilotEye screen) {
		eye = screen;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		eye.dialogResult = 0;
		if (eye.gameOverTimer.isPaused())
			eye.gameOverTimer.resume();

	}
}
