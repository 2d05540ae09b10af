/*
 * Handles dialog results for MaatrixGameScreen and returns true for every message. For a guest,
 * what 1 opens registration and closes the menu, and any other code does nothing. For a signed-in
 * player, what 1 stores the how-to flag and builds and opens an instructions intent, and any other
 * code starts the stored intent again.
 */
package com.pelnelio.mind.puzzles.brainiac;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.pelnelio.Classes.PrefKeys;
import com.pelnelio.data.GameConstants;
import com.pelnelio.mind.puzzles.brainiac_re.R;
import com.pelnelio.mind.puzzles.game.InstructionScreen;
import com.pelnelio.mind.puzzles.game.RegisterationScreen;

final class ScreenHandlerCallback implements Handler.Callback {
    final MaatrixGameScreen screen;

    ScreenHandlerCallback(MaatrixGameScreen inst) {

	screen = inst;
    }

    @Override
    public boolean handleMessage(Message msg) {
	if(!screen.isSignedIn){ 
	    if(msg.what==1) {
		screen.startActivity(new Intent(screen, RegisterationScreen.class));
		screen.finish();
	    }
	} else {
	    if(msg.what==1) {
		// commit writes synchronously, so the flag is already stored when the next play tap reads
		// it.
		screen.prefs.edit().putBoolean(PrefKeys.KEY_HOWTO_SHOWN, true).commit();
		screen.instructionIntent = new Intent(screen, InstructionScreen.class);
		screen.instructionIntent.putExtra("GAMEID", GameConstants.MATRIX_GAME_ID);
		screen.startActivity(screen.instructionIntent);
		if(!screen.skipTransitions) {
		    screen.overridePendingTransition(R.anim.movebutton2,R.anim.movebutton1);	
		}		
	    }  else {
		// Replays the intent stored by an earlier what 1 message; instructionIntent is null until one
		// arrives.
		screen.startActivity(screen.instructionIntent);
		if(!screen.skipTransitions) {
		    screen.overridePendingTransition(R.anim.movebutton2,R.anim.movebutton1);	
		}		
	    }		    
	}	    
	return true;
    }
}
