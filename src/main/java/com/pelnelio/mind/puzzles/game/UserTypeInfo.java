/*
 * Shows the player's rank screen. The rank name comes from the first row of the type table, and
 * the stored coin count drives a coin bar and a line saying how many coins the next rank needs. A
 * CountDownTimer types out the title. When signed in, a GoogleApiClient is built in onCreate,
 * connected in onStart and disconnected in onStop; onConnected then asks for top leaderboard
 * scores through ScoreResultCallback. The back button and the back key both cancel the typing
 * timer before closing.
 */
package com.pelnelio.mind.puzzles.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnelio.Classes.AchievementIds;
import com.pelnelio.Classes.CoinsManager;
import com.pelnelio.Classes.GameUtils;
import com.pelnelio.Classes.LineGraphView;
import com.pelnelio.Classes.PrefKeys;
import com.pelnelio.database.DatabaseHelper;
import com.pelnelio.mind.puzzles.brainiac_re.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.HashMap;

public class UserTypeInfo extends Activity implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	TextView typeInstructionText;
	TextView backButton;
	int charIndex = 0;
	String userTypeTitle;
	CountDownTimer typingTimer;
	SharedPreferences prefs;
	ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
	DatabaseHelper dbHelper;
	LineGraphView localCoinsGraph;
	LineGraphView globalCoinsGraph;
	GoogleApiClient apiClient;
	TextView userTypeText;

	TextView suggestionText;
	TextView purchaseCoinsButton;

	/**
	 * Stays 0 unless the player is signed in; in that case onCreate parses the stored coin count
	 * into it.
	 */
	float coinCount;
	boolean animated;
	LinearLayout middleLayout1;
	LinearLayout middleLayout2;

	boolean signedIn = false;
	boolean hasFinishedTyping = false;

	/**
	 * Cancels and clears typingTimer. Clearing it makes repeat calls do nothing, and it stops
	 * onKeyDown from handling the back key again.
	 */
	private void cancelTimer()
	{
		if (typingTimer != null)
		{
			typingTimer.cancel();
			typingTimer = null;
		}
	}

	@Override
	public final void onConnectionSuspended(int cause) {

	}

	@Override
	public final void onConnected(Bundle connectionHint) {

		// Runs once the client connects after onStart. It requests up to 10 top scores from the
		// leaderboard with id AchievementIds.achievementId07 and hands the result to
		// ScoreResultCallback.
		Games.Leaderboards.loadTopScores(apiClient, AchievementIds.achievementId07, 2, 0,
				10).setResultCallback(new ScoreResultCallback(this));

	}

	@Override
	public final void onConnectionFailed(ConnectionResult result) {

	}

	@Override
	public void onClick(View view) {

		switch(view.getId())
		{
		case R.id.btnback:

			// Stops the timer before finishing, so it does not keep ticking for a closing screen.
			cancelTimer();

			this.finish();

			if (prefs.getBoolean(PrefKeys.SOUND_ON, true))
			{
				GameUtils.playClickSound();
			}

			break;

		case R.id.tvpurchasecoins: 

			Intent intent = new Intent(this, PurchaseCoins.class);
			this.startActivity(intent);

			break;

		}	
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		userTypeTitle = this.getString(R.string.user_type_info);

		setContentView(R.layout.activity_user_type_info);

		prefs = getSharedPreferences(PrefKeys.PREFS_NAME, Context.MODE_PRIVATE);

		signedIn = prefs.getBoolean(PrefKeys.SIGNED_IN, false);

		typeInstructionText = (TextView) findViewById(R.id.tvusertypeinst);

		backButton = (Button) findViewById(R.id.btnback);

		if (signedIn)
		{
			// Built only when signed in; onStart and onStop check the same flag before touching
			// it.
			apiClient = new GoogleApiClient.Builder(this)
			.addConnectionCallbacks(this)
			.addOnConnectionFailedListener(this)
			.addApi(Games.API)
			.addScope(Games.SCOPE_GAMES)
			.build();
		}

		localCoinsGraph = (LineGraphView) findViewById(R.id.coinslocal);
		globalCoinsGraph = (LineGraphView) findViewById(R.id.coinsglobal);

		userTypeText = (TextView) findViewById(R.id.tvUserType);

		suggestionText = (TextView) findViewById(R.id.tvUserTypeSuggestion);

		purchaseCoinsButton = (TextView) findViewById(R.id.tvpurchasecoins);

		middleLayout1 = (LinearLayout) findViewById(R.id.llMIMiddle1);
		middleLayout2 = (LinearLayout) findViewById(R.id.llMIMiddle2);

		// The default of true hides both graph rows unless the preference is explicitly false.
		if (prefs.getBoolean(PrefKeys.HIDE_COIN_GRAPHS, true))
		{

			middleLayout1.setVisibility(View.GONE);
			middleLayout2.setVisibility(View.GONE);
		}

		backButton.setOnClickListener(this);
		purchaseCoinsButton.setOnClickListener(this);

		dbHelper = new DatabaseHelper(this);

		if (signedIn)
		{
			new CoinsManager(this);

			// Integer.parseInt throws NumberFormatException if the stored count is not a plain
			// integer.
			coinCount = Integer.parseInt(CoinsManager.getCoinsCount(dbHelper));	
		}

		// The local bar always uses a fixed 0.25 fill and shows the coin count truncated to int.
		// The global bar starts empty with placeholder text.
		localCoinsGraph.updateBar(0.25F, "#F1693C", getString(R.string.your_coin_count) + " $" + (int)coinCount);
		globalCoinsGraph.updateBar(0, "#4DBCB5", getString(R.string.best_coin_count) + "loading...");

		//Animation
		if (!animated)
		{
			final Animation animation = AnimationUtils.loadAnimation(this, R.anim.slideup);
			localCoinsGraph.startAnimation(animation);

		}

		prefs = getSharedPreferences(PrefKeys.PREFS_NAME,Context.MODE_PRIVATE);

		ArrayList<HashMap<String, String>> rows =  dbHelper.getRows("Select * from type");

		// Takes the first row of the type table. That table must hold at least one row, or get(0)
		// throws.
		String userType = rows.get(0).get("user_type");

		userTypeText.setText(userType);

		int coinsToNextRank = 0;
		int coins = (int) coinCount;
		String rankOfNextType = "";

		// Counts the coins left to the next band edge: 400 coins gives 200, 1200 gives 300, and
		// 2000 gives 500. From 2500 up it counts toward 5000, clamped at 0, so 3000 gives 2000 and
		// 6000 gives 0.
		if (coins < 600)
		{
			coinsToNextRank = 600 - (coins);
		}
		else if (coins >=  600 && coins < 1500)
		{
			coinsToNextRank = 1500 - (coins);
		}
		else if (coins >= 1500 && coins < 2500)
		{
			coinsToNextRank = 2500 - (coins);
		}
		else
		{
			// a Diamond (5000 or more) needs no more coins
			coinsToNextRank = Math.max(0, 5000 - (coins));
		}

		coins = (int) coinCount;

		// The same bands pick the rank name: 400 coins names Silver, 1200 Gold, 2000 Platinum, and
		// anything from 2500 up Diamond.
		if (coins < 600)
		{
			rankOfNextType = "Silver";
		}
		else if (coins >=  600 && coins < 1500)
		{
			rankOfNextType = "Gold";
		}
		else if (coins >= 1500 && coins < 2500)
		{
			rankOfNextType = "Platinum";
		}
		else
		{
			rankOfNextType = "Diamond";
		}


		suggestionText.setText(getString(R.string.user_type_suggestion1) + " " + coinsToNextRank + " " +  getString(R.string.user_type_suggestion2) + " "+ rankOfNextType + ".");

		typeInstructionText.setText(userTypeTitle + "");

		// Runs for 50 ms per title character with 50 ms ticks, so a 20-character title lasts 1000
		// ms, about one tick per character.
		typingTimer = new TypewriterTimer(this, userTypeTitle.length() * 50, 50L).start();
	}

	/**
	 * Back key cancels the typing timer and closes the screen
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean processed = false;

		// Handles only the first back press while a timer reference is still held. Other keys, key
		// repeats and presses after cancelTimer fall through to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && typingTimer != null)
		{

			cancelTimer();

			this.finish();

			processed = true;
		}

		if (!processed)
		{
			return super.onKeyDown(keyCode, event);
		}

		else
		{
			return true;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (signedIn)
		{
			// signedIn guarantees apiClient was built in onCreate; a successful connect leads to
			// onConnected.
			apiClient.connect();
		}
	};

	@Override
	protected void onStop() {

		super.onStop();

		// Disconnects on every stop, so the next onStart reconnects and reloads the scores.
		if (signedIn && apiClient.isConnected())
		{
			apiClient.disconnect();
		}
	};
}
