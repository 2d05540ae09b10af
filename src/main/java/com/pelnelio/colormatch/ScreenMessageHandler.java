/*
 * Handles results that ColorGameScreen's dialogs post, choosing by the screen's signedIn flag and
 * the message's what value. For a guest, message 1 opens the registration screen and closes this
 * one. For a signed-in user, message 1 stores the instructions-seen flag and opens the
 * instructions, while any other message starts pendingIntent again. Every message is reported as
 * handled.
 */
package com.pelnelio.colormatch;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.pelnelio.Classes.PrefKeys;
import com.pelnelio.data.GameConstants;
import com.pelnelio.mind.puzzles.brainiac_re.R;
import com.pelnelio.mind.puzzles.game.InstructionScreen;
import com.pelnelio.mind.puzzles.game.RegisterationScreen;

final class ScreenMessageHandler implements Handler.Callback {
	final ColorGameScreen screen;

	 ScreenMessageHandler(ColorGameScreen screen) {
		this.screen = screen;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		if (!screen.signedIn) {
			if (msg.what == 1) {
				screen.startActivity(new Intent(screen,
						RegisterationScreen.class));
				screen.finish();
			}
		} else {
			if (msg.what == 1) {

				// commit writes synchronously, so the flag is stored before onClick reads it
				// again; the next play tap then spends coins and starts the game.
				screen.prefs.edit()
						.putBoolean(PrefKeys.instructionsSeenKey, true)
						.commit();

				screen.pendingIntent = new Intent(screen,
						InstructionScreen.class);
				screen.pendingIntent.putExtra("GAMEID", GameConstants.GAME_ID);
				screen.startActivity(screen.pendingIntent);
				
				if (!screen.animationsDisabled) {
					screen.overridePendingTransition(R.anim.movebutton2,
							R.anim.movebutton1);
				}
			} else {
				screen.startActivity(screen.pendingIntent);
				
				if (!screen.animationsDisabled) {
					screen.overridePendingTransition(R.anim.movebutton2,
							R.anim.movebutton1);
				}
			}
		}
		return true;
	}
}
