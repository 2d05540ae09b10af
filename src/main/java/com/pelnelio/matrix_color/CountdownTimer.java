/*
 * Pre-game countdown for the game activity, using a pausable countdown of 4000 ms with 1000 ms
 * ticks that starts by itself. Each tick shows and decrements countdownNumber and hides the skip
 * button; when it finishes, the board is shown and built.
 */
package com.pelnelio.matrix_color;

import android.view.View;

import com.pelnelio.Classes.PausableCountdown;

final class CountdownTimer extends PausableCountdown{

final ColorMatrix matrix;
	
	CountdownTimer (ColorMatrix matrix, long millisInFuture, long countDownInterval, boolean autoStart) {
		
		super(4000, 1000, true);
		this.matrix = matrix;
	}
	
	@Override
	public void onFinish() {
		matrix.countText.setText("" + matrix.countdownNumber);
		try {
			// The last number stays up for 200 ms before the count layout is hidden. The sleep
			// blocks whichever thread is running onFinish.
			Thread.sleep(200);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		matrix.countLayout.setVisibility(View.GONE);
		matrix.correctColorText.setVisibility(View.VISIBLE);
		matrix.skipButton.setVisibility(View.VISIBLE);
		matrix.buildBoard();
	}	
	
	@Override
	public void onTick(long millisUntilFinished) {
		// The label shows countdownNumber before it is decremented, so the count drops by one per tick.
		matrix.countText.setText("" + matrix.countdownNumber);							
		matrix.countdownNumber--;
		matrix.skipButton.setVisibility(View.GONE);											
	}
};
