/*
 * Sends the finished round's results to ScoreScreen as string extras, then finishes the SpeedTest
 * activity so back navigation skips the played round.
 */
package game.pelnelio.match;

import android.content.DialogInterface;
import android.content.Intent;

import com.pelnelio.data.GameConstants;

final class ShowScoreListener implements DialogInterface.OnClickListener {
    final TestCountdownTimer timer;

    ShowScoreListener(TestCountdownTimer timer) {
        this.timer = timer;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(timer.test, ScoreScreen.class);
        intent.putExtra("GAMEID", GameConstants.SPEED_GAME_ID);
        intent.putExtra("SCORE", "" + timer.test.totalScore);
        intent.putExtra("CORRECT", "" + timer.test.correctCount);
        intent.putExtra("TOTAL", "" + timer.test.answerCount);
        // " ms" is appended, so ScoreScreen receives the unit as part of the text.
        intent.putExtra("AVERAGETIME", timer.test.avgTimeMs + " ms");
        // Accuracy is a float percentage: 18 correct of 24 gives "75.0". With answerCount 0, float
        // division yields NaN or Infinity text.
        intent.putExtra("ACCURACY", "" + (float) timer.test.correctCount / timer.test.answerCount * 100.0F);
        timer.test.startActivity(intent);
        timer.test.finish();
    }
}
