// Stand-in for Google Play Services: the client builder as the code names it (q).
package com.google.android.gms.common.api;

import android.content.Context;

public class q {
    private final Context context;
    private r callbacks;
    private s failedListener;

    public q(Context context) {
        this.context = context;
    }

    public q a(r callbacks) {
        this.callbacks = callbacks;
        return this;
    }

    public q a(s listener) {
        this.failedListener = listener;
        return this;
    }

    public q a(Api api) {
        return this;
    }

    public q a(Scope scope) {
        return this;
    }

    public GoogleApiClient b() {
        return new GoogleApiClient(context, callbacks, null, failedListener, null);
    }
}
