/*
 * Signs the player in with Google Play Games or lets them play as a guest. A Google sign-in can be
 * reported by BaseGameActivity through onSignInSucceeded or by this screen's own GoogleApiClient
 * through onConnected. Either way the player is marked registered, the coin count is set to 200, a
 * zeroed scores row is added, guest mode is cleared and AfterRegisteratinInstruction opens.
 * Connection failures are resolved one at a time, guarded by signInInProgress, and a successful
 * resolution returned under request code 9001 reconnects the client; the guest button sets guest
 * mode and opens the List activity.
 */
package com.pelnelio.mind.puzzles.game;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnelio.Classes.GameUtils;
import com.pelnelio.Classes.PrefKeys;
import com.pelnelio.data.DatabaseHelper;
import com.pelnelio.data.GameConstants;
import com.pelnelio.mind.puzzles.brainiac_re.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.games.Games;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.google.example.games.basegameutils.BaseGameUtils;

public class RegisterationScreen extends BaseGameActivity implements
		View.OnClickListener, GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener {

	SignInButton signInButton;
	TextView whyText;
	Button guestButton;
	/**
	 * Request code shared by the failure resolution and onActivityResult, which handles only
	 * results carrying this code.
	 */
	private static int signInRequestCode = 9001;
	SharedPreferences prefs;
	boolean alreadyRegistered;
	GoogleApiClient googleApiClient;
	ProgressDialog progressDialog;
	/**
	 * True while a failure resolution is running; it blocks a second resolution and is cleared
	 * when the result returns or the resolution cannot start.
	 */
	boolean signInInProgress = false;
	DatabaseHelper coinsDb;

	/**
	 * Register the user at the time of signIn
	 */
	@Override
	public final void onSignInSucceeded() {
		// making the flag true (USer has been logged in)
		this.prefs.edit().putBoolean(PrefKeys.registeredKey, true).commit();

		// Making the User 200 initial coins
		ContentValues coinsVal = new ContentValues();
		coinsVal.put("coinscount", "200");
		// The count is written as the string "200" with an empty where string, so each sign-in
		// sets the value to 200 rather than adding to it.
		this.coinsDb.update("coins", coinsVal, "");

		// adding the entry in the Scores table
		ContentValues scoresVal = new ContentValues();
		scoresVal.put(GameConstants.COL_SPEED_SCORE, 0);
		scoresVal.put(GameConstants.COL_MATRIX_SCORE, 0);
		scoresVal.put(GameConstants.COL_BRAIN_SCORE, 0);
		scoresVal.put(GameConstants.COL_COLOR_SCORE, 0);
		scoresVal.put(GameConstants.COL_PILOT_SCORE, 0);
		// insert runs on every sign-in, so signing in again adds another zeroed scores row.
		this.coinsDb.insert(GameConstants.SCORES_TABLE, scoresVal);

		// Starting the Next Activity
		this.prefs.edit().putBoolean(PrefKeys.guestModeKey, false).commit();
		Intent intent = new Intent(this, AfterRegisteratinInstruction.class);
		startActivity(intent);
		finish();
	}

	/**
	 * A suspended connection is ignored; nothing here reconnects.
	 */
	@Override
	public final void onConnectionSuspended(int i) {
	}

	@Override
	public final void onConnected(Bundle bundle) {
		// The progress dialog is dismissed first, because onSignInSucceeded ends by finishing this
		// screen.
		this.progressDialog.dismiss();
		onSignInSucceeded();
	}

	@Override
	public final void onConnectionFailed(ConnectionResult connectionResult) {
		if (!signInInProgress) {
			// only one resolution of the failure at a time
			signInInProgress = true;
			boolean success = BaseGameUtils.resolveConnectionFailure(this,
					googleApiClient, connectionResult, signInRequestCode,
					"Error in sing in");
			if (!success) {
				// This is some error we don't know how to handle, so just stop
				// trying sign in.
				signInInProgress = false;
				this.progressDialog.dismiss();
				Toast.makeText(this, "Failed to Sign in. Please try again",
						Toast.LENGTH_LONG).show();
			} else {
				// the resolution is under way: onSignInSucceeded() follows only once the client connects
				this.progressDialog.dismiss();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// the resolution came back: connect, so onConnected registers the user once signed in
		if (requestCode == signInRequestCode) {
			signInInProgress = false;
			if (resultCode == RESULT_OK)
				googleApiClient.connect();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnRegisterGoogle1:
			beginUserInitiatedSignIn();
			break;
		case R.id.tvWhyDO:
			GameUtils.showDialog(this,
					getString(R.string.why_signin),
					getString(R.string.why_signin_text));
			break;
		case R.id.btnPlayGuest:
			// Guest play opens List without touching the registered flag or the database, and the
			// guest flag is committed before finish().
			Intent intent = new Intent(this, List.class);
			startActivity(intent);
			this.prefs.edit().putBoolean(PrefKeys.guestModeKey, true).commit();
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registeration_screen);
		progressDialog = new ProgressDialog(this);

		// The client is only built here; in this class, connect() is called only from
		// onActivityResult after a resolution succeeds.
		googleApiClient = new GoogleApiClient.Builder(this)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this)
				.addApi(Games.API)
				.addScope(Games.SCOPE_GAMES).build();

		this.signInButton = (SignInButton) findViewById(R.id.btnRegisterGoogle1);
		this.guestButton = (Button) findViewById(R.id.btnPlayGuest);

		// Init the SharedPreferences
		this.prefs = getSharedPreferences(PrefKeys.prefsName, Context.MODE_PRIVATE);
		this.coinsDb = new DatabaseHelper(this);

		// initing the local variables
		this.whyText = (TextView) findViewById(R.id.tvWhyDO);
		this.alreadyRegistered = this.prefs.getBoolean(
				PrefKeys.alreadyRegisteredKey, false);

		// setting the click listeners
		this.signInButton.setOnClickListener(this);
		this.guestButton.setOnClickListener(this);
		this.whyText.setOnClickListener(this);
	}

}
