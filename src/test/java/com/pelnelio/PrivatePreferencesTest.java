/*
 * Restarts the app at each listed screen and checks that the screen opened the shared preferences
 * file in private mode. For every screen, the test empties the static cache of SharedPreferences
 * instances, builds the screen with the extras the screens read, and reads back the instance the
 * screen created. That instance's mMode field keeps the mode passed by the first call that opened
 * the file after the cache was cleared. AppFlow.firstLaunch runs once before the loop, so every
 * screen starts from the same stored state.
 */
package com.pelnelio;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.ArrayMap;

import com.pelnelio.BrainShift.PlayGameScreen;
import com.pelnelio.Classes.AchievementIds;
import com.pelnelio.Classes.PrefKeys;
import com.pelnelio.matrix_color.ColorMatrixGameScreen;
import com.pelnelio.mind.puzzles.brainiac.MaatrixGameScreen;
import com.pelnelio.mind.puzzles.brainiac.MainActivity;
import com.pelnelio.mind.puzzles.game.AfterRegisteratinInstruction;
import com.pelnelio.mind.puzzles.game.CoinsAnimationScreen;
import com.pelnelio.mind.puzzles.game.Coins_inc_Animation;
import com.pelnelio.mind.puzzles.game.FAQScreen;
import com.pelnelio.mind.puzzles.game.InstructionScreen;
import com.pelnelio.mind.puzzles.game.List;
import com.pelnelio.mind.puzzles.game.PurchaseCoins;
import com.pelnelio.piloteye.PilotEye;
import com.pelnelio.piloteye.PilotEyeGameScreen;
import com.pelnelio.serial_blocks.SerialBlocks;
import com.pelnelio.shape_color.ShapeColorGamePlayScreen;
import com.pelnelio.simple_math.SimpleMath;

import game.pelnelio.match.MIScreen;
import game.pelnelio.match.ScoreScreen;
import game.pelnelio.match.SpeedGameScreen;
import game.pelnelio.match.SpeedTest;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The app's preferences stay its own, whichever screen the system brings back first after the process ends. */
@RunWith(RobolectricTestRunner.class)
public class PrivatePreferencesTest {

	@Test
	public void noScreenOpensThePreferencesForOtherApps() throws Exception {
		// Every sound reports a 300 ms length and no preparation delay, so screens that play
		// sounds while starting can prepare them under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(sound -> new ShadowMediaPlayer.MediaInfo(300, 0));
		AppFlow.firstLaunch();
		Class<?>[] screens = { List.class, FAQScreen.class, InstructionScreen.class, Coins_inc_Animation.class,
				CoinsAnimationScreen.class, PurchaseCoins.class, AfterRegisteratinInstruction.class, ScoreScreen.class,
				MIScreen.class, SpeedGameScreen.class, SpeedTest.class, PlayGameScreen.class, SimpleMath.class,
				ShapeColorGamePlayScreen.class, MaatrixGameScreen.class, MainActivity.class,
				ColorMatrixGameScreen.class, PilotEyeGameScreen.class, PilotEye.class, SerialBlocks.class };
		// Emptying this static map makes the next getSharedPreferences call build a new instance
		// with that call's mode, instead of returning one an earlier screen already opened.
		Field cache = Class.forName("android.app.ContextImpl").getDeclaredField("sSharedPrefsCache");
		cache.setAccessible(true);
		Field mode = Class.forName("android.app.SharedPreferencesImpl").getDeclaredField("mMode");
		mode.setAccessible(true);
		for (Class<?> screen : screens) {
			((ArrayMap<?, ?>) cache.get(null)).clear(); // the process restarts at this screen
			// The extras are set together because the screens read different keys, so each screen
			// finds the one it expects.
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("GAMEID", "1")
					.putExtra("GameId", "1").putExtra("AchievementId", AchievementIds.SPEED_SCORE_7000).putExtra("SCORE", "10");
			// asSubclass throws ClassCastException if a listed class is not an Activity. setup
			// runs create, start and resume, so a file opened in any of them is checked.
			Activity a = Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
			// the mode the screen opened the file with is the one it is written with
			assertEquals(screen.getName(), Context.MODE_PRIVATE, mode.get(a.getSharedPreferences(PrefKeys.PREFS_NAME, 0)));
		}
	}
}
