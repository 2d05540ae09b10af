// Stand-in for Google Play Services: the plus client (j), as the first commit's plus/d.java builds it.
package com.google.android.gms.plus.internal;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ad;

public class j implements com.google.android.gms.common.api.j {
    public j(Context context, Looper looper, ad clientSettings, PlusSession session, ConnectionCallbacks connectedListener, OnConnectionFailedListener connectionFailedListener) {
    }
}
