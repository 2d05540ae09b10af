/*
 * Replays the game. It shows a custom toast, charges 5 coins, and restarts by launching a new
 * MainActivity and finishing this one. Any exception in these steps is caught and dropped, so if
 * one step throws, the steps after it do not run; for example, there is no restart if spending
 * coins throws.
 */
package com.pelnelio.mind.puzzles.brainiac;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.Toast;

import com.pelnelio.Classes.CoinsManager;
import com.pelnelio.mind.puzzles.brainiac_re.R;

final class ToastRestartClickListener implements android.content.DialogInterface.OnClickListener {
    final MainActivity activity;
    
    ToastRestartClickListener(MainActivity inst) {
	activity = inst;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
	
	try {
		Toast toast = new Toast(activity);
		// The toast layout is inflated with no parent and not attached, because the Toast shows it
		// as its own view.
		toast.setView(((LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_toast, null, false));
		toast.show();
		CoinsManager coinsManager = new CoinsManager(activity);
		coinsManager.spendCoins(5, activity.database);
		activity.startActivity(new Intent(activity, MainActivity.class));
		activity.finish();
	} catch (Exception e) {
	    
	}
    }

}
