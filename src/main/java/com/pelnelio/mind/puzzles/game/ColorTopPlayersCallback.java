/*
 * Every loaded score becomes an entry in the owner's colorScores list and a top_players row tagged
 * GAME_COLOR_MATCH. The owner's db and list are the only state involved, and the score buffer is
 * read in full before it is released.
 */
package com.pelnelio.mind.puzzles.game;

import android.content.ContentValues;

import com.pelnelio.database.GameConstants;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.Leaderboards;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Replaces the saved top players for GAME_COLOR_MATCH with the loaded scores and appends each as a
 * name and score map to colorScores.
 */
final class ColorTopPlayersCallback implements ResultCallback {
    /**
     * Holds the List screen whose db and colorScores list this callback writes to; it is only read
     * after construction.
     */
    ColorTopPlayersCallback(List list) {
        this.owner = list;
    }

    @Override
    public final void onResult(Result result) {
        // If the Result is not a score load, the cast throws ClassCastException before anything is
        // deleted.
        Leaderboards.LoadScoresResult scoresResult = (Leaderboards.LoadScoresResult) result;
        // Rows are deleted before the buffer is even read, so an empty result leaves no rows for
        // this game.
        this.owner.db.delete("top_players", "gameid=" + GameConstants.GAME_COLOR_MATCH);
        LeaderboardScoreBuffer scores = scoresResult.getScores();
        Iterator iterator = scores.iterator();
        while (iterator.hasNext()) {
            // Each score needs its own map, because the list keeps the reference; one reused map
            // would leave every entry equal to the final score.
            HashMap<String, String> hashMap = new HashMap<String, String>();
            LeaderboardScore score = (LeaderboardScore) iterator.next();
            hashMap.put("name", score.getScoreHolderDisplayName());
            hashMap.put("score", score.getDisplayScore());
            // The list is not cleared first, so earlier entries stay ahead of these.
            this.owner.colorScores.add(hashMap);
            // Rank, name and score go in as display strings from LeaderboardScore, so the stored
            // rank is text such as the formatted position.
            ContentValues contentValues = new ContentValues();
            contentValues.put("gameid", GameConstants.GAME_COLOR_MATCH);
            contentValues.put("rank", score.getDisplayRank());
            contentValues.put("name", score.getScoreHolderDisplayName());
            contentValues.put("score", score.getDisplayScore());
            this.owner.db.insert("top_players", contentValues);
        }
        // Called only after every score has been read.
        scores.release();
    }

    final List owner;
}
