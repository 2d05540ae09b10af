// Stand-in for Google Play Services: the players API; the current player is the local player.
package com.google.android.gms.games;

import com.google.android.gms.common.api.p;

public class Players {
    private final Player current = new Player();

    // current player
    public Player a(p client) {
        return current;
    }

    public Player getCurrentPlayer(p client) {
        return a(client);
    }
}
