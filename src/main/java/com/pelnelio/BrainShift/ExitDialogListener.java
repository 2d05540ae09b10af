package com.pelnelio.BrainShift;

import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener {
final PlayGameScreen playGameScreen;

ExitDialogListener(final PlayGameScreen playGameScreen) {
    super();
    this.playGameScreen = playGameScreen;
}

@Override
public final void onClick(DialogInterface dialog, int which) {
	// dialogChoice 1 is stored before finish(), so it is already set while the activity shuts
	// down.
	playGameScreen.dialogChoice = 1;
	playGameScreen.finish();
}

}
