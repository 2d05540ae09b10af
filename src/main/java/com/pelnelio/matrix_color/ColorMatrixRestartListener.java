/*
 * Dialog button handler that restarts the game. It stops and releases sounds, starts a fresh game
 * activity, then finishes the current one so the old game does not stay on the back stack.
 */
package com.pelnelio.matrix_color;

import android.content.DialogInterface;
import android.content.Intent;

final class ColorMatrixRestartListener implements
		DialogInterface.OnClickListener {

final ColorMatrix matrix;
	
	ColorMatrixRestartListener (ColorMatrix matrix) {
		this.matrix = matrix;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		matrix.stopAllSounds();
		matrix.releaseSounds();
		matrix.startActivity(new Intent(matrix, ColorMatrix.class));
		matrix.finish();		
	}

}
