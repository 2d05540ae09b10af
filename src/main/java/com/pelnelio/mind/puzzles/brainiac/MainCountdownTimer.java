/*
 * Runs the countdown before each round for MainActivity. The super call fixes it at 4000 ms with
 * 1000 ms ticks, whatever values are passed in. Each tick shows countdownNumber and then
 * decrements it. onFinish shows the final number, hides the countdown layout, starts the round and
 * reveals the hint button.
 */
package com.pelnelio.mind.puzzles.brainiac;

import android.view.View;

import com.pelnelio.Classes.PausableCountdown;

final class MainCountdownTimer extends PausableCountdown {
    final MainActivity activity;
    
    MainCountdownTimer(MainActivity inst, long millisInFuture,
	    long countDownInterval, boolean autoStart) {
	super(4000, 1000, true);
	activity = inst;
    }

    @Override
    public void onFinish() {
	activity.countMatrixText.setText(""+activity.countdownNumber);
	try {
	    Thread.sleep(200);
	} catch (InterruptedException e) {
	    e.printStackTrace();
	}
	activity.countMatrixLayout.setVisibility(View.GONE);
	activity.startRound();
	activity.hintButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTick(long millisUntilFinished) {

	// Shows countdownNumber before decrementing, so the display trails the counter by one.
	activity.countMatrixText.setText(""+activity.countdownNumber);
	activity.countdownNumber--;
    }
}
