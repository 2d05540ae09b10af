/*
 * Dialog button handler that posts an empty message with what set to 1 to the given Handler, then
 * dismisses the dialog. The Handler's callback decides what message 1 does.
 */
package com.pelnelio.serial_blocks;

import android.content.DialogInterface;
import android.os.Handler;

/**
 * Sends message 1 to the handler, then dismisses the dialog.
 */
final class SendMessageClickListener implements DialogInterface.OnClickListener {

    final Handler handler;
    final SerialBlocks blocks;

    SendMessageClickListener(SerialBlocks blocks, Handler handler) {
        this.blocks = blocks;
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        handler.sendEmptyMessage(1);
        arg0.dismiss();
    }
}
