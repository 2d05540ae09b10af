package game.pelnelio.match;

import android.content.DialogInterface;
import android.content.Intent;

import com.pelnelio.data.GameConstants;

final class ShowScoreListener implements DialogInterface.OnClickListener {
    final TestCountdownTimer outerDialog;

    ShowScoreListener(TestCountdownTimer outerDialog) {
        this.outerDialog = outerDialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Every extra is passed as a String.
        Intent intent = new Intent(outerDialog.test, ScoreScreen.class);
        intent.putExtra("GAMEID", GameConstants.SPEED_GAME_ID);
        intent.putExtra("SCORE", "" + outerDialog.test.totalScore);
        intent.putExtra("CORRECT", "" + outerDialog.test.correctCount);
        intent.putExtra("TOTAL", "" + outerDialog.test.answerCount);
        intent.putExtra("AVERAGETIME", outerDialog.test.avgTimeMs + " ms");
        // Accuracy here is not truncated: 24 of 30 gives about 80.0, and no answers gives NaN.
        intent.putExtra("ACCURACY", "" + (float) outerDialog.test.correctCount / outerDialog.test.answerCount * 100.0F);
        outerDialog.test.startActivity(intent);
        outerDialog.test.finish();
    }
}
