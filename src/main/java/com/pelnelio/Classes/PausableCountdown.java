package com.pelnelio.Classes;

import android.os.Handler;
import android.os.SystemClock;

/**
 * Countdown that can pause and resume. A positive remaining means paused. Before start() remaining
 * is 0, so a fresh timer reports running.
 */
public abstract class PausableCountdown {

    /**
     * Time on the elapsedRealtime clock when the countdown should stop.
     */
    private long endTime;

    private long remaining;

    /**
     * The interval in millis that the user receives callbacks
     */
    final long interval;

    private final long initialDuration;

    private boolean autoStart;

    private long duration;

    /**
     * The handler is built with the object, so construct it on a thread that has a Looper.
     */
    private Handler handler = new CountdownHandler(this);

    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and
     *                          {@link #onFinish()} is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     * @param autoStart         if true, {@link #start()} also resumes the countdown,
     *                          if false it must be resumed manually
     */
    public PausableCountdown(long millisInFuture, long countDownInterval,
                             boolean autoStart) {
        duration = millisInFuture;
        initialDuration = duration;
        interval = countDownInterval;
        this.autoStart = autoStart;
    }

    /**
     * Only drops the queued tick. remaining is untouched, so a cancelled timer still reads as
     * running.
     */
    public final void cancel() {
        handler.removeMessages(1);
    }

    /**
     * With duration 0 or less, onFinish runs at once and remaining stays 0, so an autoStart resume
     * does nothing. Otherwise the timer counts as paused until resume().
     */
    public final synchronized PausableCountdown start() {
        if (duration <= 0) {
            onFinish();
        } else {
            remaining = duration;
        }
        if (autoStart)
            resume();
        return this;
    }

    /**
     * Snapshots the time left and drops pending ticks. If the time has already run out, remaining
     * stays 0 and the timer still reads as running.
     */
    public final void pause() {
        if (isRunning()) {
            remaining = getMillisRemaining();
            cancel();
        }
    }

    /**
     * Rebases the end on elapsedRealtime, so 4000 ms left resumed at 10000 ends at 14000. The
     * first tick is dispatched immediately.
     */
    public final void resume() {
        if (isPaused()) {
            duration = remaining;
            endTime = SystemClock.elapsedRealtime() + duration;
            handler.sendMessage(handler.obtainMessage(1));
            // Clearing remaining is what makes isPaused false again.
            remaining = 0;
        }
    }

    /**
     * Callback fired on regular interval.
     *
     * @param millisUntilFinished The amount of time until finished.
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();

    public final boolean isPaused() {
        return remaining > 0;
    }

    public final boolean isRunning() {
        return !isPaused();
    }

    /**
     * When paused, returns the stored snapshot. When running, computes from endTime and clamps to
     * 0 once it has passed.
     */
    public final long getMillisRemaining() {
        long millisLeft;
        if (isPaused()) {
            millisLeft = remaining;
        } else {
            millisLeft = endTime - SystemClock.elapsedRealtime();
            if (millisLeft < 0)
                millisLeft = 0;
        }
        return millisLeft;
    }

}
