/*
 * Handler callback for the menu screen's choice dialogs. For guests, message 1 opens the
 * registration screen and finishes the menu. For signed-in players, message 1 marks how-to-play as
 * seen and opens the instruction screen, and any other message only applies the slide transition.
 * It returns true for every message.
 */
package com.pelnelio.matrix_color;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.pelnelio.Classes.PrefKeys;
import com.pelnelio.data.GameConstants;
import com.pelnelio.mind.puzzles.brainiac_re.R;
import com.pelnelio.mind.puzzles.game.InstructionScreen;
import com.pelnelio.mind.puzzles.game.RegisterationScreen;

final class GameScreenHandlerCallback implements Handler.Callback {
	
	final ColorMatrixGameScreen screen;
	
	GameScreenHandlerCallback (ColorMatrixGameScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public boolean handleMessage(Message message) {

		if (!screen.signedIn) {
		switch (message.what) {
		case 1:
				screen.startActivity(new Intent(screen, RegisterationScreen.class));
				screen.finish();
			}

		} else {
			switch (message.what) {
			case 1:
				// commit writes synchronously, so the play button's next read of the flag sees
				// true.
				screen.prefs.edit().putBoolean(PrefKeys.HOW_TO_PLAY_SEEN, true).commit();
				screen.instructionIntent = new Intent(screen, InstructionScreen.class);
				screen.instructionIntent.putExtra("GAMEID", GameConstants.COLOR_MATRIX_ID); 
				screen.startActivity(screen.instructionIntent);
				if (!screen.skipTransitions) {
					screen.overridePendingTransition(R.anim.movebutton2, R.anim.movebutton1);
				}
				break;
				
			default:
				if (!screen.skipTransitions) {
					screen.overridePendingTransition(R.anim.movebutton2, R.anim.movebutton1);
				}
				break;
			}
		}
		return true;
	}
}
