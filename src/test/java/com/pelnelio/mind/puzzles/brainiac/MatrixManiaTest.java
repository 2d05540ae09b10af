/*
 * Drives Matrix Mania under Robolectric, from the game list into its home screen, through free and
 * paid starts and rounds of the memory grid, and out to the score screen, leaderboard and
 * achievements. Each test first sets the app state with AppFlow, as a first launch for a guest or
 * as a sign-in. It then builds each next activity from the intent the previous one started, read
 * off the shadow. The main looper is advanced by simulated time so countdowns, flashes and dialogs
 * run. round taps either every target cell or one cell outside them and returns the result dialog,
 * whose title is checked and whose button is pressed to go on.
 */
package com.pelnelio.mind.puzzles.brainiac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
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
import com.pelnelio.mind.puzzles.game.RegisterationScreen;
import com.pelnelio.mind.puzzles.game.ViewPagerActivity;

import game.pelnelio.match.ScoreScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MatrixManiaTest {

	/** List row 3 and the home screen it opens. */
	private static MaatrixGameScreen home() {
		// The list is built and AppFlow settled before its rows are read, so row 3 exists when it
		// is clicked.
		List list = Robolectric.buildActivity(List.class).setup().get();
		AppFlow.settle();
		ListView games = (ListView) list.findViewById(R.id.lvGames1);
		// Position and id are both 3. The intent this click starts is handed to the home screen's
		// builder, so the home screen gets the extras the list put on it.
		games.performItemClick(games.getChildAt(3), 3, 3);
		MaatrixGameScreen home = Robolectric.buildActivity(MaatrixGameScreen.class, next(list)).setup().get();
		// Runs the work the home screen posted during setup before any caller reads its views.
		ShadowLooper.idleMainLooper();
		return home;
	}

	private static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Checks both the target class and the "GAMEID" extra; every Matrix Mania screen in these
	 * tests is expected to carry "2".
	 */
	private static void assertOpens(Class<?> screen, String gameId, Intent intent) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		assertEquals(gameId, intent.getStringExtra("GAMEID"));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String title(AlertDialog dialog) {
		return shadowOf(dialog).getTitle().toString();
	}

	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	private static String grid(MainActivity game) {
		// The grid is the first child of llMatrix1. The result is row count by the width of the
		// first row, so 3 rows of 3 cells give "3x3". Later rows are assumed to be as wide as the
		// first.
		TableLayout table = (TableLayout) ((android.view.ViewGroup) game.findViewById(R.id.llMatrix1)).getChildAt(0);
		return table.getChildCount() + "x" + ((TableRow) table.getChildAt(0)).getChildCount();
	}

	/** Waits out the countdown and the flashing, then taps every flashed cell or one other; gives the result dialog. */
	private static AlertDialog round(MainActivity game, boolean right) {
		ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
		// targetCells hold view ids of the cells. Walking them in order, other steps past each
		// target equal to it, so targets {0, 1, 4} leave other at 2, a cell that is a wrong tap.
		int other = 0;
		for (int target : game.targetCells)
			if (target == other) other++;
		if (right)
			for (int target : game.targetCells)
				game.findViewById(target).performClick();
		else
			game.findViewById(other).performClick();
		// The latest alert dialog is the one the taps just raised.
		return dialog();
	}

	@Test
	public void homeScreenShowsThePlayerAndOpensItsScreens() {
		// As a guest, Play opens MainActivity directly and nothing is charged.
		AppFlow.firstLaunch();
		MaatrixGameScreen home = home();
		assertEquals("Guest", text(home, R.id.tvUserName));
		home.findViewById(R.id.btnplay_matrix).performClick();
		assertEquals(MainActivity.class.getName(), next(home).getComponent().getClassName());
		home.findViewById(R.id.btnothers_matrix).performClick();
		// For a guest, the others button asks first, and its positive button leads to
		// registration.
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(RegisterationScreen.class.getName(), next(home).getComponent().getClassName());

		// The home screen is rebuilt after sign-in so it reads the signed-in name, the 200
		// starting coins and the Bronze rank.
		AppFlow.signIn();
		home = home();
		assertEquals("Player", text(home, R.id.tvUserName));
		assertEquals("200", text(home, R.id.tvCoinCount));
		assertEquals("Bronze", text(home, R.id.tvUserType));
		home.findViewById(R.id.btnhowi_matrix).performClick();
		assertOpens(ViewPagerActivity.class, "2", next(home));
		home.findViewById(R.id.btnMI_matrix).performClick();
		assertOpens(InstructionScreen.class, "2", next(home));
		home.findViewById(R.id.btnothers_matrix).performClick();
		// Once signed in, the same button opens the leaderboard screen with no dialog.
		assertEquals(StandInBoardActivity.class.getName(), next(home).getComponent().getClassName());
		// the first Play asks to read the how-to, the next one pays 5 coins
		home.findViewById(R.id.btnplay_matrix).performClick();
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertOpens(InstructionScreen.class, "2", next(home));
		home.findViewById(R.id.btnplay_matrix).performClick();
		assertOpens(CoinsAnimationScreen.class, "2", next(home));
		// 200 less the 5-coin start gives 195, shown on the home screen at once.
		assertEquals("195", text(home, R.id.tvCoinCount));
	}

	@Test
	public void guestPlaysRoundsToTheScoreScreen() {
		AppFlow.firstLaunch();
		MaatrixGameScreen home = home();
		home.findViewById(R.id.btnplay_matrix).performClick();
		MainActivity game = Robolectric.buildActivity(MainActivity.class, next(home)).setup().get();
		// after the countdown three cells of a 3x3 grid flash to be remembered
		ShadowLooper.idleMainLooper(4100, TimeUnit.MILLISECONDS);
		// Level 1 is a 3x3 grid with 3 targets.
		assertEquals("3x3", grid(game));
		assertEquals(3, game.targetCells.length);
		press(round(game, true), AlertDialog.BUTTON_POSITIVE);
		// A full right round on level 1 is worth 10.
		assertEquals("10", text(game, R.id.tvScore));
		// Back, pressed and released: resume keeps the game, start over opens a new one
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		press(dialog(), AlertDialog.BUTTON_NEUTRAL);
		// After resume the same game goes on, so the next wrong taps apply to its score of 10.
		assertFalse(game.isFinishing());
		assertEquals("Wrong choice -20", title(round(game, false)));
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("Wrong choice -50", title(round(game, false)));
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		// The third wrong tap in a row ends the game instead of taking more points.
		assertEquals("Game over", title(round(game, false)));
		// The score row saved for game 2 at game over holds 0 after two penalties on a score of
		// 10.
		assertEquals("0", new DatabaseHelper(game).query("select * from scores where gameid like '2'").get(0).get("score"));
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		Intent score = next(game);
		assertOpens(ScoreScreen.class, "2", score);
		// The score screen gets the final score, the level reached and the number of blocks, here
		// 0, 1 and 3.
		assertEquals("0", score.getStringExtra("SCORE"));
		assertEquals("1", score.getStringExtra("LEVEL"));
		assertEquals("3", score.getStringExtra("BLOCKS"));

		// A fresh game built without an intent. Here ACTION_DOWN alone raises the quit dialog, and
		// its positive button starts a new MainActivity while this one finishes.
		game = Robolectric.buildActivity(MainActivity.class).setup().get();
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(MainActivity.class.getName(), next(game).getComponent().getClassName());
		assertTrue(game.isFinishing());
	}

	@Test
	public void signedInPlayerUsesTheHintAndHisScoreReachesLeaderboardAndAchievements() {
		AppFlow.signIn();
		MaatrixGameScreen home = home();
		// The first signed-in Play shows the how-to prompt. next(home) then drops the instructions
		// intent, so the following next reads the paid start.
		home.findViewById(R.id.btnplay_matrix).performClick();
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		next(home);
		home.findViewById(R.id.btnplay_matrix).performClick();
		Activity coins = Robolectric.buildActivity(CoinsAnimationScreen.class, next(home)).setup().get();
		// After 4 s the coins screen has started the game, whose intent builds MainActivity.
		ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
		// Marked unlocked before the game starts, so the game finds it already earned.
		Games.Achievements.unlocked.add(AchievementIds.achievementId14);
		MainActivity game = Robolectric.buildActivity(MainActivity.class, next(coins)).setup().get();
		ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
		// the hint costs 2 coins and flashes a cell not yet found
		game.findViewById(R.id.bnHint).performClick();
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		// 195 less the 2-coin hint leaves 193 in the coins table.
		assertEquals("193", new DatabaseHelper(game).query("select * from coins").get(0).get("coinscount"));
		// The hint can be used once per round; the button stops taking clicks.
		assertFalse(game.hintButton.isClickable());
		// a running total of 2220 ends at 2050 (-20, -50, -100)
		game.scoreText.setText("2220");
		for (int i = 0; i < 2; i++)
			press(round(game, false), AlertDialog.BUTTON_POSITIVE);
		AlertDialog over = round(game, false);
		// The game-over total is posted to the leaderboard keyed by achievementId02.
		assertEquals(Long.valueOf(2050), Games.Leaderboards.best.get(AchievementIds.achievementId02));
		// 2000 was unlocked before, so only the second one opens the coins reward
		assertTrue(Games.Achievements.unlocked.contains(AchievementIds.ACHIEVEMENT_SCORE_1500));
		Intent reward = next(game);
		assertEquals(Coins_inc_Animation.class.getName(), reward.getComponent().getClassName());
		assertEquals("2", reward.getStringExtra("GameId"));
		assertEquals(AchievementIds.achievementId15, reward.getStringExtra("AchievementId"));
		// Exactly one reward screen is started. A second next returns null.
		assertNull(next(game));
		// The game-over dialog is the last one shown, so the congratulations dialog is the one
		// before it.
		assertEquals("Congrates", title((AlertDialog) ShadowAlertDialog.getShownDialogs().get(ShadowAlertDialog.getShownDialogs().size() - 2)));
		// The totals table keeps the same final 2050.
		assertEquals("2050", new DatabaseHelper(game).query("select total_m from totals").get(0).get("total_m"));
		press(over, AlertDialog.BUTTON_POSITIVE);
		assertOpens(ScoreScreen.class, "2", next(game));
	}

	@Test
	public void fullRightRoundPromotesWrongTapDemotesAndRankAddsItsBonus() {
		AppFlow.firstLaunch();
		ContentValues diamond = new ContentValues();
		diamond.put("user_type", "Diamond");
		// The empty where clause updates every row of type, so the player is Diamond before the
		// game is built.
		new DatabaseHelper(RuntimeEnvironment.getApplication()).update("type", diamond, "");
		MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
		// 10 points on 3x3, and Diamond adds 15%
		assertEquals("Well played +11", title(round(game, true)));
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		// A full right round moves up one level, to a 3x4 grid with 4 targets.
		assertEquals("3x4", grid(game));
		assertEquals(4, game.targetCells.length);
		// 23 is 20 with the same 15%.
		assertEquals("Well played +23", title(round(game, true)));
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("4x4", grid(game));
		// Two right rounds take level 1 to level 3.
		assertEquals("3", text(game, R.id.tvLevel));
		AlertDialog wrong = round(game, false);
		assertEquals("You move down a level.", shadowOf(wrong).getMessage().toString());
		press(wrong, AlertDialog.BUTTON_POSITIVE);
		// One wrong tap drops back to level 2 and its 3x4 grid.
		assertEquals("3x4", grid(game));
		assertEquals("2", text(game, R.id.tvLevel));
		// 11 + 23 = 34, less the 20 penalty, leaves 14.
		assertEquals("14", text(game, R.id.tvScore));
	}
}
