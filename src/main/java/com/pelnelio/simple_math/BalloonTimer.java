package com.pelnelio.simple_math;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import com.pelnelio.Classes.ScreenMetrics;
import com.pelnelio.mind.puzzles.brainiac_re.R;

/**
 * Drops one balloon per tick. When the countdown ends it raises the level and starts the next
 * countdown, so balloons keep falling until the game stops the timer.
 */
final class BalloonTimer extends CountDownTimer{
	
	final SimpleMath game;
	
	 BalloonTimer (SimpleMath game,long duration, long interval) {
		super(duration,interval);
	    this.game=game;
	}

	@Override
	public final void onFinish() {
		// The level is capped at 8.
		if (game.level < 8)
			game.level++;
		game.startTimer();		
	}

	@Override
	public final void onTick(long millis) {
		Animation bubbleAnim = AnimationUtils.loadAnimation(game.getBaseContext(),R.anim.bubble_fall);
		Button bubbleObject = new Button(game);
		bubbleObject.setMinHeight(20);
		bubbleObject.setMinimumWidth(20);
		
		//Select random math expression type
		int type=game.randomInRange(0, 10);
		// Draws below 4 make an addition, 4 to 7 a subtraction and the rest a multiplication. The
		// indexes match both operators and the value computed below.
		if(type < 4){ game.operatorIndex=0;}
		else if(type < 8){ game.operatorIndex=1;}
		else{ game.operatorIndex=2;}		
		
		bubbleObject.setBackgroundResource(R.drawable.balloon_math);
		bubbleObject.setTextColor(Color.WHITE);
		game.firstOperand=game.randomInRange(5, 12);
		// The second operand is bounded by the first, so a subtraction such as "7 - 3" stores 4.
		game.secondOperand=game.randomInRange(1, game.firstOperand);	
		
		//Set the math expression
		bubbleObject.setTypeface(game.typeface);
		bubbleObject.setText(game.firstOperand+" "+game.operators[game.operatorIndex]+" "+game.secondOperand);
		bubbleObject.setPadding(50, 50, 50, 50);
		
		//Set padding for balloon
		int padding= (5 * ScreenMetrics.screenWidth)/160;
		bubbleObject.setPadding(padding, (2*padding), padding, (2*padding));
		
		//Set id and X and Y coordinates of the balloon view
		bubbleObject.setId(game.lastIndex);		
		// For a width of 720 each slot is 80 px wide, so x lies between 5 and up to 640.
		bubbleObject.setX(game.randomInRange(5, (ScreenMetrics.screenWidth/9)*game.randomInRange(1, 8)));
		bubbleObject.setY(0);
		
		//Add expression value to the list
		game.bubbleValues.add((game.operatorIndex==0)?(game.firstOperand+game.secondOperand):((game.operatorIndex==1)?(game.firstOperand-game.secondOperand):(game.firstOperand*game.secondOperand)));
		//Add balloon to the list
		game.bubbleLayout.addView(bubbleObject);
		// bubbleValues, bubbleButtons and bubbleCleared each grow by one entry per balloon, in
		// step with lastIndex, which is also used as the view id.
		game.bubbleButtons.add(bubbleObject);
		game.bubbleCleared.add(false);
		//Start Animation
		bubbleObject.startAnimation(bubbleAnim);
		//Set animation listener
		bubbleAnim.setAnimationListener(game);
		//Increment index of next view
		game.lastIndex++;		
		// Balloons that fall after the game ends are not counted in the total used for average
		// time and accuracy.
		if(!game.gameOver)
		game.totalCount++;
		
	}

}
