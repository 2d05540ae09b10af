/*
 * Types an instruction text onto the instruction screen one character per tick, and shows the
 * whole text when the timer finishes.
 */
package com.pelnelio.mind.puzzles.game;

import android.os.CountDownTimer;

final class InstructionTypeTimer extends CountDownTimer {
    InstructionTypeTimer(InstructionScreen screen, long millisInFuture, long countDownInterval, String text) {
        super(millisInFuture, 50);
        this.screen = screen;
        this.text = text;
    }

    public final void onFinish() {
        screen.instructionsText.setText("" + this.text);
    }

    public final void onTick(long millisUntilFinished) {
        // reveals one more character every 50 ms
        screen.instructionsText.setText("" + this.text.substring(0, (int) (this.screen.getInstructionFor(this.screen.gameId).length() * 50 - millisUntilFinished) / 50));
        this.screen.charIndex++;
    }

    final String text;
    final InstructionScreen screen;
}
