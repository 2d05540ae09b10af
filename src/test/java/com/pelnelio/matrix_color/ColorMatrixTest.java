/*
 * Drives the colour-matrix game from the game list through rounds to the score screen. round reads
 * the game's colorValues, colorIndexes, correctIndexes and targetColor to find the cell holding
 * the asked colour, then taps it or another cell. board reads the table's rows, its first row's
 * cells and the block count, to follow how the board grows and shrinks. Time passes only by idling
 * the main looper: 6 s before a tap and 200 ms before the result dialog. Results are checked in
 * dialog titles, database rows, the next started activity and the Games collections.
 */
package com.pelnelio.matrix_color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.ViewGroup;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ColorMatrixTest {

	/** List row 4 and the home screen it opens. */
	private static ColorMatrixGameScreen home() {
		// Built without an intent, so it takes the player state AppFlow left behind.
		List list = Robolectric.buildActivity(List.class).setup().get();
		AppFlow.settle();
		ListView games = (ListView) list.findViewById(R.id.lvGames1);
		// Position 4 opens this game; the row view is passed along with it.
		games.performItemClick(games.getChildAt(4), 4, 4);
		ColorMatrixGameScreen home = Robolectric.buildActivity(ColorMatrixGameScreen.class, next(list)).setup().get();
		ShadowLooper.idleMainLooper();
		return home;
	}

	private static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	private static void assertOpens(Class<?> screen, String gameId, Intent intent) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		assertEquals(gameId, intent.getStringExtra("GAMEID"));
	}

	private static String text(Activity activity, int id) {
		// trim drops padding spaces in labels, so values compare as bare text.
		return ((TextView) activity.findViewById(id)).getText().toString().trim();
	}

	private static AlertDialog dialog() {
		// The most recent AlertDialog; round and the tests read its title and press its buttons.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String title(AlertDialog dialog) {
		return shadowOf(dialog).getTitle().toString();
	}

	private static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** The board's shape and its number of coloured blocks, e.g. "3x4/4". */
	private static String board(ColorMatrix game) {
		TableLayout table = (TableLayout) ((ViewGroup) game.findViewById(R.id.llColorMatrix)).getChildAt(0);
		// Rows, then the first row's cells, then the block count: 3x4/4 is three rows of four
		// cells with four coloured blocks.
		return table.getChildCount() + "x" + ((TableRow) table.getChildAt(0)).getChildCount() + "/" + text(game, R.id.tvBlocks);
	}

	/** Waits out the countdown and the flips, then taps the block of the asked colour or another; gives the result dialog. */
	private static AlertDialog round(ColorMatrix game, boolean right) {
		ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
		int block = 0;
		// Runs past the end of the array and throws if no block has the target colour.
		while (!game.colorValues[game.colorIndexes[block]].equals(game.targetColor))
			block++;
		int cell = game.correctIndexes[block];
		// The correct cell's index is used as a view id. A wrong tap uses id 1, or 0 when the
		// correct cell is 1 or any other non-zero id... more exactly, id 0 when the correct cell
		// is 0's opposite: it picks 1 if the correct cell is 0, otherwise 0.
		game.findViewById(right ? cell : cell == 0 ? 1 : 0).performClick();
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		return dialog();
	}

	@Test
	public void homeScreenShowsThePlayerAndOpensItsScreens() {
		AppFlow.firstLaunch();
		ColorMatrixGameScreen home = home();
		// A guest sees Guest and goes straight into the game; others asks before opening
		// registration.
		assertEquals("Guest", text(home, R.id.tvUserName));
		home.findViewById(R.id.btnplay_matrix).performClick();
		assertEquals(ColorMatrix.class.getName(), next(home).getComponent().getClassName());
		home.findViewById(R.id.btnothers_matrix).performClick();
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(RegisterationScreen.class.getName(), next(home).getComponent().getClassName());

		AppFlow.signIn();
		home = home();
		assertEquals("Player", text(home, R.id.tvUserName));
		assertEquals("200", text(home, R.id.tvCoinCount));
		assertEquals("Bronze", text(home, R.id.tvUserType));
		home.findViewById(R.id.btnhowi_matrix).performClick();
		assertOpens(ViewPagerActivity.class, "5", next(home));
		home.findViewById(R.id.btnMI_matrix).performClick();
		assertOpens(InstructionScreen.class, "5", next(home));
		home.findViewById(R.id.btnothers_matrix).performClick();
		assertEquals(StandInBoardActivity.class.getName(), next(home).getComponent().getClassName());
		// the first Play asks to read the how-to, the next one pays 5 coins
		home.findViewById(R.id.btnplay_matrix).performClick();
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertOpens(InstructionScreen.class, "5", next(home));
		home.findViewById(R.id.btnplay_matrix).performClick();
		assertOpens(CoinsAnimationScreen.class, "5", next(home));
		// The second Play charges 5 of the 200 coins.
		assertEquals("195", text(home, R.id.tvCoinCount));
	}

	@Test
	public void guestPlaysRoundsToTheScoreScreen() {
		AppFlow.firstLaunch();
		ColorMatrixGameScreen home = home();
		home.findViewById(R.id.btnplay_matrix).performClick();
		ColorMatrix game = Robolectric.buildActivity(ColorMatrix.class, next(home)).setup().get();
		// The first right answer on the opening board is worth 15.
		assertEquals("Well played +15", title(round(game, true)));
		// the swatch showed the colour asked for
		assertEquals(Color.parseColor(game.targetColor), ((ColorDrawable) game.findViewById(R.id.tvcorrectColor).getBackground()).getColor());
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		// Back, pressed and released: resume keeps the game
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// The neutral button of the Back dialog resumes, and the activity keeps running.
		press(dialog(), AlertDialog.BUTTON_NEUTRAL);
		assertFalse(game.isFinishing());
		press(round(game, true), AlertDialog.BUTTON_POSITIVE);
		// 50 after two right answers, so the second was worth 35.
		assertEquals("50", text(game, R.id.tvScore));
		assertEquals("Wrong choice -15", title(round(game, false)));
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("Wrong choice -10", title(round(game, false)));
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("Game Over...!!!", title(round(game, false)));
		// 50 − 15 − 10 leaves 25, so the stored 15 means the third wrong answer also took 10.
		assertEquals("15", new DatabaseHelper(game).query("select * from scores where gameid like '5'").get(0).get("score"));
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		Intent score = next(game);
		assertOpens(ScoreScreen.class, "5", score);
		assertEquals("15", score.getStringExtra("SCORE"));
		assertEquals("1", score.getStringExtra("LEVEL"));
		// The score screen receives the score with the level and block count reached at game over.
		assertEquals("3", score.getStringExtra("BLOCKS"));

		// Back: start over opens a new game
		game = Robolectric.buildActivity(ColorMatrix.class).setup().get();
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Key down alone opens the Back dialog here, and its positive button starts a new game and
		// finishes this one.
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(ColorMatrix.class.getName(), next(game).getComponent().getClassName());
		assertTrue(game.isFinishing());
	}

	@Test
	public void signedInPlayerSkipsAndHisScoreReachesLeaderboardAndAchievements() {
		AppFlow.signIn();
		ColorMatrixGameScreen home = home();
		home.findViewById(R.id.btnplay_matrix).performClick();
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		// Discards the how-to intent so the next call returns the coins screen's intent.
		next(home);
		home.findViewById(R.id.btnplay_matrix).performClick();
		Activity coins = Robolectric.buildActivity(CoinsAnimationScreen.class, next(home)).setup().get();
		ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
		// Marked unlocked before play, so reaching its score later must not reward it again.
		Games.Achievements.unlocked.add(AchievementIds.achievementId28);
		// Built from the intent the coins screen started after its 4 s, as a paid game is reached
		// in the app.
		ColorMatrix game = Robolectric.buildActivity(ColorMatrix.class, next(coins)).setup().get();
		ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
		// the skip costs 5 coins and shows the blocks again, once per board
		game.findViewById(R.id.btnSkip).performClick();
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		// 195 after paying for the game, less 5 for the skip.
		assertEquals("190", new DatabaseHelper(game).query("select * from coins").get(0).get("coinscount"));
		assertFalse(game.skipButton.isClickable());
		// a running total of 2600 ends at 2570 (three times -10 on 3x3)
		game.scoreText.setText("2600");
		for (int i = 0; i < 2; i++)
			press(round(game, false), AlertDialog.BUTTON_POSITIVE);
		AlertDialog over = round(game, false);
		assertEquals(Long.valueOf(2570), Games.Leaderboards.best.get(AchievementIds.achievementId06));
		// the 1000 one was unlocked before, so only the 2500 one opens the coins reward
		assertTrue(Games.Achievements.unlocked.contains(AchievementIds.achievementId29));
		Intent reward = next(game);
		assertEquals(Coins_inc_Animation.class.getName(), reward.getComponent().getClassName());
		assertEquals("5", reward.getStringExtra("GameId"));
		assertEquals(AchievementIds.achievementId29, reward.getStringExtra("AchievementId"));
		assertNull(next(game));
		// The second-to-last dialog is the congratulation shown before the game-over one.
		assertEquals("Congrates", title((AlertDialog) ShadowAlertDialog.getShownDialogs().get(ShadowAlertDialog.getShownDialogs().size() - 2)));
		// total_cm stores the round's final 2570.
		assertEquals("2570", new DatabaseHelper(game).query("select total_cm from totals").get(0).get("total_cm"));
		press(over, AlertDialog.BUTTON_POSITIVE);
		// The game-over dialog's positive button opens the score screen for game 5.
		assertOpens(ScoreScreen.class, "5", next(game));
	}

	@Test
	public void rightAnswersClimbTheLadderWithStreakBonusAndEachWrongOneStepsDownUntilTheThird() {
		AppFlow.firstLaunch();
		ColorMatrix game = Robolectric.buildActivity(ColorMatrix.class).setup().get();
		StringBuilder ladder = new StringBuilder();
		AlertDialog right = null;
		for (int i = 0; i < 14; i++) {
			// Each right answer is pressed through, so board reads the next board after each of
			// the 14 rounds.
			right = round(game, true);
			press(right, AlertDialog.BUTTON_POSITIVE);
			ladder.append(board(game)).append(' ');
		}
		// The block count rises every two or three right answers, while the shape moves between
		// 3x4 and 6x5 as the table is rebuilt.
		assertEquals("3x4/4 4x4/4 4x4/5 4x5/5 4x5/6 5x4/6 5x4/6 5x5/7 5x5/7 5x5/8 6x5/8 6x5/8 6x5/9 6x5/9 ", ladder.toString());
		// the 14th in a row adds 14% of the points
		assertEquals("Well played +194", title(right));
		assertEquals("Wrong choice -150", title(round(game, false)));
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		// The first wrong answer keeps the 6x5/9 board and level 14; the second drops to 8 blocks.
		assertEquals("6x5/9", board(game));
		assertEquals("14", text(game, R.id.tvLevel));
		press(round(game, false), AlertDialog.BUTTON_POSITIVE);
		assertEquals("6x5/8", board(game));
		assertEquals("Game Over...!!!", title(round(game, false)));
		// Game over stores exactly one score row, whatever the number of rounds played.
		assertEquals(1, new DatabaseHelper(game).query("select * from scores where gameid like '5'").size());
	}
}
