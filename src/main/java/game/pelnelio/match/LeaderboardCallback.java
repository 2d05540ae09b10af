/*
 * Turns a loaded page of leaderboard scores into rows for the screen's history list. Each score
 * entry becomes a map holding name, rank and score strings, which is appended to
 * screen.historyRows. After each append, bestMiValueText is set to the score of the list's first
 * row.
 */
package game.pelnelio.match;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.Leaderboards;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Fills screen.historyRows from the entries in the result passed to onResult().
 */
final class LeaderboardCallback implements ResultCallback {
    final MIScreen screen;

    LeaderboardCallback(MIScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onResult(Result result) {
        // The result is cast to Leaderboards.LoadScoresResult, so any other Result type throws
        // ClassCastException here.
        Iterator<LeaderboardScore> iterator = ((Leaderboards.LoadScoresResult) result).getScores().iterator();
        while (true) {
            LeaderboardScore entry;
            if (!iterator.hasNext()) {
                return;
            }
            HashMap row = new HashMap<>();
            entry = iterator.next();
            row.put("name", entry.getScoreHolderDisplayName());
            // The long rank is turned into a string by concatenation, so every value in the map is
            // text.
            row.put("rank", "" + entry.getRank());
            row.put("score", entry.getDisplayScore());
            screen.historyRows.add(row);
            // This runs on every entry, yet always reads index 0, so the label keeps the first row
            // of historyRows, including any row that was there before this call.
            screen.bestMiValueText.setText(screen.historyRows.get(0).get("score"));
        }
    }
}
