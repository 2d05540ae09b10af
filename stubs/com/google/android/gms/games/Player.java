// Stand-in for Google Play Services: the player, always the one local player.
package com.google.android.gms.games;

public class Player {
    // player id
    public String a() {
        return "local";
    }

    // display name
    public String b() {
        return getDisplayName();
    }

    // icon image: none
    public Object f() {
        return null;
    }

    public String getDisplayName() {
        return "Player";
    }
}
