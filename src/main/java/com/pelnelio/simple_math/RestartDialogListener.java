/*
 * Restarts the game by starting a new SimpleMath activity and finishing the current one, without
 * releasing sounds first. An exception from either call is caught and shown as a short toast with
 * its message.
 */
package com.pelnelio.simple_math;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

final class RestartDialogListener implements DialogInterface.OnClickListener {
	
	final SimpleMath game;
	
	 RestartDialogListener (SimpleMath game) {
		this.game=game;
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		try
		{
			game.startActivity(new Intent(game,SimpleMath.class));
			game.finish();
		}
		catch(Exception ex)
		{
			Toast.makeText(game.getApplicationContext(), "Done :"+ex.getMessage(), Toast.LENGTH_SHORT).show();
		}
		
	}
}
