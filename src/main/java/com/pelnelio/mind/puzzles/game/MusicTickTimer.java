/*
 * Plays the coins screen's success sound on each tick of a fixed three-second, 1.5-second-interval
 * timer when sound is enabled; any exception from start() is printed and dropped.
 */
package com.pelnelio.mind.puzzles.game;

import android.os.CountDownTimer;

import com.pelnelio.Classes.PrefKeys;

final class MusicTickTimer extends CountDownTimer {
    MusicTickTimer(CoinsAnimationScreen screen, long millisInFuture, long countDownInterval) {
        // Both constructor arguments are ignored in favour of these fixed values.
        super(3000, 1500);
        this.screen = screen;
    }

    public final void onFinish() {
    }

    public final void onTick(long millisUntilFinished) {
        if (this.screen.prefs.getBoolean(PrefKeys.SOUND_ON, true)) {
            try {
                this.screen.successPlayer.start();
                return;
            }
            catch (Exception exception) {
                exception.printStackTrace();
                return;
            }
        }
    }

    final CoinsAnimationScreen screen;
}
