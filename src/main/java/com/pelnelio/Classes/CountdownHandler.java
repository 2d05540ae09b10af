package com.pelnelio.Classes;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * Drives the timer with messages of code 1, the same code that cancel() removes.
 */
final class CountdownHandler extends Handler {
final PausableCountdown timer;
CountdownHandler(final PausableCountdown timer) {
    super();
    this.timer = timer;
}

@Override
public final void handleMessage(Message msg) {
    // Locks the timer, the monitor start() also holds, so a tick never interleaves with start.
    synchronized (timer) {

        final long millisLeft = timer.getMillisRemaining();

        if (millisLeft <= 0) {
            timer.cancel();
            timer.onFinish();
        } else if (millisLeft < timer.interval) {
            // no tick, just delay until done
            sendMessageDelayed(obtainMessage(1), millisLeft);
        } else {
            final long lastTickStart = SystemClock.elapsedRealtime();
            timer.onTick(millisLeft);
            // take into account user's onTick taking time to
            // execute
            long delay = lastTickStart + timer.interval
                    - SystemClock.elapsedRealtime();

            // special case: user's onTick took more than
            // interval to complete, skip to next interval
            while (delay < 0)
                delay += timer.interval;

            // With interval 1000 and an onTick of 2300 ms, delay goes from -1300 to 700, landing
            // on the next boundary.
            sendMessageDelayed(obtainMessage(1), delay);
        }
    }
}

}
