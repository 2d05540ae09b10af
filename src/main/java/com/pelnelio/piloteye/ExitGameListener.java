/*
 * Exit button handler for the Pilot Eye game: it sets dialogResult to 1, unloads the four game
 * sounds and finishes the activity.
 */
package com.pelnelio.piloteye;

import android.content.DialogInterface;

final class ExitGameListener implements DialogInterface.OnClickListener {
	final PilotEye eye;

	ExitGameListener(PilotEye screen) {
		eye = screen;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		eye.dialogResult = 1;
		// Any failure while unloading is ignored, so finish still runs.
		try {
			eye.soundPool.unload(eye.soundAchievement);
			eye.soundPool.unload(eye.soundRight);
			eye.soundPool.unload(eye.soundThreeCorrect);
			eye.soundPool.unload(eye.soundWrong);
		} catch (Exception exc) {

		}
		eye.finish();
	}
}
