/*
 * Handler for the game activity that calls buildBoard when it receives message 1 and ignores every
 * other message.
 */
package com.pelnelio.matrix_color;

import android.os.Handler;
import android.os.Message;

final class ColorMatrixTickHandler extends Handler {

final ColorMatrix matrix;
	
	ColorMatrixTickHandler (ColorMatrix matrix) {
		this.matrix = matrix;
	}
	
	@Override
	public void handleMessage(Message message) {
		
		switch (message.what) {
		case 1:
			
			matrix.buildBoard();
			break;
		}
	}
	
}
