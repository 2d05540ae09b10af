/*
 * Runs the settings menu. onCreate reads the SIGNED_IN preference once, points every button at the
 * shared onClick switch, and builds a GoogleApiClient for Games and Plus only when that flag is
 * set. onStart and onStop then connect and disconnect that client under the same flag. The rate
 * and share buttons bump counters in the shared preferences and launch their targets with separate
 * request codes. onActivityResult reads those counters back and starts the coin animation when an
 * achievement threshold is met. The sign-in button either hands off to the registration screen or
 * opens a sign-out confirmation dialog.
 */
package com.pelnelio.mind.puzzles.game;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnelio.Classes.GameUtils;
import com.pelnelio.Classes.PrefKeys;
import com.pelnelio.database.DatabaseHelper;
import com.pelnelio.mind.puzzles.PuzzlesBaseActivity;
import com.pelnelio.mind.puzzles.brainiac_re.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.PlusOneButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

/**
 * This class handles the setting menu: signing in and out, feedback, rating,
 * sharing, FAQ and about pages.
 */
public class SettingScreen extends PuzzlesBaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        ResultCallback {

    Button backButton;
    private NativeExpressAdView adView;

    // Declaring button here
    Button signInButton;
    Button proVersionButton;
    Button faqButton;
    Button feedbackButton;
    Button shareButton;
    Button rateUsButton;
    Button aboutUsButton;
    TextView titleText;
    TextView plusOneSuggestionText;

    SharedPreferences prefs;
    GoogleApiClient apiClient;
    /**
     * Set to 1 by a rate click only while signed in, and never reset in this class. Together with
     * RATE_COUNT it tells onActivityResult that this activity instance counted the click.
     */
    int rateRecorded;
    /**
     * Set to 1 by a share click only while signed in, and never reset in this class. Together with
     * SHARE_COUNT it tells onActivityResult that this activity instance counted the share.
     */
    int shareRecorded;
    DatabaseHelper dbHelper = new DatabaseHelper(this);
    /**
     * Request codes passed to startActivityForResult. onActivityResult compares against them to
     * tell a share result (100) from a rate result (101).
     */
    int shareRequestCode = 100;
    int rateRequestCode = 101;

    /**
     * Starts false, so onCreate always asks GameUtils for the real value. When true, screen
     * changes skip the custom slide transition.
     */
    boolean animationsDisabled;

    /**
     * Snapshot of the SIGNED_IN preference taken in onCreate. It decides whether apiClient is
     * built, so later uses of apiClient check it first.
     */
    boolean signedIn;

    PlusOneButton plusOneButton;

    /**
     * Listener invoked for any type of activity result initiated by this
     * activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // If initiated by share button, checks the share achievement.
        if (requestCode == shareRequestCode) {

            // The default of -1 can never equal 3, so a missing SHARE_COUNT never triggers the
            // reward.
            int sharedCount = prefs.getInt(PrefKeys.SHARE_COUNT, -1);

            // Share achievement is reached when the share count is 3 and the
            // share is recorded.
            if (signedIn) {

                // Fires only on the exact third counted share. For example, the third signed-in
                // click moves the count from 2 to 3, and on return this starts the coin animation
                // tagged "share". A fourth share stores 4 and does nothing.
                if (sharedCount == 3 && shareRecorded == 1) {

                    Intent coinsIncreaseIntent = new Intent(SettingScreen.this,
                            Coins_inc_Animation.class);// sharing achieved
                    coinsIncreaseIntent.putExtra("GameId", "share");
                    startActivity(coinsIncreaseIntent);
                }
            }
        }

        if (requestCode == rateRequestCode) {

            // The default of -1 keeps a missing RATE_COUNT from ever matching 1.
            int rateCount = prefs.getInt(PrefKeys.RATE_COUNT, -1);

            // Rate achievement is reached when the rate button was clicked
            // once and the rating is recorded.

            if (signedIn) {

                // Only the first counted rating qualifies: the first signed-in click moves
                // RATE_COUNT from 0 to 1. Any later click pushes it past 1, so no further reward
                // is started.
                if (rateCount == 1 && rateRecorded == 1) {

                    Intent coinsIncreaseIntent = new Intent(SettingScreen.this,
                            Coins_inc_Animation.class);// rating achieved
                    coinsIncreaseIntent.putExtra("GameId", "rate");
                    startActivity(coinsIncreaseIntent);
                }
            }
        }

    }

    @Override
    public final void onConnectionSuspended(int cause) {

    }

    @Override
    public final void onConnected(Bundle connectionHint) {
        System.out.print("connected");
    }

    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        System.out.print("failed");
    }

    @Override
    public final void onResult(Result result) {

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

        case R.id.btnback:

            // finish() only marks the screen to close, so the click sound below still plays.
            finish();

            if (prefs.getBoolean(PrefKeys.SOUND_ON, true)) {
                GameUtils.playClickSound();
            }

            break;

        /**
         * RegistrationScreen Activity will open only when the player isn't
         * signed in
         * 
         */
        case R.id.btnSignIN: {

            /**
             * 
             * If sign is clicked and user isn't signed in yet then the
             * Registeration Screen should open
             */
            if (signedIn == false) {
                startActivity(new Intent(this, RegisterationScreen.class));

                if (animationsDisabled == false) {
                    this.overridePendingTransition(R.anim.movebutton2,
                            R.anim.movebutton1);
                }

                // Sets result code 100 for whichever activity started this screen, then closes it
                // so the registration screen is left on top.
                setResult(100);
                this.finish();
            }

            /**
             * 
             * Else ask to sign out if already signed in
             */
            else {
                // The Yes button goes to ResetCoinsDialogListener and the No button to
                // DismissDialogListener; both receive this activity.
                final AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setIcon(android.R.drawable.ic_dialog_info);
                alert.setTitle(this.getString(R.string.sign_out));
                alert.setMessage(this.getString(R.string.sure_sign_out));

                alert.setPositiveButton(this.getString(R.string.yes),
                        new ResetCoinsDialogListener(this));
                alert.setNeutralButton(this.getString(R.string.no),
                        new DismissDialogListener(this));
                alert.show();
            }

        }
            break;

        // A message is shown that the pro version will be "launched soon"
        case R.id.btnProVersion: {
            GameUtils.showMessage(this, this.getString(R.string.launching_soon),
                    this.getString(R.string.launch_text));
        }
            break;

        // Feedback e-mail is composed with the device details
        case R.id.btnFeedback: {
            String title = this.getString(R.string.feedback);
            // Builds the mail body from labelled device fields, one per line: brand, device,
            // model, display, hardware and SDK level. It ends with a blank line.
            String text = this.getString(R.string.not_delete)
                    + this.getString(R.string.brand) + android.os.Build.BRAND
                    + "\n" + this.getString(R.string.device_name)
                    + android.os.Build.DEVICE + "\n"
                    + this.getString(R.string.model_no)
                    + android.os.Build.MODEL + "\n"
                    + this.getString(R.string.display)
                    + android.os.Build.DISPLAY + "\n "
                    + this.getString(R.string.hardWare)
                    + android.os.Build.HARDWARE + "\n"
                    + this.getString(R.string.sdk) + android.os.Build.VERSION.SDK_INT + "\n\n";
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { "feedback@studio.example" });
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, title);
            sendIntent.putExtra(Intent.EXTRA_TEXT, text);
            // The message/rfc822 type limits the chooser to apps that handle e-mail.
            sendIntent.setType("message/rfc822");

            this.startActivity(Intent.createChooser(sendIntent,
                    this.getString(R.string.email_client)));

        }
            break;

        // Intent is shown to the user to rate our app
        case R.id.btnRateUS: {

            if (signedIn == true) {
                // Counts a rating click only when signed in. With a default of 0, the first click
                // stores 1.
                int rate = prefs.getInt(PrefKeys.RATE_COUNT, 0);
                rate++;
                prefs.edit().putInt(PrefKeys.RATE_COUNT, rate).commit();
                rateRecorded = 1;
            }

            try {
                if (apiClient.isConnected()) {
                    if (rateRecorded == 1) {

                    }
                } else {
                    // Being disconnected only shows a toast; the store page is still opened below.
                    Toast.makeText(getBaseContext(),
                            this.getString(R.string.not_connected_google),
                            Toast.LENGTH_LONG).show();
                }
                // Tries the store app's market URI first. If no activity handles it, the thrown
                // exception reaches the catch, which opens the web store page. That path uses the
                // same request code, so onActivityResult treats both alike.
                this.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("market://details?id=com.example.puzzles")),
                        rateRequestCode);

            } catch (Exception e) {
                this.startActivityForResult(
                        new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=com.example.puzzles")),
                        rateRequestCode);
            }
        }
            break;

        case R.id.btnFAQ:
            startActivity(new Intent(this, FAQScreen.class));

            if (animationsDisabled == false) {
                this.overridePendingTransition(R.anim.movebutton2,
                        R.anim.movebutton1);
            }
            break;

        case R.id.btnBackUP: {
            if (signedIn == true) {
                // Same counting as rating: with a default of 0, signed-in shares store 1, 2, 3.
                // Only the share that reaches 3 is rewarded on return.
                int share = prefs.getInt(PrefKeys.SHARE_COUNT, 0);
                prefs.getBoolean(PrefKeys.SIGNED_IN, false);
                share++;
                prefs.edit().putInt(PrefKeys.SHARE_COUNT, share).commit();
                shareRecorded = 1;
            }

            Intent sendIntent = new Intent();

            sendIntent.setAction(Intent.ACTION_SEND);
            // A plain-text share carrying the share_link string; the system chooses or asks for
            // the target app.
            sendIntent.setType("text/plain");

            sendIntent.putExtra(Intent.EXTRA_TEXT,
                    this.getString(R.string.share_link));

            try {
                apiClient.isConnected();
                this.startActivityForResult(sendIntent, shareRequestCode);

            } catch (Exception e) {
                this.startActivityForResult(sendIntent, shareRequestCode);
            }

        }
            break;

        case R.id.btnAboutUS:
            startActivity(new Intent(this, AboutUSScreen.class));
            if (animationsDisabled == false) {
                this.overridePendingTransition(R.anim.movebutton2,
                        R.anim.movebutton1);

            }

            break;

        default:
            break;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.setting_screen);

        // Prefs must be loaded first, because signedIn and every later choice in this method read
        // from them.
        prefs = getSharedPreferences(PrefKeys.PREFS_NAME,
                Context.MODE_PRIVATE);

        signedIn = prefs.getBoolean(PrefKeys.SIGNED_IN, false);

        adView = (NativeExpressAdView) findViewById(R.id.adView);

        // Assigning ID's
        signInButton = (Button) findViewById(R.id.btnSignIN);
        proVersionButton = (Button) findViewById(R.id.btnProVersion);
        feedbackButton = (Button) findViewById(R.id.btnFeedback);
        rateUsButton = (Button) findViewById(R.id.btnRateUS);
        faqButton = (Button) findViewById(R.id.btnFAQ);
        shareButton = (Button) findViewById(R.id.btnBackUP);
        aboutUsButton = (Button) findViewById(R.id.btnAboutUS);
        backButton = (Button) findViewById(R.id.btnback);
        titleText = (TextView) findViewById(R.id.tvsetting);

        String settingText = this.getString(R.string.setting_screen);

        plusOneButton = (PlusOneButton) findViewById(R.id.plus_one_button);

        plusOneSuggestionText = (TextView) findViewById(R.id.tvGooglePlusOneSuggestion);

        settingText = GameUtils.formatTitle(settingText, 15);

        // Title text
        titleText.setText(settingText);

        // If user has signed in,then initialize GoogleApiClient object
        if (signedIn == true) {

            // Built only for signed-in players. When signed out, apiClient stays null, which is
            // why onStart, onStop, onResume and onDestroy check signedIn or null before using it.
            apiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(Games.API)
                    .addScope(Games.SCOPE_GAMES)
                    .addApi(Plus.API)
                    .build();
        } else {
            // The +1 suggestion text is dropped from the layout entirely for signed-out players.
            plusOneSuggestionText.setVisibility(View.GONE);
        }

        // Plus one button is hidden when not signed in and offline
        if (signedIn == false && GameUtils.isNetworkAvailable(this) == false) {
            // Hidden only when signed out and offline at once. INVISIBLE keeps the button's space
            // in the layout, unlike the GONE used above.
            plusOneButton.setVisibility(View.INVISIBLE);
        }

        // Adding OnClickListener
        signInButton.setOnClickListener(this);

        proVersionButton.setOnClickListener(this);

        feedbackButton.setOnClickListener(this);

        rateUsButton.setOnClickListener(this);

        faqButton.setOnClickListener(this);

        shareButton.setOnClickListener(this);

        aboutUsButton.setOnClickListener(this);

        backButton.setOnClickListener(this);

        if (animationsDisabled == false) {
            // Because the field starts false, this call always runs once per creation.
            animationsDisabled = GameUtils.areAnimationsDisabled();
        }

        // Load the ad request
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();

        // Now connect the ad request to the ad
        adView.loadAd(adRequest);


        // if signed in then the button is used to sign out
        if (signedIn == true) {

            // Same button with a new label. onClick then takes the sign-out branch, because
            // signedIn is true.
            signInButton.setText(this.getString(R.string.logout_g));

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // if user is signed in then disconnect apiClient
        if (signedIn && apiClient != null && apiClient.isConnected()) {
            apiClient.disconnect();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Plus one button is initialized when signed in and online
        if (apiClient != null && signedIn && GameUtils.isNetworkAvailable(this)) {
            // Passes 67 as the +1 flow's activity request code. It matches neither the share nor
            // the rate code, so onActivityResult does nothing with it beyond the superclass call.
            plusOneButton
                    .initialize("https://play.google.com/store/apps/details?id=com.example.puzzles",
                            67);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        if (signedIn) {
            // apiClient exists whenever signedIn is true, because both are fixed together in
            // onCreate; connecting leads to onConnected.
            apiClient.connect();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Disconnects on every stop, so the next onStart connects afresh.
        if (signedIn && apiClient.isConnected()) {
            apiClient.disconnect();
        }
    }

}
