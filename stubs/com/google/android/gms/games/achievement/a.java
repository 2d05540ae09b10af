// Stand-in for Google Play Services: the loaded achievements as the code names them (a).
package com.google.android.gms.games.achievement;

import java.util.Iterator;
import java.util.List;

public class a implements Iterable<Achievement> {
    private final List<Achievement> achievements;

    a(List<Achievement> achievements) {
        this.achievements = achievements;
    }

    @Override
    public Iterator<Achievement> iterator() {
        return achievements.iterator();
    }

    // release
    public void c() {
    }
}
