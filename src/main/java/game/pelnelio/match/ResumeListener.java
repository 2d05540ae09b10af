/*
 * Click handler for SpeedTest's dialog that, on any button, sets lastAction to 0, the value
 * opposite to QuitListener's 1.
 */
package game.pelnelio.match;

import android.content.DialogInterface;

final class ResumeListener implements DialogInterface.OnClickListener {
    final SpeedTest test;

    ResumeListener(SpeedTest test) {
        this.test = test;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only resets lastAction to 0. The activity keeps running.
        test.lastAction = 0;
    }
}
