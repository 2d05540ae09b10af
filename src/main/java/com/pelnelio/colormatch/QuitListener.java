/*
 * Quit handler that records choice 1, releases the activity's sounds and finishes the activity,
 * ending the game.
 */
package com.pelnelio.colormatch;

import android.content.DialogInterface;

final class QuitListener
  implements DialogInterface.OnClickListener
{
  final ColorMain activity;
  
  QuitListener(ColorMain paramColorMain)
  {
    activity = paramColorMain;
  }
  
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    activity.dialogChoice = 1;
    activity.releaseSounds();
    activity.finish();
  }
}
