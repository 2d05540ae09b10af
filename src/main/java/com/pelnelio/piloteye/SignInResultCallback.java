/*
 * Handles messages from the dialogs shown by PilotEyeGameScreen, branching on msg.what and the
 * screen's signedIn flag. For guests, what 1 opens RegisterationScreen and finishes the menu, and
 * other values do nothing. For signed-in players, what 1 marks the how-to as seen and opens
 * InstructionScreen for Pilot Eye, while any other value only applies the transition animation.
 */
package com.pelnelio.piloteye;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.pelnelio.Classes.PrefKeys;
import com.pelnelio.data.GameConstants;
import com.pelnelio.mind.puzzles.brainiac_re.R;
import com.pelnelio.mind.puzzles.game.InstructionScreen;
import com.pelnelio.mind.puzzles.game.RegisterationScreen;

final class SignInResultCallback implements Handler.Callback {
    final PilotEyeGameScreen screen;

    SignInResultCallback(PilotEyeGameScreen eyeGameScreen) {
        screen = eyeGameScreen;
    }

    public final boolean handleMessage(Message msg) {

        if (!screen.signedIn) {

            if (msg.what == 1) {
                screen.startActivity(new Intent(screen,
                        RegisterationScreen.class));
                screen.finish();
            }

        } else {

            if (msg.what == 1) {
                // commit saves the flag synchronously, so the next play tap, which reads
                // HOW_TO_PLAY_SEEN again, can spend coins and start the game.
                screen.prefs
                        .edit()
                        .putBoolean(
                                PrefKeys.HOW_TO_PLAY_SEEN,
                                true).commit();

                // The intent is kept on the screen's instructionIntent field as well as being
                // launched.
                screen.instructionIntent = new Intent(screen,
                        InstructionScreen.class);
                screen.instructionIntent
                        .putExtra("GAMEID", GameConstants.PILOT_EYE_GAME_ID);
                screen.startActivity(screen.instructionIntent);
                if (!screen.animationsDisabled)
                    screen.overridePendingTransition(R.anim.movebutton2,
                            R.anim.movebutton1);

            } else {

                if (!screen.animationsDisabled)
                    screen.overridePendingTransition(R.anim.movebutton2,
                            R.anim.movebutton1);

            }

        }
        // Returning true tells the Handler the message has been handled.
        return true;
    }

}
