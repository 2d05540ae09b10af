/*
 * The menu screen for the matrix game. It shows the player's name, coin count and user type, and
 * sends taps to play, instructions, how-to pages, the leaderboard, user type info and coin
 * purchase. Sign-in state is read once in onCreate. Only a signed-in player gets a Play Games
 * client, whose connection follows onStart and onStop, and has coins and type read from the local
 * database. A signed-in player pays 5 coins to play and must have seen the how-to; guests go
 * straight to MainActivity. Dialog results come back through dialogHandler.
 */
package com.pelnelio.mind.puzzles.brainiac;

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

import java.util.ArrayList;
import java.util.HashMap;

public class MaatrixGameScreen extends Activity implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    Button howToButton, instructionsButton, othersButton, coinsButton;
    LinearLayout userTypeLayout;
    Button playButton;
    SharedPreferences prefs;
    /**
     * hasSeenTutorial mirrors KEY_HOWTO_SHOWN. It becomes true once the how-to dialog has been
     * confirmed, and play is only allowed while it is true.
     */
    boolean isSignedIn, hasSeenTutorial, skipTransitions;
    /**
     * This client is built in onCreate only when isSignedIn is true and stays null otherwise.
     * Every use below is guarded by isSignedIn, so guests never touch it.
     */
    GoogleApiClient googleApiClient;
    /**
     * This stays null until ScreenHandlerCallback handles a what 1 message and creates it.
     */
    Intent instructionIntent;
    
    /**
     * This handler receives dialog results from GameUtils.showDialog. ScreenHandlerCallback then
     * reads isSignedIn, prefs, skipTransitions and instructionIntent from this screen.
     */
    Handler dialogHandler = new Handler(new ScreenHandlerCallback(this));
    
    TextView userNameView, gameNameView, userTypeView, userTypeLabel, userNameLabel;
    ImageView gameIcon;
    
    DatabaseHelper dbHelper;
    
    @Override
    @SuppressLint("NewApi")
    @TargetApi (Build.VERSION_CODES.HONEYCOMB)	
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_maatrix_game_screen);
	prefs = getSharedPreferences(PrefKeys.PREFS_NAME, MODE_PRIVATE);
	isSignedIn = prefs.getBoolean(PrefKeys.KEY_SIGNED_IN, false);
	userTypeLabel = (TextView) findViewById(R.id.tvUserTypeConstant);
	// Label texts are passed to GameUtils.shortenText with a limit of 15. The guest and user type
	// texts use a limit of 12 instead.
	String text = GameUtils.shortenText(getString(R.string.usertype),15);
	userTypeLabel.setText(text);
	userNameLabel = (TextView) findViewById(R.id.tvUserNameConstant);
	text = GameUtils.shortenText(getString(R.string.welcome),15);
	userNameLabel.setText(text);
	
	playButton = (Button) findViewById(R.id.btnplay_matrix);
	howToButton = (Button) findViewById(R.id.btnhowi_matrix);
	instructionsButton = (Button) findViewById(R.id.btnMI_matrix);
	othersButton = (Button) findViewById(R.id.btnothers_matrix);
	userNameView = (TextView)findViewById(R.id.tvUserName);
	coinsButton = (Button)findViewById(R.id.tvCoinCount);
	userTypeView = (TextView)findViewById(R.id.tvUserType);
	userTypeLayout = (LinearLayout)findViewById(R.id.llUserType);
	// The client is only built here. onStart connects it, and onStop and onDestroy disconnect it,
	// each behind the same isSignedIn check.
	if(isSignedIn) {
	    googleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(Games.API).addScope(Games.SCOPE_GAMES).build();
	}

	gameNameView = (TextView)findViewById(R.id.tvGameName);
	gameIcon = (ImageView) findViewById(R.id.ivGameIcon_Matrix);
	Typeface tf = Typeface.createFromAsset(getAssets(),"fonts/VniWhimsy.ttf"); 
	playButton.setTypeface(tf);
	howToButton.setTypeface(tf);
	instructionsButton.setTypeface(tf);
	othersButton.setTypeface(tf);
	gameNameView.setTypeface(tf);
	gameNameView.setText(getString(R.string.matrix_menia_name));
	playButton.setOnClickListener(this);
	howToButton.setOnClickListener(this);
	othersButton.setOnClickListener(this);
	instructionsButton.setOnClickListener(this);
	coinsButton.setOnClickListener(this);
	userTypeLayout.setOnClickListener(this);
	// This is read once. When it is true, the icon animation and every overridePendingTransition
	// call on this screen are skipped.
	skipTransitions = GameUtils.shouldSkipAnimations();
	// The helper must exist before refreshUserInfo runs just below, because that method queries
	// it.
	dbHelper = new DatabaseHelper(this);
	hasSeenTutorial = prefs.getBoolean(PrefKeys.KEY_HOWTO_SHOWN, false);
	if(isSignedIn) { 	   
	    refreshUserInfo();
	} else {
	    // A guest sees the shortened guest text as both name and user type, and a coin count of 0.
	    // That 0 is never parsed, because the play branch reads coins only when signed in.
	    text = GameUtils.shortenText(getString(R.string.guest),12);
	    userNameView.setText(text);
	    coinsButton.setText("0");
	    userTypeView.setText(text);
	}
	// Any exception while starting the animations is caught and ignored, so the menu still
	// appears.
	try {
	    playButton.startAnimation(GameAnimations.playButtonAnim);
	    howToButton.startAnimation(GameAnimations.howToButtonAnim);
	    instructionsButton.startAnimation(GameAnimations.infoButtonAnim);
	    othersButton.startAnimation(GameAnimations.othersButtonAnim);
	    if(!skipTransitions) {
		gameIcon.startAnimation(GameAnimations.iconAnim);
	    }
	} catch(Exception e) {

	}

    }
       
    @Override
    protected void onDestroy() {

	super.onDestroy();
	if(isSignedIn) {
	    if(googleApiClient.isConnected()) {
		googleApiClient.disconnect();
	    }
	}	    
    }
        
    @Override
    protected void onRestart() {

	super.onRestart();
	// This refreshes coins and user type when the screen comes back, so amounts spent or bought
	// elsewhere are shown.
	if(isSignedIn) {
	    refreshUserInfo();
	}		
    }

    /**
     * Shows the coinscount column of the first coins row and the shortened user_type of the first
     * type row. Both queries must return at least one row, or get(0) throws
     * IndexOutOfBoundsException.
     */
    private void refreshUserInfo() {
	ArrayList<HashMap<String,String>> coins = dbHelper.query("select * from coins");
	HashMap<String, String> coinsMap = coins.get(0);
	String coinsCount = coinsMap.get("coinscount");			
	coinsButton.setText(coinsCount);
	ArrayList<HashMap<String, String>> userType = dbHelper.query("Select * from type");
	coinsMap = userType.get(0);
	String type = GameUtils.shortenText(coinsMap.get("user_type"), 12);
	userTypeView.setText(type);
    }
    
    @Override
    protected void onStart() {

	super.onStart();
	if(isSignedIn) {
	    googleApiClient.connect();
	}	    
    }

    @Override
    protected void onStop() {

	super.onStop();
	if(isSignedIn) {
	    if(googleApiClient.isConnected()) {
		googleApiClient.disconnect();
	    }
	}
    }

    // Play Games connection suspended
    @Override
    public void onConnectionSuspended(int cause) {
	
    }

    // Play Games connected: show the current player's name
    @Override
    public void onConnected(Bundle connectionHint) {
	// This runs only after the connection succeeds, which is when getCurrentPlayer can return the
	// signed-in player.
	Player player = Games.Players.getCurrentPlayer(googleApiClient);
	String text1 = player.getDisplayName();
	text1 = GameUtils.shortenText(text1,15); 
	userNameView.setText(text1);
	player.getIconImageUri();		    	    
    }

    // Play Games connection failed
    @Override
    public void onConnectionFailed(ConnectionResult result) {
	
    }

    @Override
    public void onClick(View v) {
	// A missing sound key counts as on, so the click sound plays unless the preference is
	// explicitly false.
	if(prefs.getBoolean(PrefKeys.KEY_SOUND_ON, true)) {
	    GameUtils.playClickSound();
	}
	switch(v.getId()) {
	case R.id.btnplay_matrix :
	    if(isSignedIn) {
		// The count is parsed back from the button text that refreshUserInfo set from the
		// database. Text that is not an integer makes parseInt throw.
		int coins = Integer.parseInt(coinsButton.getText().toString());
		// The flag is read again on every tap, because ScreenHandlerCallback may have stored it
		// since onCreate.
		hasSeenTutorial = prefs.getBoolean(PrefKeys.KEY_HOWTO_SHOWN, false);
		// Five coins are needed even to reach the how-to prompt. With 4 the toast appears; with 5
		// or more the flag is checked.
		if(coins>=5) {
		    CoinsManager coinsManager = new CoinsManager(MaatrixGameScreen.this);
		    Intent intent = new Intent(MaatrixGameScreen.this, CoinsAnimationScreen.class);
		    intent.putExtra("GAMEID", GameConstants.MATRIX_GAME_ID);
		    if (hasSeenTutorial) {
			// Coins are spent before the display refreshes, so with 7 coins the button shows 2 as
			// play starts.
			coinsManager.spendCoins(5, dbHelper);
			refreshUserInfo();
			startActivity(intent);
			if(!skipTransitions) {
			    overridePendingTransition(R.anim.movebutton2,R.anim.movebutton1);	
			}			
		    } else {
			// No coins are taken on this path. A what 1 result from this dialog makes
			// ScreenHandlerCallback store the how-to flag and open the instructions.
			GameUtils.showDialog(this, getString(R.string.howto), getString(R.string.check_howtoplay), dialogHandler, false, getString(R.string.ok), "");
			
		    }
		} else {
		    Toast.makeText(getBaseContext(), getString(R.string.purchase_coins_to_play), Toast.LENGTH_LONG).show();
		}
	    } else {
		// Guests start MainActivity directly, with no coin check and no charge.
		Intent intent = new Intent(MaatrixGameScreen.this, MainActivity.class);
		startActivity(intent);
	    }
	    break;
	case R.id.btnMI_matrix:
	    Intent intent = new Intent(MaatrixGameScreen.this, InstructionScreen.class);
	    intent.putExtra("GAMEID", GameConstants.MATRIX_GAME_ID);
	    startActivity(intent);
	    if(!skipTransitions) {
		overridePendingTransition(R.anim.movebutton2,R.anim.movebutton1);	
	    }		
	    break;
	case R.id.btnhowi_matrix:
	    intent = new Intent(MaatrixGameScreen.this, ViewPagerActivity.class);
	    intent.putExtra("GAMEID", GameConstants.MATRIX_GAME_ID);
	    startActivity(intent);
	    if(!skipTransitions) {
		overridePendingTransition(R.anim.movebutton2,R.anim.movebutton1);	
	    }		
	    break;	    
	case R.id.btnothers_matrix:
	    if(isSignedIn) {
		// The leaderboard opens with request code 1 only when the client is connected; otherwise a
		// no-network alert is shown.
		if(googleApiClient.isConnected()) {
		    startActivityForResult(Games.Leaderboards.getLeaderboardIntent(googleApiClient, AchievementIds.achievementId02),1);
		    if(!skipTransitions) {
			overridePendingTransition(R.anim.movebutton2,R.anim.movebutton1);	
		    }		    
		} else {
		    GameUtils.showAlert(this, getString(R.string.list_alert_no_network), getString(R.string.list_alert_no_network2));
		}
	    } else {
		// For a guest, a what 1 result from this dialog opens the registration screen and finishes
		// this menu.
		GameUtils.showDialog(this, getString(R.string.list_alert_signin_req), getString(R.string.list_alert_signin_req2), dialogHandler, true, getString(R.string.sign_in_now), getString(R.string.cancel));
	    }
	    break;
	case R.id.llUserType:
	    intent = new Intent(MaatrixGameScreen.this, UserTypeInfo.class);
	    startActivity(intent);
	    break;
	    
	case R.id.tvCoinCount:
	    // Buying coins needs sign-in, so guests get the same sign-in dialog as the others button.
	    if(isSignedIn) {
		startActivity(new Intent(MaatrixGameScreen.this,PurchaseCoins.class));
	    } else {
		GameUtils.showDialog(this, getString(R.string.list_alert_signin_req), getString(R.string.list_alert_signin_req2), dialogHandler, true, getString(R.string.sign_in_now), getString(R.string.cancel));	     
	    }
	    
	    break;
	}
    }
}
