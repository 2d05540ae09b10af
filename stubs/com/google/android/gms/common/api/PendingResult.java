// Stand-in for Google Play Services: a call's pending result; callbacks get it on the main looper.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public class PendingResult {
    private final Result result;

    public PendingResult(Result result) {
        this.result = result;
    }

    public void setResultCallback(final ResultCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }

    /**
     * Returns at once on any thread, whereas the library's await() blocks and throws on the UI
     * thread.
     */
    public Result await() {
        return result;
    }
}
