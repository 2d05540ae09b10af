package com.pelnelio.BrainShift;

import android.view.View;

import com.pelnelio.Classes.PausableCountdown;

/**
 * Arguments are ignored. The intro always runs 4000 ms with 1000 ms ticks.
 */
final class IntroCountdownTimer extends PausableCountdown
{

	final PlayGameScreen outer;

	IntroCountdownTimer(PlayGameScreen playgamescreen, long millisInFuture, long countDownInterval, boolean autoStart)
	{
		super(4000, 1000, true);
		outer = playgamescreen;
	}

	@Override
	public final void onFinish()
	{
		outer.countText.setText((new StringBuilder()).append(outer.startCount).toString());
		try
		{
			Thread.sleep(200);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		outer.countLayout.setVisibility(View.GONE);
		// The game timer and the answer listeners start only here, so no answer can count during
		// the intro.
		outer.gameTimer.start();
		outer.matchButton.setOnClickListener(outer);
		outer.notMatchButton.setOnClickListener(outer);
	}

	@Override
	public final void onTick(long millisUntilFinished)
	{
			outer.countText.setText((new StringBuilder()).append(outer.startCount).toString());
			outer.startCount--;
	}
}
