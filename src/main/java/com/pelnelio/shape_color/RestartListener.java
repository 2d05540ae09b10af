/*
 * On a dialog click, starts a fresh ShapeColorGamePlayScreen, finishes the current one through its
 * context field and then sets backPressState to 2.
 */
package com.pelnelio.shape_color;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class RestartListener implements DialogInterface.OnClickListener {

	RestartListener(ShapeColorGamePlayScreen game) {
		screen = game;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// start same Game activity
		Intent newIntent = new Intent(screen, ShapeColorGamePlayScreen.class);
		screen.startActivity(newIntent);
		(((Activity)screen.context)).finish();
		screen.backPressState = 2;
	}

	final ShapeColorGamePlayScreen screen;
}
