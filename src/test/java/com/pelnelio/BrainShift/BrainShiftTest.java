/*
 * Drives Brain Shift end to end with Robolectric. It reaches the game's home screen through the
 * List activity as a guest or as a signed-in player, then plays rounds on PlayGameScreen. Each
 * answer is worked out from the pair shown on screen and given with the Match or Not match button,
 * while the main looper's clock is moved forward to run the intro, the 45 s round timer and
 * pauses. Tests share state only through the app database, preferences and the Games records,
 * which is why each one begins with firstLaunch or signIn to reset them.
 */
package com.pelnelio.BrainShift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.games.Games;
import com.pelnelio.AppFlow;
import com.pelnelio.Classes.AchievementIds;
import com.pelnelio.Classes.PrefKeys;
import com.pelnelio.data.DatabaseHelper;
import com.pelnelio.mind.puzzles.brainiac_re.R;
import com.pelnelio.mind.puzzles.game.List;
import com.pelnelio.mind.puzzles.game.RegisterationScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BrainShiftTest {

	/** Opens List row 5 from the screen the start-up flow led to and returns the game's home screen. */
	private static BrainShiftGameScreen home(Intent listIntent) {
		// Built from the intent the start-up flow produced, so List sees the same extras it would
		// after a real registration.
		List list = Robolectric.buildActivity(List.class, listIntent).setup().get();
		AppFlow.settle();
		((ListView) list.findViewById(R.id.lvGames1)).performItemClick(null, 5, 5);
		// The home screen is built from the intent the row click started, so any extras List put
		// on it reach the screen.
		BrainShiftGameScreen home = Robolectric.buildActivity(BrainShiftGameScreen.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		AppFlow.settle();
		return home;
	}

	private static Intent guestList() {
		// Registration gets the intent the splash started; the guest click's own intent is then
		// what home() passes to List.
		Activity registration = Robolectric.buildActivity(RegisterationScreen.class, AppFlow.firstLaunch()).setup().get();
		registration.findViewById(R.id.btnPlayGuest).performClick();
		return shadowOf(registration).getNextStartedActivity();
	}

	/** Starts the play screen as its callers do (no extras) and lets the 4 s intro run out. */
	private static PlayGameScreen play() {
		// Built with no intent, so the screen must work without extras.
		PlayGameScreen game = Robolectric.buildActivity(PlayGameScreen.class).setup().get();
		AppFlow.settle();
		// Moving the clock 4000 ms lets the intro delay expire, so the pair and the round timer
		// are live when play() returns.
		ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
		return game;
	}

	/** The rule read off the screen: the pair in box 1 asks for a vowel, in box 2 for an even digit. */
	private static boolean matchIsRight(PlayGameScreen game) {
		// Exactly one box holds the pair, so pair is the same two characters whichever box shows
		// them, and an empty left means the pair is in box 2.
		String left = text(game, R.id.tv1), pair = left + text(game, R.id.tv2);
		// Box 2 case: non-digits are stripped and the digit's parity decides, so "K4" gives 4 % 2
		// = 0 and is right. Box 1 case: the pair is right when it has a capital vowel, so "E7" is
		// right and "B7" wrong.
		return left.isEmpty() ? (pair.replaceAll("\\D", "").charAt(0) - '0') % 2 == 0 : pair.matches(".*[AEIOU].*");
	}

	private static void answer(PlayGameScreen game, boolean right) {
		// right is whether the answer should score: Match is clicked exactly when the rule's
		// verdict equals right, so right=false on a right pair clicks Not match.
		boolean match = matchIsRight(game) == right;
		game.findViewById(match ? R.id.buttonMatch : R.id.buttonNotMatch).performClick();
	}

	private static AlertDialog endRound() {
		// 45000 ms is the full round length, so the game-over dialog should be the newest one;
		// getLatestDialog gives null if none was shown.
		ShadowLooper.idleMainLooper(45000, TimeUnit.MILLISECONDS);
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	private static Intent press(Activity activity, AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling after the click runs what the button posted, so the intent it started is already
		// recorded.
		ShadowLooper.idleMainLooper();
		return shadowOf(activity).getNextStartedActivity();
	}

	/** A real Back press: key down, then key up. */
	private static void pressBack(Activity activity) {
		// Sending both key events goes through the activity's normal key handling, unlike the
		// direct onKeyDown call used later.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static int seconds(PlayGameScreen game) {
		// The label must be exactly "Time: " plus an integer, for example "Time: 35" gives 35; any
		// other text makes parseInt throw NumberFormatException.
		return Integer.parseInt(text(game, R.id.textViewavgTime).replace("Time: ", ""));
	}

	@Test
	public void homeScreenGuestPlaysFreeAndIsOfferedSignIn() {
		BrainShiftGameScreen home = home(guestList());
		// A guest starts with 0 coins.
		assertEquals("0", text(home, R.id.tvCoinCount));
		home.findViewById(R.id.btnMIBrain).performClick();
		// GAMEID "3" is the id this game passes to every screen it opens, including the score rows
		// checked later.
		assertEquals("3", shadowOf(home).getNextStartedActivity().getStringExtra("GAMEID"));
		home.findViewById(R.id.btnhowiBrain).performClick();
		Intent howAmI = shadowOf(home).getNextStartedActivity();
		assertEquals("com.pelnelio.mind.puzzles.game.ViewPagerActivity", howAmI.getComponent().getClassName());
		assertEquals("3", howAmI.getStringExtra("GAMEID"));
		// A guest's play goes straight to PlayGameScreen, with no how-to dialog and no coin
		// charge.
		home.findViewById(R.id.btnplayBrain).performClick();
		assertEquals(PlayGameScreen.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		home.findViewById(R.id.btnothersBrain).performClick();
		// For a guest, the others button shows a dialog whose positive button leads to
		// registration.
		Intent signIn = press(home, (AlertDialog) ShadowAlertDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(RegisterationScreen.class.getName(), signIn.getComponent().getClassName());
	}

	@Test
	public void homeScreenSignedInShowsHowToOnceThenPaysFiveCoins() {
		BrainShiftGameScreen home = home(AppFlow.signIn());
		assertEquals("Player", text(home, R.id.tvUserName));
		// A signed-in player starts with 200 coins.
		assertEquals("200", text(home, R.id.tvCoinCount));
		home.findViewById(R.id.btnplayBrain).performClick();
		Intent howTo = press(home, (AlertDialog) ShadowAlertDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("com.pelnelio.mind.puzzles.game.InstructionScreen", howTo.getComponent().getClassName());
		assertEquals("3", howTo.getStringExtra("GAMEID"));
		// Opening the instructions from the first-play dialog costs nothing; the balance is still
		// 200.
		assertEquals("200", text(home, R.id.tvCoinCount));
		home.findViewById(R.id.btnplayBrain).performClick();
		Intent paid = shadowOf(home).getNextStartedActivity();
		assertEquals("com.pelnelio.mind.puzzles.game.CoinsAnimationScreen", paid.getComponent().getClassName());
		assertEquals("3", paid.getStringExtra("GAMEID"));
		// The second play charges: 200 to 195, five coins per game.
		assertEquals("195", text(home, R.id.tvCoinCount));
		home.findViewById(R.id.btnothersBrain).performClick();
		// For a signed-in player, the others button opens the board activity directly, with no
		// dialog.
		assertEquals("com.google.android.gms.games.StandInBoardActivity",
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void playShowsOnePairAndBackPausesWithResumeStartOverQuit() {
		AppFlow.firstLaunch();
		PlayGameScreen game = play();
		String left = text(game, R.id.tv1), right = text(game, R.id.tv2);
		// Exactly one of the two boxes is filled.
		assertTrue(left.isEmpty() != right.isEmpty());
		// The pair is one capital letter and one digit in either order, such as "A7" or "7A".
		assertTrue((left + right).matches("[A-Z][0-9]|[0-9][A-Z]"));
		answer(game, true);
		assertEquals(1, game.totalTrials);
		ShadowLooper.idleMainLooper(10000, TimeUnit.MILLISECONDS);
		int left10s = seconds(game);
		// The intro time does not count: 10 s into a 45 s round leaves 35, with a tolerance of 1
		// for tick timing.
		assertEquals(35, left10s, 1);
		assertEquals(1, ((ViewGroup) game.findViewById(R.id.lCircle)).getChildCount());

		pressBack(game);
		// Back opens the pause dialog instead of leaving.
		assertFalse(game.isFinishing());
		AlertDialog pause = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		ShadowLooper.idleMainLooper(20000, TimeUnit.MILLISECONDS);
		// Twenty seconds pass with no change to the shown time, so the round clock is stopped
		// while paused.
		assertEquals(left10s, seconds(game));
		press(game, pause, AlertDialog.BUTTON_NEUTRAL);
		ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
		// Resume restarts the clock: 2 s later it reads 2 less, give or take 1.
		assertEquals(left10s - 2, seconds(game), 1);

		// onKeyDown is called directly, so this path needs only the key-down event.
		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent again = press(game, (AlertDialog) ShadowAlertDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(PlayGameScreen.class.getName(), again.getComponent().getClassName());
		// The positive button starts a new PlayGameScreen and finishes the old one.
		assertTrue(game.isFinishing());

		PlayGameScreen other = play();
		other.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The negative button quits: nothing new starts and the screen finishes.
		assertNull(press(other, (AlertDialog) ShadowAlertDialog.getLatestDialog(), AlertDialog.BUTTON_NEGATIVE));
		assertTrue(other.isFinishing());
	}

	@Test
	public void guestRoundEndsAt45sWithScoreStoredThenScoreScreenOrPlayAgain() {
		// Run only to reach the guest state; the returned intent is not used.
		guestList();
		PlayGameScreen game = play();
		answer(game, true);
		answer(game, true);
		answer(game, false);
		long score = game.score;
		ShadowLooper.idleMainLooper(44000, TimeUnit.MILLISECONDS);
		// One second before the end, the buttons still take answers.
		assertTrue(game.findViewById(R.id.buttonMatch).isEnabled());
		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
		AlertDialog over = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertFalse(game.findViewById(R.id.buttonMatch).isEnabled());
		// The final tick disables the buttons and shows the clock at 0.
		assertEquals("Time: 0", text(game, R.id.textViewavgTime));
		assertEquals(String.valueOf(score),
				new DatabaseHelper(game).query("select score from scores where gameid = '3'").get(0).get("score"));
		Intent scores = press(game, over, AlertDialog.BUTTON_POSITIVE);
		assertEquals("game.pelnelio.match.ScoreScreen", scores.getComponent().getClassName());
		assertEquals("3", scores.getStringExtra("GAMEID"));
		assertEquals(String.valueOf(score), scores.getStringExtra("SCORE"));
		assertEquals("2", scores.getStringExtra("CORRECT"));
		assertEquals("3", scores.getStringExtra("TOTAL"));
		assertTrue(scores.getStringExtra("AVERAGETIME").endsWith(" ms"));
		// Two right out of three gives 2 / 3 × 100 ≈ 66.67 percent, checked to within 0.01.
		assertEquals(2f / 3 * 100, Float.parseFloat(scores.getStringExtra("ACCURACY")), 0.01);

		PlayGameScreen next = play();
		// On the game-over dialog, the neutral button plays another round.
		Intent again = press(next, endRound(), AlertDialog.BUTTON_NEUTRAL);
		assertEquals(PlayGameScreen.class.getName(), again.getComponent().getClassName());
	}

	@Test
	public void signedInGameOverPostsScoreUnlocksAchievementAndAddsToTotal() {
		AppFlow.signIn();
		PlayGameScreen game = play();
		// Only right answers are given, and the streak test shows each adds at least 6, so the
		// loop stops at the first score of 750 or more.
		while (game.score < 750)
			answer(game, true);
		long score = game.score;
		AlertDialog over = endRound();
		// The posted leaderboard best is keyed by AchievementIds.achievementId03 and equals the
		// round's score.
		assertEquals(Long.valueOf(score), Games.Leaderboards.best.get(AchievementIds.achievementId03));
		assertTrue(Games.Achievements.unlocked.contains(AchievementIds.achievementId20));
		// The score reached unlocks achievementId20 but not achievementId21.
		assertFalse(Games.Achievements.unlocked.contains(AchievementIds.achievementId21));
		Intent coins = shadowOf(game).getNextStartedActivity();
		assertEquals("com.pelnelio.mind.puzzles.game.Coins_inc_Animation", coins.getComponent().getClassName());
		// This extra is read under "GameId", not "GAMEID" as on the other screens.
		assertEquals("3", coins.getStringExtra("GameId"));
		assertEquals(AchievementIds.achievementId20, coins.getStringExtra("AchievementId"));
		// After a fresh sign-in, total_b holds only this round, so it equals the score.
		assertEquals(String.valueOf(score), new DatabaseHelper(game).query("select total_b from totals").get(0).get("total_b"));
		assertEquals("game.pelnelio.match.ScoreScreen", press(game, over, AlertDialog.BUTTON_POSITIVE).getComponent().getClassName());
	}

	@Test
	public void vowelInBoxOneAndEvenDigitInBoxTwoDecideRightAndWrong() {
		AppFlow.firstLaunch();
		PlayGameScreen game = play();
		Set<String> seen = new HashSet<String>();
		for (int i = 0; i < 200; i++) {
			// Even i clicks Match and odd i clicks Not match, so both buttons meet both verdicts
			// many times in 200 answers.
			boolean box1 = !text(game, R.id.tv1).isEmpty(), matchRight = matchIsRight(game), match = i % 2 == 0;
			int correct = game.totalCorrect;
			game.findViewById(match ? R.id.buttonMatch : R.id.buttonNotMatch).performClick();
			// totalCorrect goes up by one exactly when the clicked button agrees with the
			// on-screen rule.
			assertEquals(match == matchRight ? correct + 1 : correct, game.totalCorrect);
			seen.add(box1 + " " + matchRight + " " + match);
		}
		// 8 = 2 × 2 × 2: every mix of box, verdict and button came up, so both halves of the rule
		// were tested both ways.
		assertEquals(8, seen.size());
	}

	@Test
	public void streakRaisesTheGainEveryThreeRightAndAMissResetsIt() {
		AppFlow.firstLaunch();
		PlayGameScreen game = play();
		// Bronze (level 1) adds 10 %: 5 -> 6 (5.5 rounded), 10 -> 11; the 10th in a row starts the
		// streak over. The first miss costs 5.
		long[] gains = { 6, 6, 11, 11, 11, 17, 17, 17, 22, 22, 6 };
		for (long gain : gains) {
			long before = game.score;
			answer(game, true);
			// For example, the third gain is 10 × 1.1 = 11, the sixth is 15 × 1.1 = 16.5, rounded
			// to 17, and the ninth is 20 × 1.1 = 22.
			assertEquals(gain, game.score - before);
		}
		long before = game.score;
		answer(game, false);
		// The streak is now broken, and the score drops by 5.
		assertEquals(-5, game.score - before);
		before = game.score;
		answer(game, true);
		// After the miss, a right answer earns 6 again, the starting gain.
		assertEquals(6, game.score - before);
	}

	@Test
	public void withSoundOffTheTenthRightInARowStillStartsTheStreakOver() {
		AppFlow.firstLaunch();
		// Sound is turned off in the preferences before the play screen is created, so the screen
		// starts with it off.
		RuntimeEnvironment.getApplication().getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putBoolean(PrefKeys.SOUND_ON, false).commit();
		PlayGameScreen game = play();
		for (int i = 0; i < 10; i++)
			answer(game, true);
		long before = game.score;
		answer(game, true);
		// The eleventh right answer earns the starting gain of 6, as it does in the streak test
		// with sound on.
		assertEquals(6, game.score - before);
	}
}
