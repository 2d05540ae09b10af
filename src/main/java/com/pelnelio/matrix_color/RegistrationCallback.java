/*
 * Handler callback for the game activity. Message 1 starts the registration screen and finishes
 * the game, and every message, 1 or not, is reported handled by returning true.
 */
package com.pelnelio.matrix_color;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.pelnelio.mind.puzzles.game.RegisterationScreen;

final class RegistrationCallback implements Handler.Callback {
    final ColorMatrix matrix;
    RegistrationCallback (ColorMatrix matrix) {
    	this.matrix = matrix;
    }
	@Override
	public boolean handleMessage(Message message) {
	switch (message.what) {
	case 1:
		matrix.startActivity(new Intent(matrix, RegisterationScreen.class));
		matrix.finish();
	}
		return true;
	}

}
