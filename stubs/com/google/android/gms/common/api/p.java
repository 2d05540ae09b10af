// Stand-in for Google Play Services: the games client as the code names it (p), base of GoogleApiClient.
package com.google.android.gms.common.api;

import android.content.Context;

public abstract class p {
    // the context the client was built with; the games intents are made from it
    public final Context context;

    p(Context context) {
        this.context = context;
    }

    // connect
    public abstract void e();

    // disconnect
    public abstract void g();

    // is connected
    public abstract boolean i();
}
