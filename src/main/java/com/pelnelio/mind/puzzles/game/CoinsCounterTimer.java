/*
 * Counts the displayed coin total up from coinsBefore by one per tick for five seconds, then shows
 * coinsAfter and closes the animation screen.
 */
package com.pelnelio.mind.puzzles.game;

import android.os.CountDownTimer;

final class CoinsCounterTimer extends CountDownTimer {
    CoinsCounterTimer(Coins_inc_Animation animation, long millisInFuture, long countDownInterval) {
        // The duration is fixed at 5000 ms; the millisInFuture argument is not used.
        super(5000, countDownInterval);
        this.animation = animation;
    }

    public final void onFinish() {
        try {
            Thread.sleep(500);
            ++this.animation.bonusCount;
            this.animation.coinsText.setText("" + this.animation.coinsAfter);
        }
        catch (InterruptedException exception) {
            exception.printStackTrace();
        }
        this.animation.finish();
    }

    public final void onTick(long millisUntilFinished) {
        ++this.animation.bonusCount;
        this.animation.coinsText.setText("" + (this.animation.coinsBefore + this.animation.bonusCount));
    }

    final Coins_inc_Animation animation;
}
