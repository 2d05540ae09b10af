/*
 * Dialog button handler that calls stopAllSounds on the game activity and does nothing else, so
 * play continues.
 */
package com.pelnelio.matrix_color;

import android.content.DialogInterface;

final class BackToGameListener implements
		DialogInterface.OnClickListener {

	final ColorMatrix matrix;
	
	BackToGameListener (ColorMatrix matrix) {
		this.matrix = matrix;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		matrix.stopAllSounds();
	}

}
