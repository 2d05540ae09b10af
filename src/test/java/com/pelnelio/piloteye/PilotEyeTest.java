/*
 * Drives the arrow game under game id 6 from end to end: reaching it from the main menu's third
 * row, the home screen's buttons, the paid start for a signed-in player, scoring and board growth,
 * and the back-key pause dialog. It also covers the game-over flow with its stored score, totals,
 * leaderboard, achievement and score screen. Helpers start each screen from the Intent the
 * previous one started and advance the main looper's clock past the intro and the game timer. They
 * press an arrow chosen from the game's per-direction correct flags.
 */
package com.pelnelio.piloteye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.games.Games;
import com.pelnelio.AppFlow;
import com.pelnelio.Classes.AchievementIds;
import com.pelnelio.data.DatabaseHelper;
import com.pelnelio.mind.puzzles.brainiac_re.R;
import com.pelnelio.mind.puzzles.game.CoinsAnimationScreen;
import com.pelnelio.mind.puzzles.game.List;
import com.pelnelio.mind.puzzles.game.RegisterationScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PilotEyeTest {

	private static void idle(long ms) {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	/**
	 * Pops the next activity the given one started; this is null when none is queued, which the
	 * quit case relies on.
	 */
	private static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** List row 2, the way the main menu opens it. */
	private static PilotEyeGameScreen home() {
		List list = Robolectric.buildActivity(List.class).setup().get();
		AppFlow.settle();
		shadowOf((ListView) list.findViewById(R.id.lvGames1)).performItemClick(2);
		// Row index 2 is the third row; the home screen is built from the Intent that click
		// queued.
		return Robolectric.buildActivity(PilotEyeGameScreen.class, next(list)).setup().get();
	}

	/** The play screen past its 4 s intro. */
	private static PilotEye play(Intent intent) {
		// Fails at once if the previous screen started something other than the play screen.
		assertEquals(PilotEye.class.getName(), intent.getComponent().getClassName());
		PilotEye eye = Robolectric.buildActivity(PilotEye.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		// The first idle runs pending start-up work; 4500 ms then clears the 4 s intro with a
		// margin.
		idle(4500);
		return eye;
	}

	private static void answer(PilotEye eye, boolean right) {
		int[] ids = { R.id.buttonLeft, R.id.buttonRight, R.id.buttonUp, R.id.buttonDown };
		// A flag of 1 marks the direction that is right for the current board.
		int[] correct = { eye.leftCorrect, eye.rightCorrect, eye.upCorrect, eye.downCorrect };
		for (int i = 0; i < 4; i++)
			if ((correct[i] == 1) == right) {
				eye.findViewById(ids[i]).performClick();
				return;
			}
	}

	/** Arrows drawn on the board now shown. */
	private static int arrows(PilotEye eye) {
		// The board is the first child of llMatrix1, and a cell holding an arrow has a
		// BitmapDrawable background. Counting those backgrounds over the first six cells of each
		// row gives the arrows on screen.
		ViewGroup table = (ViewGroup) ((ViewGroup) eye.findViewById(R.id.llMatrix1)).getChildAt(0);
		int n = 0;
		for (int r = 0; r < table.getChildCount(); r++)
			for (int c = 0; c < 6; c++)
				if (((ViewGroup) table.getChildAt(r)).getChildAt(c).getBackground() instanceof BitmapDrawable)
					n++;
		return n;
	}

	@Test
	public void guestPlaysFromListRowTwoToTheScoreScreen() {
		AppFlow.firstLaunch();
		PilotEyeGameScreen home = home();
		assertEquals("Guest", text(home, R.id.tvUserName));
		assertEquals("0", text(home, R.id.tvCoinCount));
		home.findViewById(R.id.btnplayEye).performClick();
		PilotEye eye = play(next(home));
		// After the intro the countdown layout is hidden and the starting board shows three
		// arrows.
		assertEquals(View.GONE, eye.findViewById(R.id.layCount).getVisibility());
		assertEquals(3, arrows(eye));
		answer(eye, true);
		answer(eye, true);
		String score = text(eye, R.id.textViewScore);
		// The game clock runs 45 s: at 44 s no dialog is up yet, and one more second brings the
		// Game over dialog with the timer at 0.
		idle(44000);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		idle(1000);
		assertEquals("Time: 0", text(eye, R.id.textViewavgTime));
		AlertDialog over = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Game over", shadowOf(over).getTitle().toString());
		// The score is stored before any dialog button is pressed, and it equals the label read
		// before time ran out.
		assertEquals(score, new DatabaseHelper(eye).query("select score from scores where gameid = '6'").get(0).get("score"));
		press(over, AlertDialog.BUTTON_POSITIVE);
		Intent shown = next(eye);
		assertEquals("game.pelnelio.match.ScoreScreen", shown.getComponent().getClassName());
		assertEquals("6", shown.getStringExtra("GAMEID"));
		assertEquals(score, shown.getStringExtra("SCORE"));
		// CORRECT counts the two right answers given.
		assertEquals("2", shown.getStringExtra("CORRECT"));
		assertTrue(eye.isFinishing());
	}

	@Test
	public void signedInPaysFiveCoinsAndGameOverSubmitsUnlocksAndAddsToTheTotal() {
		AppFlow.signIn();
		PilotEyeGameScreen home = home();
		ShadowLooper.idleMainLooper();
		assertEquals("Player", text(home, R.id.tvUserName));
		assertEquals("200", text(home, R.id.tvCoinCount));
		home.findViewById(R.id.btnplayEye).performClick();
		// The first play press only shows a dialog. Its positive button opens the instructions for
		// game 6 and spends no coins, as the readings of 200 and then 195 show.
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		Intent howTo = next(home);
		assertEquals("com.pelnelio.mind.puzzles.game.InstructionScreen", howTo.getComponent().getClassName());
		assertEquals("6", howTo.getStringExtra("GAMEID"));
		home.findViewById(R.id.btnplayEye).performClick();
		// The second press charges 5 coins and starts the coin animation, which starts the play
		// screen after 4 s.
		assertEquals("195", text(home, R.id.tvCoinCount));
		Intent pay = next(home);
		assertEquals("6", pay.getStringExtra("GAMEID"));
		Activity coins = Robolectric.buildActivity(CoinsAnimationScreen.class, pay).setup().get();
		idle(4000);
		PilotEye eye = play(next(coins));
		for (int i = 0; i < 40; i++)
			answer(eye, true);
		// Forty right answers pass 1000 points, which the achievement check below needs.
		assertTrue(eye.score >= 1000);
		idle(45000);
		DatabaseHelper db = new DatabaseHelper(eye);
		// After the 45 s clock ends, the totals row holds exactly this game's score, and the best
		// recorded for achievementId09 is the same value.
		assertEquals(eye.score + "", db.query("select total_p from totals").get(0).get("total_p"));
		assertEquals(Long.valueOf(eye.score), Games.Leaderboards.best.get(AchievementIds.achievementId09));
		assertTrue(Games.Achievements.unlocked.contains(AchievementIds.achievementId34));
		Intent award = next(eye);
		assertEquals("com.pelnelio.mind.puzzles.game.Coins_inc_Animation", award.getComponent().getClassName());
		// The award screen gets its game id under the key GameId, not GAMEID.
		assertEquals("6", award.getStringExtra("GameId"));
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("game.pelnelio.match.ScoreScreen", next(eye).getComponent().getClassName());
	}

	@Test
	public void homeScreenButtons() {
		AppFlow.firstLaunch();
		PilotEyeGameScreen home = home();
		home.findViewById(R.id.btnhowiEye).performClick();
		Intent i = next(home);
		assertEquals("com.pelnelio.mind.puzzles.game.ViewPagerActivity", i.getComponent().getClassName());
		assertEquals("6", i.getStringExtra("GAMEID"));
		home.findViewById(R.id.btnMIEye).performClick();
		i = next(home);
		assertEquals("com.pelnelio.mind.puzzles.game.InstructionScreen", i.getComponent().getClassName());
		assertEquals("6", i.getStringExtra("GAMEID"));
		// a guest asking for the leaderboard is offered sign-in
		home.findViewById(R.id.btnothersEye).performClick();
		// The positive button sends a guest to registration and closes the home screen.
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(RegisterationScreen.class.getName(), next(home).getComponent().getClassName());
		assertTrue(home.isFinishing());

		AppFlow.signIn();
		home = home();
		ShadowLooper.idleMainLooper();
		home.findViewById(R.id.btnothersEye).performClick();
		// Once signed in, the same button starts the board activity directly, with no dialog.
		assertEquals("com.google.android.gms.games.StandInBoardActivity", next(home).getComponent().getClassName());
	}

	@Test
	public void backPausesTheClockWithResumeStartOverAndQuit() {
		AppFlow.firstLaunch();
		// Built with no extras; back goes straight to onKeyDown while the intro still runs.
		PilotEye eye = Robolectric.buildActivity(PilotEye.class).setup().get();
		eye.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertNull("no pause dialog in the intro", ShadowAlertDialog.getLatestAlertDialog());
		// 9.5 s clears the intro and leaves the game clock running.
		idle(9500);
		// a whole press, down and up, leaves the game open behind the dialog
		eye.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		eye.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(eye.isFinishing());
		AlertDialog pause = ShadowAlertDialog.getLatestAlertDialog();
		String paused = text(eye, R.id.textViewavgTime);
		// A minute of idling with the dialog up leaves the time label unchanged, so the clock is
		// held. Neutral resumes it, and 3 s later the label has moved.
		idle(60000);
		assertEquals(paused, text(eye, R.id.textViewavgTime));
		press(pause, AlertDialog.BUTTON_NEUTRAL);
		idle(3000);
		assertFalse(paused.equals(text(eye, R.id.textViewavgTime)));

		eye.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The positive button restarts: a fresh play screen is started and this one finishes.
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(PilotEye.class.getName(), next(eye).getComponent().getClassName());
		assertTrue(eye.isFinishing());

		eye = play(new Intent(RuntimeEnvironment.getApplication(), PilotEye.class));
		eye.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The negative button quits: nothing is started and the activity finishes.
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
		assertNull(next(eye));
		assertTrue(eye.isFinishing());
	}

	@Test
	public void rightAndWrongAnswersScoreAndGrowOrShrinkTheBoard() {
		AppFlow.firstLaunch();
		PilotEye eye = play(new Intent(RuntimeEnvironment.getApplication(), PilotEye.class));
		answer(eye, true);
		// level 1, streak 1, Bronze (+10%): 5.5 rounds to 6
		assertEquals("+6!", text(eye, R.id.textViewIncrement));
		assertEquals("6", text(eye, R.id.textViewScore));
		answer(eye, false);
		// (4 + 1 mistake) * level 1, +5%
		assertEquals("-5!", text(eye, R.id.textViewIncrement));
		assertEquals("1", text(eye, R.id.textViewScore));
		for (int i = 0; i < 5; i++)
			answer(eye, true);
		// Five more right answers grow the board to 5 and raise the level to 2; three wrong ones
		// shrink it back to 3 at level 1.
		assertEquals(5, eye.puzzleSize);
		assertEquals(2, eye.level);
		for (int i = 0; i < 3; i++)
			answer(eye, false);
		assertEquals(3, eye.puzzleSize);
		assertEquals(1, eye.level);
		for (int i = 0; i < 5; i++) {
			// Each later miss must leave exactly three arrows, so no cells from the size-5 board
			// linger.
			assertEquals("no decoys left from the larger board", 3, arrows(eye));
			answer(eye, false);
		}
	}

	@Test
	public void anAchievementIsAwardedOnlyWhileNotYetUnlocked() {
		AppFlow.signIn();
		// Both games run in one test and share the signed-in state, so the first game's unlock is
		// still in place for the second.
		for (int round = 0; round < 2; round++) {
			PilotEye eye = play(new Intent(RuntimeEnvironment.getApplication(), PilotEye.class));
			for (int i = 0; i < 35; i++)
				answer(eye, true);
			// 35 right answers put both rounds in the same 1000 to 1499 band, so only the unlock
			// state differs between them.
			assertTrue(eye.score >= 1000 && eye.score < 1500);
			idle(45000);
			// The first activity started after game over: an award screen carrying AchievementId
			// in round one, and nothing in round two.
			Intent award = next(eye);
			if (round == 0)
				assertEquals(AchievementIds.achievementId34, award.getStringExtra("AchievementId"));
			else
				assertNull("already unlocked", award);
		}
	}
}
