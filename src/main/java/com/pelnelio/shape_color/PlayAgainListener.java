/*
 * Built by GameTimer.onFinish for the dialog's neutral button; it reaches the screen only through
 * the timer's shared gamePlayScreen field.
 */
package com.pelnelio.shape_color;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

/**
 * Handles "Play Again": starts this game again and finishes the game screen.
 */
final class PlayAgainListener implements DialogInterface.OnClickListener {

	PlayAgainListener(GameTimer gametimer) {
		timer = gametimer;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			Intent newIntent = new Intent(
					timer.gamePlayScreen, ShapeColorGamePlayScreen.class);
			timer.gamePlayScreen.startActivity(newIntent);
			timer.gamePlayScreen.finish();
		} catch (Exception e) {
			Toast.makeText(
					timer.gamePlayScreen.getApplicationContext(),
					"Done :" + e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	final GameTimer timer;
}
