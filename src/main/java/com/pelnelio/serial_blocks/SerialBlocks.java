/*
 * Runs a sequence-memory game in one activity. setupBoard lays out a rows by columns grid of
 * buttons, draws a random sequence of distinct, non-consecutive button ids with distinct colours
 * and starts a round timer, and onClick checks each grid press against that sequence in order. A
 * finished sequence grows the grid or the sequence and adds a bonus, while a wrong press costs
 * points and a strike; both end in showResultDialog, which hands refreshHandler, whose message 1
 * rebuilds the board, to its OK button. The third strike ends the game, saving the score and, when
 * signed in to Play Games, submitting it and unlocking score achievements whose states onConnected
 * and onResult loaded earlier.
 */
package com.pelnelio.serial_blocks;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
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
import android.widget.Toast;

import com.pelnelio.Classes.AchievementIds;
import com.pelnelio.Classes.GameUtils;
import com.pelnelio.Classes.PausableCountdown;
import com.pelnelio.Classes.PrefKeys;
import com.pelnelio.data.DatabaseHelper;
import com.pelnelio.data.GameConstants;
import com.pelnelio.mind.puzzles.PuzzlesBaseActivity;
import com.pelnelio.mind.puzzles.brainiac_re.R;
import com.pelnelio.mind.puzzles.game.Coins_inc_Animation;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievements;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

public class SerialBlocks extends PuzzlesBaseActivity implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ResultCallback 
{
	/**
	 * Achievement.getState values filled in by onResult. Only 1 (STATE_REVEALED) lets
	 * showResultDialog unlock; the default 0 equals STATE_UNLOCKED, so nothing is unlocked before
	 * the states load.
	 */
	int score1000State;
    int score2500State;
    int score3500State;
    int score5000State;
    int score10000State;
    int score25000State;
	/**
	 * Created and loaded in onCreate, and the ids below come from SoundPool.load. Each play helper
	 * stops the six sounds before playing one, and unloadSounds releases them before the activity
	 * is left.
	 */
	SoundPool soundPool;
	int rightSoundId;
	int wrongSoundId;
	int threeCorrectSoundId;
	int clickSoundId;
	int blockSoundId;
	int achievUnlockSoundId;
	/**
	 * Read on every sound play, with sound on when the key is absent, so a changed setting takes
	 * effect without a restart.
	 */
	SharedPreferences preferences;
	/**
	 * Read once in onCreate. apiClient is only built when this is true, so each apiClient use
	 * checks this flag first.
	 */
	boolean isSignedIn;
	
	PausableCountdown introTimer;
	/**
	 * setupBoard cancels and replaces this for every new board.
	 */
	PausableCountdown roundTimer;
	
	/**
	 * Set by onClick and read by showResultDialog for the dialog titles, so onClick must assign
	 * them before it shows the dialog.
	 */
	float basePenalty;
	float streakPenalty;
	float levelBonus;
	DatabaseHelper scoreDatabase;
	boolean lastAnswerCorrect;
	
	LinearLayout boardLayout;
	LinearLayout headerLayout;
	LinearLayout countMatrixLayout;
	
	TextView correctColorText;
	TextView blocksText;
	TextView scoreText;
	TextView levelText;
	TextView countMatrixText;
	
	Animation flipAnimation; 
	
	/**
	 * Display size in pixels from onCreate; setupBoard sizes the grid table and buttons from it.
	 */
	int screenHeight;
	int screenWidth;
	/**
	 * Grid size, starting 3 by 3; only the promotion ladder in onClick changes these.
	 */
	int rows = 3;
	int columns = 3;
	Button skipButton;
	int countdownNumber = 3;
	/**
	 * Index in targetButtonIds that the next grid press must match; setupBoard sets it to 0 and
	 * each correct press adds 1.
	 */
	int clickIndex = 0;
	/**
	 * Buttons per round; after setupBoard it is also the length of targetButtonIds and
	 * colorIndices.
	 */
	int sequenceLength = 3;
	
	/* Button ids the player has to press, in order. */
	int[] targetButtonIds = new int[9];
	
	/**
	 * Set true when a board is built and false on a wrong press; showResultDialog picks its branch
	 * from it.
	 */
	Boolean roundSucceeded = true;
	Boolean roundStarted = true;
	int pressCount = 0;
	
	/**
	 * Strings accepted by Color.parseColor, either colour names or #RRGGBB. setupBoard draws
	 * indices 0 to 8 into this array, so its hard-coded maximum must follow the array length.
	 */
	String[] colorNames = new String[] {"RED","BLUE","#998800","GREEN","#F1693C","GRAY","#4DBCB5","#FDB916","#Ff898C"};
	/**
	 * colorIndices[j] is the colour paired with targetButtonIds[j]; the skip reveal uses the two
	 * arrays by matching position.
	 */
	int[] colorIndices = new int[9];
	
	String lastMessage = null;
	
	/* Here is the meat of the code -- the variables that control how hard the game is. */
	int roundLevel = 1;   // increases with each new difficulty level.
	int streak = 0;		  // keeps track of how many full matrix sequences have
						  // been completed in a row.
	int failureType = 0;  // specifies the nature of the mistake the user made.
	int subLevel = 1;	  // modifies the sequence between increases in actual dimension.
	int displayLevel = 1; // number of Level the user is on, displayed on the interface.
	/**
	 * Wrong presses over the whole game; nothing resets it, and 3 ends the game. failureType,
	 * counted only since the last success, never exceeds it, so the non-final dialog sees
	 * failureType 1 or 2 only.
	 */
	int strikes = 0;
	/**
	 * Never below 0, because onClick floors it after each penalty.
	 */
	int score = 0;
	
	/**
	 * Handed to the result dialogs; a message whose what is 1 makes it call setupBoard.
	 * dialogHandler goes to the sign-in prompt opened by the skip button.
	 */
	Handler refreshHandler = new RefreshHandler(this);
	Handler dialogHandler = new Handler(new RegistrationRedirectCallback(this));
	
	/**
	 * Null unless isSignedIn was true in onCreate.
	 */
	GoogleApiClient apiClient;
	
	/**
	 * Updates the header, then builds a dialog for the outcome onClick just recorded: promotion
	 * with the bonus, a strike with the penalty, or, on the third strike, Game Over after saving
	 * and reporting the score. handler goes to the OK button's listener in the first two cases;
	 * Game Over offers play-again and score-screen buttons instead.
	 */
	private void showResultDialog(Handler handler)
	{
		AlertDialog.Builder alertBox = new AlertDialog.Builder(this);
		
		// Done first so the header already shows the level, length and score that onClick just
		// changed, whatever branch follows.
		blocksText.setText(" "+sequenceLength);
		levelText.setText(" "+displayLevel);
		scoreText.setText(""+score);
		
		if(roundSucceeded) {
			
			// Play the success sound.
			if (
					   
					(preferences.getBoolean(PrefKeys.soundEnabledKey, true))) {
						soundPool.stop(rightSoundId);
						soundPool.stop(clickSoundId);
						soundPool.stop(wrongSoundId);
						soundPool.stop(threeCorrectSoundId);
						soundPool.stop(blockSoundId);
						soundPool.stop(achievUnlockSoundId);
						soundPool.play(rightSoundId, 1.0f, 1.0f, 1, 0, 1.0f);
				
			}
			
			alertBox.setTitle(getString(R.string.well_Play) + " +" + (int)levelBonus);
			alertBox.setMessage(getString(R.string.promoted));
			
         	// streak was raised before this call, so this matches the 3rd, 6th and later successes
         	// in a row; e.g. at streak 3 the success sound just started is stopped and the
         	// three-correct sound plays instead.
         	if (
				(streak%3) == 0 && 
				(preferences.getBoolean(PrefKeys.soundEnabledKey, true))) 
				{
					soundPool.stop(rightSoundId);
					soundPool.stop(clickSoundId);
					soundPool.stop(wrongSoundId);
					soundPool.stop(threeCorrectSoundId);
					soundPool.stop(blockSoundId);
					soundPool.stop(achievUnlockSoundId);
					soundPool.play(threeCorrectSoundId, 1.0f, 1.0f, 1, 0, 1.0f);
			}
			

		alertBox.setPositiveButton(
				getString(R.string.ok), 
				new SendMessageClickListener(this, handler));
		
		}
		
		if(!roundSucceeded)
		{
			// strikes is never reset, so this is the game's third wrong press.
			if(strikes == 3)
			{
				// One row per finished game in the scores table: game id, end time in epoch
				// milliseconds and final score.
				ContentValues values = new ContentValues();
				values.put("gameid", GameConstants.SERIAL_BLOCKS_ID);
				values.put("date", Calendar.getInstance().getTimeInMillis());
				values.put("score", score);
				scoreDatabase.insert("scores", values);
				 // isSignedIn is tested first so apiClient, null when signed out, is never
				 // touched; when the client is not connected, reporting is skipped and only the
				 // Game Over dialog follows.
				 if(isSignedIn && apiClient.isConnected()) {
						Games.Leaderboards.submitScore(apiClient, 
	        			   AchievementIds.achievementId06, score);
						
					int finalScore=score;
					// One Intent serves every branch below; each branch sets its own AchievementId
					// extra just before its startActivity.
					Intent intent=new Intent(this,Coins_inc_Animation.class);
					intent.putExtra("GameId", GameConstants.gameId);

					// Each threshold is tested on its own, so one score can pass several. A score
					// of 3000 with both flags at 1 runs the 1000 and 2500 branches, and each
					// starts Coins_inc_Animation with its own AchievementId. The flags stay 0
					// until onResult has run.
					if ((finalScore>=1000) && (score1000State==1))
					{
						Games.Achievements.unlock(apiClient, 
				        		   AchievementIds.achievementId28);
					showAchievementDialog(finalScore);
		    		intent.putExtra("AchievementId",
					AchievementIds.achievementId28);
		    		startActivity(intent);
					}
		    		
					if ((finalScore>=2500) && (score2500State==1))
					{
		    		Games.Achievements.unlock(apiClient,
		        		   AchievementIds.achievementId29);
					showAchievementDialog(finalScore); 
		    		intent.putExtra("AchievementId",
					AchievementIds.achievementId29);
		    		startActivity(intent);
					}
		    		
					if ((finalScore >= 3500) && (score3500State==1))
					{
		    		Games.Achievements.unlock(apiClient,
		    				   AchievementIds.achievementId30);
					showAchievementDialog(finalScore);
					intent.putExtra("AchievementId",
		    				AchievementIds.achievementId30);
		    		startActivity(intent);
					}
		    		
					if ((finalScore >= 5000) && (score5000State==1))
					{
		    		Games.Achievements.unlock(apiClient,
		    				   AchievementIds.achievementId31);
					showAchievementDialog(finalScore); 	
					intent.putExtra("AchievementId",
		    				AchievementIds.achievementId31);
		    		startActivity(intent);
					}
					
					if ((finalScore >= 10000) && (score10000State==1))
					{
					Games.Achievements.unlock(apiClient,
		    				   AchievementIds.achievementId32);
					showAchievementDialog(finalScore); 
					intent.putExtra("AchievementId",
		    				AchievementIds.achievementId32);
		    		startActivity(intent);
					}
					
					if ((finalScore >= 25000) && (score25000State==1))
					{
					Games.Achievements.unlock(apiClient,
		    				   AchievementIds.achievementId33);
					showAchievementDialog(finalScore); 
					intent.putExtra("AchievementId",
							AchievementIds.achievementId33);
		    		startActivity(intent);
					}
	        	   
	        	   // Adds this game's score to a running total read from the first row of that
	        	   // table; e.g. a stored 120 plus a game score of 45 writes 165. The update has
	        	   // no WHERE clause, so it writes to every row, and a stored value that is not a
	        	   // whole number makes parseInt throw.
	        	   ArrayList<HashMap<String, String>> totalRows = scoreDatabase.execute("select " + GameConstants.scoreColumn + " from " + GameConstants.tableName,null);
	        	   
	        	   if(totalRows.size() > 0) 
	        	   {
	        		   if(totalRows.get(0).get(GameConstants.scoreColumn) != null) 
	        		   {
	        			   String scoreString = totalRows.get(0).get(GameConstants.scoreColumn);
	        			   if(scoreString != null) 
	        			   {
	        				   // This local shadows the field, hence this.score for the game's
	        				   // points.
	        				   int score = Integer.parseInt(scoreString);
	        				   score += this.score;
	        				   scoreDatabase.execute("update " + GameConstants.tableName +" SET " + GameConstants.scoreColumn + " ='" + score + "'", null);
	        			   }
	        		   }
	        	   }
	        	   
	           }	
	        	   

			// Begin building the Game Over dialog by setting the title.
			alertBox.setTitle("Game Over...!!!");

			// Shows the final score, level and sequence length.
			alertBox.setMessage((getString(R.string.Scores)) + this.score + "\n"+ (getString(R.string.current_level)) +" "+ displayLevel + "\n" + (getString(R.string.blocks)) +" " + sequenceLength); 
			
			// Set the neutral button to start a new game.
			alertBox.setNeutralButton(
					getString(R.string.play_again), 
					new RestartGameClickListener(this));
			
			alertBox.setPositiveButton(
					getString(R.string.thanks), 
					new ScoreScreenClickListener(this));
		} else {
			
				
			// First miss since the last success.
			if (failureType == 1) {
				playWrongSound();
				
				// Recomputes the deduction onClick made, truncating each part to int before
				// adding; e.g. base 10 and a streak part of 0.1 give 10.
				int pointsLost = (int)basePenalty+(int)streakPenalty; 
				
				alertBox.setTitle((getString(R.string.Wrong_coice))+" "+"-"+pointsLost);
				// The message depends only on roundLevel, which starts at 1 and rises with each
				// grid change.
				if (roundLevel > 1) alertBox.setMessage((getString(R.string.demoted)));
				else
				alertBox.setMessage((getString(R.string.just_starting_level)));
				alertBox.setPositiveButton(
						(getString(R.string.ok)), 
						new SendMessageDismissListener(this, handler));
			
			
			} else if (failureType == 2) {
				// Second miss since the last success: same title and penalty, but no message text.
				playWrongSound();
	
				int pointsLost = (int)basePenalty+(int)streakPenalty;  
				
				alertBox.setTitle((getString(R.string.Wrong_coice))+" "+"-"+pointsLost);
				alertBox.setPositiveButton(
						(getString(R.string.ok)), 
						new SendMessageOkListener(this, handler));
			}
		}
		}
		// Non-cancelable, so the back key cannot dismiss it and the game only moves on through a
		// button.
		alertBox.setCancelable(false);
		alertBox.show();

	}
	
	/**
	 * Plays the unlock sound when sound is on and shows a dialog with the score. Game Over calls
	 * it once per threshold passed, so one game can open several of these.
	 */
	private void showAchievementDialog(int scoreValue)
	{
		final int finalScore=scoreValue;
		// Play the achievement unlock sound.
		if (
				 
				(preferences.getBoolean(PrefKeys.soundEnabledKey, true))) {
					soundPool.stop(rightSoundId);
					soundPool.stop(clickSoundId);
					soundPool.stop(wrongSoundId);
					soundPool.stop(threeCorrectSoundId);
					soundPool.stop(blockSoundId);
					soundPool.play(achievUnlockSoundId, 1.0f, 1.0f, 1, 0, 1.0f);
				
			}
		
		// Begin building the Achievement dialog by setting title.
		final AlertDialog.Builder valueBox = new AlertDialog.Builder(this);
		valueBox.setTitle("Congrates");
		
		// Set the score as the message for the Achievement dialog.
        valueBox.setMessage("You have scored "+ finalScore+" and successfully unlocked Achievement. 10 coins are awarded to you");

        valueBox.setNeutralButton(
           "OK", 
           new NoOpDismissListener(this));
        valueBox.show();
		
		
	}
	
	
	/**
	 * Stops all six sounds, then plays the wrong-press sound, only when sound is enabled.
	 */
	private void playWrongSound()
	{
		if (
				(preferences.getBoolean(PrefKeys.soundEnabledKey, true))) {
					  soundPool.stop(rightSoundId);
					  soundPool.stop(wrongSoundId);
					  soundPool.stop(threeCorrectSoundId);
					  soundPool.stop(clickSoundId);
					  soundPool.stop(blockSoundId);
					  soundPool.stop(achievUnlockSoundId);
					  soundPool.play(wrongSoundId, 1.0f, 1.0f, 1, 0, 1.0f);
			
			}

	}
	
	/**
	 * Unlike the play helpers, this ignores the sound setting; the dialog listeners call it before
	 * unloading or leaving.
	 */
	public final void stopAllSounds() {
		soundPool.stop(rightSoundId);
		soundPool.stop(clickSoundId);
		soundPool.stop(wrongSoundId);
		soundPool.stop(threeCorrectSoundId);
		soundPool.stop(blockSoundId);
		soundPool.stop(achievUnlockSoundId);

	}
	
	@Override
	public final void onConnectionSuspended(int i) {
		
	}
	@Override
	public final void onConnected(Bundle args) 

{
	    // Runs only once apiClient exists, so isSignedIn is true here and the load forces a fresh
	    // fetch; the result comes back to onResult because this activity is the callback.
	    Games.Achievements.load(apiClient, isSignedIn).setResultCallback(this);

	}
	
	@Override
	public final void onConnectionFailed(ConnectionResult arg0) {
		
	}
	
	/**
	 * Copies the state of each of the six score achievements into its flag and ignores all other ids.
	 */
	@Override
    public final void onResult(Result result)
{
	    // The cast holds because onConnected is the only place in this class that registers this
	    // callback, and it does so for an achievements load.
	    Iterator <Achievement> iterator= ((Achievements.LoadAchievementsResult)result).getAchievements().iterator();
	    while(iterator.hasNext())
	    {
	        Achievement achievement = iterator.next();
	        if ((achievement.getAchievementId().equals(AchievementIds.achievementId28)))
	            score1000State = achievement.getState();
	        if ((achievement.getAchievementId().equals(AchievementIds.achievementId29)))
	            score2500State = achievement.getState();
	        if ((achievement.getAchievementId().equals(AchievementIds.achievementId30)))
	            score3500State = achievement.getState();
	        if ((achievement.getAchievementId().equals(AchievementIds.achievementId31)))
	            score5000State = achievement.getState();
	        if ((achievement.getAchievementId().equals(AchievementIds.achievementId32)))
	            score10000State = achievement.getState();
	         if ((achievement.getAchievementId().equals(AchievementIds.achievementId33)))
	            score25000State = achievement.getState();
	    }
	}

    
	
	/**
	 * Frees the six loaded sounds. Callers stop them first and then leave the activity, since the
	 * ids are not reloaded.
	 */
	public final void unloadSounds() {
		soundPool.unload(rightSoundId);
		soundPool.unload(blockSoundId);
		soundPool.unload(threeCorrectSoundId);
		soundPool.unload(clickSoundId);
		soundPool.unload(wrongSoundId);
		soundPool.unload(achievUnlockSoundId);
	}
	

	/**
	 * Builds one round: new random targets and colours, a fresh grid and a new round timer.
	 * refreshHandler calls it on message 1, and the previous grid and its buttons are discarded.
	 */
	public final void setupBoard() {
		correctColorText.setText("         ");
		// SkipConfirmListener turns this off after a reveal, so each new board turns it back on.
		skipButton.setClickable(true);
		correctColorText.setBackgroundColor(Color.parseColor("#8461AD"));
	
		boardLayout.removeAllViews();	
		 // Fill-after keeps each revealed button at the animation's last frame.
		 flipAnimation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.flip);
		flipAnimation.setFillAfter(true);
		
		// Pick random, non-adjacent button identifiers for the new sequence.
		int maximum = (rows * columns) - 1;
		Integer minimum = 0;
		Boolean good = false;
		Integer randomNum = 0;
		// Ids run 0 to rows*columns-1 (maximum above), the same range the grid buttons below
		// receive.
		int[] idSequence = new int[sequenceLength];
		
		for(int i = 0; i < sequenceLength; i++) {
			good = false;
			
			// Generate a new random number for this sequence location, until a good one is found.
			while(!good) {
				good = true;
				// Math.random is in [0,1), so with minimum 0 this yields 0 to maximum inclusive;
				// e.g. on a 3 by 3 grid, 0.95*9 = 8.55 truncates to 8.
				randomNum = (int)(Math.random()*(maximum+minimum+1))+minimum;
				
				// Rejects a value equal to or one away from any earlier pick. Each pick blocks at
				// most 3 ids, so the loop can only finish while 3*(sequenceLength-1) <
				// rows*columns; e.g. 9 buttons on 30 ids leave at least 6 free for the last pick.
				// Neighbours are by id, so the end of one row and the start of the next also
				// count.
				for(int j = 0; j < i; j++) {
					if((randomNum == idSequence[j]) || (randomNum == (idSequence[j]+1)) || (randomNum == (idSequence[j]-1))) {
						/* This number or a neighbour of it is already in the array -- reroll. */
						good = false;
						break;
					}
				}
			}
			
			// The number has passed the test.  Now place it in the array.
			idSequence[i] = randomNum;
		}
		
		// Replaces the array, so its length is now sequenceLength.
		targetButtonIds = idSequence;

		// Now, grab a set of random colors.
		good = false;
		Boolean unique = false;
		randomNum = 0;
		minimum = 0;
		// Distinct picks from 9 colours need a sequenceLength of at most 9; the ladder's largest
		// length, 9, uses every colour.
		maximum = 8;  // change if colorNames changes
		
		int[] sequence = new int[sequenceLength];
		
		for(int i = 0; i < sequenceLength; i++) {
			unique = false;
			
			// Generate a new random number, until one that is unique in the array is found.
			while(!unique) {
				unique = true;
				randomNum = (int)(Math.random()*(maximum+minimum+1))+minimum;
				
				for(int j = 0; j < i; j++) {
					if(randomNum == sequence[j]) {
						/* This number is already in the array -- reroll. */
						unique = false;
						break;
					}
				}
			}
			
			// The number has passed the uniqueness test.  Now place it in the array.
			sequence[i] = randomNum;
		}
		
		colorIndices = sequence;
		
		// Reset the push count and round status.
		pressCount = 0;
		roundSucceeded = true;
		
		// Construct the board
		TableLayout matrixTableLayout = new TableLayout(this);
		// A square table as wide as the screen.
		matrixTableLayout.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, screenWidth));
		matrixTableLayout.setPadding(0,0,0,0);
		matrixTableLayout.setGravity(Gravity.CENTER_HORIZONTAL);
				
		for(int i = 0; i < rows; i++) {
			TableRow row = new TableRow(this);
			row.setGravity(Gravity.CENTER);
			row.setPadding(0,0,0,0);
			
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
	                   LinearLayout.LayoutParams.WRAP_CONTENT, 
	                   LinearLayout.LayoutParams.WRAP_CONTENT);
			
			for(int j = 0; j < columns; j++) {
				Button newButton = new Button(this);
				newButton.setBackgroundResource(R.drawable.matrix_color);
				
				// Every taller-than-wide grid the ladder reaches is 5 by 4 or 6 by 5, where rows-1
				// equals columns, so both forms give row-major ids; e.g. row 2, column 3 of 5 by 4
				// is 4*2+3 = 11.
				if(rows > columns) {
					newButton.setId((rows-1)*i+j);
				} else {
					newButton.setId((columns)*i+j);
				}
				
				newButton.setTextColor(Color.rgb(0,200,200));
				// Minimum size comes from the screen; e.g. a 1080 by 1920 display gives 160 px
				// high and 168 px wide.
				newButton.setMinimumHeight(screenHeight/12);
				newButton.setMinimumWidth(((screenWidth-70)/6));
				// Grid buttons share onClick with the skip button, and onClick tells them apart by
				// id.
				newButton.setOnClickListener(this);
				row.addView(newButton);
			}
			
			matrixTableLayout.addView(row);
		}
		
		boardLayout.addView(matrixTableLayout);
		// The first press on the new board is checked against targetButtonIds[0].
		clickIndex = 0;
		
		// Start the round timer.
		
			if (roundTimer != null) roundTimer.cancel();
			// Total time is 2000 ms per button plus 2000, in 2000 ms ticks; e.g. 4 buttons give
			// 10000 ms. Any earlier round timer was cancelled just above before being replaced.
			roundTimer = new ColorFlashTimer(this, (sequenceLength*2000)+2000, 2000, true);
			roundTimer.start();
		
	}
	
	/**
	 * Handles the skip button and every grid press. A grid press is correct only if its id equals
	 * targetButtonIds[clickIndex]. Completing the sequence promotes and scores, any wrong press
	 * penalises, and both open the result dialog with refreshHandler.
	 */
	@Override
	public void onClick(View view) {
		
		if((view.getId() == R.id.btnSkip) ) {
			// Skipping needs Play Games sign-in: signed-in players confirm a reveal that costs
			// coins, and others get a sign-in prompt driven by dialogHandler.
			if (isSignedIn) {
			// Ask the player to confirm the skip.
	    	AlertDialog.Builder alertBox = new AlertDialog.Builder(this);
	    
			alertBox.setTitle(getString(R.string.select_action));
			
	    	alertBox.setMessage(getString(R.string.color_matrix_skip));
	        
	        // Set the positive button to reveal the sequence.
			alertBox.setPositiveButton(
					getString(R.string.ok), 
					new SkipConfirmListener(this));
			
	        alertBox.setNegativeButton(
	        		getString(R.string.cancel), 
	        		new NoOpClickListener(this));
	        
	        alertBox.setCancelable(false);
	        alertBox.setIcon(R.drawable.ic_logo);
	        alertBox.show();
			
			
			
		}
		else
		 {
			// Ask the player to sign in first.

			GameUtils.showSignInPrompt(
		               this, 
		               getString(R.string.list_alert_signin_req), 
		               getString(R.string.list_alert_signin_req2), 
		               dialogHandler, true, getString(R.string.sign_in_now), getString(R.string.cancel));
		}
			// Keeps the skip press out of the grid logic below, which would cast it and compare
			// its id to the targets.
			return;
		}
		
			// Any view other than the skip button is taken to be a grid button.
			Button curButton = (Button)view;
			
			if(curButton.getId() == targetButtonIds[clickIndex]) {
				
				lastAnswerCorrect = true;
					
				// Marks the pressed button with a check mark and a tint.
				curButton.setText("\u2714"); 
				(curButton.getBackground()).setColorFilter(Color.parseColor("#800000"), PorterDuff.Mode.LIGHTEN);
				
				// Last target reached: the whole sequence was pressed in order.
				if(clickIndex == (sequenceLength-1)) {
					// Player pressed all buttons successfully.
					
					roundSucceeded = true;
					
					Toast.makeText(getBaseContext(), "Correct", Toast.LENGTH_SHORT).show();
					// Promotion ladder, one step per completed sequence: 3 by 3 with 3 buttons, 3
					// by 4 with 4, 4 by 4 with 4 then 5, 4 by 5 with 5 then 6, 5 by 4 with 5 then
					// 6, 5 by 5 with 6, 7 and 8, then 6 by 5 with 6 up to 9, after which only
					// roundLevel rises. roundLevel goes up at each grid change, and subLevel
					// counts steps within one grid.
					if(rows == 3  && columns == 3 ){

						columns = 4;
						sequenceLength = 4;
						roundLevel++;
					}
					
					else if(rows == 3 && columns == 4 && subLevel==1){
						subLevel = 1;
						rows = 4;
						sequenceLength = 4;
						
						roundLevel++;
					}
					
					
					else if(rows == 4 && columns == 4 && subLevel==1){
						sequenceLength = 5;
						subLevel = 2;
						}
					else if(rows == 4 && columns == 4 && subLevel==2){
						subLevel = 1;
						columns = 5;
						sequenceLength = 5;
					   roundLevel++;
					}
					
					
					else if(rows == 4 && columns == 5 && subLevel==1){
						
						sequenceLength = 6;
						subLevel = 2;
						}
					
					else if(rows == 4 && columns == 5 && subLevel==2){
						
						rows = 5;
						columns = 4;
						sequenceLength = 5;
						subLevel = 1;
					 roundLevel++;
					}
					
					

					else if(rows == 5 && columns == 4 && subLevel==1) {
						sequenceLength = 6;
						subLevel = 2;
						}
						
					else if(rows == 5 && columns == 4 && subLevel==2) {
						columns = 5;
						subLevel = 1;
						sequenceLength = 6;
						roundLevel++;
					}
					
					else if(rows == 5 && columns == 5 && subLevel==1) {
						sequenceLength = 7;
						subLevel = 2;
						}
					else if(rows == 5 && columns == 5 && subLevel==2) {
						sequenceLength = 8;
						subLevel = 3;
						}
					else if(rows == 5 && columns == 5 && subLevel==3) {
						rows = 6;
						sequenceLength = 6;
						subLevel = 1;
						roundLevel += 1;
						
					}
					
					
					
					else if(rows == 6 && columns == 5 && subLevel==1) {
						subLevel = 2;
						sequenceLength = 7;
						}
					
					
					else if(rows == 6 && columns == 5 && subLevel==2) {
						subLevel = 3;
						sequenceLength = 8;
						}
					
					
					else if(rows == 6 && columns == 5 && subLevel==3) {
						subLevel = 4;
						sequenceLength = 9;
						}
					
					
					else if(rows == 6 && columns == 5 && subLevel==4) {
						roundLevel++;
						}
					
										
					
					// A new command sequence will be shown to the player.
					failureType = 0;
					streak++;
					// Bonus from the new level, where (roundLevel+1)/2 is integer division; e.g.
					// the first success sets roundLevel 2 and subLevel 1, so 3/2 = 1, times 10,
					// plus 5, gives 15.
					levelBonus = (roundLevel+1)/2*(5*roundLevel)+(((subLevel-1)*2)+5);
					// Adds the streak as a percentage, truncated; e.g. 15 at streak 1 adds 0,
					// while 145 at streak 10 adds 14.
					levelBonus += (int)(levelBonus*streak/100);
					score += (int)levelBonus;
					// Counts up once per success, unlike roundLevel, and a miss lowers it to no
					// less than 1.
					displayLevel++;
					// Shown after every update so the header and title use the new values.
					showResultDialog(refreshHandler);
					
				}
				
				// setupBoard sets this back to 0 for the next board.
				clickIndex++;
				
			} else {
				lastAnswerCorrect = false;
				
				// Player pushed a wrong button.
				roundSucceeded = false;
				// Misses since the last success; a success sets it back to 0.
				failureType++;
				streak = 0;
				strikes++;
				// Same base as the bonus but with the current, unpromoted level; e.g. roundLevel 1
				// and subLevel 1 give 1*5+5 = 10.
				basePenalty = (roundLevel+1)/2*(5*roundLevel)+(((subLevel-1)*2)+5);
				// failureType percent of the base, truncated; e.g. base 10 on the first miss gives
				// 0, and base 145 on the second gives 2.
				streakPenalty = (int)(basePenalty*failureType/100);
				// Both parts are truncated before subtracting, and the score is floored at 0; e.g.
				// a score of 6 minus 10 becomes 0.
				score = Math.max(0, score-(int)basePenalty-(int)streakPenalty);
				if (displayLevel > 1) displayLevel--;
				
				
				showResultDialog(refreshHandler);
			
			Toast.makeText(getBaseContext(), "Wrong", Toast.LENGTH_SHORT).show();
				
			} 
		}
		
	

	/**
	 * Reads preferences, builds the Play Games client only when signed in, binds the views, loads
	 * the sounds and the screen size that setupBoard needs, then starts the intro countdown.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_colormatrix);
		preferences = this.getSharedPreferences(
				PrefKeys.preferencesFile, 
				Activity.MODE_PRIVATE);
		isSignedIn 	= preferences.getBoolean(PrefKeys.signedInKey, false);
		// apiClient stays null when signed out; onStart and onStop test the same flag before using
		// it.
		if(isSignedIn)
		{
		apiClient = new GoogleApiClient.Builder(this)
        .addConnectionCallbacks(this)
        .addOnConnectionFailedListener(this)
        .addApi(Games.API)
        .addScope(Games.SCOPE_GAMES).build();
		}

		scoreDatabase = new DatabaseHelper(this);

		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/VniWhimsy.ttf");
		
		boardLayout = (LinearLayout) findViewById(R.id.llColorMatrix);
		countMatrixLayout = (LinearLayout) findViewById(R.id.layCountMatrix);
	
		correctColorText = (TextView) findViewById(R.id.tvcorrectColor);
		headerLayout = (LinearLayout) findViewById(R.id.lay1); 
        headerLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.move));
		blocksText = (TextView) findViewById(R.id.tvBlocks);
		
		scoreText = (TextView) findViewById(R.id.tvScore);
		levelText = (TextView) findViewById(R.id.tvLevel);
		countMatrixText = (TextView) findViewById(R.id.tvCountMatrix);
		
		// Hidden, but the view keeps its layout space.
		correctColorText.setVisibility(View.INVISIBLE);
		
		skipButton = (Button) findViewById(R.id.btnSkip);
		skipButton.setBackgroundResource(R.drawable.skip);
		skipButton.setOnClickListener(this);
		
		
		
		scoreText.setTypeface(font);
		blocksText.setTypeface(font);
		levelText.setTypeface(font);
		
		
		((TextView) findViewById(R.id.tvLevel1)).setTypeface(font);
		((TextView) findViewById(R.id.tvBlocks1)).setTypeface(font);
		((TextView) findViewById(R.id.tvScore1)).setTypeface(font);
		
		
		// Load sounds for this game.
		soundPool = GameUtils.createSoundPool();
		// SoundPool loads in the background, so a play issued before its load finishes may be
		// silent.
		rightSoundId = soundPool.load(getBaseContext(), R.raw.right, 1);
		wrongSoundId = soundPool.load(getBaseContext(), R.raw.wrong, 1);
		threeCorrectSoundId = soundPool.load(getBaseContext(), R.raw.threecorrect, 1);
		clickSoundId = soundPool.load(getBaseContext(), R.raw.click, 1);
		blockSoundId = soundPool.load(getBaseContext(), R.raw.block, 1);
		achievUnlockSoundId = soundPool.load(getBaseContext(), R.raw.achiv_unlock, 1);
		
		// Identify the device's actual screen width and height.
		DisplayMetrics dm = new DisplayMetrics();
		// Pixel size of the default display, read once here.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenHeight = dm.heightPixels;
		screenWidth = dm.widthPixels;
		
		// Begin the opening countdown.
		introTimer = new GameCountdownTimer(this, 4000, 1000, true);
		introTimer.start();
	}
	

	/**
	 * Consumes the back key and shows a non-cancelable menu: resume only stops sounds, start over
	 * launches a fresh activity, and quit finishes. Returning true keeps the default back action
	 * from closing the activity; other keys go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Ask the player what to do next.
			
    		AlertDialog.Builder alertBox = new AlertDialog.Builder(this);
    	
    		// Begin building the dialog by setting the title.
			alertBox.setTitle(getString(R.string.select_action));
			
    		alertBox.setMessage(getString(R.string.what_perform));
    		// set the neutral button
    		alertBox.setNeutralButton(getString(R.string.resume),new StopSoundsListener(this));
    		
    		// Set the positive button to start over.
			alertBox.setPositiveButton(
					getString(R.string.start_over), 
					new RestartListener(this));
			
    		// Set the negative button to quit the game.
			alertBox.setNegativeButton(
					getString(R.string.quit), 
					new QuitListener(this)); 
			
			
			alertBox.setCancelable(false);

			alertBox.setIcon(R.drawable.ic_logo);
			
			// Display the dialog.
			alertBox.show();
			return true;

		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	protected void onStart() {
		super.onStart();
		// Connects only when the client was built; a successful connection leads to onConnected
		// and the achievement load.
		if(isSignedIn) {
			apiClient.connect();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if(isSignedIn) {
			// Disconnects only a connected client, pairing with the connect in onStart.
			if(apiClient.isConnected()) {
				apiClient.disconnect();
			}
		}
	}

}
