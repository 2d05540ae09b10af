/*
 * Runs the short pre-round countdown for SpeedTest. Each tick shows the count and lowers it. On
 * finish, the countdown layout is hidden and the answer buttons are wired. The first number image
 * is chosen and animated, and the round's start time is recorded for the average time that
 * TestCountdownTimer later computes.
 */
package game.pelnelio.match;

import android.view.View;

import com.pelnelio.Classes.PausableCountdown;
import com.pelnelio.mind.puzzles.brainiac_re.R;

final class StartCountdownTimer extends PausableCountdown {
    final SpeedTest test;

    StartCountdownTimer(SpeedTest test, long millisInFuture, long countDownInterval, boolean autoStart) {
        // The fixed values are four seconds, one tick per second and autoStart true; these are
        // what the timer runs on.
        super(4000L, 1000L, true);
        this.test = test;
    }

    @Override
    public final void onFinish() {
        test.countView.setText(test.countdown + "");
        try {
            // Holds the calling thread for 200 ms so the last number stays visible before the
            // layout disappears.
            Thread.sleep(200L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        test.countLayout.setVisibility(View.GONE);
        test.gameTimer.start();
        // The buttons get their click listener only here, so taps during the countdown do nothing.
        test.matchButton.setOnClickListener(test);
        test.notMatchButton.setOnClickListener(test);
        test.currentIndex = SpeedTest.randomIndex(test.previousIndex, 6);
        test.numberImage.setImageResource(test.numberValues[test.currentIndex]);
        test.numberImage.startAnimation(test.slideImageAnim);
        test.gameTimer.start();
        test.instructionView.setText(test.getString(R.string.speed_inst));
        // Start time of answering: TestCountdownTimer divides the time from here to the end by the
        // number of answers.
        test.lastRoundStart = System.currentTimeMillis();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Shows countdown, then lowers it, so the number counts down by one per tick.
        test.countView.setText(this.test.countdown + "");
        test.countdown--;
    }
}
