/*
 * Shows one string resource as the whole screen, using a single TextView built in code instead of
 * an inflated layout.
 */
package com.pelnelio.mind.puzzles.game;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.pelnelio.mind.puzzles.brainiac_re.R;

/**
 * Shows the about text. Back returns to the settings screen that opened it.
 */
public class AboutUSScreen extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView aboutText = new TextView(this);
		// setPadding takes pixels, so the margin is 32 px on each side whatever the screen
		// density.
		aboutText.setPadding(32, 32, 32, 32);
		aboutText.setText(R.string.about_text);
		setContentView(aboutText);
	}
}
