/*
 * Checks the two coin animation screens: CoinsAnimationScreen, shown after a paid start, and
 * Coins_inc_Animation, shown when an achievement pays coins. Rows are written straight into the
 * database through the CommonScreens helpers. The main looper is then advanced so the counting
 * animations and the delayed hand-off to each game's play screen finish. Before each test the
 * player is signed in and every media file is made to report 300 ms, so the screens' sounds can be
 * prepared and played.
 */
package com.pelnelio.mind.puzzles.game;

import static com.pelnelio.mind.puzzles.game.CommonScreens.*;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;

import android.app.Activity;

import com.pelnelio.AppFlow;
import com.pelnelio.Classes.AchievementIds;
import com.pelnelio.Classes.CoinsManager;
import com.pelnelio.mind.puzzles.brainiac_re.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class CoinsScreensTest {

	@Before
	public void signIn() {
		AppFlow.signIn();
		// the host plays the raw sounds as a device would
		ShadowMediaPlayer.setMediaInfoProvider(sound -> new ShadowMediaPlayer.MediaInfo(300, 0));
	}

	@Test
	public void paidStartCountsTheCoinsDownShowsTheTopThreeThenOpensTheGame() {
		for (int rank = 1; rank <= 3; rank++)
			store("top_players", "gameid", 2, "rank", rank, "name", "P" + rank, "score", 4000 - rank * 100);
		setCoins(195); // the 5 coins just spent
		Activity screen = start(CoinsAnimationScreen.class, "GAMEID", "2");
		int shown = Integer.parseInt(text(screen, R.id.tvCoins));
		// Just after setup the counter is part way between 200 and 195, so it lies strictly
		// between 200 and 193.
		assertTrue("" + shown, shown < 200 && shown > 193);
		assertEquals("3. P3", text(screen, R.id.txtTopName3));
		// Rank 2 is 4000 - 2 * 100.
		assertEquals("3800", text(screen, R.id.txtTopScore2));
		// After 3 s the screen has started game 2's play screen and finished itself.
		ShadowLooper.idleMainLooper(3000, MILLISECONDS);
		assertEquals(InstructionScreenTest.PLAY_SCREENS[1], started(screen));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void paidStartLandsOnEachGamesPlayScreen() {
		for (int id = 1; id <= 7; id++) {
			Activity screen = start(CoinsAnimationScreen.class, "GAMEID", "" + id);
			ShadowLooper.idleMainLooper(3000, MILLISECONDS);
			// Game id n lands on PLAY_SCREENS[n - 1].
			assertEquals(InstructionScreenTest.PLAY_SCREENS[id - 1], started(screen));
		}
	}

	@Test
	public void achievementCountsItsCoinsUpOnScreen() {
		Activity screen = start(Coins_inc_Animation.class, "GameId", "1", "AchievementId", AchievementIds.SPEED_SCORE_7000);
		assertEquals(screen.getString(R.string.coins_figure_7000), text(screen, R.id.tvCoinsMessage2));
		ShadowLooper.idleMainLooper(1000, MILLISECONDS);
		int shown = Integer.parseInt(text(screen, R.id.tvCoins));
		// One second in, the count is between the 200 held and the 700 it ends at.
		assertTrue("" + shown, shown > 200 && shown < 700);
		ShadowLooper.idleMainLooper(4500, MILLISECONDS);
		// After 5.5 s in all, 200 plus the 500 of this achievement is shown and the screen is
		// finishing.
		assertEquals("700", text(screen, R.id.tvCoins));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void eachAchievementAddsItsOwnCoinsAndTheTotalSetsTheRank() {
		// Coins before plus the award gives coins after, e.g. 1250 + 250 = 1500, which ranks Gold,
		// and 4500 + 500 = 5000, which ranks Diamond.
		Object[][] cases = { // coins before, game id, achievement as its game sends it, coins after, rank
				{ 200, "1", AchievementIds.SPEED_SCORE_2000, 300, "Bronze" },
				{ 1250, "2", AchievementIds.ACHIEVEMENT_SCORE_50000, 1500, "Gold" },
				{ 2150, "3", AchievementIds.achievementId22, 2500, "Platinum" },
				{ 4500, "4", AchievementIds.colorMatchScore7000, 5000, "Diamond" },
				{ 1000, "5", AchievementIds.achievementId30, 1125, "Silver" },
				{ 2450, "6", AchievementIds.PILOT_EYE_SCORE_5000, 2450, "Silver" } }; // no branch: nothing added or re-ranked
		for (Object[] c : cases) {
			setCoins((Integer) c[0]);
			start(Coins_inc_Animation.class, "GameId", (String) c[1], "AchievementId", (String) c[2]);
			// Coins are read back as a string, hence "" + c[3].
			assertEquals("" + c[3], CoinsManager.getCoinsCount(db()));
			assertEquals(c[4], db().query("select user_type from type").get(0).get("user_type"));
		}
	}
}
