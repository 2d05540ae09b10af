// Stand-in for Google Play Services: the games entry points as the code names them (c_2), on the objects of Games.
package com.google.android.gms.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.p;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;

public final class c_2 {
    public static final Api c = Games.API;
    public static final Scope b = Games.SCOPE_GAMES;
    public static final Achievements g = Games.g;
    public static final Leaderboards j = Games.j;
    public static final Players o = Games.Players;

    // sign out: the client disconnects, and no client connects until the player signs in again
    public static void b(p client) {
        GoogleApiClient.signedIn = false;
        client.g();
    }
}
