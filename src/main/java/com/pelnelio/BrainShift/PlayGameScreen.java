/*
 * Runs one BrainShift round: each puzzle puts a letter-digit pair such as 'E4' or '4E' in one of
 * two boxes, and the player answers with the match or not-match button. In the first box match is
 * right for a vowel, in the second for an even digit, and onClick updates score, streaks and trial
 * counts from that. onCreate wires views and sounds, draws the first puzzle and starts
 * IntroCountdownTimer, which starts GameCountdownTimer. That timer reads this activity's fields to
 * draw the clock and to record results at the end. With Play Games enabled, the client connects in
 * onStart and the loaded achievement states gate unlocks at game end.
 */
package com.pelnelio.BrainShift;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnelio.Classes.AchievementIds;
import com.pelnelio.Classes.GameUtils;
import com.pelnelio.Classes.PausableCountdown;
import com.pelnelio.Classes.PrefKeys;
import com.pelnelio.data.DatabaseHelper;
import com.pelnelio.mind.puzzles.PuzzlesBaseActivity;
import com.pelnelio.mind.puzzles.brainiac_re.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardScore;

import java.util.HashMap;
import java.util.Iterator;

public class PlayGameScreen extends PuzzlesBaseActivity implements MediaPlayer.OnCompletionListener, View.OnClickListener, Animation.AnimationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ResultCallback, LeaderboardScore
{
   
	/**
	 * Can go below zero, since penalties are subtracted with no floor.
	 */
	long score;
	TextView leftPuzzleText;
	TextView rightPuzzleText;
	TextView leftPuzzleAltText;
	TextView rightPuzzleAltText;
	TextView incrementText;
	Button matchButton, notMatchButton;
	TextView scoreText, avgTimeText, countText;
	PausableCountdown gameTimer, introTimer;
	LinearLayout countLayout, circleLayout, puzzleLayout;
	long startTime, endTime;
	SoundPool soundPool;
	int rightSoundId, wrongSoundId, comboSoundId,unlockSoundId;
	Animation fadeInAnim, fadeOutAnim, slideUpAnim;
	/**
	 * streak counts consecutive right answers and feeds the gain; missStreak counts consecutive
	 * wrong ones and feeds the penalty; each answer resets the other counter.
	 */
	int streak = 0, missStreak = 0;
    char vowels[] = {'a', 'e', 'i', 'o', 'u'};
	char consonants[] = {'b', 'c', 'd', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n', 'p', 'q', 'r', 's', 'v',
            'w', 'x', 'y', 'z'};
	/**
	 * Listed in order, so digits[i] is the digit i and digitIndex % 2 tests the shown digit's
	 * parity.
	 */
	char digits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
	int letterIndex, digitIndex;
	char letter;
	char digit;
	int letterKind;
	/**
	 * 1 or 2: which box holds the pair, and so which question the buttons answer.
	 */
	int puzzleType;
	/**
	 * Advanced by GameCountdownTimer.onTick, 8 per tick, and read back to size and color the ring.
	 */
	int timerProgress;
	int timerColor;
    SharedPreferences prefs;
	DatabaseHelper database;
	String scoreLabel;
	String timeLabel;
	/**
	 * Nothing in these classes changes it, so gains and penalties use 1.
	 */
	int multiplier = 1;
	int avgTime;
	/**
	 * Shown and decremented by IntroCountdownTimer.
	 */
	int startCount = 2;
	/**
	 * 1 to 5 from the stored user type, or 0 when the name matches none; scales gains by 10% and
	 * penalties by 5% per level.
	 */
	int userLevel;
	GoogleApiClient apiClient;
	/**
	 * Counted in onClick; GameCountdownTimer uses them for average time and accuracy.
	 */
	int totalTrials, totalCorrect = 0;
	boolean gamesEnabled;
	int score750State,score3500State,score5000State,score7000State;
    int dialogChoice;

	/**
	 * Rounds a uniform double in [min, max), so results stay within min..max, but the endpoints
	 * come up half as often as inner values: for (0, 9), 0 and 9 each have chance 1/18 and the
	 * others 1/9; for (1, 2) each value has chance 1/2.
	 */
	private static int randomInRange(int min, int max)
	{
		int range = max - min;
		return (int) Math.round(min + (Math.random() * range));
	}

	/**
	 * Checks lowercase only; letters are stored lowercase and uppercased just for display.
	 */
	private static boolean isVowel(char ch)
	{
		return (ch == 'a' || ch == 'i' || ch == 'o' || ch == 'u' || ch == 'e');
	}

	private void loadUserLevel()
	{
		// Reads the first row of the type table; a missing user_type makes equalsIgnoreCase throw
		// a NullPointerException, which onCreate's catch reports.
		HashMap<String, String> row = database.getRows("Select * from type").get(0);
		String userTypeName = row.get("user_type");
		if (userTypeName.equalsIgnoreCase("BRONZE"))
			userLevel = 1;
		if (userTypeName.equalsIgnoreCase("SILVER"))
			userLevel = 2;
		if (userTypeName.equalsIgnoreCase("GOLD"))
			userLevel = 3;
		if (userTypeName.equalsIgnoreCase("PLATINUM"))
			userLevel = 4;
		if (userTypeName.equalsIgnoreCase("DIAMOND"))
			userLevel = 5;
	}

	private void showNextPuzzle()
	{
		// Type 1 shows the pair in the first box (vowel question), type 2 in the second box (even-digit question)
		puzzleType = randomInRange(1, 2);
		// letterKind picks vowels or consonants with even odds, so vowels show about half the time
		// though they are 5 of 25 letters.
		letterKind = randomInRange(1, 2);
		if (letterKind == 1)
		{
			letterIndex = randomInRange(0, vowels.length - 1);
			letter = vowels[letterIndex];
		}
		else if (letterKind == 2)
		{
			// 19 is the last index of the 20 consonants.
			letterIndex = randomInRange(0, 19);
			letter = consonants[letterIndex];
		}
		digitIndex = randomInRange(0, 9);
		digit = digits[digitIndex];

		String results = "" + Character.toUpperCase(letter) + digit;
		// optionType 1 puts the digit first, e.g. letter 'e' and digit '4' give '4E' instead of
		// 'E4'.
		int optionType = randomInRange(1, 2);
		if (optionType == 1)
		{
			results = "" + digit + Character.toUpperCase(letter);
		}

		// The other box is cleared so only one box shows a pair.
		if (puzzleType == 1)
		{
			leftPuzzleText.setText(results);
			rightPuzzleText.setText("");
		}
		else
		{
			rightPuzzleText.setText(results);
			leftPuzzleText.setText("");
		}
	}

	/**
	 * Each sound helper plays only when SOUND_ENABLED is true, defaulting to true, and calls stop
	 * on the other three ids before playing its own.
	 */
	private void playWrongSound()
	{
		if (prefs.getBoolean(PrefKeys.SOUND_ENABLED, true))
		{
			soundPool.stop(rightSoundId);
			soundPool.stop(comboSoundId);
			soundPool.stop(unlockSoundId);
			soundPool.play(wrongSoundId, 1, 1, 1, 0, 1f);
		}
	}

	private void playRightSound()
	{
		if (prefs.getBoolean(PrefKeys.SOUND_ENABLED, true))
		{
			soundPool.stop(wrongSoundId);
			soundPool.stop(comboSoundId);
			soundPool.stop(unlockSoundId);
			soundPool.play(rightSoundId, 1, 1, 1, 0, 1f);
		}
	}

	private void playComboSound()
	{
		if (prefs.getBoolean(PrefKeys.SOUND_ENABLED, true))
		{
			soundPool.stop(wrongSoundId);
			soundPool.stop(unlockSoundId);
			soundPool.stop(rightSoundId);
			soundPool.play(comboSoundId, 1, 1, 1, 0, 1f);
		}
	}

	private long computeScoreGain()
	{
		// Gain = 5 x multiplier x (1 + streak / 3) with integer division, plus 10% per user level,
		// rounded. onClick increments streak before calling this; e.g. the fourth right answer in
		// a row at level 3 gives 5 x 1 x 2 = 10, plus 3, so 13.
		long scoreIncrement = 5 * multiplier * (1 + (streak / 3));
		double d = scoreIncrement + (scoreIncrement * (userLevel * 0.1));
		return Math.round(d);
	}

	private long computeScorePenalty()
	{
		// Penalty = multiplier x (4 + missStreak) plus 5% per level, rounded half up; missStreak
		// is already incremented, so a first miss at level 2 gives 5 + 0.5 = 5.5, rounded to 6.
		long scoreDecrement = multiplier * (4 + this.missStreak);
		double d = scoreDecrement + (scoreDecrement * (userLevel * 0.05));
		return Math.round(d);
	}

	/**
	 * The animation and media completion callbacks are empty; they exist only to satisfy the
	 * implemented listener interfaces.
	 */
	@Override
	public final void onAnimationEnd(Animation animation)
	{
	}

	@Override
	public final void onAnimationRepeat(Animation animation)
	{
	}

	@Override
	public final void onAnimationStart(Animation animation)
	{
	}

	@Override
	public final void onClick(View v)
	{

		// Match is right when the first box shows a vowel or the second box shows an even digit;
		// not-match is right otherwise. A right answer raises streak and totalCorrect and clears
		// missStreak; a wrong one clears streak and raises missStreak.
		switch (v.getId())
		{
			case R.id.buttonMatch:

				if (puzzleType == 1)
				{
					if (isVowel(letter))
					{
						// The pair is redrawn here and again at the end of the case; the answer
						// was already judged from the old letter, and the second draw is the one
						// the player sees.
						showNextPuzzle();

						playRightSound();
						streak++;
						totalCorrect++;
						missStreak = 0;
						score += computeScoreGain();
						incrementText.setTextColor(Color.GREEN);

						// Recomputed from the same state, so the label matches the amount just
						// added.
						incrementText.setText("+" + computeScoreGain() + "!");
					}
					else
					{
						playWrongSound();
						streak = 0;
						missStreak++;
						score -= computeScorePenalty();
						incrementText.setTextColor(Color.RED);

						incrementText.setText("-" + computeScorePenalty() + "!");
					}
					scoreText.setText(scoreLabel + " " + score);
				}
				else if (puzzleType == 2)
				{
					if (digitIndex % 2 == 0)
					{
						playRightSound();
						streak++;
						totalCorrect++;
						missStreak = 0;
						score += computeScoreGain();
						incrementText.setTextColor(Color.GREEN);
						incrementText.setText("+" + computeScoreGain() + "!");

					}
					else
					{
						playWrongSound();
						streak = 0;
						missStreak++;
						score -= computeScorePenalty();
						incrementText.setTextColor(Color.RED);
						incrementText.setText("-" + computeScorePenalty() + "!");
					}
					scoreText.setText(scoreLabel + " " + score);
				}

				// streak resets after 10, with sound on or off; only the combo sound follows the
				// sound setting.
				if (streak == 10)
				{
					playComboSound();
					streak = 0;
				}

				// Every press counts as a trial, right or wrong, and a new puzzle is drawn.
				totalTrials++;
				showNextPuzzle();
				break;

			case R.id.buttonNotMatch:
				if (puzzleType == 1)
				{
					if (isVowel(letter))
					{
						playWrongSound();
						streak = 0;
						missStreak++;
						score -= computeScorePenalty();
						incrementText.setTextColor(Color.RED);
						incrementText.setText("-" + computeScorePenalty() + "!");

					}
					else
					{
						showNextPuzzle();
						playRightSound();
						streak++;
						totalCorrect++;
						missStreak = 0;
						score += computeScoreGain();
						incrementText.setTextColor(Color.GREEN);
						incrementText.setText("+" + computeScoreGain() + "!");
					}
				}
				else if (puzzleType == 2)
				{
					if (digitIndex % 2 == 0)
					{
						playWrongSound();
						streak = 0;
						missStreak++;
						score -= computeScorePenalty();
						incrementText.setTextColor(Color.RED);
						incrementText.setText("-" + computeScorePenalty() + " !");
					}
					else
					{
						playRightSound();
						streak++;
						totalCorrect++;
						missStreak = 0;
						score += computeScoreGain();
						incrementText.setTextColor(Color.GREEN);
						incrementText.setText("+" + computeScoreGain() + " !");
					}

				}

				scoreText.setText(scoreLabel + " " + score);

				totalTrials++;
				showNextPuzzle();
				if (streak == 10)
				{
					playComboSound();
					streak = 0;
				}

				break;

			default:
				break;
		}

	}

	@Override
	public final void onCompletion(MediaPlayer mediaPlayer)
	{
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brainshift);
		// gamesEnabled is read once here; apiClient is built only when it is true, and every later
		// use is guarded by the same flag.
		prefs=getSharedPreferences(PrefKeys.PREFS_NAME,MODE_PRIVATE);
		gamesEnabled=prefs.getBoolean(PrefKeys.GAMES_ENABLED,false);
		String fontName = "fonts/VniWhimsy.ttf";

		// Any exception during setup is caught and shown as a toast; fields assigned after the
		// failing step stay unset.
		try
		{
			database = new DatabaseHelper(getBaseContext());
			leftPuzzleText = (TextView) findViewById(R.id.tv1);
			rightPuzzleText = (TextView) findViewById(R.id.tv2);
			leftPuzzleAltText = (TextView) findViewById(R.id.tv11);
			rightPuzzleAltText = (TextView) findViewById(R.id.tv22);

			incrementText = (TextView) findViewById(R.id.textViewIncrement);
			matchButton = (Button) findViewById(R.id.buttonMatch);
			notMatchButton = (Button) findViewById(R.id.buttonNotMatch);
			scoreText = (TextView) findViewById(R.id.textViewScore);
			avgTimeText = (TextView) findViewById(R.id.textViewavgTime);
			countText = (TextView) findViewById(R.id.textViewCount);
			countLayout = (LinearLayout) findViewById(R.id.layCount);
			puzzleLayout = (LinearLayout) findViewById(R.id.lay1);
			Typeface font = Typeface.createFromAsset(getAssets(), fontName);
			scoreText.setTypeface(font);
			avgTimeText.setTypeface(font);

			scoreLabel = getString(R.string.Scores);
			timeLabel = getString(R.string.time);
			scoreText.setText(scoreLabel + " " + 0);
			// 45 matches the game timer's 45000 ms run until the first tick replaces it.
			avgTimeText.setText(timeLabel + " " + 45);

			incrementText.setText("");

			fadeInAnim = AnimationUtils.loadAnimation(PlayGameScreen.this, R.anim.fadein);
			fadeOutAnim = AnimationUtils.loadAnimation(PlayGameScreen.this, R.anim.fadeout);
			slideUpAnim = AnimationUtils.loadAnimation(PlayGameScreen.this, R.anim.slideup);

			incrementText = (TextView) findViewById(R.id.textViewIncrement);
			circleLayout = (LinearLayout) findViewById(R.id.lCircle);
			puzzleLayout.startAnimation(AnimationUtils.loadAnimation(PlayGameScreen.this, R.anim.move));

            // Needs database, assigned above, and runs before any score is computed.
            loadUserLevel();
			soundPool = GameUtils.createSoundPool();
			rightSoundId = soundPool.load(getBaseContext(), R.raw.right, 1);
			wrongSoundId = soundPool.load(getBaseContext(), R.raw.wrong, 1);
			comboSoundId = soundPool.load(getBaseContext(), R.raw.threecorrect, 1);
            unlockSoundId=soundPool.load(getBaseContext(),R.raw.achiv_unlock,1);
			// A puzzle is drawn now, but the buttons respond only once the intro timer finishes.
			showNextPuzzle();

			if(gamesEnabled)
			{
				apiClient = new GoogleApiClient.Builder(this)
						.addConnectionCallbacks(this).addOnConnectionFailedListener(this)
						.addApi(Games.API)
						.addScope(Games.SCOPE_GAMES)
						.build();

			}
			// gameTimer must exist before the intro finishes, since IntroCountdownTimer.onFinish
			// starts it.
			gameTimer = new GameCountdownTimer(this, 45000, 1000, true);
			introTimer = new IntroCountdownTimer(this, 4000, 1000, true);
			introTimer.start();
			// GameCountdownTimer measures the average answer time from this moment.
			startTime = System.currentTimeMillis();

		}
		catch (Exception e)
		{

			Toast.makeText(this, "Error :" + e.getMessage(), Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy()
	{
		// All cleanup shares one try with an empty catch, so a failure in any step silently skips
		// the steps after it.
		try
		{
			super.onDestroy();
			soundPool.release();

			if(gameTimer!=null)
			{
				gameTimer.cancel();
				gameTimer=null;

			}
			if(introTimer!=null)
			{
				introTimer.cancel();
				introTimer=null;
			}
			if(gamesEnabled)
			{
				if (apiClient.isConnected())
					apiClient.disconnect();

			}
		}
		catch (Exception e)
		{

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		
		// Only a first Back press while the game timer runs pauses the game and shows the dialog,
		// and is consumed so the screen stays under it. Otherwise Back falls through to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		  {
			 
			dialogChoice=-1;
			if(gameTimer!=null && gameTimer.isRunning())
			{
			if(gameTimer!=null)
			{
				// The game timer is paused before the dialog opens so the clock stops while the
				// player chooses; each of the three button listeners receives this activity.
				gameTimer.pause();

				AlertDialog.Builder alert = new AlertDialog.Builder(PlayGameScreen.this);
		   		 alert.setTitle(getString(R.string.select_action));	 	
		   		 alert.setMessage(getString(R.string.what_perform));
		   		 alert.setNeutralButton(getString(R.string.resume), new ReplayDialogListener(this));
		   		 alert.setPositiveButton(getString(R.string.start_over), new RestartDialogListener(this));
		   		 alert.setNegativeButton(getString(R.string.quit), new ExitDialogListener(this)); 
		   		 alert.setCancelable(false);
		   		 alert.setIcon(R.drawable.ic_logo);
		   		 alert.show();
		   		 if(dialogChoice==0)
		   		 {
		   			return false;
		   		 }
		   		 else if(dialogChoice==1)
		   		 {
		   		 
			   		return true;
		   		 }
		   		 return true;

			}
		   		 
		  }
			
			
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void onConnected(Bundle bundle)
	{
		// The second argument is forceReload, true here because apiClient exists only when
		// gamesEnabled is true; results arrive in onResult.
		Games.Achievements.load(apiClient, gamesEnabled).setResultCallback(this);
	}

	@Override
	public final void onConnectionFailed(ConnectionResult result)
	{
		
	}

	@Override
	public final void onConnectionSuspended(int cause)
	{
		
	}

    /**
     * Copies the state of the four score achievements into the unlock flags. GameCountdownTimer unlocks
     * only when a flag equals 1, so flags left at 0 never unlock anything.
     */
    @Override
    public final void onResult(Result result)
    {
        Achievements.LoadAchievementsResult achievements =
                (Achievements.LoadAchievementsResult)result;
        Iterator<Achievement> achievementIterator=achievements.getAchievements().iterator();
        while(achievementIterator.hasNext())
        {
            Achievement achievement=achievementIterator.next();
            if(achievement.getAchievementId().equals(AchievementIds.achievementId20))
            {
                score750State=achievement.getState();
            }
            if(achievement.getAchievementId().equals(AchievementIds.achievementId21))
            {
                score3500State=achievement.getState();
            }
            if(achievement.getAchievementId().equals(AchievementIds.achievementId22))
            {
                score5000State=achievement.getState();
            }
            if(achievement.getAchievementId().equals(AchievementIds.achievementId23))
            {
                score7000State=achievement.getState();
            }

        }
    }
    @Override
    protected void onStart()
    {
        super.onStart();
        // Connects on every start and disconnects on stop, so the connection callbacks can run
        // again each time the screen returns.
        if(gamesEnabled)
            apiClient.connect();

    }
    @Override
    protected void onStop()
    {
        super.onStop();
        if(gamesEnabled)
        {
            if (apiClient.isConnected())
                apiClient.disconnect();

        }

    }
    /**
     * Public so GameCountdownTimer can play it when an achievement unlocks; it follows the same
     * sound setting and stop-then-play order as the other sound helpers.
     */
    public final void playUnlockSound()
    {
        if (prefs.getBoolean(PrefKeys.SOUND_ENABLED, true))
        {
            soundPool.stop(wrongSoundId);
            soundPool.stop(comboSoundId);
            soundPool.stop(rightSoundId);
            soundPool.play(unlockSoundId, 1, 1, 1, 0, 1f);
        }
    }

    /**
     * The LeaderboardScore members return null or 0; nothing in these classes calls them.
     */
    @Override
    public String getScoreHolderHiResImageUrl() {
        return null;
    }

    @Override
    public String getScoreHolderIconImageUrl() {
        return null;
    }

    @Override
    public String getDisplayRank() {
        return null;
    }

    @Override
    public String getScoreTag() {
        return null;
    }

    @Override
    public Uri getScoreHolderIconImageUri() {
        return null;
    }

    @Override
    public String getDisplayScore() {
        return null;
    }

    @Override
    public Uri getScoreHolderHiResImageUri() {
        return null;
    }

    @Override
    public long getRank() {
        return 0;
    }

    @Override
    public long getRawScore() {
        return 0;
    }

    @Override
    public Object freeze() {
        return null;
    }

    @Override
    public String getScoreHolderDisplayName() {
        return null;
    }

    @Override
    public Player getScoreHolder() {
        return null;
    }

    @Override
    public long getTimestampMillis() {
        return 0;
    }
}
