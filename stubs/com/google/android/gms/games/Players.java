// Stand-in for Google Play Services: the players API; the current player is the local player.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

public class Players {
    private final Player current = new Player();

    public Player getCurrentPlayer(GoogleApiClient client) {
        return current;
    }
}
