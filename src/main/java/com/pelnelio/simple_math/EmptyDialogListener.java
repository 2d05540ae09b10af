package com.pelnelio.simple_math;

import android.content.DialogInterface;

/**
 * Lets the dialog close without doing anything else.
 */
final class EmptyDialogListener implements DialogInterface.OnClickListener {
	
	final SimpleMath game;
		
	 EmptyDialogListener (SimpleMath game) {
		this.game=game;
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
	}
}
