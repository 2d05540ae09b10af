/*
 * Shows the color-match game's menu screen and routes each tap to the next activity. When the
 * stored signed-in flag is set, it builds a Games API client, connects it in onStart, drops it in
 * onStop and onDestroy, fills in the player name once connected, and reads the coin count and user
 * type from the local database. Guests see placeholder values and play for free. A paid game
 * spends 5 coins, but only after the instructions-seen preference is stored. Until then a dialog
 * posts to handler, whose ScreenMessageHandler reads and writes this screen's prefs, signedIn,
 * pendingIntent and animationsDisabled fields.
 */
package com.pelnelio.colormatch;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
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
import com.pelnelio.Classes.GameUtils;
import com.pelnelio.Classes.PrefKeys;
import com.pelnelio.data.DatabaseHelper;
import com.pelnelio.data.GameConstants;
import com.pelnelio.mind.puzzles.brainiac_re.R;
import com.pelnelio.mind.puzzles.game.CoinsAnimationScreen;
import com.pelnelio.mind.puzzles.game.GameAnimations;
import com.pelnelio.mind.puzzles.game.InstructionScreen;
import com.pelnelio.mind.puzzles.game.PurchaseCoins;
import com.pelnelio.mind.puzzles.game.UserTypeInfo;
import com.pelnelio.mind.puzzles.game.ViewPagerActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.Games;

import java.util.HashMap;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ColorGameScreen extends Activity
		implements android.view.View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	Button playButton;
	Button howToButton;
	Button infoButton;
	Button othersButton;
	ImageView gameIcon;
	LinearLayout upperLayout;
	LinearLayout userTypeLayout;
	TextView userNameText;
	TextView gameNameText;
	TextView userTypeText;
	TextView userTypeLabel;
	TextView userNameLabel;
	/**
	 * Built only in onCreate when signedIn is true, so every use below is guarded by signedIn; for
	 * guests it stays null.
	 */
	GoogleApiClient gamesClient;
	Button coinCountButton;
	DatabaseHelper dbHelper;
	SharedPreferences prefs;
	boolean instructionsSeen;
	/**
	 * ScreenMessageHandler sets this intent and can later launch it again; this class never
	 * assigns it.
	 */
	Intent pendingIntent;
	boolean animationsDisabled;
	/**
	 * Read once from prefs in onCreate; it decides guest or signed-in behavior for the whole life
	 * of the screen.
	 */
	boolean signedIn = false;

	/**
	 * Dialogs shown by onClick post their button results here. The callback reads this screen's
	 * fields only when a message arrives, after onCreate has filled them.
	 */
	Handler handler = new Handler(new ScreenMessageHandler(this));

	/**
	 * Reads the first row of the coins table and of the type table. The coin button's text doubles
	 * as the balance that onClick parses, so coinscount must be integer text or the play tap
	 * throws NumberFormatException.
	 */
	private void loadUserInfo() {
		HashMap<String, String> coinsRow = dbHelper.query("select * from coins").get(0);
		coinCountButton.setText(coinsRow.get("coinscount"));

		HashMap<String, String> userTypeRow = dbHelper.query("Select * from type").get(0);
		userTypeText.setText(GameUtils.limitLength(userTypeRow.get("user_type"), 12));
	}

	@Override
	public final void onConnectionSuspended(int cause) {
	}

	@Override
	public final void onConnected(Bundle connectionHint) {
		// Runs only after the client built in onCreate connects; the name is cut to 15 characters.
		Player player = Games.Players.getCurrentPlayer(gamesClient);
		userNameText.setText(GameUtils.limitLength(player.getDisplayName(), 15));
		player.getIconImageUri();
	}

	@Override
	public final void onConnectionFailed(ConnectionResult result) {
	}

	@Override
	public void onClick(View v) {
		// The click sound plays for every tap, even on ids the switch ignores; sound counts as on
		// when the key is absent.
		if (prefs.getBoolean(PrefKeys.soundEnabledKey, true)) {
			GameUtils.playClickSound();
		}

		switch (v.getId()) {
		case R.id.btnplayColor:
			if (signedIn) {
				// The balance comes from the button text, not the database, so it is only as fresh
				// as the last loadUserInfo call.
				int coins = Integer.parseInt(coinCountButton.getText().toString());
				// Read again here because the dialog path below can store the preference while
				// this screen stays open.
				instructionsSeen = prefs.getBoolean(PrefKeys.instructionsSeenKey, false);

				// A signed-in game costs 5 coins
				if (coins >= 5) {
					CoinsManager coinsManager = new CoinsManager(this);
					Intent intent = new Intent(this, CoinsAnimationScreen.class);
					intent.putExtra("GAMEID", GameConstants.GAME_ID);

					// Coins are spent only when the game really starts. On the first try the user
					// is sent to the how-to dialog and keeps the coins.
					if (instructionsSeen) {
						coinsManager.spendCoins(5, dbHelper);
						// Refreshes the shown balance before the next screen opens, e.g. 12 coins
						// become 7.
						loadUserInfo();
						startActivity(intent);
						if (!animationsDisabled) {
							overridePendingTransition(R.anim.movebutton2,
									R.anim.movebutton1);
						}
					} else {
						GameUtils.showDialog(this, getString(R.string.howto),
								getString(R.string.check_howtoplay), handler, false,
								getString(R.string.ok), "");
					}
				} else {
					Toast.makeText(getBaseContext(),
							getString(R.string.purchase_coins_to_play),
							Toast.LENGTH_LONG).show();
				}
			} else {
				// Guests skip the coin check and go straight into the game without spending
				// anything.
				startActivity(new Intent(this, ColorMain.class));
			}
			break;

		case R.id.btnMIColor: {
			Intent intent = new Intent(this, InstructionScreen.class);
			intent.putExtra("GAMEID", GameConstants.GAME_ID);
			startActivity(intent);
			if (!animationsDisabled) {
				overridePendingTransition(R.anim.movebutton2, R.anim.movebutton1);
			}
			break;
		}

		case R.id.btnhowiColor: {
			Intent intent = new Intent(this, ViewPagerActivity.class);
			intent.putExtra("GAMEID", GameConstants.GAME_ID);
			startActivity(intent);
			if (!animationsDisabled) {
				overridePendingTransition(R.anim.movebutton2, R.anim.movebutton1);
			}
			break;
		}

		case R.id.btnothersColor:
			if (signedIn) {
				// A signed-in user whose client is not connected, e.g. with no network, gets an
				// alert instead of the leaderboard.
				if (gamesClient.isConnected()) {
					startActivityForResult(
							Games.Leaderboards.getLeaderboardIntent(gamesClient, AchievementIds.leaderboardId), 1);
					if (!animationsDisabled) {
						overridePendingTransition(R.anim.movebutton2,
								R.anim.movebutton1);
					}
				} else {
					GameUtils.showAlert(this,
							getString(R.string.list_alert_no_network),
							getString(R.string.list_alert_no_network2));
				}
			} else {
				// Guests get a two-button sign-in dialog; for a guest, ScreenMessageHandler opens
				// registration on message 1.
				GameUtils.showDialog(this,
						getString(R.string.list_alert_signin_req),
						getString(R.string.list_alert_signin_req2), handler, true,
						getString(R.string.sign_in_now), getString(R.string.cancel));
			}
			break;

		case R.id.llUserType:
			startActivity(new Intent(this, UserTypeInfo.class));
			break;

		case R.id.tvCoinCount:
			if (signedIn) {
				startActivity(new Intent(this, PurchaseCoins.class));
			} else {
				GameUtils.showDialog(this,
						getString(R.string.list_alert_signin_req),
						getString(R.string.list_alert_signin_req2), handler, true,
						getString(R.string.sign_in_now), getString(R.string.cancel));
			}
			break;

		default:
			break;
		}
	}

	@Override
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_color_game_screen);

		animationsDisabled = GameUtils.animationsDisabled();
		prefs = getSharedPreferences(PrefKeys.prefsName, MODE_PRIVATE);
		signedIn = prefs.getBoolean(PrefKeys.signedInKey, false);

		userTypeLabel = (TextView) findViewById(R.id.tvUserTypeConstant);
		userTypeLabel.setText(GameUtils.limitLength(getString(R.string.usertype), 15));
		userNameLabel = (TextView) findViewById(R.id.tvUserNameConstant);
		userNameLabel.setText(GameUtils.limitLength(getString(R.string.welcome), 15));

		playButton = (Button) findViewById(R.id.btnplayColor);
		howToButton = (Button) findViewById(R.id.btnhowiColor);
		infoButton = (Button) findViewById(R.id.btnMIColor);
		othersButton = (Button) findViewById(R.id.btnothersColor);
		upperLayout = (LinearLayout) findViewById(R.id.LLUpperColor);
		userNameText = (TextView) findViewById(R.id.tvUserName);
		coinCountButton = (Button) findViewById(R.id.tvCoinCount);
		gameNameText = (TextView) findViewById(R.id.tvGameNameColor);
		gameIcon = (ImageView) findViewById(R.id.ivGameIconColor);
		userTypeText = (TextView) findViewById(R.id.tvUserType);
		userTypeLayout = (LinearLayout) findViewById(R.id.llUserType);

		// The Games client exists only for signed-in users, which matches the signedIn checks in
		// each lifecycle method.
		if (signedIn) {
			gamesClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(Games.API)
					.addScope(Games.SCOPE_GAMES).build();
		}

		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/VniWhimsy.ttf");
		playButton.setTypeface(tf);
		howToButton.setTypeface(tf);
		infoButton.setTypeface(tf);
		othersButton.setTypeface(tf);
		gameNameText.setTypeface(tf);

		playButton.setOnClickListener(this);
		howToButton.setOnClickListener(this);
		othersButton.setOnClickListener(this);
		infoButton.setOnClickListener(this);
		coinCountButton.setOnClickListener(this);
		userTypeLayout.setOnClickListener(this);

		instructionsSeen = prefs.getBoolean(PrefKeys.instructionsSeenKey, false);
		// Must exist before loadUserInfo below and before any play tap, since both read through
		// it.
		dbHelper = new DatabaseHelper(this);

		// Guests see the guest label as both name and user type, and a balance of 0.
		if (signedIn) {
			loadUserInfo();
		} else {
			String guestName = GameUtils.limitLength(getString(R.string.guest), 12);
			userNameText.setText(guestName);
			coinCountButton.setText("0");
			userTypeText.setText(guestName);
		}

		// The four button animations run even when animations are disabled; only the icon
		// animation is skipped. Any exception while starting them is ignored, so the screen still
		// opens.
		try {
			playButton.startAnimation(GameAnimations.playButtonAnim);
			howToButton.startAnimation(GameAnimations.howToButtonAnim);
			infoButton.startAnimation(GameAnimations.infoButtonAnim);
			othersButton.startAnimation(GameAnimations.othersButtonAnim);
			if (!animationsDisabled) {
				gameIcon.startAnimation(GameAnimations.iconAnim);
			}
		} catch (Exception ignored) {
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// onStop may already have disconnected the client, so the connection is checked first.
		if (signedIn && gamesClient.isConnected()) {
			gamesClient.disconnect();
		}
	}

	@Override
	protected void onRestart() {
		// Returning from another screen re-reads the database, so a balance changed while away is
		// shown.
		super.onRestart();
		if (signedIn) {
			loadUserInfo();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The result arrives in onConnected or onConnectionFailed. The latter does nothing, so the
		// name text stays unchanged.
		if (signedIn) {
			gamesClient.connect();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (signedIn && gamesClient.isConnected()) {
			gamesClient.disconnect();
		}
	}
}
