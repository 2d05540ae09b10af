/*
 * Runs a color-memory game in an activity. Each round builds a grid of buttons, flashes a few
 * distinct colors on randomly chosen cells through a flip animation, hides them again, then shows
 * one of those colors as the target the player must tap. The animation listeners hand control from
 * buildBoard's flip to the flip-back, and then on to enabling the grid and choosing targetColor;
 * onClick then compares the tapped button id with the cell that held that color. advanceRound
 * moves the grid size, block count and stage one step up or down, computeScore adjusts the score
 * read back from the score label, and refreshLabels writes it out before a short GameOverTimer is
 * started. The parallel arrays correctIndexes and colorIndexes are the shared state that the
 * board, animation and click code all read, and a Games client loads this game's achievement
 * states when the player is signed in.
 */
package com.pelnelio.matrix_color;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.pelnelio.Classes.AchievementIds;
import com.pelnelio.Classes.GameUtils;
import com.pelnelio.Classes.PausableCountdown;
import com.pelnelio.Classes.PrefKeys;
import com.pelnelio.data.DatabaseHelper;
import com.pelnelio.data.GameConstants;
import com.pelnelio.mind.puzzles.PuzzlesBaseActivity;
import com.pelnelio.mind.puzzles.brainiac_re.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievements;

import java.util.Calendar;
import java.util.Iterator;

/**
 * The activity is its own listener for button clicks, both flip animations, Games connection
 * events and the achievement load result.
 */
public class ColorMatrix extends PuzzlesBaseActivity implements View.OnClickListener,Animation.AnimationListener,GoogleApiClient.ConnectionCallbacks,GoogleApiClient.OnConnectionFailedListener, ResultCallback{

		int rows = 3;//number of rows
		int columns = 3;//number of column
		int countdownNumber = 3;
		int blockCount = 3;//number of blocks
		/**
		 * buildBoard replaces this with an array of exactly blockCount button ids, so its length
		 * follows blockCount from the round it was built in.
		 */
		int correctIndexes[] = new int[9];//indexes of the colored boxes, selected randomly.

		/**
		 * Result of the latest tap; advanceRound and computeScore branch on it, and buildBoard
		 * resets it to true each round.
		 */
		Boolean answeredCorrectly =true;
		Boolean initialFlag=true;
		int attempts=0;
		 /**
		  * Passed straight to Color.parseColor, so each entry must be a color name or a "#RRGGBB"
		  * string it accepts; the nine entries match the 0..8 range buildBoard draws colors from.
		  */
		 String colorValues[] = {"RED", "BLUE", "#998800", "GREEN", "#F1693C", "GRAY", "#4DBCB5", "#FDB916","#Ff898C"};

		LinearLayout boardLayout,topLayout,countLayout;
		 
		TextView correctColorText,blocksText,scoreText,levelText, countText;
	 	
		/**
		 * Parallel to correctIndexes: colorIndexes[i] is the colorValues index painted on button
		 * id correctIndexes[i].
		 */
		int colorIndexes[] = new int[9];
		 
		Animation flipAnim, flipBackAnim;
		/**
		 * Set only when the flip-back animation ends, and matched against colorValues by string
		 * equality in onClick.
		 */
		String targetColor=null;
		/**
		 * A correct answer clears missStreak and a wrong one clears correctStreak, so at most one
		 * of the two is above zero.
		 */
		int level=1, correctStreak = 0, missStreak = 0;
		/**
		 * stage counts sub-steps within one grid size, stepCount is what the level label shows,
		 * and wrongCount counts every wrong answer and is never reset here.
		 */
		int stage = 1,stepCount =1,wrongCount=0,currentScore=0;
		 	
	     /**
	      * bonus is 3 percent of baseScore for each unit of multiplier; streakPoints is a
	      * percentage of baseScore plus bonus.
	      */
	     float baseScore,bonus;
	    float  totalPoints;
	    float streakPoints;
	    float multiplier ;
	    
	    PausableCountdown  countdownTimer;
	     
	    SharedPreferences sharedPreferences;
	    boolean gamesEnabled;
	    GoogleApiClient apiClient;
	   

		int screenWidth, screenHeight;
		SoundPool soundPool;
		Button skipButton;
		
		//SOUND VARIABLES
		int rightSound, wrongSound, threeCorrectSound, clickSound, blockSound, achievUnlock;
		
		
		//instantiate DB
		DatabaseHelper scoreDb;

		/**
		 * Created with the activity, so it is bound to the thread that constructs the activity.
		 */
		Handler handler = new ColorMatrixTickHandler(this);

		// Moves the game up or down a step depending on the last answer and schedules the next round
		private void advanceRound(){
			// Only the first matching branch runs, so each correct answer moves exactly one step:
			// 3x3 with 3 blocks, 3x4 with 4, 4x4 with 4 then 5, 4x5 with 5 then 6, 5x4 with 6 and
			// 6, 5x5 with 7, 7 then 8, and 6x5 with 8, 8, 9 and 9. At 6x5 stage 4 no branch
			// matches and the board stays there.
			if (answeredCorrectly) {
				attempts++;
				correctStreak++;
				missStreak = 0;
				// This call uses the step before the change. scoreText is only rewritten in
				// refreshLabels, so the later call starts from the same label value, and its
				// result is the one currentScore keeps.
				computeScore();
				if (rows == 3 && columns == 3) {
					columns = 4;
					blockCount = 4;
					level++;
				}
				else if (rows == 3 && columns == 4 && stage == 1) {
					rows = 4;
					blockCount = 4;
					stage = 1;
					level++;
				} 
				else if (rows == 4 && columns == 4 && stage == 1) {
					blockCount = 5;
					stage = 2;
				}
				else if (rows == 4 && columns == 4 && stage == 2) {
					stage = 1;
					columns = 5;
					blockCount =5;
					level++;
				}
				else if (rows == 4 && columns == 5 && stage == 1) {
					blockCount = 6;
					stage = 2;
				} 
				else if (rows == 4 && columns == 5 && stage == 2) {
					rows = 5;
					columns = 4;
					blockCount = 6;
					stage = 1;
					level++;
				}  
				else if (rows == 5 && columns == 4 && stage == 1) {
					blockCount = 6;
					stage = 2;
				}
				else if (rows == 5 && columns == 4 && stage == 2) {
					columns = 5;
					stage = 1;
					blockCount = 7;
					level++;
				}
				else if (rows == 5 && columns == 5 && stage == 1) {
					blockCount = 7;
					stage = 2;
				}
				
				else if (rows == 5 && columns == 5 && stage == 2) {
					blockCount = 8;
					stage = 3;
				} 
				
				else if (rows == 5 && columns == 5 && stage == 3) {
					rows = 6;
					blockCount = 8;
					stage = 1;
					level++;
				}
				
				else if (rows == 6 && columns == 5 && stage == 1) {
					stage = 2;
					blockCount = 8;
				}
				else if (rows == 6 && columns == 5 && stage == 2) {
					stage = 3;
					blockCount = 9;
				}
				else if (rows == 6 && columns == 5 && stage == 3) {
					stage = 4;
					blockCount = 9;
					level++;
				}
				// Runs even when no branch matched, so stepCount keeps rising at the top step
				// while level does not.
				stepCount++;
				computeScore();
			 refreshLabels();
			} else if (!answeredCorrectly) {
				correctStreak = 0;
				missStreak++;
				wrongCount++;
				if (rows == 6 && columns == 5 && stage == 4) {
					stage = 3;
					level--;
				}
				else if (rows == 6 && columns == 5 && stage == 3) {
					stage = 2;
					blockCount = 8;
				}
				else if (rows == 6 && columns == 5 && stage == 2) {
					stage = 1;
					blockCount = 8;
				}
				else if (rows == 6 && columns == 5 && stage == 1) {
					rows = 5;
					stage = 3;
					blockCount = 8;
					level--;
				}
				else if(rows==5 && columns ==5 && stage == 3){
					stage=2;
					blockCount = 7;
				}
				else if(rows==5 && columns ==5 && stage == 2){
					stage=1;
					blockCount = 7;
				}
				else if (rows == 5 && columns == 5 && stage == 1) {
					stage = 2;
					columns = 4;
					blockCount = 7;
					level--;
				}
				else if (rows == 5 && columns == 4 && stage == 2) {
					stage = 1;
					blockCount = 6;
				}
				else if (rows == 5 && columns == 4 && stage == 1) {
					columns = 5;
					rows = 4;
					blockCount = 6;
					stage = 2;
					level--;
				}
				else if (rows == 4 && columns == 5 && stage == 2) {
					blockCount = 5;
					stage = 1;
				}
				else if (rows == 4 && columns == 5 && stage == 1) {
					columns = 4;
					blockCount = 5;
					stage = 2;
					level--;
				}
				
				else if (rows == 4 && columns == 4 && stage == 2) {
					blockCount = 4;
					stage = 1;
				}
				else if (rows == 4 && columns == 4 && stage == 1) {
					stage = 1;
					rows = 3;
					blockCount = 4;
					level--;
				}
				else if (rows == 3 && columns == 4 && stage == 1) {
					stage = 1;
					columns = 3;
					blockCount = 3;
					level--;
				}
				// stepCount never goes below 1.
				if (stepCount > 1) {
					stepCount--;
				}
				computeScore();	
				refreshLabels();
			}	
			// Started after every answer with a 100 ms duration and a 100 ms tick.
			new GameOverTimer(this, 100L, 100L).start();
		}

		private  void computeScore(){
			// The running total lives in the score label, so that text must always be a plain
			// integer or parseInt throws NumberFormatException.
			int currScore=Integer.parseInt(scoreText.getText().toString());
			// (level+1)/2 is integer division. Level 1 stage 1 gives 1*5+5 = 10, level 2 stage 2
			// gives 1*10+7 = 17, and level 3 stage 1 gives 2*15+5 = 35.
			baseScore = (level+1)/2*(5*level)+(((stage-1)*2)+5);


			bonus =(3*multiplier)/100; 
			bonus =baseScore * bonus;
			
			
			if(answeredCorrectly){
				
				// The cast truncates: with baseScore 35, no bonus and a streak of 5, 35*0.05 =
				// 1.75 gives 1 point.
				streakPoints = (int)((baseScore+bonus)*(correctStreak/100f));
				
				totalPoints=baseScore+bonus+streakPoints;
		 
				// The float total is truncated to an int when it is added.
				currScore = (int) (currScore+totalPoints);
				currentScore=currScore;
			}
			else{
					
				streakPoints = (int) ((baseScore+bonus)*(missStreak/100f));
					
				totalPoints=baseScore+bonus+streakPoints;
				
				// Matches only when wrongCount is exactly 3. That answer deducts baseScore plus
				// streakPoints, floored at 0, and stores a row of game id, time in milliseconds
				// and score in the scores table. Later wrong answers fall to the else branch.
				if(wrongCount==3){
					currScore = (int) (currScore-(baseScore)-streakPoints);
					if(currScore<0){
						currScore=0;}
					currentScore=currScore;
					ContentValues values=new ContentValues();
					values.put("gameid", GameConstants.COLOR_MATRIX_GAME_ID);
					values.put("date", Calendar.getInstance().getTimeInMillis());	
					values.put("score", currentScore);
					
					scoreDb.insert("scores", values);
					
					
				}
				else
				{	
					// Only the first two misses in a row deduct points. With a longer miss streak
					// neither branch runs, and currentScore keeps its previous value.
					if(missStreak==1){
						currScore = (int) (currScore-(baseScore)-streakPoints);
						if(currScore<0)
							currScore=0;
						currentScore=currScore;
					}
					else if(missStreak==2){
						currScore = (int) (currScore-(baseScore)-streakPoints);
						if(currScore<0)
							currScore=0;
						currentScore=currScore;
					}
				}
			}
			
			
		}

		/**
		 * levelText shows stepCount, not level, and scoreText receives the value the next
		 * computeScore parses back.
		 */
		private  void refreshLabels(){
			blocksText.setText(" "+blockCount);
			levelText.setText(" "+stepCount);
			scoreText.setText(""+currentScore);
		}
		
		public final void playWrongSound() {

			// Sound is on unless the preference is explicitly false.
			if(sharedPreferences.getBoolean(PrefKeys.SOUND_ON, true)) {
				soundPool.stop(rightSound);
				soundPool.stop(threeCorrectSound);
				soundPool.stop(clickSound);
				soundPool.stop(blockSound);
				soundPool.stop(achievUnlock);
				
				soundPool.play(wrongSound, 1, 1, 1, 0, 1f);
			}			
				
		}
		
		@Override
		public final void onConnectionFailed(ConnectionResult result) {
			
		}

		@Override
		public final void onConnected(Bundle bundle) {
			// Once connected, achievements are requested with this activity as the callback, and
			// the result is handled in onResult.
			Games.Achievements.load(apiClient, gamesEnabled).setResultCallback(this);
		}

		@Override
		public final void onConnectionSuspended(int cause) {
			
		}
		/**
		 * Filled by onResult with Achievement state values. Until it runs they hold 0, which is
		 * the value of Achievement.STATE_UNLOCKED.
		 */
		int firstAchievementState,secondAchievementState,thirdAchievementState,fourthAchievementState,fifthAchievementState,sixthAchievementState;
	
		@Override
		public final void onResult(Result result) {
			
			// The state of each of the six Color Matrix achievements is kept, matched
			// by id. Other achievements are ignored.
			Iterator iter = ((Achievements.LoadAchievementsResult) result)
					.getAchievements().iterator();
			// The cast above relies on this activity being set as result callback only for
			// Achievements.load in onConnected.
			while (iter.hasNext()) {
				Achievement temp = (Achievement) iter.next();
				
				if (temp.getAchievementId().equals(AchievementIds.COLOR_MATRIX_FIRST)) {
					firstAchievementState= temp.getState();
				}
				if (temp.getAchievementId().equals(AchievementIds.COLOR_MATRIX_SECOND)) {
					secondAchievementState= temp.getState();
				}
				if (temp.getAchievementId().equals(AchievementIds.COLOR_MATRIX_THIRD)) {
					thirdAchievementState= temp.getState();
				}
				if (temp.getAchievementId().equals(AchievementIds.COLOR_MATRIX_FOURTH)) {
					fourthAchievementState= temp.getState();
				}
				if (temp.getAchievementId().equals(AchievementIds.COLOR_MATRIX_FIFTH)) {
					fifthAchievementState= temp.getState();
				}
				if (temp.getAchievementId().equals(AchievementIds.COLOR_MATRIX_SIXTH)) {
					sixthAchievementState= temp.getState();
				}
			}
		}
		
		public final void stopAllSounds() {
			soundPool.stop(rightSound);
			soundPool.stop(clickSound);
			soundPool.stop(wrongSound);
			soundPool.stop(threeCorrectSound);
			soundPool.stop(blockSound);
			soundPool.stop(achievUnlock);
			
		}
		/**
		 * Plays the unlock sound when sound is enabled, then shows the score in a dialog whose OK
		 * button only dismisses it.
		 */
		public final void showAchievementDialog(final int score) {

			if (sharedPreferences.getBoolean(PrefKeys.SOUND_ON, true)) {
				soundPool.stop(rightSound);
				soundPool.stop(clickSound);
				soundPool.stop(wrongSound);
				soundPool.stop(threeCorrectSound);
				soundPool.stop(blockSound);

				soundPool.play(achievUnlock, 1, 1, 1, 0, 1f);
			}

			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			
			alertDialogBuilder.setTitle("Congrates");
			alertDialogBuilder.setMessage("You have scored "+score+" and successfully unlocked Achievement. 10 coins are awarded to you");
			alertDialogBuilder.setNeutralButton("OK",
					new DialogInterface.OnClickListener() { public final void onClick(DialogInterface dialog, int which) {}});
			alertDialogBuilder.show();
			
		}

		
		/**
		 * After this, the unloaded sound ids no longer play anything from this pool.
		 */
		public final void releaseSounds() {
			soundPool.unload(rightSound);
			soundPool.unload(blockSound);
			soundPool.unload(threeCorrectSound);
			soundPool.unload(clickSound);
			soundPool.unload(wrongSound);
			soundPool.unload(achievUnlock);
		}

		/**
		 * Rebuilds the whole board for a new round from the current rows, columns and blockCount,
		 * and starts the reveal animation.
		 */
		@SuppressWarnings("deprecation")
		public void buildBoard(){
			// The target swatch is blanked to a neutral purple until the flip-back ends and a
			// target is drawn.
			correctColorText.setText("         ");
			skipButton.setClickable(true);
			correctColorText.setBackgroundColor(Color.parseColor("#8461AD"));
			// Old buttons must go first because the new ones reuse ids 0..rows*columns-1, which
			// the animation and click code look up with findViewById.
			boardLayout.removeAllViews();
			// Animation to reveal the correct boxes
			flipAnim = AnimationUtils.loadAnimation(getBaseContext(), R.anim.flip);
				// Keeps the end state of the flip on each button after the animation finishes.
				flipAnim.setFillAfter(true);
			
			//Selecting the no.of index for correct answers
			int startRange = 0, endRange = rows*columns-1;
			
			Boolean generateFlag = false;
			Integer randomNum = 0;
			
			int[] pickedCells=new int[blockCount];
	
			// Rejection sampling: a candidate id is redrawn while it equals any earlier pick or
			// sits one above or below it, so picks are distinct and never consecutive by id. The
			// grid must have room for that many spread-out ids, or this loop never ends.
			for (int i=0; i<blockCount; i++) {
				while (generateFlag == false) {
					// Draws uniformly from startRange to endRange inclusive; on a 3x4 board that
					// is 0..11.
					randomNum = (int) (Math.random() * (endRange - startRange + 1)) + startRange;

					for (int k=0; k<i; k++) {
						if (randomNum == pickedCells[k] || randomNum == pickedCells[k] + 1|| randomNum == pickedCells[k] - 1) {
							generateFlag = true;
							break;
						} else {
							generateFlag = false;
						}
					}

					if (generateFlag) {
						generateFlag = false;
					} else {
						pickedCells[i] = randomNum;
						break;
					}
				}
			}
			correctIndexes = pickedCells;
			
			//Selecting color names for the board(randomly from 9 colors.)
			startRange = 0; endRange=8;
			generateFlag = false;
			randomNum = 0;
			
			int[] pickedColors=new int[blockCount];
			
			// Same rejection loop, requiring only distinct colors. blockCount reaches at most 9,
			// so all nine colors can still be assigned.
			for (int i=0; i<blockCount ; i++) {
				while (generateFlag == false) {
					randomNum = (int) (Math.random() * (endRange - startRange + 1)) + startRange;

					for (int k=0; k<i; k++) {
						if (randomNum == pickedColors[k]) {
							generateFlag = true;
							break;
						} else {
							generateFlag = false;
						}
					}

					if (generateFlag) {
						generateFlag = false;
					} else {
						pickedColors[i] = randomNum;
						break;
					}
				}
			}
			colorIndexes = pickedColors;
		
			// Each new board starts a fresh attempt that counts as correct until a tap says
			// otherwise.
			attempts = 0;
			answeredCorrectly =true;
			
			// the view to display the board
			TableLayout tl = new TableLayout(this);
			// The table is square, screenWidth on each side.
			tl.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, screenWidth));
			tl.setPadding(0, 0, 0, 0);
			tl.setGravity(Gravity.CENTER_HORIZONTAL);

			for (int r = 0; r < rows; r++)
			{
				TableRow row = new TableRow(this);
				row.setGravity(Gravity.CENTER);
				row.setPadding(0, 0, 0, 0);
				final LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams
						(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

				for (int c = 0; c < columns; c++) {
					Button b = new Button(this);
					b.setBackgroundResource(R.drawable.matrix_color);
					// id of the cell, looked up later with findViewById
					int index;
					// On the taller boards used here (5x4 and 6x5), rows-1 equals columns, so both
					// formulas number cells row by row. For example, on 6x5, r=2 and c=3 give
					// 3+2*5 = 13, and the ids stay contiguous from 0.
					if (rows > columns) {
						index = c + r * (rows-1);
						b.setId(index);
					} else {
						index = c + r * columns;
						b.setId(index);
					}
					
					// Chosen cells get their color and the shared flipAnim; its listener is set to
					// this activity so onAnimationStart and onAnimationEnd run.
					for(int i=0; i<blockCount; i++){
					
					if(correctIndexes[i] == index)
					{
						b.setBackgroundColor(Color.parseColor(colorValues[colorIndexes[i]]));
						b.startAnimation(flipAnim);	
						
						flipAnim.setAnimationListener(this);
					}}
					b.setTextColor(Color.rgb(0, 200, 200));
					// Minimum size is a twelfth of the screen height by a sixth of the width less
					// 70 px; a 1080 px wide screen gives 168 px.
					b.setMinimumHeight(screenHeight / 12);
					b.setMinimumWidth((screenWidth-70)/6);
					b.setOnClickListener(this);
					row.addView(b);
				}
				tl.addView(row);
			}
			boardLayout.addView(tl);
		}

		@Override
		public void onAnimationEnd(Animation anim) {
			
			 // When the reveal ends, every button is disabled and reset to the plain drawable, and
			 // the colored cells start flipping back.
			 if (anim.equals(flipAnim)) {
					flipBackAnim = AnimationUtils.loadAnimation(getBaseContext(), R.anim.flip_1);
					flipBackAnim.setAnimationListener(this);

					for (int i = 0; i < rows*columns; i++) {
						Button b = (Button) findViewById(i);
						b.setEnabled(false);

						for(int m=0; m<blockCount; m++){
						if(correctIndexes[m] ==i){
							Button c =(Button) findViewById(correctIndexes[m]);
							c.startAnimation(flipBackAnim);}
						}
						b.setBackgroundResource(R.drawable.matrix_color);
					}
				}

				// When the flip-back ends, the grid is enabled and a target slot from 0 to
				// blockCount-1 is drawn. The draw repeats on every pass of the loop, and the last
				// pass's color is kept in targetColor and shown on the swatch.
				if (anim.equals(flipBackAnim)) {
					for (int j = 0; j < rows*columns; j++) {
						Button b = (Button) findViewById(j);
						b.setEnabled(true);
						b.setBackgroundResource(R.drawable.matrix_color);	

						int startRange = 0, endRange = blockCount;
						Integer randomNum1 = (int) (Math.random() * (endRange+startRange))+startRange;
						
							targetColor = colorValues[colorIndexes[randomNum1]];
						
							correctColorText.setBackgroundColor(Color.parseColor(targetColor));
						}
				}
		}

		@Override
		public void onAnimationRepeat(Animation anim) {

		}
		
		@Override
		public void onAnimationStart(Animation anim) {
			// Taps are blocked while colors are on show.
			if (anim.equals(flipAnim)) {
				for (int i = 0; i < rows*columns; i++) {
					Button b = (Button) findViewById(i);
					b.setEnabled(false);	
				}
			}
			// The colored cells are repainted as the flip-back starts so their colors are visible
			// during it, after onAnimationEnd reset them to the plain drawable.
			if(anim.equals(flipBackAnim)){
				for (int k = 0; k < rows*columns; k++) {
					Button c = (Button) findViewById(k);
					c.setEnabled(false);
					for(int l=0; l<blockCount; l++)	{
						if(correctIndexes[l] ==k){
							Button b =(Button) findViewById(correctIndexes[l]);
							b.setBackgroundColor(Color.parseColor(colorValues[colorIndexes[l]]));
							
						}
					}				
				}
			}
		}

		// Handling the skip button and checking for user taps and miss taps
		@SuppressWarnings("deprecation")
		@Override
		public void onClick(View v) {
			int targetSlot,id;
			// Skipping asks for confirmation when signed in; otherwise it offers sign-in, handled
			// through signInHandler.
			if(v.getId()==R.id.btnSkip){
				if (gamesEnabled) {
				  AlertDialog.Builder alert = new AlertDialog.Builder(
						this);
				alert.setTitle(getString(R.string.select_action));
				alert
						.setMessage(getString(R.string.color_matrix_skip));
					alert
							.setPositiveButton(
									getString(R.string.ok),
									new ColorMatrixResetListener(
											this));
					alert
							.setNegativeButton(
									getString(R.string.cancel),
									new NoOpDialogListener(this));
					alert.setCancelable(false);
				alert
						.setIcon(R.drawable.ic_logo);
				alert.show();
				}
				else {
					GameUtils.showAlertDialog(
							this,
							getString(R.string.list_alert_signin_req),
							getString(R.string.list_alert_signin_req2),
							signInHandler, true,
							getString(R.string.sign_in_now),
							getString(R.string.cancel));
					}
			}
			else{
			// Finds the slot whose color string equals targetColor; the colors are distinct, so
			// only one slot matches.
			id = v.getId();	
			
						// getting the correct index
							for (targetSlot = 0; targetSlot < blockCount; targetSlot++) {
								if (colorValues[colorIndexes[targetSlot]].equals(targetColor))	
									{
									break;
									}
							}

							// Correct only if the tapped button is the cell that held the target
							// color.
							if (id == correctIndexes[targetSlot]) {
								Log.i("msg", "key");
								Button b = (Button) findViewById(id);
								b.setBackgroundColor(Color.parseColor(colorValues[colorIndexes[targetSlot]]));
								b.setText("✔");
								b.setTextSize(20);
								b.setTextColor(Color.WHITE);
								
								answeredCorrectly = true;
								advanceRound();
							} else{
								Button b = (Button) findViewById(id);
								// Alpha 0 makes the wrongly tapped cell's background fully
								// transparent.
								b.setBackgroundColor(Color.argb(0, 90, 40, 50));
								b.setText("✘");
								b.setTextSize(20);
								b.setTextColor(Color.WHITE);
								int a;
								// Stops at the slot holding targetColor. That slot is below
								// blockCount because targetColor was drawn from colorIndexes, so
								// the wider loop bound is never reached.
								for (a = 0; a < rows*columns-1; a++) {
									if (colorValues[colorIndexes[a]].equals(targetColor)){
										break;}
								}
								// Reveals where the target color actually was.
								Button c = (Button) findViewById(correctIndexes[a]);
								c.setBackgroundColor(Color.parseColor(targetColor));
								
								answeredCorrectly=false;
								advanceRound();
							}					
						}
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_colormatrix);
			
			sharedPreferences = getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
			// Sign-in state decides whether a Games client exists at all; onStart and onStop check
			// this flag before touching apiClient.
			gamesEnabled = sharedPreferences.getBoolean(PrefKeys.SIGNED_IN, false);
			if (gamesEnabled) {
				// Create the Google Api Client with access to Games
				apiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this).addOnConnectionFailedListener(this)
						.addApi(Games.API).addScope(Games.SCOPE_GAMES).build();
				
			}
			
			scoreDb = new DatabaseHelper(this);
			
			Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/VniWhimsy.ttf");
			
			boardLayout = (LinearLayout) findViewById(R.id.llColorMatrix);
			countLayout = (LinearLayout) findViewById(R.id.layCountMatrix);
			correctColorText= (TextView) findViewById(R.id.tvcorrectColor);

			topLayout= (LinearLayout) findViewById(R.id.lay1);
			
			topLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.move));
			
			blocksText=(TextView)findViewById(R.id.tvBlocks);
			 scoreText=(TextView)findViewById(R.id.tvScore);
			 levelText=(TextView)findViewById(R.id.tvLevel);
			 countText=(TextView)findViewById(R.id.tvCountMatrix);
			 
			 correctColorText.setVisibility(View.INVISIBLE);
			skipButton = (Button)findViewById(R.id.btnSkip);
			
			skipButton.setBackgroundResource(R.drawable.skip);
			skipButton.setOnClickListener(this);
			
			scoreText.setTypeface(tf);
			blocksText.setTypeface(tf);
			levelText.setTypeface(tf);
			
			 ((TextView)findViewById(R.id.tvLevel1)).setTypeface(tf);
			 ((TextView)findViewById(R.id.tvBlocks1)).setTypeface(tf);
			 ((TextView)findViewById(R.id.tvScore1)).setTypeface(tf);
			 
	
			// load returns the ids that play, stop and unload take later.
			soundPool = GameUtils.createSoundPool();
			rightSound = soundPool.load(this.getBaseContext(), R.raw.right, 1);
			wrongSound = soundPool.load(this.getBaseContext(), R.raw.wrong, 1);
			threeCorrectSound = soundPool.load(this.getBaseContext(), R.raw.threecorrect, 1);
			clickSound = soundPool.load(this.getBaseContext(), R.raw.click, 1);
			blockSound = soundPool.load(this.getBaseContext(), R.raw.block, 1);
			achievUnlock = soundPool.load(this.getBaseContext(), R.raw.achiv_unlock, 1);
			 
			// screen size used for the color matrix
			final DisplayMetrics metrics = new DisplayMetrics();
			// Screen size feeds the square table and the button minimum sizes in buildBoard.
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			screenHeight = metrics.heightPixels;
			screenWidth = metrics.widthPixels;
			
			// Started last, once views, sounds and screen size are in place.
			countdownTimer = new CountdownTimer(this, 4000, 1000, true);
			countdownTimer.start();
			
			
		}
		//For displaying back dialog
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Back opens a resume, start over or quit dialog, and returning true consumes the key
			// so the activity is not closed by default. Other keys go to the base class.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
			 	AlertDialog.Builder alert = new AlertDialog.Builder(this);
				alert.setTitle(getString(R.string.select_action));
				alert.setMessage(getString(R.string.what_perform));
				alert.setNeutralButton(getString(R.string.resume), new BackToGameListener(this));
				alert.setPositiveButton(getString(R.string.start_over),	new ColorMatrixRestartListener(this));
				alert.setNegativeButton(
						getString(R.string.quit),
						new ColorMatrixFinishListener(this));
				alert.setCancelable(false);
			alert.setIcon(R.drawable.ic_logo);
			alert.show();
			return true;
			}
			return super.onKeyDown(keyCode, event);
		}
		@Override
		protected void onStart() {
			super.onStart();
			// apiClient is only built when gamesEnabled, so connecting is guarded by the same
			// flag.
			if (gamesEnabled) {
				apiClient.connect();
			}
		}

		@Override
		protected void onStop() {
			super.onStop();
			// Disconnects only a client that actually connected.
			if (gamesEnabled && apiClient.isConnected()) {
				apiClient.disconnect();
			}
		}

		/**
		 * Receives the result of the sign-in prompt shown when skip is pressed while signed out.
		 */
		Handler signInHandler = new Handler(new RegistrationCallback(this));
}
