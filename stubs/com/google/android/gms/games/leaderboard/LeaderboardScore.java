// Stand-in for Google Play Services: a leaderboard score (the same thing as games.c.e).
package com.google.android.gms.games.leaderboard;

import com.google.android.gms.games.c.e;

public interface LeaderboardScore extends e {
}
