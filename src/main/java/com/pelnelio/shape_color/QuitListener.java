/*
 * On a dialog click, unloads four sound ids from the screen's SoundPool, sets backPressState to 1
 * and finishes the activity held in the screen's context field.
 */
package com.pelnelio.shape_color;

import android.app.Activity;
import android.content.DialogInterface;

final class QuitListener implements DialogInterface.OnClickListener {

	QuitListener(ShapeColorGamePlayScreen game) {
		screen = game;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		screen.soundPool.unload(screen.achievementSoundId);
		screen.soundPool.unload(screen.rightSoundId);
		screen.soundPool.unload(screen.threeCorrectSoundId);
		screen.soundPool.unload(screen.wrongSoundId);
		screen.backPressState = 1;
		(((Activity)screen.context)).finish();
	}

	final ShapeColorGamePlayScreen screen;
}
