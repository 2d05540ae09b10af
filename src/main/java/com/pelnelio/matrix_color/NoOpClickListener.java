/*
 * Dialog button handler that does nothing on click; the game activity it stores is never read.
 */
package com.pelnelio.matrix_color;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {

final ColorMatrix matrix;
	
	NoOpClickListener (ColorMatrix matrix) {
		this.matrix = matrix;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}

}
