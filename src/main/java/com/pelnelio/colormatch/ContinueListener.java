/*
 * Dismiss handler that records choice 0 on the activity and resumes the round timer, but only if
 * it is currently paused.
 */
package com.pelnelio.colormatch;

import android.content.DialogInterface;

final class ContinueListener
  implements DialogInterface.OnClickListener
{
  final ColorMain activity;
  
  ContinueListener(ColorMain paramColorMain)
  {
    activity = paramColorMain;
  }
  
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    activity.dialogChoice = 0;
    if (activity.gameTimer.isPaused()) {
      activity.gameTimer.resume();
    }
  }
}
