// Stand-in for Google Play Services: the games entry points.
package com.google.android.gms.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.snapshot.Snapshots;

public final class Games {
    public static final Api API = new Api();
    public static final Scope SCOPE_GAMES = new Scope();
    public static final Achievements Achievements = new Achievements();
    public static final Leaderboards Leaderboards = new Leaderboards();
    public static final Players Players = new Players();
    public static final Snapshots Snapshots = new Snapshots();

    // the client disconnects, and no client connects until the player signs in again
    public static void signOut(GoogleApiClient client) {
        // Returns nothing here, whereas the library's signOut gives a PendingResult of its Status.
        GoogleApiClient.signedIn = false;
        client.disconnect();
    }
}
