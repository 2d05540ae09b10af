/*
 * Plays the sequence-memory game (game id 5, menu row 7) by watching which blocks flip and in what
 * order, then pressing them back either correctly or out of order. Helpers open the game from the
 * main menu, wait out its 4 s intro and collect the flip order one 2 s tick at a time. They also
 * pick a block outside that order and press through the dialogs each answer raises. The tests
 * cover scoring, levels, the three-miss game over and the back-key dialog.
 */
package com.pelnelio.serial_blocks;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnelio.AppFlow;
import com.pelnelio.data.DatabaseHelper;
import com.pelnelio.mind.puzzles.brainiac_re.R;
import com.pelnelio.mind.puzzles.game.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SerialBlocksTest {

	/** First launch, the main menu, a click on the given row (checking its name); returns the Intent it starts. */
	public static Intent fromMenu(int row, String name) {
		AppFlow.firstLaunch();
		List menu = Robolectric.buildActivity(List.class).setup().get();
		AppFlow.settle();
		ListView games = (ListView) menu.findViewById(R.id.lvGames1);
		View item = games.getAdapter().getView(row, null, games);
		assertEquals(name, ((TextView) item.findViewById(R.id.tvGameName)).getText().toString());
		// Drains any activities started while the menu set itself up, so the returned Intent is
		// the one from the row click.
		while (shadowOf(menu).getNextStartedActivity() != null)
			;
		// Clicks with the row view built above, whose name was just checked.
		games.performItemClick(item, row, row);
		return shadowOf(menu).getNextStartedActivity();
	}

	/** The blocks of the board that have flipped into their colours so far, by id. */
	private static ArrayList<Integer> flipped(SerialBlocks game) {
		ArrayList<Integer> ids = new ArrayList<Integer>();
		// Blocks carry view ids 0 to 29, and a flipped block has an animation attached; ids with
		// no view are skipped.
		for (int id = 0; id < 30; id++)
			if (game.findViewById(id) != null && game.findViewById(id).getAnimation() != null)
				ids.add(id);
		return ids;
	}

	/** Watches one board flip its blocks, one every 2 s; returns the block ids in that order. */
	private static ArrayList<Integer> watchFlashes(SerialBlocks game) {
		// The label carries a leading space, such as " 4", so it is trimmed before parsing.
		int blocks = Integer.parseInt(((TextView) game.findViewById(R.id.tvBlocks)).getText().toString().trim());
		ArrayList<Integer> order = new ArrayList<Integer>();
		for (int tick = 0; tick < blocks; tick++) {
			// The first tick reads the board at once and each later one waits 2 s, so a 4-block
			// board is read at 0, 2, 4 and 6 s. Ids already seen are not added again.
			ShadowLooper.idleMainLooper(tick == 0 ? 0 : 2000, MILLISECONDS);
			for (int id : flipped(game))
				if (!order.contains(id))
					order.add(id);
		}
		assertEquals(blocks, order.size());
		return order;
	}

	private static SerialBlocks start(Intent intent) {
		SerialBlocks game = Robolectric.buildActivity(SerialBlocks.class, intent).setup().get();
		ShadowLooper.idleMainLooper(4000, MILLISECONDS);
		return game;
	}

	/**
	 * Returns the lowest id not in the order, so the press is a miss: for example, [2, 0, 5] gives
	 * 1.
	 */
	private static int wrongBlock(ArrayList<Integer> order) {
		int id = 0;
		while (order.contains(id))
			id++;
		return id;
	}

	private static AlertDialog press(SerialBlocks game, int id) {
		game.findViewById(id).performClick();
		// Returns the latest dialog, which is one shown earlier if this press raised none.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String title(AlertDialog dialog) {
		return shadowOf(dialog).getTitle().toString();
	}

	private static void ok(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	private static String label(SerialBlocks game, int id) {
		return ((TextView) game.findViewById(id)).getText().toString();
	}

	@Test
	public void fromMenuRowSevenTwoMissesTwoBoardsInOrderAndAThirdMissEndOnTheScoreScreenWithTheScoreStored() {
		Intent intent = fromMenu(7, "Matrix Seq");
		assertEquals(SerialBlocks.class.getName(), intent.getComponent().getClassName());
		SerialBlocks game = start(intent);
		ArrayList<Integer> order = watchFlashes(game);
		// Waits 4 s after the last flip before the first guess.
		ShadowLooper.idleMainLooper(4000, MILLISECONDS);
		assertEquals("Wrong choice -10", title(press(game, wrongBlock(order))));
		ok(ShadowAlertDialog.getLatestAlertDialog());
		// Each miss serves a new board to watch; this second miss is dismissed at once.
		ok(press(game, wrongBlock(watchFlashes(game))));
		AlertDialog dialog = null;
		for (int board = 0; board < 2; board++) {
			for (int id : watchFlashes(game))
				dialog = press(game, id);
			if (board == 0) {
				// 3x3 done: 3x4, level 2, 4 blocks; (2+1)/2*(5*2)+5 = 15 points
				assertEquals("Well played +15", title(dialog));
				// The score reads 15 right after +15, so the two -10 misses left it at 0 rather
				// than below.
				assertEquals("15", label(game, R.id.tvScore));
				assertEquals(" 4", label(game, R.id.tvBlocks));
				assertEquals(" 2", label(game, R.id.tvLevel));
			}
			ok(dialog);
		}
		// 3x4 done: 4x4, level 3 (shown 3), 4 blocks, +35 = 50; the third miss costs 35
		assertEquals("50", label(game, R.id.tvScore));
		dialog = press(game, wrongBlock(watchFlashes(game)));
		assertEquals("Game Over...!!!", title(dialog));
		// The label already shows 50 - 35 = 15 while the game-over dialog is still up, before ok
		// is pressed.
		assertEquals("15", label(game, R.id.tvScore));
		ok(dialog);
		Intent score = shadowOf(game).getNextStartedActivity();
		assertEquals("game.pelnelio.match.ScoreScreen", score.getComponent().getClassName());
		assertEquals("5", score.getStringExtra("GAMEID"));
		assertEquals("15", score.getStringExtra("SCORE"));
		assertEquals("2", score.getStringExtra("LEVEL"));
		assertEquals("4", score.getStringExtra("BLOCKS"));
		assertTrue(game.isFinishing());
		// The stored row for game 5 holds the same 15 the score screen received.
		assertEquals("15", new DatabaseHelper(game).query("select score from scores where gameid = '5'").get(0).get("score"));
	}

	@Test
	public void aBlockPressedOutOfOrderIsWrongAndTheThirdMissInARowEndsTheGameInOneDialog() {
		SerialBlocks game = start(fromMenu(7, "Matrix Seq"));
		ArrayList<Integer> order = watchFlashes(game);
		// Pressing the first block in order raises no dialog.
		game.findViewById(order.get(0)).performClick();
		assertEquals(0, ShadowDialog.getShownDialogs().size());
		// Skipping to the third block counts as a miss.
		AlertDialog dialog = press(game, order.get(2));
		assertEquals("Wrong choice -10", title(dialog));
		ok(dialog);
		ShadowLooper.idleMainLooper();
		// a guess while the board still flashes; the next board flips only its own first block
		dialog = press(game, wrongBlock(flipped(game)));
		ShadowLooper.idleMainLooper(1000, MILLISECONDS);
		ok(dialog);
		ShadowLooper.idleMainLooper(1000, MILLISECONDS);
		// Checked one second after the dialog is dismissed.
		assertEquals(1, flipped(game).size());
		// Pressing the second flipped block first is the third miss in a row.
		dialog = press(game, watchFlashes(game).get(1));
		assertEquals("Game Over...!!!", title(dialog));
		int showing = 0;
		for (Dialog shown : ShadowDialog.getShownDialogs())
			showing += shown.isShowing() ? 1 : 0;
		// Only the Game over dialog is showing; no Wrong choice dialog stays open under it.
		assertEquals(1, showing);
		// Neutral on the game-over dialog starts the game again.
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(SerialBlocks.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backPressedAndReleasedOffersResumeAndTheGameStaysOpen() {
		SerialBlocks game = start(fromMenu(7, "Matrix Seq"));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Select an action", title(dialog));
		// Neutral dismisses the action dialog and keeps the game running.
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		assertFalse(game.isFinishing());
	}
}
