/*
 * Each loaded score is copied into colorMatrixScores and into a top_players row for
 * GAME_COLOR_MATRIX. After that, the owner's achievements are requested, so this callback is a
 * link in a chain. The owner's db, list, apiClient and signedIn are all the state it uses, and the
 * buffer stays open until both the loop and the new request have started.
 */
package com.pelnelio.mind.puzzles.game;

import android.content.ContentValues;

import com.pelnelio.database.GameConstants;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.Leaderboards;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Replaces the saved top players for GAME_COLOR_MATRIX with the loaded scores, appends them to
 * colorMatrixScores, then starts a further request.
 */
final class ColorMatrixTopPlayersCallback implements ResultCallback {
    /**
     * Holds the List screen that supplies the db, the colorMatrixScores list and the apiClient and
     * signedIn values for the next request.
     */
    ColorMatrixTopPlayersCallback(List list) {
        this.owner = list;
    }

    @Override
    public final void onResult(Result result) {
        // The cast fails with ClassCastException for any Result that is not a score load, before
        // the delete runs.
        Leaderboards.LoadScoresResult scoresResult = (Leaderboards.LoadScoresResult) result;
        // Rows are deleted before the buffer is read, so an empty result leaves no rows for this
        // game.
        this.owner.db.delete("top_players", "gameid=" + GameConstants.GAME_COLOR_MATRIX);
        LeaderboardScoreBuffer scores = scoresResult.getScores();
        Iterator iterator = scores.iterator();
        while (iterator.hasNext()) {
            // A fresh map per score is needed because the list stores the reference; sharing one
            // map would make all entries equal to the last score.
            HashMap<String, String> hashMap = new HashMap<String, String>();
            LeaderboardScore score = (LeaderboardScore) iterator.next();
            hashMap.put("name", score.getScoreHolderDisplayName());
            hashMap.put("score", score.getDisplayScore());
            // The list is not cleared first, so earlier entries stay ahead of these.
            this.owner.colorMatrixScores.add(hashMap);
            // All three values are display strings, so the rank column holds the formatted rank
            // text rather than a number.
            ContentValues contentValues = new ContentValues();
            contentValues.put("gameid", GameConstants.GAME_COLOR_MATRIX);
            contentValues.put("rank", score.getDisplayRank());
            contentValues.put("name", score.getScoreHolderDisplayName());
            contentValues.put("score", score.getDisplayScore());
            this.owner.db.insert("top_players", contentValues);
        }
        // Starts only after all rows are saved, with owner as its callback, and before scores.release().
        Games.Achievements.load(this.owner.apiClient, this.owner.signedIn).setResultCallback(this.owner);
        scores.release();
    }

    final List owner;
}
