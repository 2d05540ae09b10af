/*
 * Restarts the speed test from a dialog. It starts a new SpeedTest, finishes the activity in
 * test.context, then sets lastAction to 2.
 */
package game.pelnelio.match;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class RestartTestListener implements DialogInterface.OnClickListener {
    final SpeedTest test;

    RestartTestListener(SpeedTest test) {
        this.test = test;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        test.startActivity(
                new Intent(test, 	SpeedTest.class));
        ((Activity)	test.context).finish();
        // Set after finish(), which only requests closing, so the field still holds 2 while the
        // activity winds down.
        test.lastAction = 2;
    }
}
