/*
 * Dialog button handler that quits the game activity by calling stopAllSounds, then releaseSounds,
 * then finish, in that order.
 */
package com.pelnelio.matrix_color;

import android.content.DialogInterface;

final class ColorMatrixFinishListener implements
		DialogInterface.OnClickListener {

final ColorMatrix matrix;
	
	ColorMatrixFinishListener (ColorMatrix matrix) {
		this.matrix = matrix;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		matrix.stopAllSounds();
		matrix.releaseSounds();
		matrix.finish();
	}
}
