// Stand-in for Google Play Services: the loaded achievements.
package com.google.android.gms.games.achievement;

import java.util.Iterator;
import java.util.List;

public class AchievementBuffer implements Iterable<Achievement> {
    private final List<Achievement> achievements;

    AchievementBuffer(List<Achievement> achievements) {
        this.achievements = achievements;
    }

    @Override
    public Iterator<Achievement> iterator() {
        return achievements.iterator();
    }

    /**
     * Does nothing here; the library's buffer frees its data on release.
     */
    public void release() {
    }
}
