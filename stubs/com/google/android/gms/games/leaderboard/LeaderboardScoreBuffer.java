// Stand-in for Google Play Services: the loaded leaderboard scores.
package com.google.android.gms.games.leaderboard;

import com.google.android.gms.games.c.e;

import java.util.Iterator;
import java.util.List;

public class LeaderboardScoreBuffer implements Iterable<e> {
    private final List<e> scores;

    LeaderboardScoreBuffer(List<e> scores) {
        this.scores = scores;
    }

    @Override
    public Iterator<e> iterator() {
        return scores.iterator();
    }

    // release
    public void c() {
    }
}
