/*
 * Routes the speed game's start screen according to sign-in state and the message code. A guest
 * sending code 1 is sent to registration and the screen closes. A signed-in player sending code 1
 * has the instructions marked as shown, and an InstructionScreen intent is built and started. Any
 * other code from a signed-in player starts whatever screen.intent already holds. Every message is
 * reported as handled.
 */
package game.pelnelio.match;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.pelnelio.Classes.PrefKeys;
import com.pelnelio.data.GameConstants;
import com.pelnelio.mind.puzzles.brainiac_re.R;
import com.pelnelio.mind.puzzles.game.InstructionScreen;
import com.pelnelio.mind.puzzles.game.RegisterationScreen;

final class SpeedGameHandler implements Handler.Callback {
    final SpeedGameScreen screen;

    SpeedGameHandler(SpeedGameScreen screen) {
        this.screen = screen;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        if (!screen.signedIn) {
            if (msg.what == 1) {
                screen.startActivity(new Intent(screen, RegisterationScreen.class));
                screen.finish();
            }
        } else if (msg.what == 1) {
            // commit() writes the flag synchronously before the instruction screen opens.
            screen.prefs.edit().putBoolean(PrefKeys.SPEED_INSTRUCTIONS_SHOWN, true).commit();
            // The new intent is kept in screen.intent, so later non-1 messages relaunch the same
            // screen.
            screen.intent = new Intent(screen, InstructionScreen.class);
            screen.intent.putExtra("GAMEID", GameConstants.SPEED_GAME_ID);
            screen.startActivity(screen.intent);
            // The slide animation is skipped when reducedMotion is set.
            if (!screen.reducedMotion) {
                screen.overridePendingTransition(R.anim.movebutton2, R.anim.movebutton1);
            }
        } else {
            // This reuses screen.intent as it currently stands, whether built by an earlier code-1
            // message or elsewhere.
            screen.startActivity(screen.intent);
            if (!screen.reducedMotion) {
                screen.overridePendingTransition(R.anim.movebutton2, R.anim.movebutton1);
            }
        }
        return true;
    }
}
