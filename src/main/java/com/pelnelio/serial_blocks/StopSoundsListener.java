/*
 * Backs the resume button of the back-key dialog: it only stops the activity's sounds, leaving
 * game state and loaded sounds untouched.
 */
package com.pelnelio.serial_blocks;

import android.content.DialogInterface;

final class StopSoundsListener
    implements DialogInterface.OnClickListener
{

    final SerialBlocks activity;

    StopSoundsListener(SerialBlocks serialblocks)
    {
        activity = serialblocks;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        activity.stopAllSounds();
    }
}
