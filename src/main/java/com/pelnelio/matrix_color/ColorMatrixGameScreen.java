/*
 * Menu screen for the color-matrix game. It shows the player's name, coin count and user type, and
 * routes its buttons to play, how-to-play, instructions, leaderboard, user-type info and coin
 * purchase. The signed-in flag, read from shared preferences in onCreate, decides the behaviour.
 * Only when that flag is true is a Games API client built, connected in onStart and disconnected
 * in onStop, and only then are coins and type read from the local database. A signed-in player who
 * starts a game pays 5 coins and must already have the how-to-play flag set. Otherwise a choice
 * dialog is shown with callbackHandler, whose GameScreenHandlerCallback reads this activity's
 * signedIn, prefs and skipTransitions fields.
 */
package com.pelnelio.matrix_color;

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
import android.view.View.OnClickListener;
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

public class ColorMatrixGameScreen extends Activity implements OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	Button playButton, howToButton, instructionsButton, othersButton, coinsButton;
	TextView gameNameView, userNameView, userTypeView, userNameLabel, userTypeLabel;
	ImageView gameIconView;
	GoogleApiClient apiClient;
	/**
	 * Read once in onCreate. apiClient is built only when this is true, and every use of apiClient
	 * in this class is guarded by it.
	 */
	boolean signedIn;
	/**
	 * When true, overridePendingTransition is skipped after starting a screen and the icon
	 * animation is not started. GameScreenHandlerCallback also reads it.
	 */
	boolean skipTransitions;
	SharedPreferences prefs;
	DatabaseHelper dbHelper;
	/**
	 * Re-read from prefs on each play click, so a flag written by GameScreenHandlerCallback is
	 * picked up without recreating the screen.
	 */
	boolean hasSeenTutorial;
	LinearLayout userTypeLayout;
	/**
	 * Assigned by GameScreenHandlerCallback, not by this class.
	 */
	Intent instructionIntent;
	
	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {

	}

	@Override
	public void onConnected(Bundle connectionHint) {
		// Runs once the connect call in onStart succeeds. The display name is passed through
		// fitText with 15 before it replaces the name shown.
		Player user = Games.Players.getCurrentPlayer(apiClient);
		String displayName = GameUtils.fitText(user.getDisplayName(), 15); 
		userNameView.setText(displayName);
		user.getIconImageUri();
	}

	@Override
	public void onConnectionSuspended(int cause) {
		
	}
	
	@Override
	public void onClick(View view) {
		// The click sound plays before the button is identified, so every click gets it. Sound
		// counts as on when the preference is absent.
		if (prefs.getBoolean(PrefKeys.SOUND_ENABLED, true)) {
			GameUtils.playClickSound();
		}
				
		switch (view.getId()) {
		case R.id.btnplay_matrix:
			if (signedIn) {
				// The coin count is parsed from the button's own label, which
				// refreshCoinsAndUserType fills from the database. A non-numeric label makes
				// parseInt throw.
				int currentCoinsFinal = Integer.parseInt(coinsButton.getText().toString());
				hasSeenTutorial = prefs.getBoolean(PrefKeys.HOW_TO_PLAY_SEEN, false);

				 // Five coins is the entry price. With 4 coins only the toast appears and nothing
				 // is spent.
				 if (currentCoinsFinal >= 5) {
					CoinsManager coinsManager = new CoinsManager(ColorMatrixGameScreen.this);
					
					Intent intent = new Intent(ColorMatrixGameScreen.this,CoinsAnimationScreen.class);
					intent.putExtra("GAMEID", GameConstants.COLOR_MATRIX_ID);
					if (hasSeenTutorial) {
						// Coins are spent and the label refreshed before the game starts, so the
						// next click parses the new count; 7 coins become 2.
						coinsManager.spendCoins(5, dbHelper);
						refreshCoinsAndUserType();
						startActivity(intent);

						if (!skipTransitions) {
							overridePendingTransition(R.anim.movebutton2, R.anim.movebutton1);
						}
					} else {
						// Nothing is spent on this path. For message 1 while signed in, the
						// handler's callback marks the tutorial seen and opens InstructionScreen.
						GameUtils.showChoiceDialog(ColorMatrixGameScreen.this, getString(R.string.howto), getString(R.string.check_howtoplay), callbackHandler, false, getString(R.string.ok), "");
					} 										
				 } else {
					 Toast.makeText(getBaseContext(), getString(R.string.purchase_coins_to_play), Toast.LENGTH_LONG).show();
				 }
				
			} else {
				// Guests skip both the coin check and the tutorial check and go straight to the
				// game activity.
				startActivity(new Intent(ColorMatrixGameScreen.this, ColorMatrix.class));
			}
			break;
		case R.id.btnhowi_matrix:
			Intent howToPlayIntent = new Intent(ColorMatrixGameScreen.this, ViewPagerActivity.class);
			howToPlayIntent.putExtra("GAMEID", GameConstants.COLOR_MATRIX_ID);
			startActivity(howToPlayIntent);
			if (!skipTransitions) {
				overridePendingTransition(R.anim.movebutton2, R.anim.movebutton1);
			}
			break;
		case R.id.btnMI_matrix:
			Intent i = new Intent(ColorMatrixGameScreen.this, InstructionScreen.class);
			i.putExtra("GAMEID", GameConstants.COLOR_MATRIX_ID);
			startActivity(i);
			if (!skipTransitions) {
				overridePendingTransition(R.anim.movebutton2, R.anim.movebutton1);
			}
			break;

		case R.id.btnothers_matrix:
			if (signedIn) {
				// The leaderboard needs a live connection, not just the signed-in flag. The
				// leaderboard intent is started with request code 1.
				if (apiClient.isConnected()) {
					startActivityForResult(
							Games.Leaderboards.getLeaderboardIntent(apiClient,
									AchievementIds.achievementId06), 1);
					if (!skipTransitions) {
						overridePendingTransition(R.anim.movebutton2, R.anim.movebutton1);
					}
				} else {
					GameUtils.showMessage(ColorMatrixGameScreen.this, getString(R.string.list_alert_no_network), getString(R.string.list_alert_no_network2));
				}
			} else {
				// For guests, message 1 on callbackHandler opens the registration screen and
				// finishes this menu.
				GameUtils.showChoiceDialog(ColorMatrixGameScreen.this, getString(R.string.list_alert_signin_req), getString(R.string.list_alert_signin_req2), callbackHandler, true, getString(R.string.sign_in_now), getString(R.string.cancel));
				
			}
			break;

		case R.id.llUserType:
			startActivity(new Intent(ColorMatrixGameScreen.this, UserTypeInfo.class));
			break;
		case R.id.tvCoinCount:
			if (signedIn) {
				startActivity(new Intent(ColorMatrixGameScreen.this, PurchaseCoins.class));
			} else {
				GameUtils.showChoiceDialog(ColorMatrixGameScreen.this, getString(R.string.list_alert_signin_req), getString(R.string.list_alert_signin_req2), callbackHandler, true, getString(R.string.sign_in_now), getString(R.string.cancel));
			}
			break;
		}
	}
	
	/**
	 * Created during field initialization, before onCreate runs, so it exists by the time any
	 * click can pass it to a dialog.
	 */
	Handler callbackHandler = new Handler(new GameScreenHandlerCallback(this));

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_color_matrix_game_screen);

		// The signed-in flag defaults to false, so a missing preference makes the player a guest.
		prefs = getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
		signedIn = prefs.getBoolean(PrefKeys.SIGNED_IN, false);
		userTypeLabel = (TextView) findViewById(R.id.tvUserTypeConstant);
		userTypeLabel.setText(GameUtils.fitText(getString(R.string.usertype), 15));
		userNameLabel = (TextView) findViewById(R.id.tvUserNameConstant);
		userNameLabel.setText(GameUtils.fitText(getString(R.string.welcome),15));
		
		
		playButton = (Button) findViewById(R.id.btnplay_matrix);
		howToButton = (Button) findViewById(R.id.btnhowi_matrix);
		instructionsButton = (Button) findViewById(R.id.btnMI_matrix);
		othersButton = (Button) findViewById(R.id.btnothers_matrix);
		userNameView = (TextView) findViewById(R.id.tvUserName);
		coinsButton = (Button) findViewById(R.id.tvCoinCount);
		userTypeView = (TextView) findViewById(R.id.tvUserType);
		userTypeLayout = (LinearLayout) findViewById(R.id.llUserType);
		
		// The client is built only for signed-in players and routes its connection callbacks to
		// this activity.
		if (signedIn) {
			apiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(Games.API).addScope(Games.SCOPE_GAMES).build();
		}
		
		gameNameView = (TextView) findViewById(R.id.tvGameName);
		gameIconView = (ImageView) findViewById(R.id.ivGameIcon_Matrix_color);

		// The font is loaded from assets on each create and applied to the four menu buttons and
		// the game name.
		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/VniWhimsy.ttf");
		playButton.setTypeface(tf);

		howToButton.setTypeface(tf);
		instructionsButton.setTypeface(tf);
		othersButton.setTypeface(tf);
		gameNameView.setTypeface(tf);
		gameNameView.setText(getString(R.string.color_matrix_name));

		playButton.setOnClickListener(this);
		howToButton.setOnClickListener(this);
		othersButton.setOnClickListener(this);
		instructionsButton.setOnClickListener(this);
		coinsButton.setOnClickListener(this);
		userTypeLayout.setOnClickListener(this);
		skipTransitions = GameUtils.shouldSkipAnimations();
		dbHelper = new DatabaseHelper(ColorMatrixGameScreen.this);
		hasSeenTutorial = prefs.getBoolean(PrefKeys.HOW_TO_PLAY_SEEN, false);
		// Signed-in players get their coins and type from the database. Guests see the guest
		// label, cut by fitText to 12, as both name and type, with a coin count of 0.
		if (signedIn) {
			refreshCoinsAndUserType();
		} else {
			String text = GameUtils.fitText(getString(R.string.guest), 12);
			userNameView.setText(text);
			coinsButton.setText("0");
			userTypeView.setText(text);
		}

		// Any exception while starting the shared GameAnimations is caught and ignored, so the
		// screen still appears without them.
		try {
			playButton.startAnimation(GameAnimations.playButtonAnim);
			howToButton.startAnimation(GameAnimations.howToButtonAnim);
			instructionsButton.startAnimation(GameAnimations.infoButtonAnim);
			othersButton.startAnimation(GameAnimations.othersButtonAnim);
			if (!skipTransitions) {
				gameIconView.startAnimation(GameAnimations.iconAnim);
			}
		} catch (Exception e) {
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Disconnect from the services
		if (signedIn && this.apiClient.isConnected()) {
			// The isConnected check means that if onStop has already disconnected, nothing is done
			// here.
			this.apiClient.disconnect();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		
		// Returning to this screen rereads coins and type, so changes made by other screens show
		// up.
		if (signedIn) {
			refreshCoinsAndUserType();
		}		
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// Connect to the services
		if (signedIn) {
			// The connection completes later, and onConnected then fills in the player name.
			this.apiClient.connect();
		}
		}

@Override
protected void onStop() {
	super.onStop();
	
	// Disconnect from the services
	if (signedIn && this.apiClient.isConnected()) {
		// Pairs with connect in onStart, so the client stays connected only between onStart and
		// onStop.
		this.apiClient.disconnect();
	}
}
	
	private void refreshCoinsAndUserType() {
		// Only the first row of each table is used: coinscount from coins and user_type from type.
		// An empty table makes get(0) throw.
		ArrayList<HashMap<String, String>> coinsList = dbHelper.getRows("select * from coins");
		String retrievedCoins = coinsList.get(0).get("coinscount");
		coinsButton.setText(retrievedCoins);										
		ArrayList<HashMap<String, String>> userTypeList = dbHelper.getRows("Select * from type");
		String userType = userTypeList.get(0).get("user_type");
		String returned = GameUtils.fitText(userType, 12);
		userTypeView.setText(returned);
	}

}
