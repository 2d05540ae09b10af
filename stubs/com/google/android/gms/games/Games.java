// Stand-in for Google Play Services: the games entry points (real names and the obfuscated b, c, g, j, s on the same objects).
package com.google.android.gms.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.snapshot.Snapshots;

public final class Games {
    public static final Api API = new Api();
    public static final Scope SCOPE_GAMES = new Scope();
    public static final Api c = API;
    public static final Scope b = SCOPE_GAMES;
    public static final Achievements Achievements = new Achievements();
    public static final Achievements g = Achievements;
    public static final Leaderboards j = new Leaderboards();
    public static final Players Players = new Players();
    public static final Snapshots Snapshots = new Snapshots();
    public static final Snapshots s = Snapshots;
}
