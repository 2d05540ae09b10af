/*
 * Starts a fresh game: stops and unloads every sound, launches a new SerialBlocks activity, then
 * finishes the current one, so no field needs resetting in place.
 */
package com.pelnelio.serial_blocks;

import android.content.DialogInterface;
import android.content.Intent;

final class RestartListener
    implements DialogInterface.OnClickListener
{

    final SerialBlocks activity;

    RestartListener(SerialBlocks serialblocks)
    {
        activity = serialblocks;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        activity.stopAllSounds();
        activity.unloadSounds();
        activity.startActivity(new Intent(activity, SerialBlocks.class));
        activity.finish();
    }
}
