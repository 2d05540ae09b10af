/*
 * Dialog button handler that charges 5 coins and then reveals the answer. It paints each of the
 * first blockCount correct cells with its stored color, flips it, and makes the skip button
 * unclickable.
 */
package com.pelnelio.matrix_color;

import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.Button;

import com.pelnelio.Classes.CoinsManager;

final class ColorMatrixResetListener implements
		DialogInterface.OnClickListener {

final ColorMatrix matrix;
	
	ColorMatrixResetListener (ColorMatrix matrix) {
		this.matrix = matrix;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {

		CoinsManager coinsManager = new CoinsManager(matrix);
		coinsManager.spendCoins(5, matrix.scoreDb);
		
		Button b;
		
		for (int i = 0; i < matrix.blockCount; i++) {
			
			b = (Button) matrix.findViewById(matrix.correctIndexes[i]);
			// Cell i's color comes from colorIndexes[i], which selects a string in colorValues;
			// that string is parsed as a color.
			b.setBackgroundColor(Color.parseColor(matrix.colorValues[matrix.colorIndexes[i]]));
			matrix.correctColorText.setBackgroundColor(Color.parseColor("#8461AD")); 
			b.startAnimation(matrix.flipAnim);
		}
		matrix.skipButton.setClickable(false);
	}
}
