// Stand-in for Google Play Services: the loaded leaderboard scores.
package com.google.android.gms.games.leaderboard;

import java.util.Iterator;
import java.util.List;

public class LeaderboardScoreBuffer implements Iterable<LeaderboardScore> {
    private final List<LeaderboardScore> scores;

    LeaderboardScoreBuffer(List<LeaderboardScore> scores) {
        this.scores = scores;
    }

    @Override
    public Iterator<LeaderboardScore> iterator() {
        return scores.iterator();
    }

    /**
     * Does nothing here; the library's buffer frees its data on release.
     */
    public void release() {
    }
}
