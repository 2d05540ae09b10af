// Stand-in for Google Play Services: a leaderboard score; seven activities implement it too.
package com.google.android.gms.games.leaderboard;

import android.net.Uri;

import com.google.android.gms.games.Player;

public interface LeaderboardScore {
    String getDisplayRank();

    String getDisplayScore();

    long getRank();

    long getRawScore();

    Player getScoreHolder();

    String getScoreTag();

    String getScoreHolderHiResImageUrl();

    String getScoreHolderIconImageUrl();

    String getScoreHolderDisplayName();

    Uri getScoreHolderIconImageUri();

    Uri getScoreHolderHiResImageUri();

    long getTimestampMillis();

    Object freeze();
}
