/*
 * Checks the score screen shown at the end of a round. It reads the round from the intent extras
 * and the player's best and the world best from the database. open sends one of the two shapes of
 * extras the games send. With LEVEL and BLOCKS, the accuracy and average-time views show level and
 * blocks, and the correct and wrong views are hidden.
 */
package com.pelnelio.mind.puzzles.game;

import static com.pelnelio.mind.puzzles.game.CommonScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pelnelio.mind.puzzles.brainiac_re.R;

import game.pelnelio.match.ScoreScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScoreScreenTest {

	/** The round's result as the games send it: level and blocks, or the answer stats. */
	static Activity open(String gameId, boolean levelAndBlocks) {
		return levelAndBlocks ? start(ScoreScreen.class, "GAMEID", gameId, "SCORE", "1200", "LEVEL", "4", "BLOCKS", "9")
				: start(ScoreScreen.class, "GAMEID", gameId, "SCORE", "1200", "CORRECT", "24", "TOTAL", "30", "AVERAGETIME", "640 ms",
						"ACCURACY", "80.0");
	}

	@Test
	public void showsTheRoundTheBestAndTheWorldBestAndSharesAScreenshot() throws Exception {
		// The best is the highest stored score, 1500, not the latest, 1200.
		store("scores", "gameid", 1, "score", 1500, "date", 1000);
		store("scores", "gameid", 1, "score", 1200, "date", 2000);
		for (int rank = 1; rank <= 3; rank++)
			store("top_players", "gameid", 1, "rank", rank, "name", "P" + rank, "score", 4000 - rank * 100);
		Activity screen = open("1", false);
		assertEquals("Figure Match", text(screen, R.id.tvSSGameName));
		assertEquals("Score: 1200", text(screen, R.id.tvSSScores));
		assertEquals("Your best: 1500", text(screen, R.id.tvSSTopScores));
		// The world best is the rank 1 row, 4000 - 100 = 3900.
		assertEquals("World best: 3900", text(screen, R.id.tvSSTopScoresGlobal));
		// For answer stats the tvSSWrong view shows TOTAL.
		assertEquals("Total: 30", text(screen, R.id.tvSSWrong));

		screen.findViewById(R.id.btnShare).performClick();
		Intent share = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// the screenshot goes out as a content:// address that the receiver may read
		Uri png = share.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content", png.getScheme());
		assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
		// The address opens through the screen's own content resolver, so the image was written
		// before the intent went out.
		assertNotNull(screen.getContentResolver().openInputStream(png));
		assertEquals("Screenshot taken", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void blockGamesShowLevelAndBlocksAndTheOthersTheirAnswerStats() {
		// the game ids as the games send them: 2 Matrix Mania, 5 Color Matrix and Serial Blocks report level and blocks
		for (String id : new String[] { "2", "5", "1", "3", "4", "6", "7", "9" }) {
			// Only ids "2" and "5" send the block shape. Every other id, "9" included, sends
			// answer stats.
			boolean blocks = id.equals("2") || id.equals("5");
			store("scores", "gameid", id, "score", 1200, "date", 1000);
			Activity screen = open(id, blocks);
			// The id is the assertion message, so a failure names the game. ACCURACY "80.0" is
			// shown as "80".
			assertEquals(id, blocks ? "Level: 4" : "Accuracy: 80", text(screen, R.id.tvSSAccuracy));
			assertEquals(id, blocks ? "Blocks: 9" : "Average time: 640 ms", text(screen, R.id.tvSSAvgTime));
			assertEquals(id, blocks ? View.GONE : View.VISIBLE, screen.findViewById(R.id.tvSScorrect).getVisibility());
			assertEquals(id, blocks ? View.GONE : View.VISIBLE, screen.findViewById(R.id.tvSSWrong).getVisibility());
		}
	}
}
