/*
 * Dialog button handler for a second miss in a row. It sends empty message 1 to the game's
 * handler, then dismisses the dialog.
 */
package com.pelnelio.matrix_color;

import android.content.DialogInterface;
import android.os.Handler;

final class RetryDialogListener implements DialogInterface.OnClickListener {

	final ColorMatrix matrix;
	final Handler handler;
	
	RetryDialogListener(ColorMatrix matrix, Handler handler) {
		this.matrix = matrix;
		this.handler = handler;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		handler.sendEmptyMessage(1);
		dialog.dismiss();								
	}
}
