// Stand-in for Google Play Services: a result callback.
package com.google.android.gms.common.api;

public interface ResultCallback {
    void onResult(Result result);
}
