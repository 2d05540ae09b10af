// Stand-in for Google Play Services: an API's client builder (f), the base of the first commit's plus/d.java.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ad;

public abstract class f {
    public abstract int a();

    public abstract j a(Context context, Looper looper, ad clientSettings, Object options, ConnectionCallbacks connectedListener, OnConnectionFailedListener connectionFailedListener);
}
