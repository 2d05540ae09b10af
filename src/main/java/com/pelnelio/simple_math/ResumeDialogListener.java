/*
 * Dialog click handler that ignores both its arguments: it clears the game's paused flag and then
 * calls startTimer().
 */
package com.pelnelio.simple_math;

import android.content.DialogInterface;

/**
 * Resumes the game paused by the back dialog: balloons fall and count again.
 */
final class ResumeDialogListener implements DialogInterface.OnClickListener {
	
	final SimpleMath game;
		
	 /**
	  * Keeps the SimpleMath game whose paused field and startTimer() the click uses.
	  */
	 ResumeDialogListener (SimpleMath game) {
		this.game=game;
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		game.paused=false;
		game.startTimer();
	}
}
