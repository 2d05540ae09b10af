/*
 * Plays Bubble Math (game id 7) through Robolectric, from the list menu through its home screen to
 * the falling-balloon game and its score screen. home reaches the game's home screen the way the
 * menu does. play builds the game with animation frames tied to the paused clock, and run advances
 * that clock one 16 ms frame at a time. type and popAll press the on-screen digit keys to answer
 * balloons, while gameOver, press and dialog drive the dialogs. The tests cover coins, sign-in and
 * guest flows, pausing, misses, scoring rounds and what is stored or submitted when a game ends.
 */
package com.pelnelio.simple_math;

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
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.StandInBoardActivity;
import com.pelnelio.AppFlow;
import com.pelnelio.Classes.AchievementIds;
import com.pelnelio.Classes.PrefKeys;
import com.pelnelio.data.DatabaseHelper;
import com.pelnelio.mind.puzzles.brainiac_re.R;
import com.pelnelio.mind.puzzles.game.CoinsAnimationScreen;
import com.pelnelio.mind.puzzles.game.InstructionScreen;
import com.pelnelio.mind.puzzles.game.List;
import com.pelnelio.mind.puzzles.game.RegisterationScreen;
import com.pelnelio.mind.puzzles.game.ViewPagerActivity;

import game.pelnelio.match.ScoreScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SimpleMathTest {

	/** List row 1, as the main menu opens it (after a first launch or a sign-in). */
	private SimpleMathGameScreen home(boolean signIn) {
		// AppFlow sets up a signed-in or first-launch state and returns the intent the menu is
		// built with. settle lets its queued work finish before the list is clicked.
		Intent next = signIn ? AppFlow.signIn() : AppFlow.firstLaunch();
		Activity list = Robolectric.buildActivity(List.class, next).setup().get();
		AppFlow.settle();
		((ListView) list.findViewById(R.id.lvGames1)).performItemClick(null, 1, 1);
		// The menu's click only records the next activity. The game screen is built from that
		// recorded intent, so it sees the same extras.
		SimpleMathGameScreen screen = Robolectric.buildActivity(SimpleMathGameScreen.class, started(list, SimpleMathGameScreen.class)).setup().get();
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

	/** Balloons fall frame by frame: the clock runs in 16 ms steps. */
	private static SimpleMath play(Intent intent) {
		// Pausing the Choreographer ties animation frames to the paused main-looper clock, so
		// balloons only move as run advances time.
		ShadowChoreographer.setPaused(true);
		return Robolectric.buildActivity(SimpleMath.class, intent).setup().get();
	}

	private static void run(long ms) {
		// Time moves forward in 16 ms steps, one frame each, with a shorter last step so the total
		// is exact. For example, run(40) idles 16, 16 and then 8 ms.
		for (long t = 0; t < ms; t += 16)
			ShadowLooper.idleMainLooper(Math.min(16, ms - t), TimeUnit.MILLISECONDS);
	}

	private static void type(SimpleMath game, int value) {
		// Each digit presses the button whose id name is btn followed by that digit, looked up by
		// name at run time. Typing 12 presses btn1 and then btn2.
		for (char digit : String.valueOf(value).toCharArray())
			game.findViewById(game.getResources().getIdentifier("btn" + digit, "id", game.getPackageName())).performClick();
	}

	/** Types the sum on every balloon in the air, as a player would; returns how many. */
	private static int popAll(SimpleMath game) {
		int popped = 0;
		for (int i = 0; i < game.bubbleLayout.getChildCount(); i++) {
			Button balloon = (Button) game.bubbleLayout.getChildAt(i);
			// Only balloons that are still shown and not faded count; popped balloons become GONE
			// but remain children of the layout.
			if (balloon.getVisibility() == View.VISIBLE && balloon.getAlpha() > 0) {
				// A balloon's text is the operand, operator and operand separated by single
				// spaces, so "7 + 5" splits into 7, + and 5, and 12 is typed. Any operator other
				// than + or - is treated as multiplication.
				String[] sum = balloon.getText().toString().split(" ");
				int a = Integer.parseInt(sum[0]), b = Integer.parseInt(sum[2]);
				type(game, sum[1].equals("+") ? a + b : sum[1].equals("-") ? a - b : a * b);
				popped++;
			}
		}
		return popped;
	}

	/** A real Back press: key down, then key up. */
	private static void pressBack(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	private static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Runs until the third miss ends the game. */
	private static AlertDialog gameOver(SimpleMath game) {
		// Polls in 500 ms steps, at most 100 times (50 s of game time), until the latest dialog's
		// title is Game over. If that never happens, it returns whatever dialog is latest.
		for (int i = 0; i < 100 && (dialog() == null || !"Game over".equals(shadowOf(dialog()).getTitle())); i++)
			run(500);
		return dialog();
	}

	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// One more frame after the click lets the dialog's handler and anything it posts run.
		run(16);
	}

	@Test
	public void homeScreenShowsThePlayerAndOpensHowToScoresLeaderboardAndPaidPlay() {
		SimpleMathGameScreen screen = home(true);
		assertEquals("Player", text(screen, R.id.tvUserName));
		// A fresh signed-in player shows the stored name, 200 coins and the Bronze rank.
		assertEquals("200", text(screen, R.id.tvCoinCount));
		assertEquals("Bronze", text(screen, R.id.tvUserType));
		assertEquals("Bubble Math", text(screen, R.id.tvGameNameMath));
		screen.findViewById(R.id.btnMIMath).performClick();
		assertEquals("7", started(screen, InstructionScreen.class).getStringExtra("GAMEID"));
		screen.findViewById(R.id.btnhowiMath).performClick();
		assertEquals("7", started(screen, ViewPagerActivity.class).getStringExtra("GAMEID"));
		screen.findViewById(R.id.btnothersMath).performClick();
		started(screen, StandInBoardActivity.class);

		// The first Play opens a one-time dialog whose OK leads to the instructions. Only the
		// second Play charges 5 coins, 200 to 195, and goes through the coins animation.
		screen.findViewById(R.id.btnplayMath).performClick();
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("7", started(screen, InstructionScreen.class).getStringExtra("GAMEID"));
		screen.findViewById(R.id.btnplayMath).performClick();
		Intent paid = started(screen, CoinsAnimationScreen.class);
		assertEquals("7", paid.getStringExtra("GAMEID"));
		assertEquals("195", text(screen, R.id.tvCoinCount));
		Activity animation = Robolectric.buildActivity(CoinsAnimationScreen.class, paid).setup().get();
		// After 4 s the animation screen starts the game itself.
		ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
		started(animation, SimpleMath.class);
	}

	@Test
	public void guestPopsABalloonMissesThreeAndReachesTheScoreScreen() {
		SimpleMathGameScreen screen = home(false);
		screen.findViewById(R.id.btnplayMath).performClick();
		// A guest's Play starts the game directly, with no coins animation and no charge.
		Intent free = started(screen, SimpleMath.class);
		screen.findViewById(R.id.btnothersMath).performClick();
		// For a guest, the leaderboard button asks for sign-in, and OK opens the registration
		// screen.
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		started(screen, RegisterationScreen.class);
		SimpleMath game = play(free);
		// After 100 ms the first balloon is up, and it is the only one visible to pop.
		run(100);
		assertEquals(1, popAll(game));
		assertEquals(View.GONE, game.bubbleLayout.getChildAt(0).getVisibility());
		// Popping it scores 6 and clears the typed entry.
		assertEquals("6", text(game, R.id.bubbleScores1));
		assertEquals("", text(game, R.id.txtValue));

		// Left unanswered, later balloons fall out and each one counts as a miss; 10 s on, there
		// is exactly one.
		run(10000);
		assertEquals("1", text(game, R.id.tvbubbleWrongCount1));
		AlertDialog over = gameOver(game);
		assertEquals("3", text(game, R.id.tvbubbleWrongCount1));
		// The score is stored before the player picks anything in the game-over dialog.
		assertEquals("6", new DatabaseHelper(game).query("select score from scores where gameid = '7'").get(0).get("score"));
		// Positive opens the score screen with game id 7, the score, and the count of balloons
		// popped.
		press(over, AlertDialog.BUTTON_POSITIVE);
		Intent score = started(game, ScoreScreen.class);
		assertEquals("7", score.getStringExtra("GAMEID"));
		assertEquals("6", score.getStringExtra("SCORE"));
		assertEquals("1", score.getStringExtra("CORRECT"));
		Activity scores = Robolectric.buildActivity(ScoreScreen.class, score).setup().get();
		assertEquals("Score: 6", text(scores, R.id.tvSSScores));
	}

	@Test
	public void backPausesTheBalloonsUntilResumeAndLeavingStopsThem() {
		AppFlow.firstLaunch();
		SimpleMath game = play(null);
		run(3000);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// Back pauses without finishing. For the next 15 s no balloon is added, none is missed and
		// the game does not end.
		pressBack(game);
		assertFalse(game.isFinishing());
		int balloons = game.bubbleLayout.getChildCount();
		run(15000);
		assertEquals(balloons, game.bubbleLayout.getChildCount());
		assertEquals("0", text(game, R.id.tvbubbleWrongCount1));
		assertFalse(game.gameOver);

		// Resume restarts the fall: within 8.5 s new balloons appear and one earlier balloon is
		// missed.
		press(dialog(), AlertDialog.BUTTON_NEUTRAL);
		run(8500);
		assertTrue(game.bubbleLayout.getChildCount() > balloons);
		assertEquals("1", text(game, R.id.tvbubbleWrongCount1));

		// Calling onKeyDown directly also shows the pause dialog. Its positive button starts a new
		// game and finishes this one.
		game.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		started(game, SimpleMath.class);
		assertTrue(game.isFinishing());

		game = play(null);
		// On a fresh game, the negative button quits: the game finishes without starting anything.
		game.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		press(dialog(), AlertDialog.BUTTON_NEGATIVE);
		assertTrue(game.isFinishing());
		assertNull(shadowOf(game).getNextStartedActivity());

		// A screen that ends while balloons fall makes no more of them.
		ActivityController<SimpleMath> running = Robolectric.buildActivity(SimpleMath.class).setup();
		run(100);
		// After 100 ms one balloon exists. Pause, stop and destroy must cancel the scheduled next
		// ones, so 5 s later the count is still 1.
		running.pause().stop().destroy();
		run(5000);
		assertEquals(1, running.get().bubbleLayout.getChildCount());
	}

	@Test
	public void signedInGameOverSubmitsTheScoreAndAddsItToTheTotal() {
		AppFlow.signIn();
		SimpleMath game = play(null);
		run(100);
		// Two balloons popped 2 s apart give 6 + 6 = 12. That is sent to the leaderboard as the
		// best, unlocks no achievement, and is added to the stored total_sm.
		popAll(game);
		run(2000);
		popAll(game);
		AlertDialog over = gameOver(game);
		assertEquals(Long.valueOf(12), Games.Leaderboards.best.get(AchievementIds.simpleMathLeaderboardId));
		assertTrue(Games.Achievements.unlocked.isEmpty());
		assertEquals("12", new DatabaseHelper(game).query("select total_sm from totals").get(0).get("total_sm"));
		// A signed-in game over starts no activity by itself.
		assertNull(shadowOf(game).getNextStartedActivity());

		// Play again is free.
		press(over, AlertDialog.BUTTON_NEUTRAL);
		started(game, SimpleMath.class);
		// Play again leaves the coins at 200.
		assertEquals("200", new DatabaseHelper(game).query("select coinscount from coins").get(0).get("coinscount"));
	}

	@Test
	public void wrongAnswersScoreNothingAndTheNextRoundScoresMore() {
		AppFlow.firstLaunch();
		// Sound is switched off in preferences, so neither the round-cleared sound nor the wrong
		// sound may play during the rounds below.
		RuntimeEnvironment.getApplication().getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putBoolean(PrefKeys.SOUND_ON, false).commit();
		SimpleMath game = play(null);
		run(100);
		// No balloon is worth 0: "000" is wrong, and the next digit starts a new entry.
		type(game, 0);
		type(game, 0);
		type(game, 0);
		assertEquals("000", text(game, R.id.txtValue));
		type(game, 0);
		assertEquals("0", text(game, R.id.txtValue));
		// After Cancel the score is still 0, so none of the zero entries scored.
		game.findViewById(R.id.btnCancel).performClick();
		assertEquals("0", text(game, R.id.bubbleScores1));

		// A round is 15 balloons at one per 2 s; each popped in the first scores 6, then 11.
		for (int t = 0; t < 30000; t += 200) {
			// Popping every 200 ms catches each balloon before it falls. The first 30 s give 15 ×
			// 6 = 90, and the first balloon of the next round adds 11 for 101.
			popAll(game);
			run(200);
		}
		assertEquals("90", text(game, R.id.bubbleScores1));
		popAll(game);
		assertEquals("101", text(game, R.id.bubbleScores1));
		assertEquals("0", text(game, R.id.tvbubbleWrongCount1));
		assertFalse(shadowOf(game.soundPool).wasResourcePlayed(R.raw.segment_cleared));
		assertFalse(shadowOf(game.soundPool).wasResourcePlayed(R.raw.wrong));
	}
}
