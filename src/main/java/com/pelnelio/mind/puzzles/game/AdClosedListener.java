/*
 * Ad listener that, when the user closes an ad, tells the owning List screen to start its next
 * activity, passing true.
 */
package com.pelnelio.mind.puzzles.game;

import com.google.android.gms.ads.AdListener;

final class AdClosedListener extends AdListener {
    AdClosedListener(List list) {
        this.owner = list;
    }

    @Override
    public final void onAdClosed() {
        super.onAdClosed();
        this.owner.startNextActivityThroughIntent(true);
    }

    final List owner;
}
