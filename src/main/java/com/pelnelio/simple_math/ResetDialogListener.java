/*
 * Releases the game's sounds, launches a fresh SimpleMath activity and finishes the current one,
 * so play starts again from a new instance.
 */
package com.pelnelio.simple_math;

import android.content.DialogInterface;
import android.content.Intent;

final class ResetDialogListener implements DialogInterface.OnClickListener{
	
	final SimpleMath game;
	
	 ResetDialogListener (SimpleMath game) {
		this.game=game;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int reference) {
		game.releaseSounds();
		game.startActivity(new Intent(game,SimpleMath.class));
		game.finish();	
	}
}
