/*
 * Checks that the largest boards of three board games fit a 360dp-wide screen. Each game is
 * opened, forced to 6 × 6 through reflection, rebuilt by its own builder method, and every cell's
 * position is then read from the laid-out views.
 */
package com.pelnelio;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.pelnelio.matrix_color.ColorMatrix;
import com.pelnelio.mind.puzzles.brainiac.MainActivity;
import com.pelnelio.serial_blocks.SerialBlocks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The board games' largest boards fit a 360dp-wide screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp-mdpi")
public class BoardWidthTest {

	/** Opens the game, gives it a 6 x 6 board through its own builder, and checks every cell lies on the screen. */
	private static void assertSixBySixFits(Class<? extends Activity> screen, String builder) throws Exception {
		// setup() runs the activity to resumed, so its views exist before the size fields are
		// overwritten.
		Activity game = Robolectric.buildActivity(screen).setup().get();
		// getDeclaredField finds only fields declared on the screen class itself, so each screen
		// must declare int fields named rows and columns, or this throws NoSuchFieldException.
		for (String size : new String[] { "rows", "columns" }) {
			java.lang.reflect.Field field = screen.getDeclaredField(size);
			field.setAccessible(true);
			field.setInt(game, 6);
		}
		// getMethod finds only public methods, so each builder must be public and take no
		// arguments.
		screen.getMethod(builder).invoke(game);
		// Idling runs any posted layout work, so the cell positions read below are the laid-out
		// ones.
		ShadowLooper.idleMainLooper();
		int[] at = new int[2];
		// Cells are found by view ids 0 to 35, one for each of the 36 cells, so a builder must
		// give its cells exactly those ids; a missing id leaves cell null and the test fails.
		for (int id = 0; id < 36; id++) {
			View cell = game.findViewById(id);
			cell.getLocationOnScreen(at);
			// At mdpi 1 dp is 1 px, so the screen is 360 px wide; for example, a 60 px cell at x
			// 300 ends at exactly 360 and passes, while one at x 301 fails.
			assertTrue(screen.getSimpleName() + " cell " + id + " at " + at[0] + ".." + (at[0] + cell.getWidth()),
					at[0] >= 0 && at[0] + cell.getWidth() <= 360);
		}
	}

	@Test
	public void sixColumnBoardsLieWithinTheScreen() throws Exception {
		// The first-launch flow runs first, so the splash's data loading has finished before any
		// board opens.
		AppFlow.firstLaunch();
		assertSixBySixFits(MainActivity.class, "startRound");
		assertSixBySixFits(ColorMatrix.class, "buildBoard");
		assertSixBySixFits(SerialBlocks.class, "setupBoard");
	}
}
