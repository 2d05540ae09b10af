// Stand-in for Google Play Services: the achievements API; knows the game's achievements and keeps which are unlocked.
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.games.StandInBoardActivity;

import java.util.ArrayList;
import java.util.HashSet;

public class Achievements {
    // the achievements defined for the game, as its console would list them
    private static final String[] DEFINED = {
            "CgkIg8OCmqEDEAIQAQ", "CgkIg8OCmqEDEAIQAg", "CgkIg8OCmqEDEAIQAw", "CgkIg8OCmqEDEAIQBA",
            "CgkIg8OCmqEDEAIQBQ", "CgkIg8OCmqEDEAIQBg", "CgkIg8OCmqEDEAIQBw", "CgkIg8OCmqEDEAIQCA",
            "CgkIg8OCmqEDEAIQHg", "CgkIg8OCmqEDEAIQHw", "CgkIg8OCmqEDEAIQCQ", "CgkIg8OCmqEDEAIQCg",
            "CgkIg8OCmqEDEAIQCw", "CgkIg8OCmqEDEAIQDA", "CgkIg8OCmqEDEAIQDQ", "CgkIg8OCmqEDEAIQDg",
            "CgkIg8OCmqEDEAIQDw", "CgkIg8OCmqEDEAIQEA", "CgkIg8OCmqEDEAIQEQ", "CgkIg8OCmqEDEAIQEg",
            "CgkIg8OCmqEDEAIQEw", "CgkIg8OCmqEDEAIQFA", "CgkIg8OCmqEDEAIQFQ", "CgkIg8OCmqEDEAIQFg",
            "CgkIoPq1regCEAIQNg", "CgkIoPq1regCEAIQNw", "CgkIoPq1regCEAIQOA", "CgkIoPq1regCEAIQOQ",
            "CgkIoPq1regCEAIQOg", "CgkIoPq1regCEAIQOw", "CgkIg8OCmqEDEAIQKw", "CgkIg8OCmqEDEAIQLA",
            "CgkIg8OCmqEDEAIQLQ", "CgkIg8OCmqEDEAIQLg", "CgkIg8OCmqEDEAIQLw", "CgkIg8OCmqEDEAIQMA"
    };

    // the ids unlocked, for the running process
    public final HashSet<String> unlocked = new HashSet<String>();

    public void unlock(GoogleApiClient client, String achievementId) {
        // Kept only in memory for this process, whereas the library sends the unlock to the games
        // service.
        unlocked.add(achievementId);
    }

    // each defined achievement, UNLOCKED (0) once unlocked, else REVEALED (1)
    public PendingResult load(GoogleApiClient client, boolean forceReload) {
        // No achievement comes back hidden (state 2), as the library can report; forceReload and
        // the client are ignored.
        ArrayList<Achievement> achievements = new ArrayList<Achievement>();
        for (String id : DEFINED)
            achievements.add(new Achievement(id, unlocked.contains(id) ? 0 : 1));
        final AchievementBuffer buffer = new AchievementBuffer(achievements);
        return new PendingResult(new LoadAchievementsResult() {
            @Override
            public AchievementBuffer getAchievements() {
                return buffer;
            }
        });
    }

    public Intent getAchievementsIntent(GoogleApiClient client) {
        // Opens this app's own list screen, where the library's intent opens the Play Games
        // achievements screen.
        return new Intent(client.context, StandInBoardActivity.class);
    }

    public interface LoadAchievementsResult extends Result {
        AchievementBuffer getAchievements();
    }
}
