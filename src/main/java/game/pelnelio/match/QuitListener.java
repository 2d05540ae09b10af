/*
 * Quit handler for SpeedTest's dialog. It unloads the four sound IDs from the game's SoundPool,
 * sets lastAction and finishes the activity behind test.context.
 */
package game.pelnelio.match;

import android.app.Activity;
import android.content.DialogInterface;

final class QuitListener implements DialogInterface.OnClickListener {
    final SpeedTest test;

    QuitListener(SpeedTest test) {
        this.test = test;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Unload failures are ignored so the activity always finishes, with lastAction 1 marking
        // exit.
        try {
            // All four unloads share one try, so an exception on an early unload skips the ones
            // after it.
            test.soundPool.unload(test.achievementSound);
            test.soundPool.unload(test.rightSound);
            test.soundPool.unload(test.threeCorrectSound);
            test.soundPool.unload(test.wrongSound);
        } catch (Exception ignored) {
        }
        test.lastAction = 1;
        ((Activity) test.context).finish();
    }
}
