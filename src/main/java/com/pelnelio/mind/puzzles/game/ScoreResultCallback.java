/*
 * Turns a leaderboard score load into rows on UserTypeInfo and updates its two coin bars. Each
 * entry's holder name, rank and display score become a map appended to activity.rows. Once rows
 * exist, row 0's score is shown as the best count next to the player's own coin count, and both
 * bars slide up.
 */
package com.pelnelio.mind.puzzles.game;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pelnelio.mind.puzzles.brainiac_re.R;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.Leaderboards;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Get player's score.
 */
final class ScoreResultCallback implements
        ResultCallback {

    final UserTypeInfo activity;

    ScoreResultCallback(final UserTypeInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result result) {

        // This callback must be registered on a scores load; any other result type throws
        // ClassCastException here.
        Leaderboards.LoadScoresResult scoreResult = (Leaderboards.LoadScoresResult) result;
        Iterator<LeaderboardScore> it = scoreResult.getScores().iterator();
        LeaderboardScore score;
        while (it.hasNext()) {
            HashMap<String, String> map = new HashMap<String, String>();
            score = it.next();
            map.put("name", score.getScoreHolderDisplayName());
            map.put("rank", score.getRank() + "");
            map.put("score", score.getDisplayScore());
            activity.rows.add(map);

        }
        // rows is only appended to here, never cleared. Row 0 is therefore the first entry ever
        // added, taken as the best score in the order the result lists them.
        if (activity.rows != null && activity.rows.size() > 0) {

            String bestGlobalScore = activity.rows.get(0).get("score");
            bestGlobalScore.substring(1);
            activity.localCoinsGraph.updateBar(0.0F,
                    "#F1693C", activity.getString(R.string.your_coin_count)
                    + " $" + (int) activity.coinCount);

            activity.globalCoinsGraph.updateBar(
                    1.0F, "#4DBCB5", ""
                    + activity.getString(R.string.best_coin_count)
                    + " " + bestGlobalScore);

            // The same Animation instance is started on both bars.
            Animation animation = AnimationUtils.loadAnimation(
                    activity, R.anim.slideup);
            activity.localCoinsGraph.startAnimation(animation);
            activity.globalCoinsGraph.startAnimation(animation);

        }

    }
}
