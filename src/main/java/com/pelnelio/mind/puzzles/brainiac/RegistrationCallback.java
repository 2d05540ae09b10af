/*
 * Handler callback for MainActivity. A what 1 message opens the registration screen and finishes
 * the activity. It returns true for every message, so the Handler's own handleMessage never runs.
 */
package com.pelnelio.mind.puzzles.brainiac;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.pelnelio.mind.puzzles.game.RegisterationScreen;

final class RegistrationCallback implements Handler.Callback {
    final MainActivity activity;

    RegistrationCallback(MainActivity inst) {
	activity = inst;
    }

    @Override
    public boolean handleMessage(Message msg) {
	if(msg.what==1) {
	    activity.startActivity(new Intent(activity, RegisterationScreen.class));
	    activity.finish();
	}
	return true;
    }
}
