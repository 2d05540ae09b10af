/*
 * Resets a flashed sequence button to the matrix_color drawable once its flip animation ends. It
 * reads that button from the ColorFlashTimer that created this listener, and the repeat and start
 * callbacks do nothing.
 */
package com.pelnelio.serial_blocks;

import android.view.animation.Animation;

import com.pelnelio.mind.puzzles.brainiac_re.R;

/**
 * After the flash animation ends, restores the button's default background.
 */
final class ColorFlashAnimationListener implements Animation.AnimationListener {

    final ColorFlashTimer owner;

    ColorFlashAnimationListener(ColorFlashTimer owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        owner.button.setBackgroundResource(R.drawable.matrix_color);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
