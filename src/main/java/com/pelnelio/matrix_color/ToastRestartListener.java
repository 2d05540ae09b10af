/*
 * Dialog button handler for play again. It shows a toast using the custom_toast layout, charges 5
 * coins, starts a fresh game activity and finishes the current one.
 */
package com.pelnelio.matrix_color;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.pelnelio.Classes.CoinsManager;
import com.pelnelio.mind.puzzles.brainiac_re.R;

final class ToastRestartListener implements
		DialogInterface.OnClickListener {

final ColorMatrix matrix;
	
	ToastRestartListener (ColorMatrix matrix) {
		this.matrix = matrix;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// An exception at any step is caught and ignored, and the steps after it are skipped. For
		// example, if the charge throws, no new game starts.
		try {
			
			Toast toast = new Toast(matrix);
			LayoutInflater inflater = (LayoutInflater) matrix.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.custom_toast, null, false);
			toast.setView(layout);
		    toast.show(); 
			
			CoinsManager coinsManager = new CoinsManager(matrix);
			coinsManager.spendCoins(5, matrix.scoreDb);
							
			matrix.startActivity(new Intent(matrix, ColorMatrix.class));
			matrix.finish();								
		} catch (Exception e) {
			
		}
		
	}
}
