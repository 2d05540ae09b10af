/*
 * Routes messages for BrainShiftGameScreen. For an unregistered user, message 1 opens the
 * registration screen and closes the current one. For a registered user, message 1 records that
 * the game was started and opens the instructions for this game. Any other message opens
 * screen.nextIntent for a registered user and does nothing otherwise.
 */
package com.pelnelio.BrainShift;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.pelnelio.Classes.PrefKeys;
import com.pelnelio.data.GameConstants;
import com.pelnelio.mind.puzzles.brainiac_re.R;
import com.pelnelio.mind.puzzles.game.InstructionScreen;
import com.pelnelio.mind.puzzles.game.RegisterationScreen;

final class NavigationHandler implements Handler.Callback
{
    final BrainShiftGameScreen screen;


    NavigationHandler(BrainShiftGameScreen brainshiftgamescreen)
    {
        screen = brainshiftgamescreen;
    }

    @Override
    public final boolean handleMessage(Message message)
    {
        if(!screen.isRegistered) {
            if (message.what == 1) {
                Intent intent = new Intent(screen, RegisterationScreen.class);
                screen.startActivity(intent);
                screen.finish();
            }
        }
        else
        {
            if(message.what==1) {
                // commit() writes the flag synchronously before the next screen starts.
                screen.prefs.edit().putBoolean(PrefKeys.BRAINSHIFT_STARTED, true).commit();
                Intent intent = new Intent(screen, InstructionScreen.class);
                intent.putExtra("GAMEID", GameConstants.BRAINSHIFT_GAME_ID);
                screen.startActivity(intent);
                if (!screen.skipTransition)
                    screen.overridePendingTransition(R.anim.movebutton2, R.anim.movebutton1);
            }
            else
            {
                screen.startActivity(screen.nextIntent);
                if (!screen.skipTransition)
                    screen.overridePendingTransition(R.anim.movebutton2, R.anim.movebutton1);

            }

        }
        // Returning true marks every message as handled here.
        return true;
    }
}
