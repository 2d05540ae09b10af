package com.pelnelio.BrainShift;

import android.content.DialogInterface;
import android.content.Intent;

final class RestartDialogListener implements DialogInterface.OnClickListener {
	final PlayGameScreen playGameScreen;

	RestartDialogListener(final PlayGameScreen playGameScreen) {
		super();
		this.playGameScreen = playGameScreen;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Restarts by launching a new PlayGameScreen and finishing this one, so the new round
		// begins with fresh fields. dialogChoice is still written on this finishing instance.
		Intent restart = new Intent(playGameScreen, PlayGameScreen.class);
		playGameScreen.startActivity(restart);
		playGameScreen.finish();
		playGameScreen.dialogChoice = 2;
	}

}
