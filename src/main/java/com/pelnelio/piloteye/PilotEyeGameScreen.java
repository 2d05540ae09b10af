/*
 * Menu activity for the Pilot Eye game. It shows the player name, coin count and user type,
 * animates its buttons, and routes taps to play, how-to, info, leaderboard, coin purchase or
 * user-type screens. The signed-in flag is read once from preferences in onCreate and decides the
 * rest. Only signed-in players get a Play Games client, a database-backed coin and type display
 * and a game start that costs coins; guests see placeholder text and start PilotEye directly.
 * Dialogs raised here report back through callbackHandler, which SignInResultCallback processes
 * against this activity's fields.
 */
package com.pelnelio.piloteye;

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

import java.util.ArrayList;
import java.util.HashMap;

public class PilotEyeGameScreen extends Activity implements View.OnClickListener,
		GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	/**
	 * Created in the constructor and passed to GameUtils.showDialog. Its messages are handled by
	 * SignInResultCallback, which reads signedIn, prefs and animationsDisabled from this activity.
	 */
	Handler callbackHandler;
	TextView userNameView, gameNameView, userTypeView, userTypeLabel,
			userNameLabel;
	DatabaseHelper dbHelper;
	Button playButton, howToButton, infoButton, othersButton;
	Button coinCountButton;
	SharedPreferences prefs;
	boolean animationsDisabled, signedIn, hasSeenTutorial;
	ImageView gameIconView;
	Intent instructionIntent;
	LinearLayout userTypeLayout;
	/**
	 * Only built when signedIn is true at creation. It stays null for guests, so every use below
	 * checks signedIn first.
	 */
	GoogleApiClient apiClient;

	public PilotEyeGameScreen() {
		callbackHandler = new Handler(new SignInResultCallback(this));
	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pilot_eye_game_screen);

		prefs = getSharedPreferences(PrefKeys.PREFS_NAME,
				Context.MODE_PRIVATE);
		signedIn = prefs.getBoolean(PrefKeys.SIGNED_IN,
				false);

		userTypeLabel = (TextView) findViewById(R.id.tvUserTypeConstant);
		String text = GameUtils.fitText(getString(R.string.usertype), 15);
		userTypeLabel.setText(text);

		userNameLabel = (TextView) findViewById(R.id.tvUserNameConstant);
		text = GameUtils.fitText(getString(R.string.welcome), 15);
		userNameLabel.setText(text);

		playButton = (Button) findViewById(R.id.btnplayEye);
		howToButton = (Button) findViewById(R.id.btnhowiEye);
		infoButton = (Button) findViewById(R.id.btnMIEye);
		othersButton = (Button) findViewById(R.id.btnothersEye);
		userNameView = (TextView) findViewById(R.id.tvUserName);
		coinCountButton = (Button) findViewById(R.id.tvCoinCount);
		userTypeView = (TextView) findViewById(R.id.tvUserType);
		userTypeLayout = (LinearLayout) findViewById(R.id.llUserType);
		// The client is built but not connected here: onStart connects it, and onStop and
		// onDestroy disconnect it when connected.
		if (signedIn)
			apiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this).addOnConnectionFailedListener(this)
					.addApi(Games.API).addScope(Games.SCOPE_GAMES).build();

		gameNameView = (TextView) findViewById(R.id.tvGameNameEye);
		gameIconView = (ImageView) findViewById(R.id.ivGameIconEye);

		Typeface font = Typeface.createFromAsset(this.getAssets(),
				"fonts/VniWhimsy.ttf");

		playButton.setTypeface(font);
		howToButton.setTypeface(font);
		infoButton.setTypeface(font);
		othersButton.setTypeface(font);
		gameNameView.setTypeface(font);
		gameNameView.setText(getString(R.string.pilot_eye_name));
		playButton.setOnClickListener(this);

		howToButton.setOnClickListener(this);
		othersButton.setOnClickListener(this);
		infoButton.setOnClickListener(this);
		coinCountButton.setOnClickListener(this);
		userTypeLayout.setOnClickListener(this);

		animationsDisabled = GameUtils.areAnimationsDisabled();
		dbHelper = new DatabaseHelper(this);
		// Read here for the initial state and read again on every play tap, because the how-to
		// dialog's callback can set it in the meantime.
		hasSeenTutorial = prefs.getBoolean(
				PrefKeys.HOW_TO_PLAY_SEEN, false);
		// Guests get the guest string in both the name and type fields and a coin count of 0.
		// Signed-in players load coins and type from the database, while their name arrives later
		// in onConnected.
		if (signedIn)
			refreshUserInfo();
		else {
			text = GameUtils.fitText(getString(R.string.guest), 12);
			userNameView.setText(text);
			coinCountButton.setText("0");
			userTypeView.setText(text);
		}
		// The shared animations are static and may be null; any exception from starting them is
		// ignored so the screen still opens. The four button animations run regardless of
		// animationsDisabled, and only the icon animation checks it.
		try {
			playButton.startAnimation(GameAnimations.playButtonAnim);
			howToButton.startAnimation(GameAnimations.howToButtonAnim);
			infoButton.startAnimation(GameAnimations.infoButtonAnim);
			othersButton.startAnimation(GameAnimations.othersButtonAnim);
			if (!animationsDisabled)
				gameIconView.startAnimation(GameAnimations.iconAnim);
		} catch (Exception e) {

		}

	}

	/**
	 * Fills the coin button and user-type field from the first row of the coins and type tables.
	 * Both queries must return at least one row, or get(0) throws. The coin button's text is what
	 * the play button later parses, so it must stay a plain integer string.
	 */
	private void refreshUserInfo() {
		ArrayList<HashMap<String, String>> coinCount = dbHelper
				.query("select * from coins");
		HashMap<String, String> resultRow = coinCount.get(0);
		String display = resultRow.get("coinscount");
		coinCountButton.setText(display);

		coinCount = dbHelper.query("Select * from type");
		resultRow = coinCount.get(0);
		display = resultRow.get("user_type");

		display = GameUtils.fitText(display, 12);
		userTypeView.setText(display);
	}

	protected void onDestroy() {
		super.onDestroy();
		if (signedIn && apiClient.isConnected())
			apiClient.disconnect();
	}

	/**
	 * Reloads coins and type when returning to this screen, so a purchase or a spent game shows
	 * up.
	 */
	protected void onRestart() {
		super.onRestart();
		if (signedIn)
			refreshUserInfo();
	}

	protected void onStart() {
		super.onStart();
		if (signedIn)
			apiClient.connect();
	}

	protected void onStop() {
		super.onStop();
		if (signedIn && apiClient.isConnected())
			apiClient.disconnect();
	}

	public void onConnectionSuspended(int i) {

	}

	/**
	 * Runs once the client connects after onStart; the current player's display name, cut by
	 * fitText to 15, replaces the name label.
	 */
	public void onConnected(Bundle connectionHint) {
		GoogleApiClient loginAccount = apiClient;
		Player currentPlayer = Games.Players.getCurrentPlayer(loginAccount);
		String accountName = currentPlayer.getDisplayName();
		accountName = GameUtils.fitText(accountName, 15);
		userNameView.setText(accountName);
		currentPlayer.getIconImageUri();
	}

	public void onConnectionFailed(ConnectionResult result) {

	}

	@Override
	public void onClick(View v) {
		// The click sound plays unless the preference is explicitly false, since it defaults to
		// on.
		if (prefs.getBoolean(PrefKeys.SOUND_ENABLED, true))
			GameUtils.playClickSound();
		switch (v.getId()) {

		case R.id.btnplayEye:

			if (signedIn) {
				// The coin count is parsed from the button text set by refreshUserInfo rather than
				// queried again.
				int currentCoinCount = Integer.parseInt(coinCountButton.getText().toString());
				hasSeenTutorial = prefs.getBoolean(
						PrefKeys.HOW_TO_PLAY_SEEN, false);

				// A game costs 5 coins. With 5 or more and the how-to seen, 5 are spent, the
				// display is refreshed and CoinsAnimationScreen starts with the game id; for
				// example, 12 coins leaves 7. If the how-to has not been seen, a dialog is shown
				// and nothing is spent; with fewer than 5 coins, only a toast appears.
				if (currentCoinCount >= 5) {
					CoinsManager manager = new CoinsManager(
							PilotEyeGameScreen.this);
					Intent intent = new Intent(PilotEyeGameScreen.this,
							CoinsAnimationScreen.class);
					intent.putExtra("GAMEID", GameConstants.PILOT_EYE_GAME_ID);
					if (hasSeenTutorial) {
						manager.spendCoins(5,
								dbHelper);

						refreshUserInfo();
						startActivity(intent);
						if (!animationsDisabled)
							overridePendingTransition(R.anim.movebutton2,
									R.anim.movebutton1);
					} else
						GameUtils.showDialog(this, getString(R.string.howto),
								getString(R.string.check_howtoplay),
								callbackHandler, false, getString(R.string.ok),
								"");
				} else
					Toast.makeText(getBaseContext(),
							getString(R.string.purchase_coins_to_play),
							Toast.LENGTH_LONG).show();
			} else {
				// Guests start PilotEye directly, with no coin check or spend.
				Intent intent = new Intent(PilotEyeGameScreen.this,
						PilotEye.class);
				startActivity(intent);
			}
			break;

		case R.id.btnhowiEye:
			Intent intent = new Intent(PilotEyeGameScreen.this,
					ViewPagerActivity.class);
			intent.putExtra("GAMEID", GameConstants.PILOT_EYE_GAME_ID);
			startActivity(intent);
			if (!animationsDisabled)
				overridePendingTransition(R.anim.movebutton2, R.anim.movebutton1);
			break;
		case R.id.btnMIEye:
			intent = new Intent(PilotEyeGameScreen.this, InstructionScreen.class);
			intent.putExtra("GAMEID", GameConstants.PILOT_EYE_GAME_ID);
			startActivity(intent);
			if (!animationsDisabled)
				overridePendingTransition(R.anim.movebutton2, R.anim.movebutton1);
			break;
		case R.id.btnothersEye:
			if (signedIn) {

				// Without a connection an alert is shown instead; guests get the sign-in dialog,
				// whose result SignInResultCallback handles.
				boolean connected = apiClient.isConnected();
				if (connected) {
					// Request code 1 is used for the leaderboard screen.
					startActivityForResult(
							Games.Leaderboards.getLeaderboardIntent(apiClient, AchievementIds.PILOT_EYE_LEADERBOARD),
							1);
					if (!animationsDisabled)
						overridePendingTransition(R.anim.movebutton2,
								R.anim.movebutton1);
				} else {
					GameUtils.showAlert(this,
							getString(R.string.list_alert_no_network),
							getString(R.string.list_alert_no_network2));
				}

			} else {
				GameUtils.showDialog(
						this,
						getString(R.string.list_alert_signin_req),
						getString(R.string.list_alert_signin_req2),
						callbackHandler, true, getString(R.string.sign_in_now),
						getString(R.string.cancel));

			}
			break;

		case R.id.tvCoinCount:
			// Coin purchase needs sign-in; guests get the same sign-in dialog as the leaderboard
			// button.
			if (signedIn) {
				startActivity(new Intent(PilotEyeGameScreen.this,
						PurchaseCoins.class));

			} else {
				GameUtils.showDialog(
						this,
						getString(R.string.list_alert_signin_req),
						getString(R.string.list_alert_signin_req2),
						callbackHandler, true, getString(R.string.sign_in_now),
						getString(R.string.cancel));
			}
			break;
		case R.id.llUserType:
			startActivity(new Intent(this, UserTypeInfo.class));
			break;
		default:
			break;
		}

	}

}
