/*
 * Handles the play-again button of the game-over dialog: it shows a custom toast, spends five
 * coins, starts a fresh ColorMain and finishes the current one.
 */
package com.pelnelio.colormatch;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.Toast;

import com.pelnelio.Classes.CoinsManager;
import com.pelnelio.mind.puzzles.brainiac_re.R;

final class PlayAgainListener
  implements DialogInterface.OnClickListener
{
  final GameTimer timer;
  
  PlayAgainListener(GameTimer paramGameTimer)
  {
    timer = paramGameTimer;
  }
  
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Any exception ends the handler silently, so every step after the failing one, such as
    // starting the new round, is skipped.
    try
    {
      Toast localToast = new Toast(timer.activity);
      localToast.setView(((LayoutInflater)timer.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_toast, null, false));
      localToast.show();
      CoinsManager localCoinsManager = new CoinsManager(timer.activity);
      localCoinsManager.spendCoins(5, timer.activity.dbHelper);
      timer.activity.startActivity(new Intent(timer.activity, ColorMain.class));
      timer.activity.finish();
      return;
    }
    catch (Exception localException) {}
  }
}
