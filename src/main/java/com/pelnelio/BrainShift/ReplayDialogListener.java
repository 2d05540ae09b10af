package com.pelnelio.BrainShift;

import android.content.DialogInterface;

final class ReplayDialogListener implements
		DialogInterface.OnClickListener {
final PlayGameScreen playGameScreen;

ReplayDialogListener(final PlayGameScreen playGameScreen) {
    super();
    this.playGameScreen = playGameScreen;
}

@Override
public final void onClick(DialogInterface dialog, int which) {
	// Sets dialogChoice to 0. The countdown is resumed only if the dialog left it paused; a
	// running timer keeps its own schedule.
	playGameScreen.dialogChoice = 0;
	if (playGameScreen.gameTimer.isPaused())
		playGameScreen.gameTimer.resume();
}

}
