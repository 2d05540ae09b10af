/*
 * Handler callback for the List screen: message 1 opens the registration screen and finishes List,
 * and every message, including any other, is reported as handled.
 */
package com.pelnelio.mind.puzzles.game;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class RegisterRedirectHandler implements Handler.Callback {
    RegisterRedirectHandler(List list) {
        this.owner = list;
    }

    public final boolean handleMessage(Message message) {
        if (message.what == 1) {
            this.owner.startActivity(new Intent(this.owner, RegisterationScreen.class));
            this.owner.finish();
            return true;
        }
        return true;
    }

    final List owner;
}
