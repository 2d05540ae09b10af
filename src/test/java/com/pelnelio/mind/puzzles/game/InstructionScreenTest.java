/*
 * Checks the instructions screen shared by every game, which takes its title, icon, how-to text
 * and play screen from the GAMEID extra. A guest starts the play screen directly. A signed-in
 * player pays five coins and goes through CoinsAnimationScreen, and is refused with a toast when
 * holding fewer than five.
 */
package com.pelnelio.mind.puzzles.game;

import static com.pelnelio.mind.puzzles.game.CommonScreens.*;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;

import com.pelnelio.AppFlow;
import com.pelnelio.Classes.CoinsManager;
import com.pelnelio.mind.puzzles.brainiac_re.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InstructionScreenTest {

	/**
	 * Indexed by game id minus one. CoinsScreensTest checks its hand-offs against the same list.
	 */
	static final String[] PLAY_SCREENS = { "game.pelnelio.match.SpeedTest", "com.pelnelio.mind.puzzles.brainiac.MainActivity",
			"com.pelnelio.BrainShift.PlayGameScreen", "com.pelnelio.colormatch.ColorMain", "com.pelnelio.matrix_color.ColorMatrix",
			"com.pelnelio.piloteye.PilotEye", "com.pelnelio.simple_math.SimpleMath" };

	@Test
	public void guestSeesTheGameAndItsHowToTypedOutAndStartOpensItsPlayScreen() {
		Activity screen = start(InstructionScreen.class, "GAMEID", "3");
		assertEquals("Brain Shift", text(screen, R.id.tvGameName));
		String instructions = screen.getString(R.string.brain_game_inst);
		ShadowLooper.idleMainLooper(1000, MILLISECONDS);
		// The how-to is typed out. After 1000 ms the first 20 characters are shown, so one
		// character appears every 50 ms.
		assertEquals(instructions.substring(0, 20), text(screen, R.id.tvInstructions));
		// At that pace, length * 50 ms more is enough for the whole text.
		ShadowLooper.idleMainLooper(instructions.length() * 50, MILLISECONDS);
		assertEquals(instructions, text(screen, R.id.tvInstructions));
		screen.findViewById(R.id.btnback).performClick();
		assertTrue(screen.isFinishing());

		int[] icons = { R.drawable.match, R.drawable.matrix_image, R.drawable.brainshift, R.drawable.color, R.drawable.color_matrix,
				R.drawable.pilot_eye, R.drawable.bubbles_game };
		for (int id = 1; id <= 7; id++) {
			screen = start(InstructionScreen.class, "GAMEID", "" + id);
			assertEquals(icons[id - 1], shadowOf(((ImageView) screen.findViewById(R.id.ivIconGame)).getDrawable()).getCreatedFromResId());
			screen.findViewById(R.id.btnStartGame).performClick();
			assertEquals(PLAY_SCREENS[id - 1], started(screen));
		}
		// without a game id it shows and starts the first game
		screen = start(InstructionScreen.class);
		assertEquals("Figure Match", text(screen, R.id.tvGameName));
		screen.findViewById(R.id.btnStartGame).performClick();
		assertEquals(PLAY_SCREENS[0], started(screen));
	}

	@Test
	public void signedInStartSpendsFiveCoinsOnThePaidStartAndNeedsAllFive() {
		AppFlow.signIn();
		// Four coins, one short: a toast, nothing started and the count left at 4.
		setCoins(4);
		Activity screen = start(InstructionScreen.class, "GAMEID", "5");
		screen.findViewById(R.id.btnStartGame).performClick();
		assertEquals("Please purchse coins to keep playing the Game !!", ShadowToast.getTextOfLatestToast());
		assertNull(started(screen));
		assertEquals("4", CoinsManager.getCoinsCount(db()));

		setCoins(5);
		screen.findViewById(R.id.btnStartGame).performClick();
		// peek leaves the intent queued, so getNextStartedActivity reads the same one for its
		// GAMEID.
		assertEquals(CoinsAnimationScreen.class.getName(), shadowOf(screen).peekNextStartedActivity().getComponent().getClassName());
		assertEquals("5", shadowOf(screen).getNextStartedActivity().getStringExtra("GAMEID"));
		// Five coins less the five spent leaves 0.
		assertEquals("0", CoinsManager.getCoinsCount(db()));
	}
}
