/*
 * Plays the block sequence back, one block per tick. Each tick finds the next target button on the
 * SerialBlocks screen, paints it with that step's color and starts the shared flip animation,
 * whose listener later resets the background.
 */
package com.pelnelio.serial_blocks;

import android.graphics.Color;
import android.widget.Button;

import com.pelnelio.Classes.PausableCountdown;

/**
 * Timer (2 second interval) that flashes one block of the sequence in its
 * color on every tick.
 */
final class ColorFlashTimer extends PausableCountdown {

    /**
     * Next sequence step to flash; it is advanced once per tick.
     */
    int index = 0;
    Button button;
    final SerialBlocks blocks;

    ColorFlashTimer(SerialBlocks blocks, long millisInFuture,
                                       long countDownInterval, boolean autoStart) {
        super(millisInFuture, 2000, true);
        this.blocks = blocks;
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Ticks after the last sequence step do nothing, so the timer can outlast the sequence
        // without indexing past the arrays.
        if (index >= blocks.targetButtonIds.length) return;
        button = (Button) blocks.findViewById(blocks.targetButtonIds[index]);

        // colorIndices[index] picks the step's color name from colorNames, and Color.parseColor
        // throws IllegalArgumentException on a name it does not recognize.
        button.setBackgroundColor(Color.parseColor(blocks.colorNames[blocks.colorIndices[index]]));
        button.startAnimation(blocks.flipAnimation);
        blocks.flipAnimation
                .setAnimationListener(new ColorFlashAnimationListener(this));
        index++;
    }
}
