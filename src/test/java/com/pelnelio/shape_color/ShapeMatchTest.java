/*
 * Drives the shape-and-colour match game through Robolectric, from the menu entry to the end of a
 * round. fromMenu builds the screen from the menu's own intent. figure reads which grid picture an
 * image shows, and answer compares the two shown figures by the prompted property to press the
 * right or the wrong button. The main looper only moves when a test idles it, so the lead-in, the
 * round clock and dialog clicks advance exactly as far as each test says. The tests check scores,
 * sounds, the pause and game-over dialogs, and what ends up in the scores table under game id 9.
 */
package com.pelnelio.shape_color;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnelio.data.DatabaseHelper;
import com.pelnelio.mind.puzzles.brainiac_re.R;
import com.pelnelio.serial_blocks.SerialBlocksTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ShapeMatchTest {

	private static ActivityController<ShapeColorGamePlayScreen> fromMenu() {
		// Menu row 8 is the entry under test. The assertion proves the menu really opens this
		// screen before it is built; setup() runs create, start and resume.
		Intent intent = SerialBlocksTest.fromMenu(8, "shape match");
		assertEquals(ShapeColorGamePlayScreen.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(ShapeColorGamePlayScreen.class, intent).setup();
	}

	/** Row (shape) * 10 + column (colour) of the figure's picture in the game's grid. */
	private static int figure(ShapeColorGamePlayScreen game, int view) {
		// The ImageView's drawable is traced back to its resource id, which is then searched for
		// in the 7 by 7 grid. The code row * 10 + col decodes cleanly because columns stay below
		// 10: row 3, column 5 gives 35.
		int picture = shadowOf(((ImageView) game.findViewById(view)).getDrawable()).getCreatedFromResId();
		for (int row = 0; row < 7; row++)
			for (int col = 0; col < 7; col++)
				if (game.resourceGrid[row][col] == picture)
					return row * 10 + col;
		// An image that is not in the grid fails the test rather than returning a code that could
		// match by accident.
		throw new AssertionError("not a grid picture");
	}

	/** Presses the button that answers the shown question rightly or wrongly. */
	private static void answer(ShapeColorGamePlayScreen game, boolean right) {
		int a = figure(game, R.id.imageViewNumber), b = figure(game, R.id.imageViewNumberMain);
		boolean color = "COLOR".equals(((TextView) game.findViewById(R.id.txtfocusMain)).getText().toString());
		// Colour questions compare columns and shape questions compare rows. For 35 against 15,
		// colour matches (5 and 5) but shape does not (3 and 1). The button is then chosen so the
		// answer has the requested correctness.
		boolean match = color ? a % 10 == b % 10 : a / 10 == b / 10;
		game.findViewById(match == right ? R.id.buttonMatch : R.id.buttonNotMatch).performClick();
	}

	private static String text(ShapeColorGamePlayScreen game, int id) {
		return ((TextView) game.findViewById(id)).getText().toString();
	}

	@Test
	public void fromMenuRowEightAnswersUntilTheTimeRunsOutEndOnTheScoreScreenWithTheScoreStored() {
		ShapeColorGamePlayScreen game = fromMenu().get();
		// The first 4 s are the lead-in, so answers are only given after it.
		ShadowLooper.idleMainLooper(4000, MILLISECONDS);
		answer(game, true);
		answer(game, true);
		answer(game, false);
		// 4 s plus 46 s runs past the end of the round, so the game-over dialog is up by now.
		ShadowLooper.idleMainLooper(46000, MILLISECONDS);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Game Over...!!!", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent score = shadowOf(game).getNextStartedActivity();
		assertEquals("game.pelnelio.match.ScoreScreen", score.getComponent().getClassName());
		// The score is 6 + 6 - 5 = 7, with 2 right out of 3 answered. The game reports id 9 even
		// though it was opened from menu row 8.
		assertEquals("9", score.getStringExtra("GAMEID"));
		assertEquals("7", score.getStringExtra("SCORE"));
		assertEquals("2", score.getStringExtra("CORRECT"));
		assertEquals("3", score.getStringExtra("TOTAL"));
		assertTrue(game.isFinishing());
		// The score is already in the local table by the time the score screen is started.
		assertEquals("7", new DatabaseHelper(game).query("select score from scores where gameid = '9'").get(0).get("score"));
	}

	@Test
	public void aRightAnswerScoresWithTheRightSoundAWrongOneCostsWithTheWrongSoundAndPlayAgainRestartsThisGame() {
		ShapeColorGamePlayScreen game = fromMenu().get();
		ShadowLooper.idleMainLooper(4000, MILLISECONDS);
		answer(game, true);
		assertEquals("Score: 6", text(game, R.id.textViewScore));
		assertTrue(shadowOf(game.soundPool).wasResourcePlayed(R.raw.right));
		assertFalse(shadowOf(game.soundPool).wasResourcePlayed(R.raw.wrong));
		// Clearing the played list lets the next assertions see only the sound of the wrong
		// answer.
		shadowOf(game.soundPool).clearPlayed();
		answer(game, false);
		// A wrong answer costs 5, taking 6 down to 1, and the increment label shows the signed
		// change.
		assertEquals("Score: 1", text(game, R.id.textViewScore));
		assertEquals("-5!", text(game, R.id.textViewIncrement));
		assertTrue(shadowOf(game.soundPool).wasResourcePlayed(R.raw.wrong));
		assertFalse(shadowOf(game.soundPool).wasResourcePlayed(R.raw.right));
		ShadowLooper.idleMainLooper(46000, MILLISECONDS);
		// The neutral game-over button is Play again, which starts this same screen anew.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(ShapeColorGamePlayScreen.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backInPlayPausesWithoutLeavingAndResumeGoesOn() {
		ShapeColorGamePlayScreen game = fromMenu().get();
		ShadowLooper.idleMainLooper(10000, MILLISECONDS);
		// Key down plus key up make a full Back press. It opens the pause dialog but must not
		// finish the activity.
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(game.isFinishing());
		// Neutral resumes. The next right answer still scores 6, so the pause left the score at 0.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		answer(game, true);
		assertEquals("Score: 6", text(game, R.id.textViewScore));
	}

	@Test
	public void quittingDuringTheIntroEndsTheGameWithNoLaterGameOver() {
		ActivityController<ShapeColorGamePlayScreen> screen = fromMenu();
		ShapeColorGamePlayScreen game = screen.get();
		// Back during the lead-in, with only the key-down event, already shows the dialog, and its
		// negative button quits.
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(game.isFinishing());
		// Tearing the activity down and then idling a whole minute proves that no timer left over
		// from the lead-in later shows a game-over dialog or stores a score.
		screen.pause().stop().destroy();
		ShadowLooper.idleMainLooper(60000, MILLISECONDS);
		assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(0, new DatabaseHelper(game).query("select score from scores where gameid = '9'").size());
	}
}
