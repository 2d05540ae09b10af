// Stand-in for Google Play Services: the leaderboards API; an in-memory store of the player's best score per leaderboard id.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.StandInBoardActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class Leaderboards {
    // the player's best score per leaderboard id, for the running process
    public final HashMap<String, Long> best = new HashMap<String, Long>();

    public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        Long kept = best.get(leaderboardId);
        // A higher score always wins here, whereas the library follows each leaderboard's
        // configured order, which can favour lower scores; with 120 kept, 90 is dropped and 150
        // replaces it.
        if (kept == null || score > kept)
            best.put(leaderboardId, score);
    }

    public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
        // The id is ignored: the screen lists every leaderboard, unlike the library's intent for
        // this one leaderboard.
        return new Intent(client.context, StandInBoardActivity.class);
    }

    // the store has one player, so its best is the only entry, ranked 1
    public PendingResult loadTopScores(GoogleApiClient client, String leaderboardId, int timeSpan, int collection, int maxResults) {
        ArrayList<LeaderboardScore> scores = new ArrayList<LeaderboardScore>();
        // timeSpan and collection are ignored, so every span and collection gives the same single
        // best.
        if (best.containsKey(leaderboardId) && maxResults > 0)
            scores.add(new Score(best.get(leaderboardId), Games.Players.getCurrentPlayer(client)));
        final LeaderboardScoreBuffer buffer = new LeaderboardScoreBuffer(scores);
        return new PendingResult(new LoadScoresResult() {
            @Override
            public LeaderboardScoreBuffer getScores() {
                return buffer;
            }
        });
    }

    public interface LoadScoresResult extends Result {
        LeaderboardScoreBuffer getScores();
    }

    private static final class Score implements LeaderboardScore {
        private final long score;
        private final Player holder;

        Score(long score, Player holder) {
            this.score = score;
            this.holder = holder;
        }

        @Override
        public String getDisplayRank() {
            return "1";
        }

        @Override
        public String getDisplayScore() {
            return String.valueOf(score);
        }

        @Override
        public long getRank() {
            return 1;
        }

        @Override
        public long getRawScore() {
            return score;
        }

        @Override
        public Player getScoreHolder() {
            return holder;
        }

        @Override
        public String getScoreTag() {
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
        public String getScoreHolderDisplayName() {
            return holder.getDisplayName();
        }

        @Override
        public Uri getScoreHolderIconImageUri() {
            return null;
        }

        @Override
        public Uri getScoreHolderHiResImageUri() {
            return null;
        }

        @Override
        public long getTimestampMillis() {
            return 0;
        }

        @Override
        public Object freeze() {
            return this;
        }
    }
}
