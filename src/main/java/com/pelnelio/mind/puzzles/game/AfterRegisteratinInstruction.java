/*
 * Shows the post-registration welcome screen: it builds a Google API client for Games and the
 * Drive app folder, connects it in onStart and disconnects it in onStop or onDestroy. Once
 * connected, onConnected fills the welcome and player-name labels and starts the one-shot
 * GameSyncTask. refreshUserInfo reads the coin balance and user type from the local database into
 * the header. Taps on continue, user type or coin count open the matching screen.
 */
package com.pelnelio.mind.puzzles.game;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelnelio.Classes.GameUtils;
import com.pelnelio.Classes.PrefKeys;
import com.pelnelio.core.DatabaseHelper;
import com.pelnelio.mind.puzzles.PuzzlesBaseActivity;
import com.pelnelio.mind.puzzles.brainiac_re.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;

import java.util.ArrayList;
import java.util.HashMap;

public class AfterRegisteratinInstruction extends PuzzlesBaseActivity implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
	Button continueButton, coinCountButton;
	TextView welcomeText, userNameLabel, userTypeLabel, userNameText, loggedInNameText, instruct1Text, instruct3Text, userTypeText; 
	SoundPool soundPool;
	int clickSoundId, count=0;
	GoogleApiClient apiClient;
	DatabaseHelper dbHelper;
	SharedPreferences prefs;
	String registrationMessage="Registeration has been Done Successfully. You hve been awarded with 100 Coins. 2 Coin will be deducted for each turn.";
	AsyncTask<Void, Void, Boolean> loadTask = new GameSyncTask(this);
	/**
	 * Combines four bytes big-endian into one int. Bytes 1 to 3 are masked with 0xff so sign
	 * extension cannot spill into the higher bits; for example, {0x00, 0x00, 0x01, 0x02} gives
	 * 258. The array must hold at least four bytes or an ArrayIndexOutOfBoundsException is thrown.
	 */
	public static int bytesToInt(byte[] bytes) {
        return bytes[0] << 24 | (bytes[1] & 0xff) << 16 | (bytes[2] & 0xff) << 8
                | (bytes[3] & 0xff);

    }
	
	/**
	 * Only the first row of the coins and type tables is read. Each table must already hold a row,
	 * since get(0) on an empty result throws IndexOutOfBoundsException.
	 */
	public final void refreshUserInfo()
	{
		ArrayList<HashMap<String,String>> coinsResult = dbHelper.executeQuery("select * from coins");
		String coinsString = coinsResult.get(0).get("coinscount");
		coinCountButton.setText(coinsString);
		ArrayList<HashMap<String,String>> userTypeResult = dbHelper.executeQuery("Select * from type");
		String userType = userTypeResult.get(0).get("user_type");
		userType= GameUtils.shortenText(userType, 12);
		userTypeText.setText(userType);
		
	}
	
	@Override
	public final void onConnectionSuspended(int arg0) {

	}

	/**
	 * Runs after the connect() started in onStart succeeds, so the player name can only be shown
	 * from here and not in onCreate.
	 */
	@Override
	public final void onConnected(Bundle arg0) {
	if(apiClient.isConnected())
	{
		Player currentGamer = Games.Players.getCurrentPlayer(apiClient);	
		welcomeText.setText(getString(R.string.welcome));
		loggedInNameText.setText(currentGamer.getDisplayName());
		String displayName = GameUtils.shortenText(currentGamer.getDisplayName(),15);
		userNameText.setText(displayName);
		
		// An AsyncTask can be executed only once. The PENDING check keeps a reconnect after
		// onStop/onStart from calling execute() again and throwing IllegalStateException.
		if (loadTask.getStatus() == AsyncTask.Status.PENDING)
			loadTask.execute();
	}
		apiClient.isConnected();

	}

	@Override
	public final void onConnectionFailed(ConnectionResult result) {
		// With a resolution available, the resolution UI is launched and its result returns under
		// request code 1001. If the intent cannot be sent, connecting is retried. Failures without
		// a resolution are ignored.
		if(result.hasResolution()){
			try{
				result.startResolutionForResult(this, 1001);
				
			}catch(IntentSender.SendIntentException e){
				apiClient.connect();
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		
		case R.id.btnContinue:
			startActivity(new Intent(this,List.class));
			// Finishing removes this screen from the back stack, so back from the next screen does
			// not return here.
			finish();
			break;
		case R.id.tvUserType:
			startActivity(new Intent(this,UserTypeInfo.class));
			break;
		case R.id.tvCoinCount:
			startActivity(new Intent(this,PurchaseCoins.class));
			break;
		}

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_after_registeratin_instruction);
		dbHelper = new DatabaseHelper(this);
		prefs =getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);
		continueButton = (Button) findViewById(R.id.btnContinue);
		welcomeText = (TextView)findViewById(R.id.tvWelcome);
		coinCountButton = (Button)findViewById(R.id.tvCoinCount);
		userTypeText = (TextView)findViewById(R.id.tvUserType);
		userTypeLabel = (TextView)findViewById(R.id.tvUserTypeConstant);
		userTypeLabel.setText(GameUtils.shortenText(getString(R.string.usertype),15));
		userNameLabel = (TextView)findViewById(R.id.tvUserNameConstant);
		userNameLabel.setText(GameUtils.shortenText(getString(R.string.welcome),15));
		userNameText = (TextView)findViewById(R.id.tvUserName);
		loggedInNameText = (TextView)findViewById(R.id.tvLoggedInName);
	  
		instruct1Text = (TextView)findViewById(R.id.tvInstruct1);
		instruct3Text = (TextView)findViewById(R.id.tvInstruct3);
		apiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this) 
				.addOnConnectionFailedListener(this)
				.addApi(Games.API)
				.addScope(Games.SCOPE_GAMES)
				.addApi(Drive.API).addScope(Drive.SCOPE_APPFOLDER)
				.build();
		
		
		continueButton.setOnClickListener(this);
		coinCountButton.setOnClickListener(this);
		userTypeText.setOnClickListener(this);
		soundPool = GameUtils.createSoundPool();
		clickSoundId= soundPool.load(this,R .raw.click , 1);
		
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	
		return true;
	}
	
	@Override
	protected void onDestroy() {

		super.onDestroy();
		if(apiClient.isConnected()){
			apiClient.disconnect();
		}
	}
	
	@Override
	protected void onStart() {
	
		super.onStart();
		// Paired with the disconnect in onStop, so the client is connected only while the activity
		// is visible.
		apiClient.connect();
	}

	@Override
	protected void onStop() {
		
		super.onStop();
		if(apiClient.isConnected()){
			apiClient.disconnect();
		}
	}

}
