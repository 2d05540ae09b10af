// Stand-in for Google Play Services: the leaderboards API; an in-memory store of the player's best score per leaderboard id.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.p;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.StandInBoardActivity;
import com.google.android.gms.games.c.e;
import com.google.android.gms.games.c.n;

import java.util.ArrayList;
import java.util.HashMap;

public class Leaderboards {
    // the player's best score per leaderboard id, for the running process
    public final HashMap<String, Long> best = new HashMap<String, Long>();

    // submit score
    public void a(p client, String leaderboardId, long score) {
        Long kept = best.get(leaderboardId);
        if (kept == null || score > kept)
            best.put(leaderboardId, score);
    }

    // leaderboard screen
    public Intent a(p client, String leaderboardId) {
        return new Intent(client.context, StandInBoardActivity.class);
    }

    // load top scores: the store has one player, so its best is the only entry, ranked 1
    public PendingResult a(p client, String leaderboardId, int timeSpan, int collection, int maxResults) {
        ArrayList<e> scores = new ArrayList<e>();
        if (best.containsKey(leaderboardId) && maxResults > 0)
            scores.add(new Score(best.get(leaderboardId), Games.Players.a(client)));
        final LeaderboardScoreBuffer buffer = new LeaderboardScoreBuffer(scores);
        return new PendingResult(new LoadScoresResult() {
            @Override
            public LeaderboardScoreBuffer c() {
                return buffer;
            }
        });
    }

    public interface LoadScoresResult extends Result, n {
        @Override
        LeaderboardScoreBuffer c();
    }

    private static final class Score implements LeaderboardScore {
        private final long score;
        private final Player holder;

        Score(long score, Player holder) {
            this.score = score;
            this.holder = holder;
        }

        @Override
        public String b() {
            return "1";
        }

        @Override
        public String c() {
            return String.valueOf(score);
        }

        @Override
        public long d() {
            return 1;
        }

        @Override
        public long e() {
            return score;
        }

        @Override
        public Player f() {
            return holder;
        }

        @Override
        public String g() {
            return null;
        }

        @Override
        public String getScoreHolderHiResImageUrl() {
            return null;
        }

        @Override
        public String getScoreHolderIconImageUrl() {
            return null;
        }

        @Override
        public String h() {
            return holder.b();
        }

        @Override
        public Uri i() {
            return null;
        }

        @Override
        public Uri j() {
            return null;
        }

        @Override
        public long k() {
            return 0;
        }

        @Override
        public Object l() {
            return this;
        }
    }
}
