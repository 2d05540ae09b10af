/*
 * Shows a short countdown before play and then hands control to the game timer. The answer buttons
 * get their click listener only in onFinish, so presses during the intro do nothing.
 */
package com.pelnelio.BrainShift;

import android.view.View;

import com.pelnelio.Classes.PausableCountdown;

final class IntroCountdownTimer extends PausableCountdown
{

	final PlayGameScreen screen;

	IntroCountdownTimer(PlayGameScreen playgamescreen, long millisInFuture, long countDownInterval, boolean autoStart)
	{
		super(4000, 1000, true);
		screen = playgamescreen;
	}

	@Override
	public final void onFinish()
	{
		screen.countText.setText((new StringBuilder()).append(screen.startCount).toString());
		try
		{
			Thread.sleep(200);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		screen.countLayout.setVisibility(View.GONE);
		screen.gameTimer.start();
		screen.matchButton.setOnClickListener(screen);
		screen.notMatchButton.setOnClickListener(screen);
	}

	@Override
	public final void onTick(long millisUntilFinished)
	{
			screen.countText.setText((new StringBuilder()).append(screen.startCount).toString());
			// Each tick shows the current value, then lowers it; starting from 2 it reads 2, 1, 0.
			screen.startCount--;
	}
}
