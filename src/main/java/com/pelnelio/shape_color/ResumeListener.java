/*
 * Dialog click handler that ignores which button was pressed and uses the ShapeColorGamePlayScreen
 * only to set its state and restart its timer.
 */
package com.pelnelio.shape_color;

import android.content.DialogInterface;

/**
 * Handles "Resume". backPressState 0 marks a resume, 1 a quit and 2 a restart.
 */
final class ResumeListener implements android.content.DialogInterface.OnClickListener {

	/**
	 * Keeps the game screen so the click can change its backPressState and gameTimer.
	 */
	ResumeListener(ShapeColorGamePlayScreen game) {
		screen = game;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// resume the paused game timer
		screen.backPressState = 0;
		screen.gameTimer.resume();
	}

	final ShapeColorGamePlayScreen screen;
}
