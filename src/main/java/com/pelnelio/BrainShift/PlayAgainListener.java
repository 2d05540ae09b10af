/*
 * Handles the game-over dialog's play-again button: it shows a custom toast, spends 5 coins, then
 * starts a fresh PlayGameScreen and finishes the old one.
 */
package com.pelnelio.BrainShift;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.pelnelio.Classes.CoinsManager;
import com.pelnelio.mind.puzzles.brainiac_re.R;

final class PlayAgainListener implements DialogInterface.OnClickListener
{

	final GameCountdownTimer timer;

	PlayAgainListener(GameCountdownTimer gamecountdowntimer)
	{
		timer = gamecountdowntimer;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i)
	{
		try
		{
			Toast toast = new Toast(timer.screen);
			LayoutInflater inflater  = (LayoutInflater) timer.screen.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View toastView  = inflater.inflate(R.layout.custom_toast, null,false);
			toast.setView(toastView);
			toast.setDuration(Toast.LENGTH_LONG);
			toast.show();
			// If spending throws, the catch shows the message and the restart below is skipped.
			new CoinsManager(timer.screen).spendCoins(5,timer.screen.database);

			timer.screen.startActivity(new Intent(timer.screen, PlayGameScreen.class));
			// Finishing after starting the new screen leaves only one game screen in place.
			timer.screen.finish();
		}
		catch (Exception e)
		{

			Toast.makeText(timer.screen.getApplicationContext(), "Done :" + e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
}
