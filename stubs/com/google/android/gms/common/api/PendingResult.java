// Stand-in for Google Play Services: a call's pending result; callbacks get it on the main looper.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

public class PendingResult {
    private final Result result;

    public PendingResult(Result result) {
        this.result = result;
    }

    public void a(final x callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.a(result);
            }
        });
    }

    public void a(ResultCallback callback) {
        setResultCallback(callback);
    }

    public void setResultCallback(final ResultCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }

    // await
    public Result a() {
        return result;
    }
}
