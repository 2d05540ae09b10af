/*
 * Runs a typing game. Buttons animated in an absolute layout each carry a value, and the player
 * types up to three digits on a ten-key pad to clear every button whose value matches before its
 * animation ends. The buttons, their values and their cleared flags sit in three parallel lists,
 * matched to layout children by index. A BalloonTimer built with a per-level total and interval
 * runs the round, and onAnimationEnd counts each unpopped button as a miss. The third miss stops
 * the timer and saves the score. When signed in, it also submits the score, unlocks the score
 * achievements whose states onResult loaded and adds to the overall total, then shows a game-over
 * dialog. The Games client exists only when the signed-in preference is set.
 */
package com.pelnelio.simple_math;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.TextView;

import com.pelnelio.Classes.AchievementIds;
import com.pelnelio.Classes.GameUtils;
import com.pelnelio.Classes.PrefKeys;
import com.pelnelio.Classes.ScreenMetrics;
import com.pelnelio.data.DatabaseHelper;
import com.pelnelio.data.GameConstants;
import com.pelnelio.mind.puzzles.brainiac_re.R;
import com.pelnelio.mind.puzzles.game.Coins_inc_Animation;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.LeaderboardScore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

public class SimpleMath extends Activity implements  MediaPlayer.OnCompletionListener ,
		View.OnClickListener,Animation.AnimationListener,LeaderboardScore,
		 GoogleApiClient.ConnectionCallbacks,GoogleApiClient.OnConnectionFailedListener,ResultCallback{

	TextView answerText;
	long startTime,endTime;
	// components:

	SharedPreferences preferences;
	boolean signedIn;
	/**
	 * Achievement states as loaded by onResult, compared with 1 (revealed but not yet unlocked in
	 * the Games API) before each unlock. Until the load arrives they stay 0, the unlocked state,
	 * so no unlock is tried.
	 */
	int achievement2000Unlocked, achievement3500Unlocked, achievement5000Unlocked, 
	achievement10000Unlocked, achievement25000Unlocked, achievement50000Unlocked;

	SoundPool soundPool;
	/**
	 * The stream ids hold only the latest cleared and wrong plays, so playUnlockSound can stop
	 * them.
	 */
	int clearedSoundId,wrongSoundId,unlockSoundId,clearedStream,wrongStream;
	Button zeroButton,oneButton,twoButton,threeButton,fourButton,fiveButton,sixButton,sevenButton,eightButton,nineButton,cancelButton;
    AbsoluteLayout bubbleLayout;
    GoogleApiClient apiClient;
	CountDownTimer countDownTimer;
	DatabaseHelper database;
	Typeface typeface;
	TextView wrongCountText,scoreText;

	// variables

	int animIndex=0,lastIndex=0,wrongCount=0;

	boolean gameOver=false;
	// Set while the back dialog is open: no balloons are made and none counts as missed.
	boolean paused=false;
	/**
	 * Scales the score bonus in checkInput by adding bonusMultiplier times 10 percent of the base.
	 */
	int bonusMultiplier = 1;
	int firstOperand,secondOperand,correctCount,totalCount;
	/**
	 * Indexed by level, so level must stay within 0..8.
	 */
	int[] stepDurations ={2000,1800,1600,1400,1200,1000,800,600,500};// time in ms  for each step
	int[] bubbleCounts ={15,15,20,20,25,25,30,40,50,200};
	int level =0,roundCount=0;
	long score=0;
	/**
	 * Digits typed so far, at most three. onClick appends to it and checkInput parses it; it is
	 * emptied on a match, on cancel, or after three digits miss.
	 */
	String typedAnswer="";
	String operators[] = {"+", "-", "*"};
	int operatorIndex = -1;
	/**
	 * Parallel lists: entry i of each describes the same button, which must also be child i of
	 * bubbleLayout. A value becomes -1 once its button is popped or missed, and typed digits never
	 * parse to -1, so that entry cannot match again.
	 */
	ArrayList<Button> bubbleButtons = new ArrayList<Button>();
	ArrayList<Integer> bubbleValues = new ArrayList<Integer>();
	ArrayList<Boolean> bubbleCleared = new ArrayList<Boolean>();

	/**
	 * Returns a value from min up to max - 1, since Math.random() stays below 1 and the cast
	 * truncates. randomInRange(3, 7) gives 3 to 6, and equal bounds give min.
	 */
	public static int randomInRange(int min, int max){
		int range = (max - min);
		return (int)(Math.random() * range) + min;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.bubble);

		preferences = getSharedPreferences(PrefKeys.prefsName,
				MODE_PRIVATE);
		// Read once here. It decides whether apiClient is built, and every later use of apiClient
		// tests it first because the client is null otherwise.
		signedIn = preferences.getBoolean(PrefKeys.signedInKey, false);

		database = new DatabaseHelper(getBaseContext());

		bubbleLayout=(AbsoluteLayout)findViewById(R.id.llbubble);
		typeface=Typeface.createFromAsset(getAssets(), "fonts/VniWhimsy.ttf");
		//get screen size
		WindowManager windowManager = (WindowManager) getSystemService(
				Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		// The display size goes into the shared static ScreenMetrics fields rather than onto this
		// activity.
		ScreenMetrics.screenWidth = display.getWidth();
		ScreenMetrics.screenHeight = display.getHeight();

		// Initialize Sounds
		soundPool = GameUtils.createSoundPool();
		// Each load returns the id that play and unload take; releaseSounds unloads these same
		// three.
		clearedSoundId = soundPool.load(getBaseContext(), R.raw.segment_cleared, 1);
		wrongSoundId=soundPool.load(getBaseContext(), R.raw.wrong, 1);
		unlockSoundId=soundPool.load(getBaseContext(), R.raw.achiv_unlock, 1);
		
		// create buttom objects
		zeroButton=(Button)findViewById(R.id.btn0);
		oneButton=(Button)findViewById(R.id.btn1);
		twoButton=(Button)findViewById(R.id.btn2);
		threeButton=(Button)findViewById(R.id.btn3);
		fourButton=(Button)findViewById(R.id.btn4);
		fiveButton=(Button)findViewById(R.id.btn5);
		sixButton=(Button)findViewById(R.id.btn6);
		sevenButton=(Button)findViewById(R.id.btn7);
		eightButton=(Button)findViewById(R.id.btn8);
		nineButton=(Button)findViewById(R.id.btn9);
		cancelButton=(Button)findViewById(R.id.btnCancel);
		zeroButton.setOnClickListener(this);
		oneButton.setOnClickListener(this);
		twoButton.setOnClickListener(this);
		threeButton.setOnClickListener(this);
		fourButton.setOnClickListener(this);
		fiveButton.setOnClickListener(this);
		sixButton.setOnClickListener(this);
		sevenButton.setOnClickListener(this);
		eightButton.setOnClickListener(this);
		nineButton.setOnClickListener(this);
		oneButton.setTypeface(typeface);
		twoButton.setTypeface(typeface);
		threeButton.setTypeface(typeface);
		fourButton.setTypeface(typeface);
		fiveButton.setTypeface(typeface);
		sixButton.setTypeface(typeface);
		sevenButton.setTypeface(typeface);
		eightButton.setTypeface(typeface);
		nineButton.setTypeface(typeface);
		zeroButton.setTypeface(typeface);
		cancelButton.setTypeface(typeface);
        cancelButton.setOnClickListener(this);


		//For result text
		answerText=(TextView)findViewById(R.id.txtValue);
		wrongCountText=(TextView)findViewById(R.id.tvbubbleWrongCount1);
		scoreText=(TextView)findViewById(R.id.bubbleScores1);

		// build the games client
		if (signedIn) {
			// Built only when signed in; onStart connects it and onConnected then loads the
			// achievements.
			apiClient = new GoogleApiClient.Builder(this)
			.addConnectionCallbacks(this).addOnConnectionFailedListener(this)
			.addApi(Games.API)
			.addScope(Games.SCOPE_GAMES)
			.build();
		}

		// start timer
		startTimer();
		
		// get game start time
		startTime=Calendar.getInstance().getTimeInMillis();
				
	}


	public final void releaseSounds()
	{
		soundPool.unload(unlockSoundId);
		soundPool.unload(clearedSoundId);		
		soundPool.unload(wrongSoundId);
	}
	
	private void checkInput()
	{
		boolean valueCorrect=false;
		ArrayList<Integer> indices = new ArrayList<Integer>(); 
		for(int i = 0;i<bubbleValues.size();i++)
		{

			// typedAnswer is parsed again for each entry, and every matching entry pops, so two
			// visible buttons with the same value both score. A leading zero still matches,
			// because "05" parses to 5.
			if(typedAnswer.length()>0 && Integer.parseInt(typedAnswer)==bubbleValues.get(i))
			{
				indices.add(i);
				bubbleButtons.get(i).setVisibility(View.GONE);
				bubbleButtons.get(i).setAlpha(0);
				bubbleCleared.set(i, true);
				// Loop 0 and rate 1 play the sound once at normal speed; the sound preference
				// defaults to on.
				if(preferences.getBoolean(PrefKeys.soundEnabledKey, true)) clearedStream=soundPool.play(clearedSoundId, 1, 1, 1, 0, 1); 
				// Base is 5 per level step, plus 10 percent of that per bonusMultiplier, rounded.
				// Level 0 with multiplier 1 gives 5 + 0.5 = 5.5, which rounds to 6; level 2 gives
				// 15 + 1.5, which rounds to 17.
				score+=Math.round((5*(level+1)+5*(level+1)*(bonusMultiplier*0.10)));
				correctCount++;
				scoreText.setText(""+score);
				valueCorrect=true;
			}
		}
		for(int i=0;i<indices.size();i++)
		{
			bubbleValues.set(indices.get(i), -1);
		}
		if(valueCorrect)
		{
			typedAnswer="";
			answerText.setText("");
		}
		else
		{	
			// The wrong sound plays only once three digits fail to match, since shorter input can
			// still grow into a match; the next digit then starts a new answer.
			if(typedAnswer.length()==3)
			{
				if(preferences.getBoolean(PrefKeys.soundEnabledKey, true)) wrongStream=soundPool.play(wrongSoundId, 1, 1, 1, 0, 1); 
				typedAnswer="";
			}
		}

	}
	
	// playing unlock sound
	private void playUnlockSound()
	{
		if(preferences.getBoolean(PrefKeys.soundEnabledKey, true))
		{
			// Stops the last cleared and wrong streams so the unlock sound plays over neither of
			// them.
			soundPool.stop(clearedStream);
			soundPool.stop(wrongStream);
			soundPool.play(unlockSoundId, 1, 1, 1, 0, 1);	
		}

	}
	public final void startTimer() {
		// The total is fifteen intervals, e.g. 2000 ms ticks over 30000 ms at level 0.
		int animTime = stepDurations[level]*15;
		countDownTimer = new BalloonTimer(this, animTime, stepDurations[level]);
		countDownTimer.start();
	}

	//Animation Listeners
	@Override
	public void onAnimationEnd(android.view.animation.Animation anim)
	{

		// animIndex, not the Animation passed in, picks the button, so animations must end in the
		// order their buttons were added. It advances once per call, at the end. The null test
		// covers an entry that holds no flag.
		if(bubbleCleared.get(animIndex)!=null && bubbleCleared.get(animIndex))
		{
			bubbleLayout.getChildAt(animIndex).setAlpha(0);
		}
		else
		{
			// While paused, a finished button is still hidden and set to -1; only the miss count
			// is left alone.
			if (!paused) wrongCount++;
			// The counter text stops at 3, the count that ends the game.
			if (wrongCount<=3)
				wrongCountText.setText(""+wrongCount);
			bubbleLayout.getChildAt(animIndex).setAlpha(0);
			bubbleValues.set(animIndex, -1);
			// Only the exact third miss ends the game, so this block runs once per game.
			// Cancelling the timer stops its ticks.
			if (wrongCount==3)
			{				
				countDownTimer.cancel();	
				endTime=Calendar.getInstance().getTimeInMillis();
				
				// Storing score locally 
				Calendar currentDateTime = Calendar.getInstance();
				// The score goes to the local scores table whether or not the player is signed in.
				ContentValues scoreValue = new ContentValues();
				scoreValue.put("gameid", GameConstants.simpleMathGameId);
				scoreValue.put("score", score);
				scoreValue.put("date", currentDateTime.getTimeInMillis()); 
				database.insert("scores", scoreValue);

				// submit the score and unlock achievements when signed in
				if (signedIn && apiClient.isConnected())  {
					Games.Leaderboards.submitScore(
							apiClient,AchievementIds.simpleMathLeaderboardId,
							score);

					// One Intent serves every achievement crossed, with its AchievementId extra
					// overwritten before each startActivity. A 6000 score with the 2000, 3500 and
					// 5000 states at 1 starts the animation three times.
					Intent animatedUnlocks=new Intent(this, Coins_inc_Animation.class);
					animatedUnlocks.putExtra("GameId", GameConstants.simpleMathGameId);
					
					// 2000 points
					if (score>=2000 && achievement2000Unlocked==1)
					{
						Games.Achievements.unlock(apiClient,AchievementIds.achievementScore2000);
						// while playing  sound
						playUnlockSound();
						//while playing animation for achievement unlocked
						animatedUnlocks.putExtra("AchievementId", AchievementIds.achievementScore2000);
						startActivity(animatedUnlocks);
					}
					// 3500 points
					if (score>=3500 && achievement3500Unlocked==1)
					{
						Games.Achievements.unlock(apiClient,AchievementIds.achievementScore3500);
						// while playing  sound
						playUnlockSound();
						//while playing animation for achievement unlocked
						animatedUnlocks.putExtra("AchievementId", AchievementIds.achievementScore3500);
						startActivity(animatedUnlocks);
					}
					// 5000 points
					if (score>=5000 && achievement5000Unlocked==1)
					{
						Games.Achievements.unlock(apiClient,AchievementIds.achievementScore5000);
						// while playing  sound
						playUnlockSound();
						//while playing animation for achievement unlocked
						animatedUnlocks.putExtra("AchievementId", AchievementIds.achievementScore5000);
						startActivity(animatedUnlocks);
						
					}
					// 10000 points
					if (score>=10000 && achievement10000Unlocked==1)
					{
						Games.Achievements.unlock(apiClient,AchievementIds.achievementScore10000);
						// while playing  sound
						playUnlockSound();
						//while playing animation for achievement unlocked
						animatedUnlocks.putExtra("AchievementId", AchievementIds.achievementScore10000);
						startActivity(animatedUnlocks);
					}
					// 25000 points
					if (score>=25000 && achievement25000Unlocked==1)
					{
						Games.Achievements.unlock(apiClient,AchievementIds.achievementScore25000);
						// while playing  sound
						playUnlockSound();
						//while playing animation for achievement unlocked
						animatedUnlocks.putExtra("AchievementId", AchievementIds.achievementScore25000);
						startActivity(animatedUnlocks);
					}
					// 50000 point
					if (score>=50000 && achievement50000Unlocked==1)
					{
						Games.Achievements.unlock(apiClient,AchievementIds.achievementScore50000);
						// while playing  sound
						playUnlockSound();
						//while playing animation for achievement unlocked
						animatedUnlocks.putExtra("AchievementId", AchievementIds.achievementScore50000);
						startActivity(animatedUnlocks);
					}
					
					// increase the overall score, if user has played multiple games
					ArrayList<HashMap<String, String>> totalRows = 
							database.executeQuery("select "+GameConstants.overallScoreColumn+" from "+GameConstants.scoreTotalsTable, null);
					// The overall total is read and rewritten only inside the signed-in branch. If
					// the totals table has no row, nothing is written, and the update sets the
					// column in every row.
					if(totalRows.size()>0)
					{
						// if user has played multiple games then get previous score and add that to new score
						HashMap<String, String> scoreValues = totalRows.get(0);
						if(scoreValues.get(GameConstants.requiredColumn)!=null)
						{
							String valueRetrived = scoreValues.get(GameConstants.overallScoreColumn);
							if(valueRetrived!=null)
							{
								// The stored text is parsed as an int and widened, so "1200" plus
								// a score of 340 writes '1540'.
								long previousScore=Integer.parseInt(valueRetrived);
								long overallScore = previousScore + score;
								database.executeQuery("update "+GameConstants.scoreTotalsTable+
										" SET "+GameConstants.overallScoreColumn+" ='"+overallScore+"'", null);
							}

						}

					}
				}
				
				gameOver=true;
				// showing AlertDialog to ask if user wants to Play again
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(getString(R.string.game_over));
				// Seconds played, by integer division: 95400 ms shows 95 sec.
				builder.setMessage(getString(R.string.Scores) + " "+score+
						"\nTotal Answered: "+totalCount+
						"\nCorrect Answered: "+correctCount+
						"\nTime Played:"+(endTime - startTime)/1000+ " sec");
				builder.setNeutralButton(getString(R.string.play_again),
						new RestartDialogListener(this));
				builder.setPositiveButton(getString(R.string.thanks),
						new ScoreDialogListener(this));
				// Not cancelable, so the player must pick one of the two buttons.
				builder.setCancelable(false);
				builder.setIcon(R.drawable.ic_logo);
				builder.show();
			}

		}
		animIndex++;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

	@Override
	public void onClick(View input) {
		// Cancel only empties the typed digits; the empty text is shown below and no check
		// follows.
		if (input.getId()==R.id.btnCancel)
		{
			if(typedAnswer.length()>0)
			{
				typedAnswer="";
			}
		}
		else
		{
			// A digit is appended only while fewer than three are held, so typedAnswer never
			// exceeds three characters.
			if (typedAnswer.length()<=2)
			{
				typedAnswer += ((Button)input).getText();
			}
		}
		answerText.setText(typedAnswer);
		// The check runs after every digit, so a button valued 1 pops as soon as 1 is typed,
		// before 12 could be completed.
		if(typedAnswer.length()>0)
		{
			checkInput();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// If one cleanup step throws, the exception is swallowed and the steps after it are
		// skipped. The signedIn test keeps a null apiClient from being touched.
		try {			
			countDownTimer.cancel();
			soundPool.release();	
			if (signedIn && apiClient.isConnected()) {
				apiClient.disconnect();
			}
		} catch (Exception ignored) {

		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens a resume / start over / quit dialog and is consumed, so the default handling
		// does not finish the game under it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Cancelling the timer stops its ticks while the dialog waits for a choice.
			countDownTimer.cancel();
			paused=true;
			AlertDialog.Builder builder  = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.select_action));
			builder.setMessage(getString(R.string.what_perform));
			builder.setNeutralButton(getString(R.string.resume), new ResumeDialogListener(this));
			builder.setPositiveButton(getString(R.string.start_over), new ResetDialogListener(this));
			builder.setNegativeButton(getString(R.string.quit), new ExitDialogListener(this));
			builder.setCancelable(false);
			builder.setIcon(R.drawable.ic_logo);
			builder.show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (signedIn) {
			apiClient.connect();
		}
	}


	@Override
	protected void onStop() {
		super.onStop();
		if (signedIn && apiClient.isConnected()) {
			apiClient.disconnect();
		}
	}

	/**
	 * Passes signedIn as the force-reload flag, which is true whenever a client exists; the loaded
	 * list arrives in onResult.
	 */
	@Override
	public final void onConnected(Bundle connectionHint) {
		// connected!
		Games.Achievements.load(apiClient, signedIn).setResultCallback(
				this);
	}

	@Override
	public final void onConnectionSuspended(int cause) {
		// temporarily disconnected
	}

	@Override
	public final void onConnectionFailed(ConnectionResult result) {
	}
	/**
	 * The LeaderboardScore methods from here down return only null or 0.
	 */
	@Override
	public final String getDisplayRank() {
		return null;
	}

	@Override
	public final String getDisplayScore() {
		return null;
	}

	@Override
	public final long getRank() {
		return 0;
	}

	@Override
	public final long getRawScore() {
		return 0;
	}

	@Override
	public final Player getScoreHolder() {
		return null;
	}

	@Override
	public final Uri getScoreHolderIconImageUri() {
		return null;
	}

	@Override
	public final Uri getScoreHolderHiResImageUri() {
		return null;
	}

	@Override
	public final long getTimestampMillis() {
		return 0;
	}

	@Override
	public final Object freeze() {
		return null;
	}

	@Override
	public final String getScoreTag() {
		return null;
	}

	@Override
	public String getScoreHolderIconImageUrl() {
		return null;
	}

	@Override
	public String getScoreHolderHiResImageUrl() {
		return null;
	}

	@Override
	public final String getScoreHolderDisplayName() {
		return null;
	}

	/**
	 * Expects the result of the achievement load started in onConnected; the cast fails for any
	 * other Result. Each score achievement's getState value is kept for the unlock checks at game
	 * end, and other ids are skipped.
	 */
	@Override
	public final void onResult(Result result) {
		// remember the state of each score achievement
        Iterator<Achievement> iterator = ((Achievements.LoadAchievementsResult)result).getAchievements().iterator();
        // Acts as a while loop on hasNext; the break ends it once the list is used up.
        do
        {
            if (!iterator.hasNext())
                break;
            Achievement achievement = (Achievement)iterator.next();
            if (achievement.getAchievementId().equals(AchievementIds.achievementScore2000))
                achievement2000Unlocked = achievement.getState();
            if (achievement.getAchievementId().equals(AchievementIds.achievementScore3500))
            	achievement3500Unlocked = achievement.getState();
            if (achievement.getAchievementId().equals(AchievementIds.achievementScore5000))
            	achievement5000Unlocked = achievement.getState();
            if (achievement.getAchievementId().equals(AchievementIds.achievementScore10000))
            	achievement10000Unlocked = achievement.getState();
            if (achievement.getAchievementId().equals(AchievementIds.achievementScore25000))
            	achievement25000Unlocked = achievement.getState();
            if (achievement.getAchievementId().equals(AchievementIds.achievementScore50000))
            	achievement50000Unlocked = achievement.getState();
        } while (true);
	}
}
