/*
 * Handles the hint button. It charges 2 coins, flashes the first target cell the player has not
 * yet tapped using ButtonFlashTimer, and then makes the hint button unclickable.
 */
package com.pelnelio.mind.puzzles.brainiac;

import android.content.DialogInterface;
import android.widget.Button;

import com.pelnelio.Classes.CoinsManager;

final class FlashButtonsClickListener implements android.content.DialogInterface.OnClickListener {
    final MainActivity activity;
    
    FlashButtonsClickListener(MainActivity inst) {
	activity = inst;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
	
	CoinsManager coinsManager = new CoinsManager(activity);
	coinsManager.spendCoins(2, activity.database);
	// Only the first tapCount entries of selectedCells are compared. For example, with targets {a,
	// b, c} and taps {a}, a is found and b is not, so b flashes and the outer loop stops.
	for(int i=0;i<activity.targetCells.length;i++) {
	    boolean isFound = false;
	    for(int j=0;j<activity.tapCount;j++) {
		if(activity.targetCells[i]==activity.selectedCells[j]) {
		    isFound = true;		    
		    break;
		}
	    }
	    if(!isFound) {
		Button targetButton = (Button)activity.findViewById(activity.targetCells[i]);
		new ButtonFlashTimer(this, 2000, 100, targetButton).start();
		break;
	    }
	}

	// This runs even when every target was already tapped and nothing flashed, and in that case
	// the 2 coins are still spent.
	activity.hintButton.setClickable(false);
    }
    
}
