/*
 * Play-again button that starts a fresh PilotEye activity and finishes the current one; if
 * launching throws, the exception message is shown in a short toast instead.
 */
package com.pelnelio.piloteye;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

final class PlayAgainListener implements DialogInterface.OnClickListener {

	final PilotEye eye;

	PlayAgainListener(PilotEye screen) {
		eye = screen;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			eye.startActivity(new Intent(eye, PilotEye.class));

			eye.finish();

		} catch (Exception x) {

			Toast.makeText(eye.getApplicationContext(),
					"Done :" + x.getMessage(), Toast.LENGTH_SHORT).show();

		}

	}

}
