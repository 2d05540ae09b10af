/*
 * Dialog button handler that releases the game's sounds and then finishes the SimpleMath activity,
 * closing the game screen.
 */
package com.pelnelio.simple_math;

import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener {

	final SimpleMath game;
	
	 ExitDialogListener (SimpleMath game) {
		this.game=game;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int reference) {
		game.releaseSounds();
		game.finish();	
	}
}
