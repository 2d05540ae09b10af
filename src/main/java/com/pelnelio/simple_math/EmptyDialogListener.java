package com.pelnelio.simple_math;

import android.content.DialogInterface;

/**
 * Resumes the game paused by the back dialog: balloons fall and count again.
 */
final class EmptyDialogListener implements DialogInterface.OnClickListener {
	
	final SimpleMath game;
		
	 EmptyDialogListener (SimpleMath game) {
		this.game=game;
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		game.paused=false;
		game.startTimer();
	}
}
