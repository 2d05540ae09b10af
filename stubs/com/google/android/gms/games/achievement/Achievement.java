// Stand-in for Google Play Services: an achievement with its state (0 unlocked, 1 revealed).
package com.google.android.gms.games.achievement;

public class Achievement {
    private final String id;
    private final int state;

    Achievement(String id, int state) {
        this.id = id;
        this.state = state;
    }

    public String getAchievementId() {
        return id;
    }

    public int getState() {
        return state;
    }
}
