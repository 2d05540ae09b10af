// Stand-in for Google Play Services: a leaderboard score as the code names it (c.e); seven activities implement it too.
package com.google.android.gms.games.c;

import android.net.Uri;

import com.google.android.gms.games.Player;

public interface e {
    // display rank
    String b();

    // display score
    String c();

    // rank
    long d();

    // raw score
    long e();

    // score holder
    Player f();

    // score tag
    String g();

    String getScoreHolderHiResImageUrl();

    String getScoreHolderIconImageUrl();

    // score holder display name
    String h();

    // score holder icon
    Uri i();

    // score holder hi-res image
    Uri j();

    // timestamp
    long k();

    // freeze
    Object l();
}
