/*
 * Rebuilds the game board by calling setupBoard when it receives a message whose what is 1; every
 * other message is ignored.
 */
package com.pelnelio.serial_blocks;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler extends Handler
{
    final SerialBlocks activity;

    RefreshHandler(SerialBlocks serialblocks)
    {
        activity = serialblocks;
    }

    @Override
    public final void handleMessage(Message message)
    {
        if(message.what == 1)
            activity.setupBoard();
    }
}
