/*
 * Counts the coins screen's displayed total down by one on each 500 ms tick of a fixed
 * three-second timer. It then launches the activity for the screen's current game and closes the
 * coins screen. The game is picked by comparing gameId with seven game constants in turn.
 */
package com.pelnelio.mind.puzzles.game;

import android.content.Intent;
import android.os.CountDownTimer;

import com.pelnelio.BrainShift.PlayGameScreen;
import com.pelnelio.colormatch.ColorMain;
import com.pelnelio.database.GameConstants;
import com.pelnelio.matrix_color.ColorMatrix;
import com.pelnelio.mind.puzzles.brainiac.MainActivity;
import com.pelnelio.piloteye.PilotEye;
import com.pelnelio.simple_math.SimpleMath;

import game.pelnelio.match.SpeedTest;

final class RedirectCountdownTimer extends CountDownTimer {
    RedirectCountdownTimer(CoinsAnimationScreen screen, long millisInFuture, long countDownInterval) {
        super(3000, 500);
        this.screen = screen;
    }

    public final void onFinish() {
        try {
            // This sleep blocks the thread delivering the timer callbacks for half a second before
            // the next screen opens.
            Thread.sleep(500);
            CoinsAnimationScreen coinsAnimationScreen = this.screen;
            String gameId = this.screen.gameId;
            // If gameId equals none of the constants, this Intent with no target class is what
            // startActivity receives.
            Intent intent = new Intent();
            if (gameId.equals(GameConstants.GAME_SPEED_TEST)) {
                intent = new Intent(coinsAnimationScreen, SpeedTest.class);
            } else if (gameId.equals(GameConstants.GAME_BRAINIAC)) {
                intent = new Intent(coinsAnimationScreen, MainActivity.class);
            } else if (gameId.equals(GameConstants.GAME_BRAIN_SHIFT)) {
                intent = new Intent(coinsAnimationScreen, PlayGameScreen.class);
            } else if (gameId.equals(GameConstants.GAME_COLOR_MATCH)) {
                intent = new Intent(coinsAnimationScreen, ColorMain.class);
            } else if (gameId.equals(GameConstants.GAME_COLOR_MATRIX)) {
                intent = new Intent(coinsAnimationScreen, ColorMatrix.class);
            } else if (gameId.equals(GameConstants.GAME_PILOT_EYE)) {
                intent = new Intent(coinsAnimationScreen, PilotEye.class);
            } else if (gameId.equals(GameConstants.GAME_SIMPLE_MATH)) {
                intent = new Intent(coinsAnimationScreen, SimpleMath.class);
            }
            coinsAnimationScreen.startActivity(intent);
        }
        catch (InterruptedException exception) {
            // An interrupted sleep skips the launch above, yet the screen is still finished below.
            exception.printStackTrace();
        }
        this.screen.finish();
    }

    public final void onTick(long millisUntilFinished) {
        // Changes the screen's coins field itself, not only the text, so the stored value drops by
        // one per tick.
        --this.screen.coins;
        this.screen.coinsText.setText("" + this.screen.coins);
    }

    final CoinsAnimationScreen screen;
}
