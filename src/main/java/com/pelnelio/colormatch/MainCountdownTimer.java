/*
 * Counts down before a color-match game, then starts it. Each tick shows ColorMain's
 * countdownSeconds, decrements it and disables both answer buttons. onFinish re-enables the
 * buttons, hides the count layout, starts a 45-second GameTimer and deals a new round.
 */
package com.pelnelio.colormatch;

import android.view.View;

import com.pelnelio.Classes.PausableCountdown;

final class MainCountdownTimer extends PausableCountdown {
	final ColorMain main;

	MainCountdownTimer(ColorMain main, long millisInFuture, long countdownInterval, boolean autoStart) {

		// The super call fixes 4000 ms with 1000 ms ticks and auto-start, whatever values the
		// caller passes.
		super(4000, 1000, true);
		this.main = main;
	}

	@Override
	public final void onFinish() {
		this.main.countText.setText("" + this.main.countdownSeconds);
		this.main.matchButton.setEnabled(true);
		this.main.notMatchButton.setEnabled(true);

		// The last count stays visible during a 200 ms sleep on the calling thread before the
		// layout is hidden.
		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		this.main.countLayout.setVisibility(View.GONE);
		this.main.bindButtons();
		this.main.roundStartTime = System.currentTimeMillis();

		// The game itself lasts 45 seconds
		this.main.gameTimer = new GameTimer(this.main, 45000L, 1000L, true);
		this.main.gameTimer.start();
		this.main.nextRound();
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		this.main.countText.setText("" + this.main.countdownSeconds);
		this.main.countdownSeconds--;
		this.main.matchButton.setEnabled(false);
		this.main.notMatchButton.setEnabled(false);
	}

}
