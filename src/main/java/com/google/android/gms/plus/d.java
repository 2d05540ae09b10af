/*
 * Builds the Plus client. a() returns the constant 2. The factory method casts the options to e,
 * falls back to a default e when none are given, and packs the name from clientSettings.c(), the
 * scopes, the options' b entries and the package name into a PlusSession. It hands that session to
 * the j client together with both connection listeners.
 */
package com.google.android.gms.plus;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ad;
import com.google.android.gms.plus.internal.PlusCommonExtras;
import com.google.android.gms.plus.internal.PlusSession;

final class d extends com.google.android.gms.common.api.f
{
  @Override
  public final int a()
  {
    return 2;
  }

  @Override
  public final com.google.android.gms.common.api.j a(Context context, Looper looper, ad clientSettings, Object options, ConnectionCallbacks connectedListener, OnConnectionFailedListener connectionFailedListener)
  {
    e realOptions = (e)options;
    // A null options object becomes new e((byte) 0), so realOptions.b is read from that default. A
    // non-null object that is not an e fails on the cast above.
    if (realOptions == null)
      realOptions = new e((byte) 0);

    // The package name is passed twice, and the second string array is empty.
    return new com.google.android.gms.plus.internal.j(context, looper, clientSettings, new PlusSession(clientSettings.c().name, com.google.android.gms.common.util.m.a(clientSettings.f()), realOptions.b.toArray(new String[0]), new String[0], context.getPackageName(), context.getPackageName(), null, new PlusCommonExtras()), connectedListener, connectionFailedListener);
  }
}
