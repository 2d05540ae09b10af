// Stand-in for Google Play Services: the player, always the one local player.
package com.google.android.gms.games;

import android.net.Uri;

public class Player {
    /**
     * A fixed id here; the library returns the signed-in player's own id.
     */
    public String getPlayerId() {
        return "local";
    }

    public String getDisplayName() {
        return "Player";
    }

    // no icon image
    public Uri getIconImageUri() {
        return null;
    }
}
