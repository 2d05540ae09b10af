/*
 * Four-second lead-in before a Pilot Eye round. Each second it shows and decrements the activity's
 * countdownNumber; at the end it hides the count layout, starts the game-over timer and builds the
 * board.
 */
package com.pelnelio.piloteye;

import android.view.View;

import com.pelnelio.Classes.PausableCountdown;

final class PreGameCountdown extends PausableCountdown {
	final PilotEye eye;

	PreGameCountdown(PilotEye screen, long millisInFuture,
			long countDownInterval, boolean autoStart) {
		super(4000L,
				1000L, true);

		eye = screen;

	}

	@Override
	public final void onFinish() {
		eye.countView.setText(eye.countdownNumber + "");
		try {
			// Pauses the calling thread for 200 ms after the last number is set and before the
			// layout is hidden.
			Thread.sleep(200);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		eye.countLayout.setVisibility(View.GONE);
		eye.gameOverTimer.start();
		eye.buildBoard();

	}

	@Override
	public final void onTick(long msUntilFinished) {

		// Shows the current number and then decrements it, so the field is always one below what
		// is displayed.
		eye.countView.setText(eye.countdownNumber + "");
		eye.countdownNumber--;
	}

}
