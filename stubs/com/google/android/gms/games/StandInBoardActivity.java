// Stand-in for Google Play Services: the one leaderboards/achievements screen; it lists what the stores hold.
package com.google.android.gms.games;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.Achievements;

import java.util.ArrayList;
import java.util.Map;

public class StandInBoardActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> rows = new ArrayList<String>();
        for (Map.Entry<String, Long> best : Games.Leaderboards.best.entrySet())
            rows.add("Leaderboard " + best.getKey() + ": " + best.getValue() + " (" + Games.Players.getCurrentPlayer(null).getDisplayName() + ")");
        for (Achievement achievement : ((Achievements.LoadAchievementsResult) Games.Achievements.load(null, false).await()).getAchievements())
            rows.add("Achievement " + achievement.getAchievementId() + (achievement.getState() == 0 ? ": unlocked" : ": revealed"));
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
        setContentView(list);
    }
}
