/*
 * Plays the speed matching game (game id 1) through Robolectric, from the list menu and its home
 * screen to the round, its dialogs and the score screen. home reaches the home screen as the menu
 * does, and play builds the round and idles past its lead-in. answer presses Match or Not match by
 * comparing the previous and current indexes. press clicks a dialog button and idles, and coins
 * reads the stored coin count. The tests follow coin charges, guest and signed-in flows, the pause
 * dialog, level and rank scoring, and the submissions and rewards at game over.
 */
package game.pelnelio.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.StandInBoardActivity;
import com.pelnelio.AppFlow;
import com.pelnelio.Classes.AchievementIds;
import com.pelnelio.data.DatabaseHelper;
import com.pelnelio.mind.puzzles.brainiac_re.R;
import com.pelnelio.mind.puzzles.game.CoinsAnimationScreen;
import com.pelnelio.mind.puzzles.game.Coins_inc_Animation;
import com.pelnelio.mind.puzzles.game.InstructionScreen;
import com.pelnelio.mind.puzzles.game.List;
import com.pelnelio.mind.puzzles.game.ViewPagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SpeedGameTest {

	/** List row 0, as the main menu opens it (after a first launch or a sign-in). */
	private SpeedGameScreen home(boolean signIn) {
		// AppFlow sets up the player state and returns the menu's intent; settle runs queued work
		// before the list is clicked.
		Intent next = signIn ? AppFlow.signIn() : AppFlow.firstLaunch();
		Activity list = Robolectric.buildActivity(List.class, next).setup().get();
		AppFlow.settle();
		((ListView) list.findViewById(R.id.lvGames1)).performItemClick(null, 0, 0);
		SpeedGameScreen screen = Robolectric.buildActivity(SpeedGameScreen.class, started(list, SpeedGameScreen.class)).setup().get();
		AppFlow.settle();
		return screen;
	}

	private static Intent started(Activity from, Class<?> to) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(to.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void idle(int seconds) {
		ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
	}

	/** Starts the round: the 4 s lead-in runs out. */
	private static SpeedTest play(Intent intent) {
		SpeedTest test = Robolectric.buildActivity(SpeedTest.class, intent).setup().get();
		AppFlow.settle();
		// Idling 5 s runs out the 4 s lead-in, so the round is live when play returns.
		idle(5);
		return test;
	}

	private static void answer(SpeedTest test, boolean right) {
		// The correct answer is Match exactly when the current index repeats the previous one;
		// otherwise it is Not match.
		boolean same = test.previousIndex == test.currentIndex;
		(same == right ? test.matchButton : test.notMatchButton).performClick();
	}

	/** A real Back press: key down, then key up. */
	private static void pressBack(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	private static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling after the click runs whatever the dialog's handler posts, such as starting the
		// next activity.
		ShadowLooper.idleMainLooper();
	}

	private static String coins(Activity a) {
		// The coin count is taken from the first row of the coins table.
		return new DatabaseHelper(a).query("select coinscount from coins").get(0).get("coinscount");
	}

	@Test
	public void homeScreenShowsThePlayerAndOpensHowToScoresLeaderboardAndPaidPlay() {
		SpeedGameScreen screen = home(true);
		assertEquals("Player", text(screen, R.id.tvUserName));
		assertEquals("200", text(screen, R.id.tvCoinCount));
		assertEquals("Bronze", text(screen, R.id.tvUserType));
		screen.findViewById(R.id.btnMI).performClick();
		assertEquals("1", started(screen, InstructionScreen.class).getStringExtra("GAMEID"));
		screen.findViewById(R.id.btnhowi).performClick();
		assertEquals("1", started(screen, ViewPagerActivity.class).getStringExtra("GAMEID"));
		screen.findViewById(R.id.btnothers).performClick();
		started(screen, StandInBoardActivity.class);

		// The first Play shows the how-to once, with OK alone; OK opens the instructions, free.
		screen.findViewById(R.id.btnplay).performClick();
		// The one-time how-to dialog hides its negative button, so OK is the only way out. OK
		// opens the instructions and charges nothing.
		assertEquals(View.GONE, dialog().getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("1", started(screen, InstructionScreen.class).getStringExtra("GAMEID"));
		assertEquals("200", coins(screen));
		// From then on Play pays 5 coins and goes through the coins animation to the game.
		screen.findViewById(R.id.btnplay).performClick();
		Intent paid = started(screen, CoinsAnimationScreen.class);
		assertEquals("1", paid.getStringExtra("GAMEID"));
		// The label drops from 200 to 195 before the animation, and after 4 s the animation starts
		// the round.
		assertEquals("195", text(screen, R.id.tvCoinCount));
		Activity animation = Robolectric.buildActivity(CoinsAnimationScreen.class, paid).setup().get();
		idle(4);
		started(animation, SpeedTest.class);
	}

	@Test
	public void guestPlaysARoundToTheScoreScreenAndReplaysFree() {
		SpeedGameScreen screen = home(false);
		assertEquals("Guest", text(screen, R.id.tvUserName));
		screen.findViewById(R.id.btnplay).performClick();
		SpeedTest test = play(started(screen, SpeedTest.class));
		// After the lead-in the countdown layout is gone. The image shows the nonzero resource at
		// the current index, with a laid-out width.
		assertEquals(View.GONE, test.findViewById(R.id.layCount).getVisibility());
		assertNotEquals(0, test.numberValues[test.currentIndex]);
		assertEquals(test.numberValues[test.currentIndex], shadowOf(test.numberImage.getDrawable()).getCreatedFromResId());
		assertTrue(test.numberImage.getLayoutParams().width > 0);

		answer(test, true);
		// A right answer scores 6 and adds one circle to the circle row.
		assertEquals("Score: 6", text(test, R.id.textViewScore));
		assertEquals(1, test.circleLayout.getChildCount());
		idle(10);
		String timeLeft = text(test, R.id.textViewavgTime);
		// 10 s later the clock reads in the thirties; the message argument shows the actual text
		// if it does not.
		assertTrue(timeLeft, timeLeft.matches("Time: 3[0-9]"));

		idle(40);
		// 40 s more ends the round. The clock stops at 0, the buttons are disabled, the score is
		// stored for game 1 and the Game over dialog shows.
		assertEquals("Time: 0", text(test, R.id.textViewavgTime));
		assertFalse(test.matchButton.isEnabled());
		assertEquals("6", new DatabaseHelper(test).query("select score from scores where gameid = '1'").get(0).get("score"));
		assertEquals("Game over", shadowOf(dialog()).getTitle());

		press(dialog(), AlertDialog.BUTTON_NEUTRAL);
		started(test, SpeedTest.class);
		// Play again is free for a guest, so the coins stay at 200.
		assertEquals("200", coins(test));

		test = play(null);
		answer(test, false);
		// One wrong answer, then the round runs out: score -5, 0 right out of 1, accuracy 0.0. The
		// score screen takes the best, 6, from the round stored earlier.
		idle(50);
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		Intent score = started(test, ScoreScreen.class);
		assertEquals("1", score.getStringExtra("GAMEID"));
		assertEquals("-5", score.getStringExtra("SCORE"));
		assertEquals("0", score.getStringExtra("CORRECT"));
		assertEquals("1", score.getStringExtra("TOTAL"));
		assertEquals("0.0", score.getStringExtra("ACCURACY"));
		Activity scores = Robolectric.buildActivity(ScoreScreen.class, score).setup().get();
		assertEquals("Score: -5", text(scores, R.id.tvSSScores));
		assertEquals("Your best: 6", text(scores, R.id.tvSSTopScores));
	}

	@Test
	public void backPausesTheRoundWithResumeStartOverAndQuit() {
		AppFlow.firstLaunch();
		SpeedTest test = play(null);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		pressBack(test);
		assertFalse(test.isFinishing());
		// The clock text is captured right after the pause and must be unchanged 5 s later.
		String paused = text(test, R.id.textViewavgTime);
		idle(5);
		assertEquals(paused, text(test, R.id.textViewavgTime));
		// Resume closes the dialog; the clock runs again from the next answer.
		press(dialog(), AlertDialog.BUTTON_NEUTRAL);
		answer(test, true);
		idle(5);
		// 5 s after that answer, the clock text has moved on from the paused value.
		assertNotEquals(paused, text(test, R.id.textViewavgTime));

		// onKeyDown called directly shows the same dialog. Positive starts a new round and
		// finishes this one; negative on a fresh round finishes with nothing started.
		test.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		started(test, SpeedTest.class);
		assertTrue(test.isFinishing());

		test = play(null);
		test.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		press(dialog(), AlertDialog.BUTTON_NEGATIVE);
		assertTrue(test.isFinishing());
		assertNull(shadowOf(test).getNextStartedActivity());
	}

	@Test
	public void rightAndWrongAnswersScoreByLevelStreakAndRankBonus() {
		AppFlow.firstLaunch();
		// The stored rank is raised to Diamond before the round, so every answer is worth more.
		new DatabaseHelper(RuntimeEnvironment.getApplication()).query("update type set user_type = 'Diamond'");
		SpeedTest test = play(null);
		// Diamond adds 50% to a right answer and 25% to a wrong one's penalty, rounded.
		answer(test, true);
		assertEquals("+8!", text(test, R.id.textViewIncrement));
		answer(test, true);
		answer(test, true);
		// The second right answer is also 8 and the third, in a streak, is 15. Two wrongs then
		// cost 6 and 8, so 8 + 8 + 15 - 6 - 8 = 17.
		assertEquals("+15!", text(test, R.id.textViewIncrement));
		answer(test, false);
		assertEquals("-6!", text(test, R.id.textViewIncrement));
		answer(test, false);
		assertEquals("-8!", text(test, R.id.textViewIncrement));
		assertEquals("Score: 17", text(test, R.id.textViewScore));
	}

	@Test
	public void signedInGameOverSubmitsUnlocksOnlyRevealedTiersReachedAndAddsTheScoreToCoins() {
		AppFlow.signIn();
		// The 2000-score achievement is marked unlocked up front. After the round, only the
		// reached 3500 tier is expected to be added, and 5000, which is not reached, stays locked.
		Games.Achievements.unlocked.add(AchievementIds.SPEED_SCORE_2000);
		SpeedTest test = play(null);
		for (int i = 0; i < 70; i++)
			answer(test, true);
		long score = test.totalScore;
		assertTrue(score >= 3500 && score < 5000);
		idle(50);
		// settle lets the submission and achievement calls finish before their results are read.
		AppFlow.settle();

		assertEquals(Long.valueOf(score), Games.Leaderboards.best.get(AchievementIds.SPEED_LEADERBOARD));
		assertTrue(Games.Achievements.unlocked.contains(AchievementIds.SPEED_SCORE_3500));
		assertFalse(Games.Achievements.unlocked.contains(AchievementIds.SPEED_SCORE_5000));
		// The new tier starts the reward animation with game id 1 and that achievement. Nothing
		// else is started after it, and the whole score is added to the coins.
		Intent reward = started(test, Coins_inc_Animation.class);
		assertEquals("1", reward.getStringExtra("GameId"));
		assertEquals(AchievementIds.SPEED_SCORE_3500, reward.getStringExtra("AchievementId"));
		assertNull(shadowOf(test).getNextStartedActivity());
		assertEquals(String.valueOf(200 + score), coins(test));

		// Play again costs a signed-in player 5 coins.
		press(dialog(), AlertDialog.BUTTON_NEUTRAL);
		started(test, SpeedTest.class);
		// Play again then takes 5 coins off the new total.
		assertEquals(String.valueOf(195 + score), coins(test));
	}

	@Test
	public void playWithFewerThanFiveCoinsOnlySaysSo() {
		AppFlow.signIn();
		// With 4 coins the Play button starts nothing and only shows the purchase-coins toast.
		new DatabaseHelper(RuntimeEnvironment.getApplication()).query("update coins set coinscount = 4");
		SpeedGameScreen screen = Robolectric.buildActivity(SpeedGameScreen.class).setup().get();
		screen.findViewById(R.id.btnplay).performClick();
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertEquals(screen.getString(R.string.purchase_coins_to_play), ShadowToast.getTextOfLatestToast());
	}
}
