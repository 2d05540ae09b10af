/*
 * Shows a transparent, title-less overlay above the lock screen after a round. It animates the
 * coin area and message, shows the top three scores stored for the given game id, and starts two
 * timers that receive this activity. Back presses are swallowed, so the screen only closes through
 * its own flow.
 */
package com.pelnelio.mind.puzzles.game;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnelio.Classes.CoinsManager;
import com.pelnelio.Classes.PrefKeys;
import com.pelnelio.core.DatabaseHelper;
import com.pelnelio.mind.puzzles.brainiac_re.R;

import java.util.ArrayList;
import java.util.HashMap;

public class CoinsAnimationScreen extends Activity {
	TextView coinsText, coinsMessage1Text, topScoresTitle;
	TextView topName1Text, topName2Text, topName3Text, topScore1Text, topScore2Text, topScore3Text;
	ImageView coinImage, coinImage2;
	Animation fallDownAnimation, fallAnimation2;
	LinearLayout middleCoinsLayout;
	MediaPlayer successPlayer;
	DatabaseHelper dbHelper;
	 String gameId="";
	SharedPreferences prefs;
	int coins = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		getWindow().addFlags(
				android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		getWindow().addFlags(
				android.view.WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		getWindow().addFlags(
				android.view.WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// requestWindowFeature must run before setContentView, otherwise Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.coins_screen);
		prefs=getSharedPreferences(PrefKeys.PREFS_NAME, MODE_PRIVATE);
		coinsText = (TextView)findViewById(R.id.tvCoins);
		coinImage = (ImageView) findViewById(R.id.ivCoin);
		coinImage2 = (ImageView) findViewById(R.id.ivCoin2);
		middleCoinsLayout=(LinearLayout)findViewById(R.id.LLmiddleCoins);
		
		fallDownAnimation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.fall_down);
		fallAnimation2 = AnimationUtils.loadAnimation(getBaseContext(), R.anim.animfall2);
		Typeface custom_font = Typeface.createFromAsset(getAssets(), "fonts/VniWhimsy.ttf");
		coinsMessage1Text = (TextView)findViewById(R.id.tvCoinsMessage1);
		topScoresTitle = (TextView)findViewById(R.id.topscoresText);
		coinsMessage1Text.setTypeface(custom_font);
		topScoresTitle.setTypeface(custom_font);
		
		topName1Text = (TextView)findViewById(R.id.txtTopName1);
		topName2Text = (TextView)findViewById(R.id.txtTopName2);
		topName3Text = (TextView)findViewById(R.id.txtTopName3);
		topScore1Text = (TextView)findViewById(R.id.txtTopScore1);
		topScore2Text = (TextView)findViewById(R.id.txtTopScore2);
		topScore3Text = (TextView)findViewById(R.id.txtTopScore3);
		try{
			successPlayer = new MediaPlayer();
			successPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			successPlayer= MediaPlayer.create(getBaseContext(), R.raw.success_coins);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		dbHelper =new DatabaseHelper(this);
	
		final CoinsManager coinsManager = new CoinsManager(CoinsAnimationScreen.this);
		// getCoinsCount returns a String, and parseInt throws NumberFormatException if the stored
		// value is not numeric.
		int coinsCount = Integer.parseInt(coinsManager.getCoinsCount(dbHelper));
		// The field holds the stored balance plus five; a balance of 40 gives 45.
		coins = coinsCount+5;
		middleCoinsLayout.startAnimation(fallDownAnimation);
		coinsMessage1Text.startAnimation(fallAnimation2);
		
		// The extra key is "GAMEID" in upper case. getExtras() must not be null and the id must be
		// present, or the parse below fails.
		gameId=getIntent().getExtras().getString("GAMEID");
		// Parsing to long first means only a number is concatenated into the SQL. A non-numeric id
		// throws NumberFormatException instead. Ordering by rank puts first place at index 0.
		ArrayList<HashMap<String,String>> topPlayers = dbHelper.executeQuery("Select * from top_players where gameid = "+Long.parseLong(gameId)+" order by rank");
		// Names and scores are filled only when exactly three rows exist. Any other count hides
		// the whole block with INVISIBLE, which keeps its layout space.
		if(topPlayers.size()==3){ 
			topName1Text.setText("1. "+topPlayers.get(0).get("name"));
			topName2Text.setText("2. "+topPlayers.get(1).get("name"));
			topName3Text.setText("3. "+topPlayers.get(2).get("name"));
			topScore1Text.setText(topPlayers.get(0).get("score"));
			topScore2Text.setText(topPlayers.get(1).get("score"));
			topScore3Text.setText(topPlayers.get(2).get("score"));
		}else{ LinearLayout topScoresLayout= (LinearLayout)findViewById(R.id.llTopScores); topScoresLayout.setVisibility(View.INVISIBLE); }
		
		new MusicTickTimer(CoinsAnimationScreen.this, 3000, 1500).start();
		
		new RedirectCountdownTimer(CoinsAnimationScreen.this, 3000, 500).start();
		
		
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){

		// Returning false without calling super skips the default back handling, so the activity
		// is not finished by the back key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
