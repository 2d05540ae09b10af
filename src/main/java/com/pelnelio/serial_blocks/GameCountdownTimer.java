/*
 * Drives the intro countdown on the SerialBlocks screen. Each tick shows countdownNumber,
 * decrements it and keeps the skip button hidden. The finish shows the last value, hides the
 * countdown panel, reveals the color prompt and skip button, then calls setupBoard to begin play.
 */
package com.pelnelio.serial_blocks;

import android.view.View;

import com.pelnelio.Classes.PausableCountdown;

/**
 * 4-second intro countdown before the matrix appears.
 */
final class GameCountdownTimer extends PausableCountdown {

    final SerialBlocks blocks;

    GameCountdownTimer(SerialBlocks blocks, long millisInFuture,
                            long countDownInterval, boolean autoStart) {
        super(4000, 1000, true);
        this.blocks = blocks;
    }

    @Override
    public final void onFinish() {
        blocks.countMatrixText.setText("" + blocks.countdownNumber);
        try {
            // Blocks the calling thread for 200 ms, so the final number stays on screen briefly
            // before the panel is hidden.
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        blocks.countMatrixLayout.setVisibility(View.GONE);
        blocks.correctColorText.setVisibility(View.VISIBLE);
        blocks.skipButton.setVisibility(View.VISIBLE);
        blocks.setupBoard();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        blocks.countMatrixText.setText("" + blocks.countdownNumber);
        blocks.countdownNumber--;
        blocks.skipButton.setVisibility(View.GONE);
    }
}
