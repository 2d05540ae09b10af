/*
 * Plays the animation's success sound on each tick of a fixed three-second timer, when the sound
 * preference is on or unset.
 */
package com.pelnelio.mind.puzzles.game;

import android.os.CountDownTimer;

import com.pelnelio.Classes.PrefKeys;

final class CoinsSoundTimer extends CountDownTimer {
    CoinsSoundTimer(Coins_inc_Animation animation, long millisInFuture, long countDownInterval) {
        // Both constructor arguments are ignored: 3000 ms total, 1500 ms between ticks.
        super(3000, 1500);
        this.animation = animation;
    }

    public final void onFinish() {
    }

    public final void onTick(long millisUntilFinished) {
        if (this.animation.prefs.getBoolean(PrefKeys.SOUND_ON, true)) {
            this.animation.successPlayer.start();
        }
    }

    final Coins_inc_Animation animation;
}
