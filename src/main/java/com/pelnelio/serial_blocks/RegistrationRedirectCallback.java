/*
 * Handler callback that reacts only to a message whose what is 1: it opens the registration screen
 * and finishes the SerialBlocks activity. Every message, including any other value, is reported as
 * handled.
 */
package com.pelnelio.serial_blocks;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.pelnelio.mind.puzzles.game.RegisterationScreen;

/**
 * Handler callback that redirects to the registration screen on message 1.
 */
final class RegistrationRedirectCallback implements Handler.Callback {

    final SerialBlocks blocks;

    RegistrationRedirectCallback(SerialBlocks blocks) {
        this.blocks = blocks;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            blocks.startActivity(new Intent(blocks, RegisterationScreen.class));
            blocks.finish();
        }
        return true;
    }
}
