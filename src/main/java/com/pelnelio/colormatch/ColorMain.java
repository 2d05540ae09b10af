/*
 * Runs one color-match game: a countdown, then 45 seconds in which the player decides whether the
 * color named by the top word equals the ink of the bottom word. onCreate wires views, sounds and
 * timers, starts MainCountdownTimer and deals a first round; that timer later starts the game
 * timer and deals another. Each answer in onClick updates the streaks and score through
 * computeMatchPoints or computeMissPenalty, then calls nextRound, which sets colorsMatch for the
 * next tap. For signed-in users a Games client loads achievement states into four fields; the
 * LeaderboardScore methods only return empty values.
 */
package com.pelnelio.colormatch;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.LeaderboardScore;

import java.util.HashMap;
import java.util.Iterator;

public class ColorMain extends PuzzlesBaseActivity
		implements MediaPlayer.OnCompletionListener, View.OnClickListener,
		Animation.AnimationListener,
		GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
		ResultCallback, LeaderboardScore {

	long avgTime, endTime;
	int timerColor;
	int arcProgress = 0;
	/**
	 * Words and ink colors both come from this list. Each name is passed to Color.parseColor, so
	 * any entry added here must be a name that method accepts.
	 */
	String[] colorNames = { "RED", "BLUE", "YELLOW", "GREEN", "BLACK", "GRAY" };
	String[] secondaryColors = { "MAGENTA", "CYAN" };

	TextView wordText, colorText, avgTimeText, scoreText, scoreChangeText,
			countText;
	String wordName, colorName, displayName, displayColorName;

	SoundPool soundPool;
	int correctSoundId, wrongSoundId, achievementSoundId, threeCorrectSoundId;
	int score;
	/**
	 * answerCount counts every answer and correctCount the right ones. score has no lower bound
	 * and can go negative.
	 */
	int answerCount, correctCount;
	/**
	 * Picks an index in 0..maxIndex inclusive with even odds. Callers pass length - 1, so every entry can
	 * be chosen.
	 */
	private String randomColorName(int minIndex, int maxIndex) {
		int val = (int) (Math.random() * (maxIndex + 1));
		return colorNames[val];
	}

	/**
	 * Uses the same even pick as randomColorName, over secondaryColors.
	 */
	private String randomSecondaryColor(int minIndex, int maxIndex) {
		int val = (int) (Math.random() * (maxIndex + 1));
		return secondaryColors[val];
	}

	PausableCountdown gameTimer, countdownTimer;
	LinearLayout layout;

	/**
	 * Each sound helper first calls stop with all three ids, then plays its own sound once: full
	 * volume on both sides, no loop, normal rate. Nothing plays when the sound preference is off;
	 * it counts as on when absent.
	 */
	private void playWrongSound() {
		if (prefs.getBoolean(PrefKeys.soundEnabledKey, true)) {
			soundPool.stop(correctSoundId);
			soundPool.stop(wrongSoundId);
			soundPool.stop(threeCorrectSoundId);
			soundPool.play(wrongSoundId, 1, 1, 1, 0, 1);
		}
	}

	private void playThreeCorrectSound() {
		if (prefs.getBoolean(PrefKeys.soundEnabledKey, true)) {
			soundPool.stop(correctSoundId);
			soundPool.stop(wrongSoundId);
			soundPool.stop(threeCorrectSoundId);
			soundPool.play(threeCorrectSoundId, 1, 1, 1, 0, 1);
		}
	}

	private void playCorrectSound() {
		if (prefs.getBoolean(PrefKeys.soundEnabledKey, true)) {
			soundPool.stop(correctSoundId);
			soundPool.stop(wrongSoundId);
			soundPool.stop(threeCorrectSoundId);
			soundPool.play(correctSoundId, 1, 1, 1, 0, 1);
		}
	}

	/**
	 * MainCountdownTimer calls this again when it finishes; setting the same listener twice
	 * changes nothing.
	 */
	public final void bindButtons() {
		matchButton.setOnClickListener(this);
		notMatchButton.setOnClickListener(this);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {

	}

	SharedPreferences prefs;
	DatabaseHelper dbHelper;
	int achievementScore1, achievementScore2, achievementScore3,
			achievementScore4;
	/**
	 * Index 0 always holds the word's own name and index 1 a fresh random name; nextRound picks
	 * the bottom word's ink from these two.
	 */
	String[] currentColors = new String[2];

	LinearLayout countLayout;
	/**
	 * Each countdown tick shows this value and then decrements it, so the display counts down from
	 * 2.
	 */
	int countdownSeconds = 2;
	long roundStartTime;
	Button matchButton, notMatchButton;

	String scoreLabel, timeLabel;

	/**
	 * Maps the first row's user_type, ignoring case, to levels 1 to 5. Any other value leaves
	 * userLevel as it was, 0 at start, so scoring gets no level bonus.
	 */
	private void loadUserLevel() {
		String sql = "Select * from type";
		HashMap<String, String> userTypeRow = dbHelper.query(sql).get(0);
		String userTypeName = userTypeRow.get("user_type");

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

	/**
	 * userLevel scales both point rules; pointMultiplier stays 1 in this class.
	 */
	public int pointMultiplier = 1, userLevel;
	/**
	 * Each answer resets one streak and raises the other, so after any answer at most one of them
	 * is non-zero.
	 */
	int correctStreak, wrongStreak, lastPoints;

	// Base points grow every 3 correct answers in a row, plus 10% per user level
	private int computeMatchPoints() {

		// correctStreak is incremented before this call. With integer division, streak 7 at level
		// 2 gives base 5 * (7 / 3 + 1) = 15 and a result of round(15 + 15 * 0.2) = 18. The first
		// correct answer, streak 1, gives 5 at level 0.
		long basePoints = (5 * (correctStreak / 3 + 1) * pointMultiplier);

		return (int) Math.round(basePoints + basePoints * (userLevel * 0.1));
	}

	// Penalty grows with each wrong answer in a row, plus 5% per user level
	private int computeMissPenalty() {

		// wrongStreak is incremented before this call, so a first miss at level 3 gives base 5 and
		// round(5 + 5 * 0.15) = round(5.75) = 6.
		long basePoints = ((4 + wrongStreak) * pointMultiplier);

		return (int) Math.round(basePoints + basePoints * (userLevel * 0.05));
	}

	public final void releaseSounds() {

		soundPool.unload(correctSoundId);
		soundPool.unload(wrongSoundId);
		soundPool.unload(achievementSoundId);
		soundPool.unload(threeCorrectSoundId);

	}

	/**
	 * Deals a round. The top word shows a random color name in a random ink. The bottom word shows
	 * another random name, and its ink is either the top word's name or a decoy.
	 */
	public final void nextRound() {

		matchButton.setVisibility(View.VISIBLE);
		notMatchButton.setVisibility(View.VISIBLE);
		
		scoreText.setText(scoreLabel + " " + score );
		
		wordName = randomColorName(0, colorNames.length - 1);
		
		wordText.setText(wordName);

		colorName = randomColorName(0, colorNames.length - 1);
	
		currentColors[0] = wordName;
		currentColors[1] = randomColorName(0, colorNames.length - 1);

		// 0 or 1 with even odds. With six names, a match comes up with chance 1/2 + 1/2 * 1/6 =
		// 7/12, since the decoy can equal the word.
		int colorChooseIndex = (int) (Math.random() * (2));

		wordText.setTextColor(Color.RED);
		
		wordText.setTextColor(Color.parseColor(colorName));

		randomSecondaryColor(0, secondaryColors.length - 1);

		displayName = randomColorName(0, colorNames.length - 1);

		colorText.setText(displayName);

		// The shown color is either the word's own color name or a random one
		displayColorName = currentColors[colorChooseIndex];

		colorText.setTextColor(Color.parseColor(displayColorName));
		
		randomSecondaryColor(0, secondaryColors.length - 1);

		// Example: word BLUE and currentColors {BLUE, GRAY}. Index 1 gives gray ink and no match;
		// index 0 gives blue ink and a match, whatever text the bottom word shows.
		colorsMatch = wordName.equals(displayColorName);

	}

	/**
	 * Follows the same stop-then-play pattern as the other sound helpers, for the achievement
	 * sound.
	 */
	public final void playAchievementSound() {
		if (prefs.getBoolean(PrefKeys.soundEnabledKey, true)) {

			soundPool.stop(correctSoundId);
			soundPool.stop(threeCorrectSoundId);
			soundPool.stop(wrongSoundId);
			soundPool.play(achievementSoundId, 1, 1, 1, 0, 1);
		}

	}

	boolean signedIn;
	GoogleApiClient gamesClient;

	@Override
	public final void onConnectionSuspended(int cause) {

	}

	@Override
	public final void onConnected(Bundle connectionHint) {

		// The second argument of load is the forceReload flag. The client exists only when
		// signedIn is true, so this load always asks for fresh data; results come back in
		// onResult.
		Games.Achievements.load(gamesClient, signedIn).setResultCallback(this);

	}

	@Override
	public final void onConnectionFailed(ConnectionResult result) {

	}

	@Override
	public final void onResult(Result result) {
		// Keeps the states of four known achievements. Ids that match none are skipped, and fields
		// for achievements absent from the result keep their old values, 0 at start.
		Iterator iterator = ((Achievements.LoadAchievementsResult) result)
				.getAchievements().iterator();
		while (iterator.hasNext()) {

			Achievement ac = (Achievement) iterator.next();
			if (ac.getAchievementId()
					.equals(AchievementIds.achievementId24)) {
				achievementScore1 = ac.getState();
			}
			if (ac.getAchievementId()
					.equals(AchievementIds.achievementId25)) {
				achievementScore2 = ac.getState();
			}
			if (ac.getAchievementId()
					.equals(AchievementIds.achievementId26)) {
				achievementScore3 = ac.getState();
			}
			if (ac.getAchievementId()
					.equals(AchievementIds.achievementId27)) {
				achievementScore4 = ac.getState();
			}
		}

	}

	/**
	 * The LeaderboardScore methods from here down to freeze only return null or zero and read no
	 * game state.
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
		return 0L;
	}

	@Override
	public final long getRawScore() {
		return 0L;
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
		return 0L;
	}

	@Override
	public final Object freeze() {
		return null;
	}

	/**
	 * Boxed and set by every nextRound. onCreate deals a round before it returns, so a tap finds
	 * it set.
	 */
	Boolean colorsMatch;

	@Override
	public void onClick(View v) {

		// The match button is right when colorsMatch is true. The not-match branch below mirrors
		// this with the outcomes swapped.
		if (v.getId() == R.id.buttonMatchcolor) {

			answerCount++;
			if (colorsMatch) {
				playCorrectSound();
				correctStreak++;

				// The extra sound follows the correct sound at every 10th straight correct answer
				// here; the not-match branch uses every 5th.
				if (correctStreak % 10 == 0) {
					playThreeCorrectSound();
				}

				wrongStreak = 0;

				// lastPoints holds the size of the change and is positive either way. The sign
				// comes from the shown text and from += or -=.
				lastPoints = computeMatchPoints();
				score += lastPoints;

				scoreChangeText.setTextColor(Color.GREEN);
				scoreChangeText.setText("+" + lastPoints + "!");

				correctCount++;

				nextRound();

			} else {

				playWrongSound();
				wrongStreak++;
				correctStreak = 0;

				lastPoints = computeMissPenalty();

				// There is no floor, e.g. a score of 3 minus a 6-point penalty gives -3.
				score -= lastPoints;

				scoreChangeText.setTextColor(Color.RED);
				scoreChangeText.setText("-" + lastPoints + "!");

				nextRound();

			}
		}

		if (v.getId() == R.id.buttonNotMatchcolor) {

			answerCount++;
			if (colorsMatch) {
				playWrongSound();
				wrongStreak++;
				correctStreak = 0;
				
				lastPoints = computeMissPenalty();

				score -= lastPoints;

				scoreChangeText.setTextColor(Color.RED);
				scoreChangeText.setText("-" + lastPoints + "!");

				nextRound();

			} else {

				playCorrectSound();
				correctStreak++;
				
				if (correctStreak % 5 == 0) {
					playThreeCorrectSound();
				}

				wrongStreak = 0;

				correctCount++;
				
				lastPoints = computeMatchPoints();
				
				scoreChangeText.setTextColor(Color.GREEN);
				scoreChangeText.setText("+" + lastPoints + "!");

				score += lastPoints;
				nextRound();

			}

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clor_main);

		prefs = getSharedPreferences(PrefKeys.prefsName, MODE_PRIVATE);
		signedIn = prefs.getBoolean(PrefKeys.signedInKey, false);

		dbHelper = new DatabaseHelper(this);
		wordText = (TextView) findViewById(R.id.tvreadcolor);
		colorText = (TextView) findViewById(R.id.tvseecolor);

		matchButton = (Button) findViewById(R.id.buttonMatchcolor);
		notMatchButton = (Button) findViewById(R.id.buttonNotMatchcolor);

		avgTimeText = (TextView) findViewById(R.id.tvavgtimecolor);
		circleLayout = (LinearLayout) findViewById(R.id.lCirclecolor);
		scoreText = (TextView) findViewById(R.id.tvscorecolor);
		scoreChangeText = (TextView) findViewById(R.id.tvIncScore);
		countText = (TextView) findViewById(R.id.tvCountColor);
		countLayout = (LinearLayout) findViewById(R.id.layCountcolor);

		layout = (LinearLayout) findViewById(R.id.lay1);
		layout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.move));

		scoreLabel = getString(R.string.Scores);
		timeLabel = getString(R.string.time);

		scoreText.setText(scoreLabel + " " + 0);
		// 45 matches the game length that MainCountdownTimer sets when it starts the GameTimer.
		avgTimeText.setText(timeLabel + " " + 45);

		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/VniWhimsy.ttf");
		scoreText.setTypeface(tf);
		avgTimeText.setTypeface(tf);

		bindButtons();

		// Must run after dbHelper is created, since it reads the type table.
		loadUserLevel();

		if (signedIn) {
			gamesClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this)
					.addOnConnectionFailedListener(this).addApi(Games.API).addScope(Games.SCOPE_GAMES).build();
		}

		// MainCountdownTimer fixes its own timing at 4000 ms with 1000 ms ticks. It disables the
		// answer buttons while it ticks and starts the real game when it ends.
		countdownTimer = new MainCountdownTimer(this, 4000L, 1000L, true);

		// The sounds must be loaded before any answer can play them; onDestroy releases the whole
		// pool.
		soundPool = GameUtils.createSoundPool();
		correctSoundId = soundPool.load(getBaseContext(), R.raw.right, 1);
		wrongSoundId = soundPool.load(getBaseContext(), R.raw.wrong, 1);
		achievementSoundId = soundPool.load(getBaseContext(),
				R.raw.achiv_unlock, 1);
		threeCorrectSoundId = soundPool.load(getBaseContext(),
				R.raw.threecorrect, 1);

		countdownTimer.start();
		// Deals a first round now so colorsMatch is set; the countdown deals a fresh one when it
		// finishes.
		nextRound();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// gameTimer stays null until the countdown finishes, hence the null checks. Any failure
		// during teardown is ignored, so the remaining steps are skipped silently.
		try {
			soundPool.release();
			if (gameTimer != null) {
				gameTimer.cancel();
				gameTimer = null;
			}
			if (countdownTimer != null) {
				countdownTimer.cancel();
				countdownTimer = null;
			}

			if (signedIn && gamesClient.isConnected()) {
				gamesClient.disconnect();
			}
		} catch (Exception ignored) {

		}
	}

	int dialogChoice;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first event of a held back key acts, and only while the game timer runs, where
		// it is consumed so the screen stays under the dialog; otherwise default back handling
		// applies.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {

			dialogChoice = -1;

			// During the countdown gameTimer is null, so back falls through to the superclass
			// handling.
			if (gameTimer != null) {

				if (gameTimer.isRunning()) {

					gameTimer.pause();
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle(getString(R.string.select_action));
					builder.setMessage(getString(R.string.what_perform));

					builder.setNeutralButton(getString(R.string.resume),
							new ContinueListener(this));

					builder.setPositiveButton(getString(R.string.start_over),
							new RestartListener(this));

					builder.setNegativeButton(getString(R.string.quit),
							new QuitListener(this));

					// Back and outside taps can't dismiss the dialog, so the paused timer waits
					// for one of its three buttons.
					builder.setCancelable(false);
					builder.setIcon(R.drawable.ic_logo);

					builder.show();

					if (dialogChoice == 0) {
						return false;
					} else if (dialogChoice == 1) {
						return true;
					}
					return true;
				}
			}

		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Connecting leads to onConnected, which loads the achievement states.
		if (signedIn) {
			gamesClient.connect();
		}
		
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (signedIn) {
			if (gamesClient.isConnected()) {
				gamesClient.disconnect();
			}
		}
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

	LinearLayout circleLayout;

}
