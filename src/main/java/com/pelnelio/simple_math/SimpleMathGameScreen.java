/*
 * Menu screen for the simple math game. It shows the player's name, coin count and user type, and
 * routes taps to the instructions, how-to-play, leaderboard, coin purchase and play screens. The
 * signed-in flag, read from preferences in onCreate, decides whether a Google API client is built,
 * connected in onStart and dropped in onStop or onDestroy, and whether the header is filled from
 * the local database. Dialogs post their answers to callbackHandler, where GameMessageHandler
 * reads and writes this screen's fields. Playing while signed in costs five coins and needs the
 * how-to-play flag set.
 */
package com.pelnelio.simple_math;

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
import com.pelnelio.Classes.PrefKeys;
import com.pelnelio.Classes.GameUtils;
import com.pelnelio.mind.puzzles.brainiac_re.R;
import com.pelnelio.mind.puzzles.game.CoinsAnimationScreen;
import com.pelnelio.mind.puzzles.game.InstructionScreen;
import com.pelnelio.mind.puzzles.game.PurchaseCoins;
import com.pelnelio.mind.puzzles.game.UserTypeInfo;
import com.pelnelio.mind.puzzles.game.ViewPagerActivity;
import com.pelnelio.mind.puzzles.game.GameAnimations;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;

import java.util.HashMap;
import java.util.List;

public class SimpleMathGameScreen 
extends Activity
implements 
		GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener,
		View.OnClickListener 
{	
	
	/**
	 * Shared with GameMessageHandler, which writes the how-to-play flag through it.
	 */
	SharedPreferences preferences;
	/**
	 * Nothing here reassigns it after onCreate; when false, apiClient is never built, so each
	 * lifecycle and click use of the client checks this first.
	 */
	boolean signedIn;
	/**
	 * The play branch parses this button's text as the current balance, so it must hold digits.
	 */
	Button coinsText;
	/**
	 * When true, screen transitions and the icon animation are skipped.
	 */
	boolean animationsDisabled;
	Button instructionsButton;
	Button howToPlayButton;
	Button playButton;
	Button othersButton;
	TextView userNameText;
    TextView gameNameText;
    TextView userTypeText;	
    TextView userTypeLabel;
    TextView welcomeLabel;
	com.pelnelio.data.DatabaseHelper dataStore;
	GoogleApiClient apiClient;
	/**
	 * Reread before each signed-in play, since GameMessageHandler may set the stored flag while
	 * this screen stays open.
	 */
	boolean instructionsSeen;	
	/**
	 * Reused for each screen this menu launches, and also assigned by GameMessageHandler.
	 */
	Intent gameIntent;
	ImageView gameIconView;
	LinearLayout userTypeLayout;
	
	
	/**
	 * Built with the field, so it exists before any click can show a dialog that posts to it.
	 */
	Handler callbackHandler=new Handler(new GameMessageHandler(this));	

	/**
	 * Binds views, builds the API client only for signed-in players, and fills the header from the
	 * database or with the guest caption.
	 */
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_simple_math_game_screen);	
		preferences=getSharedPreferences(PrefKeys.PREFS_NAME, MODE_PRIVATE);
		
		signedIn=preferences.getBoolean(PrefKeys.SIGNED_IN, false);		
		
		userTypeLabel=(TextView)findViewById(R.id.tvUserTypeConstant);
        String userTypeCaption=getString(R.string.usertype);
        // Labels and the player's name are cut to 15 characters, the guest name and the user type
        // to 12, to fit the header.
        userTypeCaption=GameUtils.fitText(userTypeCaption, 15);
        userTypeLabel.setText(userTypeCaption);
        
        welcomeLabel=(TextView)findViewById(R.id.tvUserNameConstant);
        String welcomeCaption=getString(R.string.welcome);
        welcomeCaption=GameUtils.fitText(welcomeCaption, 15);
        welcomeLabel.setText(welcomeCaption);		
		
		playButton=(Button)findViewById(R.id.btnplayMath);
		howToPlayButton=(Button)findViewById(R.id.btnhowiMath);
		instructionsButton=(Button)findViewById(R.id.btnMIMath);
		othersButton=(Button)findViewById(R.id.btnothersMath);
		userNameText=(TextView)findViewById(R.id.tvUserName);
		coinsText=(Button)findViewById(R.id.tvCoinCount);
		userTypeText=(TextView)findViewById(R.id.tvUserType);
		userTypeLayout=(LinearLayout)findViewById(R.id.llUserType);
		
		//If user is signed in then Setup Google APi
		  if( signedIn )
		     {
				// The casts have no effect because this class implements both interfaces; the
				// connection itself starts in onStart.
				apiClient=new GoogleApiClient.Builder(this)
					.addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks)this)
					.addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener)this)
					.addApi( Games.API )
		            .addScope( Games.SCOPE_GAMES )
					.build();     
		     }
		
		gameNameText=(TextView)findViewById(R.id.tvGameNameMath);
		gameIconView=(ImageView)findViewById(R.id.ivGameIconMath);
		// One font loaded from assets is shared by the four buttons and the title.
		Typeface type=Typeface.createFromAsset(getAssets(),"fonts/VniWhimsy.ttf");
		playButton.setTypeface(type);
		howToPlayButton.setTypeface(type);
		instructionsButton.setTypeface(type);
		othersButton.setTypeface(type);
		gameNameText.setTypeface(type);
		gameNameText.setText(getString(R.string.bubble_game_name));
		playButton.setOnClickListener(this);
		howToPlayButton.setOnClickListener(this);
		othersButton.setOnClickListener(this);
		instructionsButton.setOnClickListener(this);	
		coinsText.setOnClickListener(this);
		userTypeLayout.setOnClickListener(this);
		
		animationsDisabled=GameUtils.isAnimationDisabled();
		
	
		dataStore=new com.pelnelio.data.DatabaseHelper(SimpleMathGameScreen.this);
		instructionsSeen=preferences.getBoolean(PrefKeys.HOW_TO_PLAY_SEEN, false);
		
		if(signedIn)
		{
			refreshUserInfo();
		}
		else
		{
			String guest=getString(R.string.guest);			
			guest=GameUtils.fitText(guest,12);			
			userNameText.setText(guest);			
			// Guests see zero coins, and tapping the count asks them to sign in instead of opening
			// the purchase screen.
			coinsText.setText("0");			
			// The guest caption fills both the name and the user type fields.
			userTypeText.setText(guest);				
		}		
				
		
		// Button animations are shared GameAnimations objects; any exception while starting them
		// is swallowed so the menu still appears, and only the icon animation obeys
		// animationsDisabled.
		try
		{     
			playButton.startAnimation(GameAnimations.playButtonAnim);
			howToPlayButton.startAnimation(GameAnimations.howToButtonAnim);
			instructionsButton.startAnimation(GameAnimations.infoButtonAnim);
			othersButton.startAnimation(GameAnimations.othersButtonAnim);
			    
			if(!animationsDisabled)
		    gameIconView.startAnimation(GameAnimations.iconAnim);     
		}
		catch(Exception ex){}		   
	}	
	
	/**
	 * Disconnects only a client that exists and is connected.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();		
		if (signedIn && apiClient.isConnected())
			apiClient.disconnect();	    
	}	
	
	/**
	 * Reloads coins and user type on return, so a purchase or a paid game shows the new balance.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		if (signedIn)
		refreshUserInfo();
	}	
	
	/**
	 * The result arrives in onConnected or onConnectionFailed.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		//Initiate sign in request to server
        if (signedIn)
			apiClient.connect();
	}	
	
	
	@Override
	protected void onStop() {
		super.onStop();
		if (signedIn && apiClient.isConnected())
			apiClient.disconnect();
	}	
	
	/**
	 * Takes the first row of the coins and type tables; each needs at least one row, since get(0)
	 * on an empty list throws.
	 */
	private void refreshUserInfo(){
		
		List<HashMap<String, String>> userinfo =dataStore.query("select * from coins");        
		String coins=userinfo.get(0).get("coinscount");      	
		coinsText.setText(coins);
		userinfo = dataStore.query("Select * from type");    		
		String userType = userinfo.get(0).get("user_type");  
		userType=GameUtils.fitText(userType, 12);   
		userTypeText.setText(userType);
	}
	
	@Override
	public void onConnectionFailed (ConnectionResult conrst)
	{			
		
	}	
	/**
	 * Shows the signed-in player's display name, cut to 15 characters.
	 */
	@Override
	public void onConnected(Bundle arg0) {			
		Player playerinfo = Games.Players.getCurrentPlayer( apiClient );
		String userName=playerinfo.getDisplayName();			
		userName=GameUtils.fitText(userName,15);			
		userNameText.setText(userName);
		playerinfo.getIconImageUri();
	}	
	
	@Override
	public void onConnectionSuspended (int arg0){
		
	}	
	
	/**
	 * Plays the click sound when the sound preference, on by default, is set, then dispatches on
	 * the tapped view's id.
	 */
	@Override
	public void onClick(View reference) {
		boolean state=preferences.getBoolean(PrefKeys.SOUND_ON, true);
		
		//Play sound	
		if(state)
		{
			GameUtils.playClickSound();			
		}		
		
		switch(reference.getId())
		{

		case R.id.btnMIMath:
			
			gameIntent=new Intent(SimpleMathGameScreen.this,InstructionScreen.class);
				gameIntent.putExtra("GAMEID", com.pelnelio.data.GameConstants.SIMPLE_MATH_ID);
				startActivity(gameIntent);
				if(!animationsDisabled){
				overridePendingTransition(R.anim.movebutton2, R.anim.movebutton1);
				}
			break;

		case R.id.btnhowiMath:
			gameIntent=new Intent(SimpleMathGameScreen.this,ViewPagerActivity.class);
			gameIntent.putExtra("GAMEID", com.pelnelio.data.GameConstants.SIMPLE_MATH_ID);
			startActivity(gameIntent);
			if(!animationsDisabled){
			overridePendingTransition(R.anim.movebutton2, R.anim.movebutton1);
			}
			break;

		// The leaderboard needs both sign-in and a live connection; guests get the sign-in dialog,
		// whose answer goes to callbackHandler.
		case R.id.btnothersMath:
			if(signedIn)
			{
				//Check if user is connected
				if( apiClient.isConnected() )
				      {
					  Intent othersIntent=Games.Leaderboards.getLeaderboardIntent( apiClient, AchievementIds.achievementId08 );
			                   startActivityForResult(othersIntent, 1);
			                   if(!animationsDisabled){
								overridePendingTransition(R.anim.movebutton2, R.anim.movebutton1);
					               }
				      }
					else
				 {
						GameUtils.showAlert(SimpleMathGameScreen.this,getString(R.string.list_alert_no_network),getString(R.string.list_alert_no_network2));
						
						}
			}			
			else
			{
				GameUtils.showActionDialog(SimpleMathGameScreen.this,getString(R.string.list_alert_signin_req),getString(R.string.list_alert_signin_req2), callbackHandler,true, getString(R.string.sign_in_now), getString(R.string.cancel));
				
			}
			break;

		// Signed-in players pay five coins per game; guests go straight into SimpleMath for free.
		case R.id.btnplayMath:
			if(signedIn)
			{
				// For example, "7" passes the five-coin check, while "4" shows the purchase toast.
				int coinCount=Integer.parseInt(coinsText.getText().toString());
				instructionsSeen=preferences.getBoolean(PrefKeys.HOW_TO_PLAY_SEEN, false);
				if(coinCount >= 5)
				{
					CoinsManager coinsManager = new CoinsManager(this);
					gameIntent=new Intent(SimpleMathGameScreen.this,CoinsAnimationScreen.class);
			    	gameIntent.putExtra("GAMEID", com.pelnelio.data.GameConstants.SIMPLE_MATH_ID);			    	
			    	if(instructionsSeen)
			    	{               	
			    		// Coins are spent before the animation screen starts, and the refresh
			    		// reloads the label from the database.
			    		coinsManager.spendCoins(5, dataStore);			
			    		refreshUserInfo();				
						startActivity(gameIntent);
						if(!animationsDisabled)
						overridePendingTransition(R.anim.movebutton2, R.anim.movebutton1);
			    	}
			    	else
			    	{				    		
			    		// No coins are spent here; the dialog's answer lets GameMessageHandler set
			    		// the flag and open the instructions.
			    		GameUtils.showActionDialog(SimpleMathGameScreen.this, getString(R.string.howto),getString(R.string.check_howtoplay), callbackHandler,false,getString(R.string.ok),"");			
			    	}	
				}			
		    	else
		    	{
		    		
		    		Toast.makeText(getBaseContext(), getString(R.string.purchase_coins_to_play), Toast.LENGTH_LONG).show();
		    	    	    		
		    	}				
		    	}
			else
			{
				startActivity(new Intent(this,SimpleMath.class));
			}
			break;	

		case R.id.llUserType:
			startActivity(new Intent(this,UserTypeInfo.class));
			break;


		// Guests cannot buy coins and are asked to sign in instead.
		case R.id.tvCoinCount:
			if(signedIn)
			{
				startActivity(new Intent(this,PurchaseCoins.class));
			}
			else
			{
				GameUtils.showActionDialog(SimpleMathGameScreen.this,getString(R.string.list_alert_signin_req),getString(R.string.list_alert_signin_req2), callbackHandler,true, getString(R.string.sign_in_now), getString(R.string.cancel));
			}					
			break;

		}
		 
		
	}
}
