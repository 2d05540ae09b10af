// Stand-in for Google Play Services: a loaded-scores result as the code names it (c.n).
package com.google.android.gms.games.c;

public interface n {
    // scores
    Iterable<e> c();
}
