/*
 * Restart button that launches a new PilotEye activity, finishes the current one and sets
 * dialogResult to 2.
 */
package com.pelnelio.piloteye;

import android.content.DialogInterface;
import android.content.Intent;

final class RestartGameListener implements DialogInterface.OnClickListener {
	final PilotEye eye;

	RestartGameListener(PilotEye screen) {
		eye = screen;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		eye.startActivity(new Intent(eye, PilotEye.class));
		eye.finish();
		eye.dialogResult = 2;
	}
}
