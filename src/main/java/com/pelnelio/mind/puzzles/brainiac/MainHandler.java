/*
 * Handler for MainActivity. A what 1 message stops all sounds and starts a new round; any other
 * code is ignored.
 */
package com.pelnelio.mind.puzzles.brainiac;

import android.os.Handler;
import android.os.Message;

final class MainHandler extends Handler {
    final MainActivity activity;

    MainHandler(MainActivity inst) {

	activity = inst;
    }

    @Override
    public void handleMessage(Message msg) {
	if(msg.what==1) {
	    activity.stopAllSounds();
	    activity.startRound();
	}
    }
}
