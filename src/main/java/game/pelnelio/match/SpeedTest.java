/*
 * Runs a timed match game: an image from a six-entry table is shown, and the player taps match or
 * not-match depending on whether it is the same entry as the one before. onCreate reads the user
 * level, loads the first table through startRound, builds a four-second preview timer and a
 * 45-second game timer and starts the preview. Each tap goes through onClick to onCorrectAnswer or
 * onWrongAnswer, which change totalScore, the streaks and the level and pick the next index. When
 * signed in, the games client connects in onStart and onResult records the state of four
 * achievements in tier fields.
 */
package game.pelnelio.match;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnelio.Classes.AchievementIds;
import com.pelnelio.Classes.PrefKeys;
import com.pelnelio.Classes.GameUtils;
import com.pelnelio.Classes.ScreenMetrics;
import com.pelnelio.data.DatabaseHelper;
import com.pelnelio.data.GameConstants;
import com.pelnelio.mind.puzzles.PuzzlesBaseActivity;
import com.pelnelio.mind.puzzles.brainiac_re.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.LeaderboardScore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class SpeedTest extends PuzzlesBaseActivity implements
		MediaPlayer.OnCompletionListener, View.OnClickListener,
		Animation.AnimationListener, GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener, ResultCallback,
		LeaderboardScore {

	/**
	 * Assigned in startRound and used as the dialog context in onKeyDown.
	 */
	Context context;
	Button matchButton, notMatchButton;
	TextView scoreView, avgTimeView, instructionView, incrementView, countView;
	LinearLayout numberLayout, circleLayout, countLayout;
	ImageView numberImage;
	String scoreLabel, timeLabel;
	long totalScore = 0;
	long lastRoundStart;
	long endTimeMs,avgTimeMs;
	/**
	 * Points for the latest correct answer, or the streak bonus after every tenth correct answer
	 * in a row.
	 */
	long pointsGained = 5;
	/**
	 * Reset to 5 by each correct answer and recomputed by each wrong one.
	 */
	long penaltyPoints = 5;
	long correctStreak = 0;
	long wrongStreak = 0;
	int lastAction;
	/**
	 * previousIndex is the entry the player compares against and currentIndex the entry now shown;
	 * match is the right answer when the two are equal.
	 */
	int currentIndex = 0, previousIndex = 0;
	int answerCount = 0;
	int correctCount = 0;
	int wrongCount = 0;
	float soundVolume = 0;
	int countdown = 3;
	public int level = 1;
	/**
	 * Set by readUserLevel from 1 to 5; it stays 0 for any other stored type, which removes the
	 * user-level bonus in scoring.
	 */
	public int userLevel;
	/**
	 * Indexed by level - 1, so level must stay between 1 and 3; onCorrectAnswer caps it at 3. Each
	 * value is the upper bound of the seconds key drawn for loadNumbers.
	 */
	public static int[] levelMultipliers = { 8, 5, 4 };
	int timerProgress = 0;
	int circleColor;
	int pendingLevel;
	int[] numberValues;
	SoundPool soundPool;
	int rightSound, wrongSound, threeCorrectSound, achievementSound;
	int rightStream, wrongStream, achievementStream;
	boolean signedIn;
	boolean reducedMotion;
	com.pelnelio.Classes.PausableCountdown gameTimer, previewTimer;
	Animation fadeInAnim, fadeOutAnim, slideUpAnim, slideImageAnim;
	int achievementTierOne, achievementTierTwo, achievementTierThree,
			achievementTierFour;
	SharedPreferences prefs;
	DatabaseHelper dbHelper;
	GoogleApiClient gamesClient;

	// Picks an index from 0 to 5; multiples of 3 keep the current value.
	public static int randomIndex(int currentValue, int upperLimit) {

		// n runs from 0 to 5; 0 and 3 become currentValue, so the result repeats currentValue with
		// odds of one in three, or one in two when currentValue is 1, 2, 4 or 5.
		int n = 0 + (int) (Math.random() * 6);
		if (n % 3 == 0) {
			n = currentValue;
		}
		return n;
	}

	private void loadNumbers(int level, long seconds) {

		try {

			// A fresh array each call: entries without a row stay 0, and a seventh row would throw
			// out of range into the catch, keeping the first six. The values are used as image
			// resource ids.
			numberValues = new int[6];
			// Selects the value column for rows whose level and seconds columns match the two
			// arguments as text.
			ArrayList<HashMap<String, String>> dataList = dbHelper
					.query("select "
							+ GameConstants.COLUMN_VALUE
							+ " from "
							+ GameConstants.TABLE_NAME
							+ " where "
							+ GameConstants.COLUMN_LEVEL
							+ " like '"
							+ level + "' and "
							+ GameConstants.COLUMN_SECONDS
							+ " like '" + seconds + "'");
			for (int i = 0; i < dataList.size(); i++) {

				numberValues[i] = Integer.parseInt(dataList.get(i).get(
						GameConstants.COLUMN_VALUE));

			}

		} catch (Exception e) {

		}

	}

	private static long randomSeconds(int factor) {

		// With factor 8, n lies in [1, 8) and rounds to 1 through 8, where 1 and 8 are each half
		// as likely as the values between.
		double n = 1 + Math.random() * (factor - 1);
		return Math.round(n);

	}

	private void startRound() {

		context = this;

		// Level 1 draws seconds 1 to 8, level 2 draws 1 to 5 and level 3 draws 1 to 4.
		loadNumbers(level, randomSeconds(levelMultipliers[level - 1]));

		// Looked up again here although onCreate already found it.
		incrementView = (TextView) findViewById(R.id.textViewIncrement);
		incrementView.setText("");
		try {

			fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.fadein);
			fadeOutAnim = AnimationUtils.loadAnimation(this, R.anim.fadeout);
			slideUpAnim = AnimationUtils.loadAnimation(this, R.anim.slideup);
			slideImageAnim = AnimationUtils.loadAnimation(getBaseContext(),
					R.anim.slide_image);
			// The first image is drawn into previousIndex while currentIndex stays 0, so the first
			// tap compares the shown entry with entry 0.
			previousIndex = randomIndex(previousIndex, 6);
			numberImage.setImageResource(numberValues[previousIndex]);
			numberImage.startAnimation(slideImageAnim);

			scoreLabel = getString(R.string.Scores);
			timeLabel = getString(R.string.time);
			scoreView.setText(scoreLabel + " " + 0);
			// Shows 45, the same number of seconds as the game timer built in onCreate.
			avgTimeView.setText(timeLabel + " " + 45);
			matchButton.setTextColor(Color.WHITE);
			notMatchButton.setTextColor(Color.WHITE);

			if (!reducedMotion) {

				numberLayout.startAnimation(AnimationUtils.loadAnimation(this,
						R.anim.move));

				numberImage.startAnimation(AnimationUtils.loadAnimation(this,
						R.anim.rotate));

			}
		} catch (Exception e) {

		}
	}

	private void readUserLevel() {
		String userLevelStr;
		userLevelStr = dbHelper.query(
				"Select * from " + "type").get(0).get("user_type");

		if (userLevelStr.equalsIgnoreCase("BRONZE"))
			userLevel = 1;
		else if (userLevelStr.equalsIgnoreCase("SILVER"))
			userLevel = 2;
		else if (userLevelStr.equalsIgnoreCase("GOLD"))
			userLevel = 3;
		else if (userLevelStr.equalsIgnoreCase("PLATINUM"))
			userLevel = 4;
		else if (userLevelStr.equalsIgnoreCase("DIAMOND"))
			userLevel = 5;
	}

	private void onWrongAnswer() {
		if (prefs.getBoolean(PrefKeys.SOUND_ENABLED,
				true)) {
			// All three streams are stopped first so the new sound cuts off the last one instead
			// of overlapping it.
			soundPool.stop(rightStream);
			soundPool.stop(wrongStream);
			soundPool.stop(achievementStream);
			wrongStream = soundPool.play(wrongSound, soundVolume, soundVolume, 1, 0, 1f);
		}
		wrongStreak += 1;
		wrongCount += 1;
		correctStreak = 0;
		answerCount += 1;
		// The penalty grows with the wrong streak: at level 1 with userLevel 2, a first miss gives
		// (1 + 4) * 1 = 5 plus 5 * 0.1 = 0.5, rounded to 6; a second miss in a row gives 6 + 0.6,
		// rounded to 7.
		penaltyPoints = Math.round((((wrongStreak + 4) * level))
				+ ((((wrongStreak + 4)) * level) * (userLevel * .05)));
		// The entry just shown becomes the one to compare against, and a new entry is drawn for
		// display.
		previousIndex = currentIndex;
		currentIndex = randomIndex(previousIndex, 6);
		// No floor is applied, so totalScore can go below zero.
		totalScore = totalScore - penaltyPoints;
		incrementView.setTextColor(Color.RED);
		incrementView.setText("-" + penaltyPoints + "!");
		incrementView.startAnimation(fadeOutAnim);
	}

	private void onCorrectAnswer() {
		if (prefs.getBoolean(PrefKeys.SOUND_ENABLED,
				true)) {
			soundPool.stop(rightStream);
			soundPool.stop(wrongStream);
			soundPool.stop(achievementStream);
			rightStream = soundPool.play(rightSound, soundVolume, soundVolume, 1, 0, 1f);
		}
		wrongStreak = 0;
		penaltyPoints = 5;
		correctStreak += 1;
		correctCount += 1;
		answerCount += 1;

		// correctStreak / 3 is long division, so the multiplier steps from 1 to 2 at the third
		// correct answer in a row and to 3 at the sixth. Example: level 2, userLevel 3 and streak
		// 3 give 10 * 2 = 20 plus 20 * 0.3 = 6, so 26 points.
		pointsGained = Math.round(((level * 5) * (1 + (correctStreak) / 3))
				+ (((level * 5) * (1 + (correctStreak) / 3)) * (userLevel * .1)));
		previousIndex = currentIndex;
		currentIndex = randomIndex(previousIndex, 6);

		totalScore = totalScore + pointsGained;
		incrementView.setTextColor(Color.GREEN);
		incrementView.setText("+" + pointsGained + "!");

		incrementView.startAnimation(fadeOutAnim);

		// correctStreak is at least 1 here, so the bonus fires at the tenth correct answer in a
		// row, after which the streak restarts from 0.
		if (correctStreak % 10 == 0) {
			if (level < 3)
				level++;
			// Adds a tenth of the total by long division: 257 gains 25 and becomes 282, while a
			// negative total loses a tenth instead.
			pointsGained = totalScore / 10;
			totalScore = totalScore + pointsGained;
			scoreView.setText(scoreLabel + " " + totalScore);
			incrementView.setTextColor(Color.GREEN);
			incrementView.setText("+" + pointsGained + "!");

			GameUtils.playSound(this, R.raw.threecorrect);
			if (prefs.getBoolean(PrefKeys.SOUND_ENABLED,
					true))
				soundPool.play(threeCorrectSound, 1, 1, 1, 0, 1f);

			// The new level's table replaces numberValues; previousIndex at -1 can never equal
			// currentIndex (0 to 5), so the next tap is correct only for not match.
			loadNumbers(level, randomSeconds(levelMultipliers[level - 1]));
			correctStreak = 0;
			previousIndex = -1;
		}

	}

	/**
	 * To be called to play the Achievement sound.
	 */
	public final void playAchievementSound() {
		// Unlike the answer sounds, this leaves a running achievement stream playing and uses full
		// volume instead of soundVolume.
		if (prefs.getBoolean(PrefKeys.SOUND_ENABLED,
				true)) {
			soundPool.stop(rightStream);
			soundPool.stop(wrongStream);
			achievementStream = soundPool.play(achievementSound, 1, 1, 1, 0, 1f);
		}
	}

	@Override
	public final void onConnectionSuspended(int arg0) {

	}

	@Override
	public final void onConnected(Bundle arg0) {
		// The loaded list arrives in onResult through this class's ResultCallback.
		Games.Achievements.load(gamesClient, signedIn)
				.setResultCallback(this);
	}

	@Override
	public final void onConnectionFailed(ConnectionResult arg0) {

	}

	@Override
	public final void onResult(Result arg0) {

		// The cast holds because onConnected registers this callback only for the achievements
		// load.
		for (Iterator iterator = ((Achievements.LoadAchievementsResult) arg0)
				.getAchievements().iterator(); iterator.hasNext();) {

			Achievement ach = (Achievement) iterator.next();

			// Only these four ids are kept, each state going to its tier field. Other achievements
			// are ignored.
			if (ach.getAchievementId().equals(AchievementIds.achievementId10))
				achievementTierOne = ach.getState();

			if (ach.getAchievementId().equals(AchievementIds.achievementId11))
				achievementTierTwo = ach.getState();

			if (ach.getAchievementId().equals(AchievementIds.achievementId12))
				achievementTierThree = ach.getState();

			if (ach.getAchievementId().equals(AchievementIds.achievementId13))
				achievementTierFour = ach.getState();

		}

	}

	/**
	 * These LeaderboardScore methods return null or 0 and hold no score data.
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
	public final String getScoreTag() {
		return null;
	}

	@Override
	public String getScoreHolderHiResImageUrl() {
		return null;
	}

	@Override
	public String getScoreHolderIconImageUrl() {
		return null;
	}

	@Override
	public final String getScoreHolderDisplayName() {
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
	public void onAnimationEnd(Animation arg0) {

	}

	@Override
	public void onAnimationRepeat(Animation arg0) {

	}

	@Override
	public void onAnimationStart(Animation arg0) {

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.buttonMatch) {

			// A tap resumes a game timer left paused, such as by the back-key dialog.
			if (gameTimer.isPaused())
				gameTimer.resume();

			// Match is right when the compared entry equals the displayed one; the not-match
			// branch below mirrors this.
			if (previousIndex == currentIndex) {
				onCorrectAnswer();

			} else {
				onWrongAnswer();
			}

			// The answer handlers have already drawn the next currentIndex, so this shows the new
			// entry and the updated score.
			numberImage.setImageResource(numberValues[currentIndex]);
			numberImage.startAnimation(slideImageAnim);
			scoreView.setText(scoreLabel + " " + totalScore);

		}

		else if (v.getId() == R.id.buttonNotMatch) {

			if (gameTimer.isPaused())
				gameTimer.resume();

			if (previousIndex == currentIndex) {
				onWrongAnswer();
			} else {
				onCorrectAnswer();
			}
			numberImage.setImageResource(numberValues[currentIndex]);
			numberImage.startAnimation(slideImageAnim);
			scoreView.setText(scoreLabel + " " + totalScore);
		}
	}

	@Override
	public void onCompletion(MediaPlayer arg0) {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			// The outer try turns any failure into a toast and a stack trace, leaving the screen
			// with whatever was set up before that step.
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_speedtest);
			reducedMotion = GameUtils.isReducedMotion();
			prefs = getSharedPreferences(PrefKeys.PREFS_NAME,
					Context.MODE_PRIVATE);
			signedIn = prefs.getBoolean(PrefKeys.SIGNED_IN, false);
			dbHelper = new DatabaseHelper(getBaseContext());
			// Built only when signed in; onStart, onStop and onDestroy check signedIn before
			// touching it.
			if (signedIn)
				gamesClient = new GoogleApiClient.Builder(this)
						.addConnectionCallbacks(this)
						.addOnConnectionFailedListener(this).addApi(Games.API)
						.addScope(Games.SCOPE_GAMES).build();
			try {
				circleLayout = (LinearLayout) findViewById(R.id.lCircle);

				matchButton = (Button) findViewById(R.id.buttonMatch);
				notMatchButton = (Button) findViewById(R.id.buttonNotMatch);

				scoreView = (TextView) findViewById(R.id.textViewScore);

				avgTimeView = (TextView) findViewById(R.id.textViewavgTime);

				instructionView = (TextView) findViewById(R.id.txtInstruction);

				incrementView = (TextView) findViewById(R.id.textViewIncrement);
				numberImage = (ImageView) findViewById(R.id.imageViewNumber);

				numberLayout = (LinearLayout) findViewById(R.id.lay1);

				countView = (TextView) findViewById(R.id.textViewCount);

				countLayout = (LinearLayout) findViewById(R.id.layCount);

				numberLayout = (LinearLayout) findViewById(R.id.lay1);

			} catch (Exception e) {
				Toast.makeText(getBaseContext(), "Error :" + e.getMessage(),
						Toast.LENGTH_SHORT).show();
			}
			// dbHelper and the views must exist before these two calls, which query the database
			// and set the first image.
			readUserLevel();
			startRound();

			// Four seconds ticking each second; only this timer is started here, while the
			// 45-second game timer is just created.
			previewTimer = new StartCountdownTimer(this,
					4000, 1000, true);

			gameTimer = new TestCountdownTimer(this, 45000,
					1000, true);

			previewTimer.start();

			Typeface typeFace = Typeface.createFromAsset(getAssets(),
					"fonts/VniWhimsy.ttf");

			scoreView.setTypeface(typeFace);
			avgTimeView.setTypeface(typeFace);
			// Sizes the image from screen metrics: on a 1280 by 720 screen it becomes 600 high and
			// 360 wide.
			numberImage.getLayoutParams().height = ScreenMetrics.screenHeight / 2 - 40;
			numberImage.getLayoutParams().width = ScreenMetrics.screenWidth / 2;
			try {
				soundPool = GameUtils.createSoundPool();
				rightSound = soundPool.load(getBaseContext(), R.raw.right, 1);
				wrongSound = soundPool.load(getBaseContext(), R.raw.wrong, 1);
				threeCorrectSound = soundPool.load(this, R.raw.threecorrect, 1);
				achievementSound = soundPool.load(getBaseContext(),
						R.raw.achiv_unlock, 1);
				// The answer sounds use this volume; the streak and achievement sounds play at 1.
				soundVolume = ScreenMetrics.soundVolume;

			} catch (Exception e) {
			}
			// Hardware volume keys adjust the music stream while this screen is in front.
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
		} catch (Exception e) {
			Toast.makeText(getBaseContext(), "error: " + e.getMessage(),
					Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Timers are cancelled and set to null so onKeyDown falls back to default handling; an
			// exception anywhere in this block is swallowed and skips the steps after it.
			soundPool.release();
			if (gameTimer != null) {
				gameTimer.cancel();
				gameTimer = null;
			}
			if (previewTimer != null) {
				previewTimer.cancel();
				previewTimer = null;
			}

			if (signedIn) {
				if (gamesClient.isConnected())
					gamesClient.disconnect();
			}

		} catch (Exception e) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press counts; held-key repeats go to default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			lastAction = -1;
			// With no running game timer, back gets default handling. Otherwise the timer pauses
			// and a non-cancellable dialog offers resume, start over or quit, and the key is
			// consumed so the screen stays under the dialog.
			if (gameTimer == null || !gameTimer.isRunning()) {
			} else {
				gameTimer.pause();
				AlertDialog.Builder alerDialog = new AlertDialog.Builder(context);
				alerDialog.setTitle(getString(R.string.select_action));
				alerDialog.setMessage(getString(R.string.what_perform));
				alerDialog.setNeutralButton(getString(R.string.resume),
						new ResumeListener(this));
				alerDialog.setPositiveButton(getString(R.string.start_over),
						new RestartTestListener(this));
				alerDialog.setNegativeButton(getString(R.string.quit),
						new QuitListener(this));
				alerDialog.setCancelable(false);
				alerDialog.setIcon(R.drawable.ic_logo);
				alerDialog.show();
				if (lastAction == 0)
					return false;
				else if (lastAction == 1)
					return true;
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with the disconnect in onStop; onConnected then requests the achievement list.
		if (signedIn)
			gamesClient.connect();
	}

	@Override
	protected void onStop() {

		super.onStop();

		if (signedIn) {
			if (gamesClient.isConnected())
				gamesClient.disconnect();
		}

	}

}
