// Stand-in for Google Play Services: a loaded-achievements result as the code names it (d).
package com.google.android.gms.games.achievement;

public interface d {
    // achievements
    a c();
}
