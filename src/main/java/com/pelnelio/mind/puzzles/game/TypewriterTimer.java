/*
 * Reveals activity.userTypeTitle a little more on every 50 ms tick and shows the whole title when
 * the countdown ends.
 */
package com.pelnelio.mind.puzzles.game;

import android.os.CountDownTimer;

/**
 * Create the famous typewriter effect.
 */
final class TypewriterTimer extends CountDownTimer {

    final UserTypeInfo activity;

    TypewriterTimer(final UserTypeInfo activity,
            final long millisInFuture, final long countDownInterval) {
        // The tick interval is fixed at 50 ms; countDownInterval is not used.
        super(millisInFuture, 50);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.typeInstructionText.setText(""
                + activity.userTypeTitle);
    }

    @Override
    public void onTick(long millisUntilFinished) {

        // The number of characters shown is (length × 50 − millisUntilFinished) / 50. A
        // 10-character title with 350 ms left shows 3 characters. A millisInFuture above length ×
        // 50 makes this negative, and substring then throws.
        activity.typeInstructionText
                .setText(""
                        + activity.userTypeTitle.substring(0, (int) (activity.userTypeTitle
                        .length()
                        * 50 - millisUntilFinished)
                        / 50));
        activity.charIndex++;
    }

}
