/*
 * Runs the speed game's start screen: it shows the coin count, user type and player name, and
 * sends each tap to the game, the leaderboard, the instruction and how-to screens, or coin
 * purchase. The SIGNED_IN preference read in onCreate decides most of the flow: only when it is
 * true is the games client built, connected in onStart and dropped in onStop and onDestroy, and
 * are coins and user type loaded from the database. Signed-in players pay 5 coins per game once
 * the instructions-seen flag is set, while guests start SpeedTest directly for free.
 */
package game.pelnelio.match;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnelio.Classes.AchievementIds;
import com.pelnelio.Classes.CoinsManager;
import com.pelnelio.Classes.PrefKeys;
import com.pelnelio.Classes.GameUtils;
import com.pelnelio.data.DatabaseHelper;
import com.pelnelio.data.GameConstants;
import com.pelnelio.mind.puzzles.brainiac_re.R;
import com.pelnelio.mind.puzzles.game.CoinsAnimationScreen;
import com.pelnelio.mind.puzzles.game.InstructionScreen;
import com.pelnelio.mind.puzzles.game.PurchaseCoins;
import com.pelnelio.mind.puzzles.game.UserTypeInfo;
import com.pelnelio.mind.puzzles.game.ViewPagerActivity;
import com.pelnelio.mind.puzzles.game.GameAnimations;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.Games;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SpeedGameScreen extends Activity implements
		android.view.View.OnClickListener,
		GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener {

	/**
	 * Built only in onCreate when signedIn is true, so each use below sits behind a signedIn check
	 * to avoid touching a null client.
	 */
	GoogleApiClient gamesClient;

	ImageView gameIconView;
	TextView gameNameView;
	TextView userNameView;
	TextView userTypeView;
	TextView userNameLabel;
	TextView userTypeLabel;
	Button playButton;
	Button othersButton;
	Button instructionButton;
	Button howToButton;
	Button coinCountButton;
	LinearLayout userTypeLayout;

	LinearLayout upperLayout;

	/**
	 * Copied from the SIGNED_IN preference in onCreate and not changed afterwards in this class.
	 */
	boolean signedIn = false;
	boolean skipIntro;
	/**
	 * Dialogs shown from onClick report their buttons through this handler, which SpeedGameHandler
	 * receives with this activity.
	 */
	Handler dialogHandler = new Handler(new SpeedGameHandler(this));
	Intent intent;
	SharedPreferences prefs;
	DatabaseHelper dbHelper;
	boolean reducedMotion;

	/**
	 * Reads the first row of the coins and type tables, so a table with no rows makes get(0)
	 * throw. The coin text goes straight onto coinCountButton, and onClick later parses that text
	 * back as an int, so it must hold digits only.
	 */
	private void loadUserData() {

		String totalCoins = dbHelper
				.query("select * from " + "coins").get(0).get("coinscount");
		coinCountButton.setText(totalCoins);

		String userType = dbHelper.query(
				"Select * from " + "type").get(0).get("user_type");
		// Formatted to width 12, the same width used for the guest text in onCreate.
		userType = GameUtils.formatText(userType, 12);
		userTypeView.setText(userType);

	}

	@Override
	public final void onConnectionSuspended(int arg0) {
	}

	@Override
	public final void onConnected(Bundle arg0) {
		// Text from player.getDisplayName() goes into the user name view through formatText at width 15.
		Player player = Games.Players.getCurrentPlayer(gamesClient);
		String playerName = GameUtils.formatText(player.getDisplayName(), 15);
		userNameView.setText(playerName);
		player.getIconImageUri();
	}

	@Override
	public final void onConnectionFailed(ConnectionResult arg0) {
	}

	@Override
	public void onClick(View view) {
		// Sound is on unless the preference was stored as false.
		if (prefs.getBoolean(PrefKeys.SOUND_ENABLED, true))
			GameUtils.playClickSound();

		int coinCount = 0;
		Intent intent = null;
		CoinsManager coinsManager;

		switch (view.getId()) {
		case R.id.btnplay:
			// The coin count is taken from the button text that loadUserData set, not read again
			// from the database.
			if (signedIn) {
				coinCount = Integer.parseInt(coinCountButton.getText()
						.toString());
				skipIntro = prefs.getBoolean(PrefKeys.INSTRUCTIONS_SEEN, false);
				// Exactly 5 is enough: with 12 coins the game starts, 5 are spent and the
				// refreshed button shows 7. With 4 only the purchase toast appears.
				if (coinCount >= 5) {
					coinsManager = new CoinsManager(this);
					intent = new Intent(this, CoinsAnimationScreen.class);
					intent.putExtra("GAMEID", GameConstants.SPEED_GAME_ID);

					// skipIntro is read again on every tap, so setting INSTRUCTIONS_SEEN elsewhere
					// takes effect without recreating this screen.
					if (skipIntro) {
						startActivity(intent);
						// startActivity only queues the launch, which happens after this handler
						// returns, so spending the coins and refreshing the display still finish
						// first.
						coinsManager.spendCoins(5, dbHelper);
						loadUserData();
						if (!reducedMotion) {
							overridePendingTransition(R.anim.movebutton2,
									R.anim.movebutton1);

						}
					} else {

						// Shown instead of starting the game while the instructions have not been
						// seen; no coins are spent on this path, and only an OK label is passed,
						// the second label being empty.
						GameUtils.showDialog(this, getString(R.string.howto),
								getString(R.string.check_howtoplay),
								dialogHandler, false, getString(R.string.ok),
								"");

					}

				} else
					Toast.makeText(getBaseContext(),
							getString(R.string.purchase_coins_to_play),
							Toast.LENGTH_LONG).show();
			} else {
				// Guests skip the coin check and the animation screen and go straight to the test.
				intent = new Intent(this, SpeedTest.class);
				startActivity(intent);
			}
			break;

		case R.id.btnothers:

			if (signedIn) {
				// The leaderboard intent needs a connected client; without one a no-network alert
				// is shown instead.
				if (gamesClient.isConnected()) {
					startActivityForResult(Games.Leaderboards.getLeaderboardIntent(gamesClient,
									AchievementIds.achievementId01),
							1);
					if (!reducedMotion)
						overridePendingTransition(R.anim.movebutton2,
								R.anim.movebutton1);
				} else {
					GameUtils.showAlert(this, getString(R.string.list_alert_no_network),
							getString(R.string.list_alert_no_network2));
				}
			} else {
				// Guests get a two-button sign-in dialog routed through dialogHandler, the same
				// dialog as in the tvCoinCount case.
				GameUtils.showDialog(this, getString(R.string.list_alert_signin_req),
						getString(R.string.list_alert_signin_req2),
						dialogHandler, true, getString(R.string.sign_in_now),
						getString(R.string.cancel));

			}
			break;

		case R.id.btnMI:

			intent = new Intent(this, InstructionScreen.class);
			intent.putExtra("GAMEID", GameConstants.SPEED_GAME_ID);
			startActivity(intent);
			if (!reducedMotion)
				overridePendingTransition(R.anim.movebutton2,
						R.anim.movebutton1);
			break;

		case R.id.btnhowi:
			intent = new Intent(this, ViewPagerActivity.class);
			intent.putExtra("GAMEID", GameConstants.SPEED_GAME_ID);
			startActivity(intent);
			if (!reducedMotion)
				overridePendingTransition(R.anim.movebutton2,
						R.anim.movebutton1);
			break;

		// The user-type row opens its info screen for guests and signed-in players alike.
		case R.id.llUserType:
			intent = new Intent(this, UserTypeInfo.class);
			startActivity(intent);

			break;

		case R.id.tvCoinCount:

			// Buying coins needs sign-in, mirroring the leaderboard case.
			if (signedIn) {
				intent = new Intent(this, PurchaseCoins.class);
				startActivity(intent);

			} else {
				GameUtils.showDialog(this, getString(R.string.list_alert_signin_req),
						getString(R.string.list_alert_signin_req2),
						dialogHandler, true, getString(R.string.sign_in_now),
						getString(R.string.cancel));

			}

			break;

		}

	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);

		setContentView(R.layout.speedgame_screen);
		// Preferences must be loaded first, because signedIn decides below whether the client is
		// built and whether database values or guest text are shown.
		prefs = getSharedPreferences(PrefKeys.PREFS_NAME,
				Context.MODE_PRIVATE);
		signedIn = prefs.getBoolean(PrefKeys.SIGNED_IN, false);

		userTypeLabel = (TextView) findViewById(R.id.tvUserTypeConstant);
		// Both labels are formatted to width 15, as is the player name set in onConnected.
		String usertypeConstant = GameUtils.formatText(
				getString(R.string.usertype), 15);
		userTypeLabel.setText(usertypeConstant);

		userNameLabel = (TextView) findViewById(R.id.tvUserNameConstant);
		String userNameConstant = GameUtils.formatText(getString(R.string.welcome),
				15);
		userNameLabel.setText(userNameConstant);

		playButton = (Button) findViewById(R.id.btnplay);
		howToButton = (Button) findViewById(R.id.btnhowi);
		instructionButton = (Button) findViewById(R.id.btnMI);
		othersButton = (Button) findViewById(R.id.btnothers);
		upperLayout = (LinearLayout) findViewById(R.id.LLUpper);

		userNameView = (TextView) findViewById(R.id.tvUserName);

		coinCountButton = (Button) findViewById(R.id.tvCoinCount);
		gameNameView = (TextView) findViewById(R.id.tvGameName);
		gameIconView = (ImageView) findViewById(R.id.ivGameIcon);

		userTypeView = (TextView) findViewById(R.id.tvUserType);
		userTypeLayout = (LinearLayout) findViewById(R.id.llUserType);

		if (signedIn) {
			// Requests the Games API and scope; the connection starts in onStart, and its outcome
			// arrives in onConnected or onConnectionFailed.
			gamesClient = new GoogleApiClient.Builder(this)
					.addConnectionCallbacks(this).addOnConnectionFailedListener(this)
					.addApi(Games.API).addScope(Games.SCOPE_GAMES)
					.build();
		}

		Typeface typeFace = Typeface.createFromAsset(getAssets(),
				"fonts/VniWhimsy.ttf");

		playButton.setTypeface(typeFace);
		howToButton.setTypeface(typeFace);
		instructionButton.setTypeface(typeFace);
		othersButton.setTypeface(typeFace);
		gameNameView.setTypeface(typeFace);
		playButton.setOnClickListener(this);
		howToButton.setOnClickListener(this);
		othersButton.setOnClickListener(this);
		instructionButton.setOnClickListener(this);
		coinCountButton.setOnClickListener(this);
		userTypeLayout.setOnClickListener(this);

		// Read once here; every transition and the icon animation in this class check this field.
		reducedMotion = GameUtils.isReducedMotion();
		skipIntro = prefs.getBoolean(PrefKeys.INSTRUCTIONS_SEEN, false);

		// Must exist before loadUserData below; the guest paths on this screen never query it.
		dbHelper = new DatabaseHelper(this);

		if (signedIn)
			loadUserData();

		else {
			// Guests see the same width-12 guest text in both the name and user-type views and a
			// coin count of "0".
			String guestString = GameUtils.formatText(getString(R.string.guest),
					12);
			userNameView.setText(guestString);
			coinCountButton.setText("0");
			userTypeView.setText(guestString);
		}

		// Exceptions from these animations are swallowed, so a failure only stops the later
		// animations in the block. Button animations run even with reduced motion; only the icon
		// animation is skipped.
		try {
			playButton
					.startAnimation(GameAnimations.playButtonAnim);
			howToButton
					.startAnimation(GameAnimations.howToButtonAnim);
			instructionButton
					.startAnimation(GameAnimations.infoButtonAnim);
			othersButton
					.startAnimation(GameAnimations.othersButtonAnim);
			if (!reducedMotion)
				gameIconView
						.startAnimation(GameAnimations.iconAnim);
		} catch (Exception e) {
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Disconnection happens in both onStop and onDestroy; the isConnected check skips the call
		// when the client is already disconnected.
		if (signedIn) {
			if (gamesClient.isConnected())
				gamesClient.disconnect();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Refreshes the coin count and user type on return from another screen, so coins spent or
		// bought there show here.
		if (signedIn)
			loadUserData();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with the disconnect in onStop; onConnected then fills in the player name.
		if (signedIn)
			gamesClient.connect();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (signedIn) {
			if (gamesClient.isConnected())
				gamesClient.disconnect();
		}
	}

}
