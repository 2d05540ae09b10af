/*
 * Dialog button handler for a correct answer. It sends empty message 1 to the handler passed in by
 * GameOverTimer, then dismisses the dialog.
 */
package com.pelnelio.matrix_color;

import android.content.DialogInterface;
import android.os.Handler;

final class PromotionDialogListener implements DialogInterface.OnClickListener {

	final ColorMatrix matrix;
	final Handler handler;
	
	PromotionDialogListener(ColorMatrix matrix, Handler handler) {
		this.matrix = matrix;
		this.handler = handler;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
							
			handler.sendEmptyMessage(1);
			dialog.dismiss();
	}

}
