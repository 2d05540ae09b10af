/*
 * Runs the pre-game countdown on the shape-color screen. Each tick shows countdown and then
 * decrements it. The finish shows the last value, waits 200 ms, hides the countdown panel, starts
 * the game timer and records roundStartTime.
 */
package com.pelnelio.shape_color;

import android.view.View;

import com.pelnelio.Classes.PausableCountdown;

/**
 * 4-second intro countdown before the game timer starts.
 */
final class IntroCountdownTimer extends PausableCountdown {

    final ShapeColorGamePlayScreen screen;

    IntroCountdownTimer(ShapeColorGamePlayScreen screen, long millisInFuture,
                              long countDownInterval, boolean autoStart) {
        super(4000, 1000, true);
        this.screen = screen;
    }

    @Override
    public final void onFinish() {
        screen.countText.setText("" + screen.countdown);
        try {
            // Blocks the calling thread for 200 ms, so the last number stays visible before the
            // countdown panel disappears.
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        screen.countLayout.setVisibility(View.GONE);
        screen.gameTimer.start();
        // roundStartTime is recorded here, right after the game timer starts, so it marks the
        // moment play begins.
        screen.roundStartTime = System.currentTimeMillis();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        screen.countText.setText("" + screen.countdown);
        screen.countdown--;
    }
}
