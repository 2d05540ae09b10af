/*
 * Dialog button listener with an empty click handler. Its button changes no game state, and the
 * dialog just closes by its default behavior.
 */
package com.pelnelio.serial_blocks;

import android.content.DialogInterface;

/**
 * Dialog click listener that does nothing.
 */
final class NoOpDismissListener implements DialogInterface.OnClickListener {

    final SerialBlocks blocks;

    NoOpDismissListener(SerialBlocks blocks) {
        this.blocks = blocks;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
    }
}
