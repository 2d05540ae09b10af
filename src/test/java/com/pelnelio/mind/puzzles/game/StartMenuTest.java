/*
 * Follows the app from its entry points to the main game list. It covers first launch and the data
 * it loads, registration as a guest or by signing in, the welcome screen restoring a backup, the
 * splash on later launches, and the menu's rows and buttons. open builds whatever activity an
 * intent names and then settles AppFlow, so a test chains screens by passing each started intent
 * to open. The static fields of Games and GoogleApiClient are set directly to shape what sign-in,
 * leaderboards, achievements and snapshots report.
 */
package com.pelnelio.mind.puzzles.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.StandInBoardActivity;
import com.pelnelio.AppFlow;
import com.pelnelio.BrainShift.BrainShiftGameScreen;
import com.pelnelio.Classes.AchievementIds;
import com.pelnelio.Classes.PrefKeys;
import com.pelnelio.Classes.ScreenMetrics;
import com.pelnelio.colormatch.ColorGameScreen;
import com.pelnelio.database.DatabaseHelper;
import com.pelnelio.matrix_color.ColorMatrixGameScreen;
import com.pelnelio.mind.puzzles.brainiac.MaatrixGameScreen;
import com.pelnelio.mind.puzzles.brainiac_re.R;
import com.pelnelio.piloteye.PilotEyeGameScreen;
import com.pelnelio.simple_math.SimpleMathGameScreen;

import game.pelnelio.match.MIScreen;
import game.pelnelio.match.SpeedGameScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The start (first launch, registration, later launches) and the main menu. */
@RunWith(RobolectricTestRunner.class)
public class StartMenuTest {

	// the menu's rows in order: home screen, name, game id, leaderboard
	static final Class<?>[] SCREENS = { SpeedGameScreen.class, SimpleMathGameScreen.class, PilotEyeGameScreen.class,
			MaatrixGameScreen.class, ColorMatrixGameScreen.class, BrainShiftGameScreen.class, ColorGameScreen.class };
	/**
	 * SCREENS, NAMES, IDS and BOARDS run in menu order, so index i of each describes the same row.
	 */
	static final int[] NAMES = { R.string.figure_match_name, R.string.bubble_game_name, R.string.pilot_eye_name,
			R.string.matrix_menia_name, R.string.color_matrix_name, R.string.brain_tacker_name, R.string.color_alike_name };
	/**
	 * Game ids do not follow row order: row 1 is game 7 and row 3 is game 2.
	 */
	static final String[] IDS = { "1", "7", "6", "2", "5", "3", "4" };
	static final String[] BOARDS = { AchievementIds.figureMatchLeaderboardId, AchievementIds.simpleMathLeaderboardId,
			AchievementIds.pilotEyeLeaderboardId, AchievementIds.matrixLeaderboardId, AchievementIds.colorMatrixLeaderboardId,
			AchievementIds.brainShiftLeaderboardId, AchievementIds.colorLeaderboardId };
	/**
	 * One helper per test instance, on the same application context the screens use.
	 */
	final DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());

	static Activity open(Intent intent) throws Exception {
		// The class is loaded by its name in the intent, so intents started by clicks can be
		// opened without naming the screen.
		Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup().get();
		AppFlow.settle();
		return activity;
	}

	static String next(Activity activity) {
		Intent started = shadowOf(activity).getNextStartedActivity();
		// Gives the class name for explicit intents, the action for implicit ones such as share or
		// view, and null when nothing was started.
		return started == null ? null : started.getComponent() == null ? started.getAction() : started.getComponent().getClassName();
	}

	static String click(Activity activity, int id) {
		// Clearing first keeps an older intent from being taken as the click's result.
		shadowOf(activity).clearNextStartedActivities();
		activity.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
		return next(activity);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static String pressDialog(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		ShadowLooper.idleMainLooper();
		// Returns the title of the dialog just answered, for the caller to check.
		return shadowOf(dialog).getTitle().toString();
	}

	String one(String sql) {
		// The first value of the first row, so for count(*) it is the count as a string.
		return db.query(sql).get(0).values().iterator().next();
	}

	void addScore(String gameId, int score) {
		ContentValues values = new ContentValues();
		values.put("gameid", gameId);
		values.put("score", score);
		db.insert("scores", values);
	}

	static boolean pref(String key) {
		// The default is true, so false means the key was written false.
		return RuntimeEnvironment.getApplication().getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE).getBoolean(key, true);
	}

	static Activity guestMenu() throws Exception {
		// firstLaunch returns the registration intent, which open builds.
		Activity registration = open(AppFlow.firstLaunch());
		registration.findViewById(R.id.btnPlayGuest).performClick();
		return open(shadowOf(registration).getNextStartedActivity());
	}

	static Activity menu() throws Exception {
		return open(new Intent(RuntimeEnvironment.getApplication(), List.class));
	}

	static View row(Activity menu, int position) {
		ListView rows = (ListView) menu.findViewById(R.id.lvGames1);
		// Asks the adapter for a fresh view of the row instead of the child on screen, so rows off
		// screen can be read too.
		return rows.getAdapter().getView(position, null, rows);
	}

	@Test
	public void firstLaunchLoadsTheDataAndOpensRegistration() {
		assertEquals(RegisterationScreen.class.getName(), AppFlow.firstLaunch().getComponent().getClassName());
		// First launch loads 102 pictures, 200 coins, the Bronze rank and one totals row.
		assertEquals("102", one("select count(*) from pictures"));
		assertEquals("200", one("select coinscount from coins"));
		assertEquals("Bronze", one("select user_type from type"));
		assertEquals("1", one("select count(*) from totals"));
		assertTrue(ScreenMetrics.screenWidth > 0);
	}

	@Test
	public void playAsGuestOpensTheMenuAsAGuest() throws Exception {
		Activity menu = guestMenu();
		assertEquals("Guest", text(menu, R.id.tvUserName));
		// The menu shows 0 coins for a guest, though first launch stores 200.
		assertEquals("0", text(menu, R.id.tvCoinCount));
	}

	@Test
	public void signInWelcomesThePlayerAndContinuesToTheMenu() throws Exception {
		Activity welcome = open(AppFlow.signIn());
		assertTrue(pref(PrefKeys.SIGNED_IN));
		// Signing in adds a second totals row.
		assertEquals("2", one("select count(*) from totals"));
		assertEquals("Player", text(welcome, R.id.tvLoggedInName));
		assertEquals("200", text(welcome, R.id.tvCoinCount));
		assertEquals("Bronze", text(welcome, R.id.tvUserType));
		assertEquals(List.class.getName(), click(welcome, R.id.btnContinue));
	}

	@Test
	public void theWelcomeScreenRestoresASavedBackup() throws Exception {
		Intent welcome = AppFlow.signIn();
		// The restored 650 coins rank the player Silver.
		Games.Snapshots.saved.put(AchievementIds.coinsColumn, "650".getBytes());
		// a progress backup opened once and never written holds no bytes: nothing to restore
		Games.Snapshots.saved.put(AchievementIds.completenessKey, new byte[0]);
		Activity screen = open(welcome);
		assertEquals("650", text(screen, R.id.tvCoinCount));
		assertEquals("Silver", text(screen, R.id.tvUserType));
	}

	@Test
	public void whyExplainsSigningInAndAFailedSignInShowsItsToast() throws Exception {
		RegisterationScreen registration = (RegisterationScreen) open(AppFlow.firstLaunch());
		assertNull(click(registration, R.id.tvWhyDO));
		assertEquals(registration.getString(R.string.why_signin), pressDialog(AlertDialog.BUTTON_POSITIVE));
		// A plain ConnectionResult offers no resolution, so the screen shows the toast and stays
		// open.
		registration.onConnectionFailed(new ConnectionResult());
		assertEquals("Failed to Sign in. Please try again", ShadowToast.getTextOfLatestToast());
		assertFalse(registration.isFinishing());
	}

	@Test
	public void aResolvableSignInFailureRegistersOnlyWhenTheResolutionSignsIn() throws Exception {
		RegisterationScreen registration = (RegisterationScreen) open(AppFlow.firstLaunch());
		registration.onConnectionFailed(new ConnectionResult() {
			@Override
			public boolean hasResolution() {
				return true;
			}
		});
		// When a resolution is offered, nothing is started until its result comes back.
		assertNull(next(registration));
		assertFalse(registration.isFinishing());
		GoogleApiClient.signedIn = true;
		// Result 9001 with RESULT_OK, once GoogleApiClient reports a sign-in, completes
		// registration.
		shadowOf(registration).callOnActivityResult(9001, Activity.RESULT_OK, null);
		ShadowLooper.idleMainLooper();
		assertEquals(AfterRegisteratinInstruction.class.getName(), next(registration));
	}

	@Test
	public void aFirstLaunchThatCannotWriteItsDataShowsTheErrorsAndGoesOn() {
		Context app = RuntimeEnvironment.getApplication();
		// Marks the totals as inserted before launch. A directory at the database path then means
		// no database can be opened there.
		app.getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(PrefKeys.TOTAL_INSERTED, true).commit();
		assertTrue(app.getDatabasePath("brainiac.db").mkdirs()); // no database can be opened there
		// Even with both errors shown as toasts, first launch still returns the registration
		// intent.
		assertEquals(RegisterationScreen.class.getName(), AppFlow.firstLaunch().getComponent().getClassName());
		assertTrue(ShadowToast.showedToast("Problem Occured "));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("ERROE 1:"));
	}

	@Test
	public void laterLaunchesOpenTheMenuAfterTwoSecondsWithoutLoadingAgain() throws Exception {
		guestMenu();
		Activity splash = open(RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
		// The splash starts nothing before 2 s have passed.
		assertNull(next(splash));
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals(List.class.getName(), next(splash));
		// The row counts are unchanged from the first launch, so nothing was loaded twice.
		assertEquals("102", one("select count(*) from pictures"));
		assertEquals("1", one("select count(*) from coins"));
		assertEquals("1", one("select count(*) from type"));
	}

	@Test
	public void aSignedInLaterLaunchOpensTheMenu() throws Exception {
		AppFlow.signIn();
		Activity splash = open(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals(List.class.getName(), next(splash));
	}

	@Test
	public void eachRowOpensItsGamesHomeScreen() throws Exception {
		Activity menu = guestMenu();
		ListView rows = (ListView) menu.findViewById(R.id.lvGames1);
		// rows 7 and 8 (Serial Blocks, Shape Match) are opened by their games' tests
		assertEquals(9, rows.getAdapter().getCount());
		for (int i = 0; i < 7; i++) {
			assertEquals(menu.getString(NAMES[i]), text(row(menu, i), R.id.tvGameName));
			rows.performItemClick(row(menu, i), i, i);
			assertEquals(SCREENS[i].getName(), next(menu));
		}
	}

	@Test
	public void aGuestsButtons() throws Exception {
		Activity menu = guestMenu();
		assertEquals(MIScreen.class.getName(), click(menu, R.id.btnBPF));
		assertEquals(UserTypeInfo.class.getName(), click(menu, R.id.llUserType));
		assertEquals(SettingScreen.class.getName(), click(menu, R.id.btnInfo));
		assertEquals(Intent.ACTION_SEND, click(menu, R.id.btnShare));
		assertNull(click(menu, R.id.btnRate));
		// The rating dialog's title is rate_us followed by "?", and its positive button starts an
		// ACTION_VIEW.
		assertEquals(menu.getString(R.string.rate_us) + "?", pressDialog(AlertDialog.BUTTON_POSITIVE));
		assertEquals(Intent.ACTION_VIEW, next(menu));
		// Achievements and richest ask a guest to sign in; the negative button dismisses that
		// prompt.
		for (int id : new int[] { R.id.achievement, R.id.btnRichest }) {
			assertNull(click(menu, id));
			assertEquals(menu.getString(R.string.list_alert_signin_req), pressDialog(AlertDialog.BUTTON_NEGATIVE));
		}
		click(menu, R.id.btnSound);
		// Sound is on by default, and one click writes it off.
		assertFalse(pref(PrefKeys.SOUND_ON));
		assertNull(click(menu, R.id.btnShop));
		// The guest's shop button asks to sign in, and yes leads to registration and closes the
		// menu.
		pressDialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals(RegisterationScreen.class.getName(), next(menu));
		assertTrue(menu.isFinishing());
	}

	@Test
	public void signedInTheMenuLoadsTheBoardsAndBacksUp() throws Exception {
		AppFlow.signIn();
		Games.Leaderboards.best.put(AchievementIds.figureMatchLeaderboardId, 4200L);
		Activity menu = menu();
		assertEquals("Player", text(menu, R.id.tvUserName));
		assertEquals("200", text(menu, R.id.tvCoinCount));
		assertEquals("Bronze", text(menu, R.id.tvUserType));
		// The leaderboard best for figure match is stored as game 1's top player score.
		assertEquals("4200", one("select score from top_players where gameid = 1"));
		assertEquals("200", new String(Games.Snapshots.saved.get(AchievementIds.coinsColumn)));
		// The backup holds the coins as text, "200", and a 24-byte progress record.
		assertEquals(24, Games.Snapshots.saved.get(AchievementIds.completenessKey).length);
		assertEquals(StandInBoardActivity.class.getName(), click(menu, R.id.achievement));
		assertEquals(StandInBoardActivity.class.getName(), click(menu, R.id.btnRichest));
		assertEquals(PurchaseCoins.class.getName(), click(menu, R.id.btnShop));
	}

	@Test
	public void eachRowShowsItsOwnGamesTopScoresAndPoints() throws Exception {
		AppFlow.signIn();
		for (int i = 0; i < 7; i++) {
			Games.Leaderboards.best.put(BOARDS[i], 1000L + i);
			addScore(IDS[i], 10 + i);
		}
		Games.Achievements.unlocked.add(AchievementIds.matchAchievement2);
		Activity menu = menu();
		for (int i = 0; i < 7; i++)
			assertEquals(menu.getString(R.string.top_score) + " " + (10 + i) + "/" + (1000 + i), text(row(menu, i), R.id.tvScore));
		// With matchAchievement2 unlocked, row 0 shows 9%.
		assertEquals("9%", text(row(menu, 0), R.id.tvComplete1));
	}

	@Test
	public void backAsksForARatingAfterEveryFifthScoreUntilRated() throws Exception {
		AppFlow.signIn();
		// Five stored scores make the first Back ask for a rating. Its positive button starts an
		// ACTION_VIEW, so the second Back finishes without asking.
		for (int i = 0; i < 5; i++)
			addScore("1", i);
		Activity menu = menu();
		for (int press = 0; press < 2; press++) {
			menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			assertEquals(press == 1, menu.isFinishing());
			if (press == 0)
				pressDialog(AlertDialog.BUTTON_POSITIVE);
		}
		assertEquals(Intent.ACTION_VIEW, next(menu));
	}

	@Test
	public void aSignedInPlayersThirdShareFromTheMenuOpensTheCoinsScreenOnReturn() throws Exception {
		AppFlow.signIn();
		Activity menu = menu();
		// Each share returns RESULT_OK. Only the third starts the coins screen; the first, second
		// and fourth start nothing.
		for (int share = 1; share <= 4; share++) {
			menu.findViewById(R.id.btnShare).performClick();
			Intent sheet = shadowOf(menu).getNextStartedActivityForResult().intent;
			shadowOf(menu).clearNextStartedActivities();
			shadowOf(menu).receiveResult(sheet, Activity.RESULT_OK, null);
			assertEquals(share == 3 ? Coins_inc_Animation.class.getName() : null, next(menu));
		}
	}
}
