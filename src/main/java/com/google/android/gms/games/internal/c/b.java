/*
 * Forwards a() to the currently held instance of a, and does nothing while the reference is unset.
 */
package com.google.android.gms.games.internal.c;

import java.util.concurrent.atomic.AtomicReference;

public abstract class b {
  private final AtomicReference<a> a = new AtomicReference<a>();

  public final void a() {
    a current = a.get();
    if (current != null)
      current.a();
  }
}
