/*
 * Click handler for the FAQ screen: plays the click sound unless the stored sound preference is
 * false, then closes the screen.
 */
package com.pelnelio.mind.puzzles.game;

import android.view.View;

import com.pelnelio.Classes.GameUtils;
import com.pelnelio.Classes.PrefKeys;

final class FaqClickListener implements View.OnClickListener {
    FaqClickListener(FAQScreen screen) {
        this.screen = screen;
    }

    public final void onClick(View view) {
        if (this.screen.prefs.getBoolean(PrefKeys.SOUND_ON, true)) {
            GameUtils.playClickSound();
        }
        this.screen.finish();
    }

    final FAQScreen screen;
}
