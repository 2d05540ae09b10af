/*
 * Handles the quit button of the back-key dialog: stops every game sound, unloads them from the
 * pool, then finishes the activity.
 */
package com.pelnelio.serial_blocks;

import android.content.DialogInterface;

final class QuitListener
    implements DialogInterface.OnClickListener
{

    final SerialBlocks activity;

    QuitListener(SerialBlocks serialblocks)
    {
        activity = serialblocks;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        activity.stopAllSounds();
        activity.unloadSounds();
        activity.finish();
    }
}
