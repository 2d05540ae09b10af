/*
 * Counts down on the splash screen. When it finishes, it opens List if forceList is set or the
 * registered preference is true, and otherwise opens RegisterationScreen. The splash activity is
 * finished in every case.
 */
package com.pelnelio.mind.puzzles.game;

import android.content.Intent;
import android.os.CountDownTimer;

import com.pelnelio.Classes.PrefKeys;

/**
 * Leaves the splash screen once the countdown ends.
 */
final class SplashTimer extends CountDownTimer {

    private final SplashActivity activity;
    private final boolean forceList;

    SplashTimer(final SplashActivity activity, final long millisInFuture,
                final long countDownInterval, final boolean forceList) {
        // The countdown is always 2000 ms with 1000 ms ticks; the millisInFuture and
        // countDownInterval arguments are not used.
        super(2000, 1000);
        this.activity = activity;
        this.forceList = forceList;
    }

    @Override
    public void onFinish() {
        // Defaults to false, so a missing flag leads to the registration screen.
        boolean signedIn = activity.prefs.getBoolean(
                PrefKeys.registered, false);

        if (forceList) {
            Intent intent = new Intent(activity, List.class);
            activity.startActivity(intent);
            activity.finish();
        } else if (signedIn) {
            activity.startActivity(new Intent(activity,
                    List.class));
            activity.finish();
        } else {
            activity.startActivity(new Intent(
                    activity, RegisterationScreen.class));
            activity.finish();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

}
