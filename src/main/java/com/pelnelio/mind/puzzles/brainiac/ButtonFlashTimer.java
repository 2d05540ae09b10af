/*
 * Flashes one grid button as a hint. Every 100 ms tick lightens the button's current background
 * with a dark red color filter, and onFinish puts the matrix drawable back. The super call fixes
 * the run at 2000 ms with 100 ms ticks, whatever duration and interval are passed in.
 */
package com.pelnelio.mind.puzzles.brainiac;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.CountDownTimer;
import android.widget.Button;

import com.pelnelio.mind.puzzles.brainiac_re.R;

final class ButtonFlashTimer extends CountDownTimer {
    final Button button;
    final FlashButtonsClickListener owner;
    
    ButtonFlashTimer(FlashButtonsClickListener flashButtonsClickListener,
	    long millisInFuture, long countDownInterval, Button targetButton) {
	super(2000, 100);
	owner = flashButtonsClickListener;
	button = targetButton;
    }

    @Override
    public void onFinish() {

	// Opaque white first; the matrix drawable then replaces it as background, ending the flash.
	button.setBackgroundColor(Color.WHITE);
        button.setBackgroundResource(R.drawable.matrix);
    }

    @Override
    public void onTick(long millisUntilFinished) {

	// LIGHTEN keeps the lighter of the filter color and the drawable in each channel, so only the
	// darker parts of the background pick up the red.
	button.getBackground().setColorFilter((Color.parseColor("#800000")), PorterDuff.Mode.LIGHTEN);	
    }
}
