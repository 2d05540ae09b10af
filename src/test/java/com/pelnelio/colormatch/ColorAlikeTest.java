/*
 * Drives the colour-word game through its home screen, its play screen and its end-of-round
 * dialog. It reads the on-screen state to decide right and wrong answers. Helpers build each
 * screen from the intent the previous screen started. The guest or signed-in state comes from
 * AppFlow, and time passes only by idling the main looper: 4 s for the countdown and 45 s for a
 * whole round. Results are checked in the database rows, in the extras of the next started
 * activity, and in the Games leaderboard and achievement collections.
 */
package com.pelnelio.colormatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.games.Games;
import com.pelnelio.AppFlow;
import com.pelnelio.Classes.AchievementIds;
import com.pelnelio.data.DatabaseHelper;
import com.pelnelio.mind.puzzles.brainiac_re.R;
import com.pelnelio.mind.puzzles.game.List;
import com.pelnelio.mind.puzzles.game.RegisterationScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ColorAlikeTest {

	/** Opens List row 6 from the screen the start-up flow led to and returns the game's home screen. */
	private static ColorGameScreen home(Intent listIntent) {
		// Built from the intent the registration flow started, so the list sees the same player
		// state as a real launch.
		List list = Robolectric.buildActivity(List.class, listIntent).setup().get();
		AppFlow.settle();
		((ListView) list.findViewById(R.id.lvGames1)).performItemClick(null, 6, 6);
		ColorGameScreen home = Robolectric.buildActivity(ColorGameScreen.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		AppFlow.settle();
		return home;
	}

	private static Intent guestList() {
		// firstLaunch supplies the intent registration is built from; the guest button's click
		// starts the list, whose intent is returned.
		Activity registration = Robolectric.buildActivity(RegisterationScreen.class, AppFlow.firstLaunch()).setup().get();
		registration.findViewById(R.id.btnPlayGuest).performClick();
		return shadowOf(registration).getNextStartedActivity();
	}

	/** Starts the play screen as its callers do (no extras) and lets the 4 s countdown run out. */
	private static ColorMain play() {
		ColorMain game = Robolectric.buildActivity(ColorMain.class).setup().get();
		AppFlow.settle();
		ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
		return game;
	}

	/** The rule read off the screen: the top word names the ink of the bottom word. */
	private static boolean matchIsRight(ColorMain game) {
		TextView word = (TextView) game.findViewById(R.id.tvreadcolor), ink = (TextView) game.findViewById(R.id.tvseecolor);
		// Color.parseColor looks the word up case-insensitively and throws on a word it does not
		// know. The rule holds only when the ink is exactly that palette value.
		return Color.parseColor(word.getText().toString()) == ink.getCurrentTextColor();
	}

	private static void answer(ColorMain game, boolean right) {
		// Picks the button whose answer agrees or disagrees with the rule as asked. For example, a
		// true rule with right false presses Not match.
		game.findViewById(matchIsRight(game) == right ? R.id.buttonMatchcolor : R.id.buttonNotMatchcolor).performClick();
	}

	private static AlertDialog endRound() {
		// 45 s outlasts the whole round, since 10 s into a round 35 s are left; the game-over
		// dialog is then the latest one.
		ShadowLooper.idleMainLooper(45000, TimeUnit.MILLISECONDS);
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	private static Intent press(Activity activity, AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		ShadowLooper.idleMainLooper();
		// getNextStartedActivity removes the intent it returns, so each later call sees only newer
		// starts; it gives null when nothing was started.
		return shadowOf(activity).getNextStartedActivity();
	}

	/** A real Back press: key down, then key up. */
	private static void pressBack(Activity activity) {
		// Sending both key down and key up follows the platform's Back path, unlike the direct
		// onKeyDown calls in the tests.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static int seconds(ColorMain game) {
		// Throws NumberFormatException if the label is anything other than "Time: " followed by a
		// number.
		return Integer.parseInt(text(game, R.id.tvavgtimecolor).replace("Time: ", ""));
	}

	@Test
	public void homeScreenGuestPlaysFreeAndIsOfferedSignIn() {
		ColorGameScreen home = home(guestList());
		// A guest shows no coins, and Play opens the game at once without a charge or how-to
		// prompt.
		assertEquals("0", text(home, R.id.tvCoinCount));
		home.findViewById(R.id.btnMIColor).performClick();
		assertEquals("4", shadowOf(home).getNextStartedActivity().getStringExtra("GAMEID"));
		home.findViewById(R.id.btnhowiColor).performClick();
		Intent howAmI = shadowOf(home).getNextStartedActivity();
		assertEquals("com.pelnelio.mind.puzzles.game.ViewPagerActivity", howAmI.getComponent().getClassName());
		assertEquals("4", howAmI.getStringExtra("GAMEID"));
		home.findViewById(R.id.btnplayColor).performClick();
		assertEquals(ColorMain.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		home.findViewById(R.id.btnothersColor).performClick();
		// For a guest, the others button raises a dialog whose positive button leads to
		// registration.
		Intent signIn = press(home, (AlertDialog) ShadowAlertDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(RegisterationScreen.class.getName(), signIn.getComponent().getClassName());
	}

	@Test
	public void homeScreenSignedInShowsHowToOnceThenPaysFiveCoins() {
		ColorGameScreen home = home(AppFlow.signIn());
		assertEquals("Player", text(home, R.id.tvUserName));
		// 200 is the balance the signed-in flow starts with. The first Play only offers the
		// how-to, and the balance is unchanged after it; the second Play charges 5, giving 195.
		assertEquals("200", text(home, R.id.tvCoinCount));
		home.findViewById(R.id.btnplayColor).performClick();
		Intent howTo = press(home, (AlertDialog) ShadowAlertDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("com.pelnelio.mind.puzzles.game.InstructionScreen", howTo.getComponent().getClassName());
		assertEquals("4", howTo.getStringExtra("GAMEID"));
		assertEquals("200", text(home, R.id.tvCoinCount));
		home.findViewById(R.id.btnplayColor).performClick();
		Intent paid = shadowOf(home).getNextStartedActivity();
		assertEquals("com.pelnelio.mind.puzzles.game.CoinsAnimationScreen", paid.getComponent().getClassName());
		assertEquals("4", paid.getStringExtra("GAMEID"));
		assertEquals("195", text(home, R.id.tvCoinCount));
		home.findViewById(R.id.btnothersColor).performClick();
		// For a signed-in player, the others button opens the board activity directly, with no
		// dialog.
		assertEquals("com.google.android.gms.games.StandInBoardActivity",
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void playShowsColourWordsAndBackPausesWithResumeStartOverQuit() {
		AppFlow.firstLaunch();
		ColorMain game = play();
		assertTrue(text(game, R.id.tvreadcolor).matches("RED|BLUE|YELLOW|GREEN|BLACK|GRAY"));
		assertTrue(text(game, R.id.tvseecolor).matches("RED|BLUE|YELLOW|GREEN|BLACK|GRAY"));
		answer(game, true);
		assertTrue(text(game, R.id.tvIncScore).startsWith("+"));
		ShadowLooper.idleMainLooper(10000, TimeUnit.MILLISECONDS);
		int left10s = seconds(game);
		// int values widen to the double overload, so 35 is checked within ±1 s after 10 s of
		// play.
		assertEquals(35, left10s, 1);
		// One circle has been added to this layout after a single answer.
		assertEquals(1, ((android.view.ViewGroup) game.findViewById(R.id.lCirclecolor)).getChildCount());

		pressBack(game);
		assertFalse(game.isFinishing());
		AlertDialog pause = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// 20 s pass while the pause dialog is up, yet the clock must not move.
		ShadowLooper.idleMainLooper(20000, TimeUnit.MILLISECONDS);
		assertEquals(left10s, seconds(game));
		press(game, pause, AlertDialog.BUTTON_NEUTRAL);
		ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
		// The neutral button resumes the round, after which 2 s come off the frozen value.
		assertEquals(left10s - 2, seconds(game), 1);

		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent again = press(game, (AlertDialog) ShadowAlertDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(ColorMain.class.getName(), again.getComponent().getClassName());
		assertTrue(game.isFinishing());

		ColorMain other = play();
		other.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertNull(press(other, (AlertDialog) ShadowAlertDialog.getLatestDialog(), AlertDialog.BUTTON_NEGATIVE));
		assertTrue(other.isFinishing());
	}

	@Test
	public void guestRoundEndsWithScoreStoredThenScoreScreenOrPlayAgain() {
		// Called only for its effect of entering as a guest; the returned intent is unused.
		guestList();
		ColorMain game = play();
		answer(game, true);
		answer(game, true);
		answer(game, false);
		// Two right answers and one wrong, so the score screen expects CORRECT 2, TOTAL 3 and an
		// accuracy of 2/3 × 100, about 66.67.
		int score = game.score;
		AlertDialog over = endRound();
		assertFalse(game.findViewById(R.id.buttonMatchcolor).isEnabled());
		assertEquals("Time: 0", text(game, R.id.tvavgtimecolor));
		assertEquals(String.valueOf(score),
				new DatabaseHelper(game).query("select score from scores where gameid = '4'").get(0).get("score"));
		Intent scores = press(game, over, AlertDialog.BUTTON_POSITIVE);
		assertEquals("game.pelnelio.match.ScoreScreen", scores.getComponent().getClassName());
		assertEquals("4", scores.getStringExtra("GAMEID"));
		assertEquals(String.valueOf(score), scores.getStringExtra("SCORE"));
		assertEquals("2", scores.getStringExtra("CORRECT"));
		assertEquals("3", scores.getStringExtra("TOTAL"));
		assertTrue(scores.getStringExtra("AVERAGETIME").endsWith(" ms"));
		assertEquals(2f / 3 * 100, Float.parseFloat(scores.getStringExtra("ACCURACY")), 0.01);

		ColorMain next = play();
		// The neutral button of the game-over dialog plays again.
		Intent again = press(next, endRound(), AlertDialog.BUTTON_NEUTRAL);
		assertEquals(ColorMain.class.getName(), again.getComponent().getClassName());
	}

	@Test
	public void signedInAchievementOnlyFromThresholdAndOnlyOnce() {
		AppFlow.signIn();
		ColorMain game = play();
		while (game.score < 1700)
			answer(game, true);
		endRound();
		int total = game.score;
		// The leaderboard keeps the round's score even when no achievement is reached, and no
		// reward screen is started.
		assertEquals(Integer.valueOf(game.score).longValue(), (long) Games.Leaderboards.best.get(AchievementIds.achievementId04));
		assertFalse(Games.Achievements.unlocked.contains(AchievementIds.achievementId24));
		assertNull(shadowOf(game).getNextStartedActivity());

		game = play();
		while (game.score < 1750)
			answer(game, true);
		AlertDialog over = endRound();
		// total_c adds up both rounds, so the stored running total must equal their sum.
		total += game.score;
		assertTrue(Games.Achievements.unlocked.contains(AchievementIds.achievementId24));
		assertFalse(Games.Achievements.unlocked.contains(AchievementIds.achievementId25));
		// Reaching the threshold starts the coin reward with game id 4 and the unlocked
		// achievement id.
		Intent coins = shadowOf(game).getNextStartedActivity();
		assertEquals("com.pelnelio.mind.puzzles.game.Coins_inc_Animation", coins.getComponent().getClassName());
		assertEquals("4", coins.getStringExtra("GameId"));
		assertEquals(AchievementIds.achievementId24, coins.getStringExtra("AchievementId"));
		assertEquals(String.valueOf(total), new DatabaseHelper(game).query("select total_c from totals").get(0).get("total_c"));
		assertEquals("game.pelnelio.match.ScoreScreen", press(game, over, AlertDialog.BUTTON_POSITIVE).getComponent().getClassName());

		game = play();
		while (game.score < 1750)
			answer(game, true);
		endRound();
		// A third round past the same threshold starts nothing, because the achievement was
		// already unlocked.
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void matchIsRightWhenTheWordNamesTheInkElseNotMatch() {
		AppFlow.firstLaunch();
		ColorMain game = play();
		Set<String> seen = new HashSet<String>();
		for (int i = 0; i < 100; i++) {
			// Match alternates with i, so both buttons are pressed about 50 times each, whatever
			// the dealt pair.
			boolean matchRight = matchIsRight(game), match = i % 2 == 0;
			int correct = game.correctCount, before = game.score;
			game.findViewById(match ? R.id.buttonMatchcolor : R.id.buttonNotMatchcolor).performClick();
			// correctCount rises by exactly one, and the score rises, only when the pressed button
			// agrees with the rule.
			assertEquals(match == matchRight ? correct + 1 : correct, game.correctCount);
			assertEquals(match == matchRight, game.score > before);
			seen.add(matchRight + " " + match);
		}
		// Four distinct pairs show that both matching and non-matching pairs were dealt under both
		// buttons.
		assertEquals(4, seen.size());
	}
}
