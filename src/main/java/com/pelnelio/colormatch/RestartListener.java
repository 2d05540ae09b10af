/*
 * Restart handler that releases sounds, launches a new ColorMain, finishes this one and only then
 * records choice 2 on the finishing activity.
 */
package com.pelnelio.colormatch;

import android.content.DialogInterface;
import android.content.Intent;

final class RestartListener
  implements DialogInterface.OnClickListener
{
  final ColorMain activity;
  
  RestartListener(ColorMain paramColorMain)
  {
    activity = paramColorMain;
  }
  
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    activity.releaseSounds();
    activity.startActivity(new Intent(activity, ColorMain.class));
    activity.finish();
    activity.dialogChoice = 2;
  }
}
