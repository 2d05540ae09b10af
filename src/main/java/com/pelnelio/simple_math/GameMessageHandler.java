/*
 * Handles the answer that action dialogs on the simple math menu post to its callback handler. For
 * a player who is not signed in, a message whose what is 1 opens the registration screen and
 * closes the menu. For a signed-in player, what 1 stores the how-to-play flag in preferences and
 * opens the instruction screen. Any other signed-in message only applies the screen transition,
 * unless animations are disabled.
 */
package com.pelnelio.simple_math;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.pelnelio.Classes.PrefKeys;
import com.pelnelio.mind.puzzles.brainiac_re.R;
import com.pelnelio.mind.puzzles.game.InstructionScreen;
import com.pelnelio.mind.puzzles.game.RegisterationScreen;

final  class GameMessageHandler implements Handler.Callback {
	
	final SimpleMathGameScreen screen;
	
	 GameMessageHandler (SimpleMathGameScreen screen) {
		this.screen=screen;
	}
	
	@Override	
	 public final boolean handleMessage(Message message){ 
		if(!screen.signedIn)
 		{					 
 			if(message.what==1)
 			{					 				
 				screen.startActivity(new Intent(screen,RegisterationScreen.class));
 	    		screen.finish();		
 	    		return true;
 			}					 
 		}	
		
 		else
 		{
 			if(message.what==1)
 			{
 				screen.preferences.edit().putBoolean(PrefKeys.HOW_TO_PLAY_SEEN, true).commit();
 				screen.gameIntent=new Intent(screen,InstructionScreen.class);
				screen.gameIntent.putExtra("GAMEID", com.pelnelio.data.GameConstants.SIMPLE_MATH_ID);
				screen.startActivity(screen.gameIntent);
				if(!screen.animationsDisabled){
				screen.overridePendingTransition(R.anim.movebutton2, R.anim.movebutton1);	
				}
 			}
 			else{
 				if(!screen.animationsDisabled){
				screen.overridePendingTransition(R.anim.movebutton2, R.anim.movebutton1);	
			           	}
 			}				
 		}		
		// Signed-out messages other than 1 reach here untouched, so every message is reported as
		// consumed.
		return true;				 
}
	
}
