/*
 * Handles the "play again" choice in the game-over dialog. For a signed-in player it shows a
 * custom toast and charges coins. It then launches a fresh SpeedTest and finishes the activity
 * held in test.context. Any exception along the way is caught and reported in a short toast.
 */
package game.pelnelio.match;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.Toast;

import com.pelnelio.Classes.CoinsManager;
import com.pelnelio.mind.puzzles.brainiac_re.R;

final class PlayAgainListener implements DialogInterface.OnClickListener {
    final TestCountdownTimer timer;

    PlayAgainListener(TestCountdownTimer timer) {
        this.timer = timer;
    }

    /**
     * Replaying costs a signed-in player 5 coins, taken through the dbHelper set when the round
     * ended; guests replay free. The new SpeedTest starts before this one finishes.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            // The toast's view is the inflated custom_toast layout with no parent, so it shows
            // only that layout.
            Toast toast = new Toast(timer.test);
            toast.setView(((LayoutInflater) timer.test.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.custom_toast, null, false));
            if (timer.test.signedIn) toast.show();
            CoinsManager coinsManager = new CoinsManager(timer.test);
            if (timer.test.signedIn) coinsManager.spendCoins(5, timer.test.dbHelper);
            // The new SpeedTest is launched before the current activity is finished, so the user
            // never lands on an empty back stack.
            timer.test.startActivity(new Intent(timer.test, SpeedTest.class));
            ((Activity) timer.test.context).finish();
        } catch (Exception e) {
            // The exception message is shown to the user, prefixed with "Done :".
            String message = "Done :" + e.getMessage();
            Toast.makeText(timer.test.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
