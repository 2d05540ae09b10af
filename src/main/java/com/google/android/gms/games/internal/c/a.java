/*
 * Keeps a map from string keys to atomic counters, guarded by the lock object a. Calling a() walks
 * every entry under that lock and then empties the map.
 */
package com.google.android.gms.games.internal.c;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class a {
  /**
   * This lock has package visibility, so other classes in this package can synchronize on the same
   * object.
   */
  Object a = new Object();
  private HashMap<String, AtomicInteger> b = new HashMap<String, AtomicInteger>();

  // Reads every pending count, then drops them all.
  public final void a() {
    synchronized (a) {
      for (Map.Entry<String, AtomicInteger> entry : this.b.entrySet()) {
        entry.getKey();
        entry.getValue().get();
      }
      b.clear();
    }
  }
}
