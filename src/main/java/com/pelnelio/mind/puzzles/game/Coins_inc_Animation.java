/*
 * Awards coins for a just-unlocked achievement and animates the award on the shared coins_screen
 * layout with the top-scores block hidden. The intent supplies a game id and an achievement id,
 * and together they pick one message string and one addCoins amount. The balance is read before
 * and after the award, and the difference sets the tick interval of the counter timer. That timer
 * and a sound timer are started with this activity.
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

import com.pelnelio.Classes.AchievementIds;
import com.pelnelio.Classes.CoinsManager;
import com.pelnelio.Classes.PrefKeys;
import com.pelnelio.core.DatabaseHelper;
import com.pelnelio.core.GameConstants;
import com.pelnelio.mind.puzzles.brainiac_re.R;

public class Coins_inc_Animation extends Activity {
	TextView coinsText, coinsMessage1Text, coinsMessage2Text;
	ImageView coinImage, coinImage2;
	Animation growAnimation, fallAnimation;
	LinearLayout middleCoinsLayout, topScoresLayout;
	MediaPlayer successPlayer;
	DatabaseHelper dbHelper;
	String gameId="", achievementId="";
	CoinsManager coinManager;
	SharedPreferences prefs;
	int coinsAfter=0, coinsBefore=0, bonusCount = 0;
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
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.coins_screen);
		prefs=getSharedPreferences(PrefKeys.PREFS_NAME, MODE_PRIVATE);
		coinsText = (TextView)findViewById(R.id.tvCoins);
		coinImage = (ImageView) findViewById(R.id.ivCoin);
		coinImage2 = (ImageView) findViewById(R.id.ivCoin2);
		middleCoinsLayout=(LinearLayout)findViewById(R.id.LLmiddleCoins);
		
		growAnimation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.grow_up);
		fallAnimation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.animfall2);
		coinsMessage1Text = (TextView)findViewById(R.id.tvCoinsMessage1);
		coinsMessage1Text.setText("Congratulations!!");
		coinsMessage2Text = (TextView)findViewById(R.id.tvCoinsMessage2);
		Typeface custom_font = Typeface.createFromAsset(getAssets(), "fonts/VniWhimsy.ttf");
		coinsMessage1Text.setTypeface(custom_font);
		
			// The coins_screen layout is shared with the top-scores screen, so that block is
			// hidden here.
			topScoresLayout = (LinearLayout)findViewById(R.id.llTopScores); 
			topScoresLayout.setVisibility(View.INVISIBLE);
			
		
	
		
		try{
			successPlayer = new MediaPlayer();
			successPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			successPlayer= MediaPlayer.create(getBaseContext(), R.raw.success_coins);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		dbHelper =new DatabaseHelper(this);
		coinManager = new CoinsManager(Coins_inc_Animation.this);
		
		middleCoinsLayout.startAnimation(growAnimation);
		coinsMessage1Text.startAnimation(fallAnimation);
		
		
		// This read must come before the awarding branches below; otherwise coinsBefore would
		// already include the award and the gain would read as zero.
		CoinsManager beforeManager = new CoinsManager(Coins_inc_Animation.this);
		String coins = beforeManager.getCoinsCount(dbHelper);
		coinsBefore = Integer.parseInt(coins);
		
		// The keys here are "GameId" and "AchievementId", unlike the "GAMEID" key used by
		// CoinsAnimationScreen. A missing game id is null and throws at equals below.
		gameId=getIntent().getExtras().getString("GameId");
		achievementId = getIntent().getExtras().getString("AchievementId");
		
		// The game id must match exactly, while achievement ids are compared ignoring case. An
		// achievement id that belongs to no branch of the matched game adds nothing and leaves the
		// second message unchanged.
		if(gameId.equals(GameConstants.FIGURE_GAME_ID))
		{
			if(achievementId.equalsIgnoreCase(AchievementIds.achievementId10))
				{	coinsMessage2Text.setText(getString(R.string.coins_figure_2000)); coinManager.addCoins(100,dbHelper);}
			if(achievementId.equalsIgnoreCase(AchievementIds.achievementId11))
						{coinsMessage2Text.setText(getString(R.string.coins_figure_3500)); coinManager.addCoins(250,dbHelper);}
			if(achievementId.equalsIgnoreCase(AchievementIds.achievementId12))
						{coinsMessage2Text.setText(getString(R.string.coins_figure_5000)); coinManager.addCoins(350,dbHelper);}
			if(achievementId.equalsIgnoreCase(AchievementIds.achievementId13))
						{ coinsMessage2Text.setText(getString(R.string.coins_figure_7000)); coinManager.addCoins(500,dbHelper);}
		}
		else if(gameId.equals(GameConstants.MATRIX_GAME_ID))
		{
			if(achievementId.equalsIgnoreCase(AchievementIds.achievementId14))
				{ coinsMessage2Text.setText(getString(R.string.coins_matrix_2000)); coinManager.addCoins(100,dbHelper);}
			if(achievementId.equalsIgnoreCase(AchievementIds.achievementId15))
				 {coinsMessage2Text.setText(getString(R.string.coins_matrix_3500)); coinManager.addCoins(100,dbHelper);}
			if(achievementId.equalsIgnoreCase(AchievementIds.achievementId16))
					{coinsMessage2Text.setText(getString(R.string.coins_matrix_5000)); coinManager.addCoins(125,dbHelper);}
			if(achievementId.equalsIgnoreCase(AchievementIds.achievementId17))
					{coinsMessage2Text.setText(getString(R.string.coins_matrix_10000));coinManager.addCoins(150,dbHelper);}
			if(achievementId.equalsIgnoreCase(AchievementIds.achievementId18))
					{coinsMessage2Text.setText(getString(R.string.coins_matrix_25000)); coinManager.addCoins(200,dbHelper);}
			if(achievementId.equalsIgnoreCase(AchievementIds.achievementId19))
					{coinsMessage2Text.setText(getString(R.string.coins_matrix_50000)); coinManager.addCoins(250,dbHelper);}
				
		}else if(gameId.equals(GameConstants.BRAIN_GAME_ID))
		{
			if(achievementId.equalsIgnoreCase(AchievementIds.achievementId20))
					{coinsMessage2Text.setText(getString(R.string.coins_brain_2000)); coinManager.addCoins(100,dbHelper);}
			if(achievementId.equalsIgnoreCase(AchievementIds.achievementId21))
					{coinsMessage2Text.setText(getString(R.string.coins_brain_3500));coinManager.addCoins(250,dbHelper);}
			if(achievementId.equalsIgnoreCase(AchievementIds.achievementId22))
					{coinsMessage2Text.setText(getString(R.string.coins_brain_5000));coinManager.addCoins(350,dbHelper);}
			if(achievementId.equalsIgnoreCase(AchievementIds.achievementId23))
					{coinsMessage2Text.setText(getString(R.string.coins_brain_7000)); coinManager.addCoins(500,dbHelper);}
		}else if(gameId.equals(GameConstants.COLOR_GAME_ID))
		{
			if(achievementId.equalsIgnoreCase(AchievementIds.achievementId24))
					{coinsMessage2Text.setText(getString(R.string.coins_color_1750));coinManager.addCoins(100,dbHelper);}
			if(achievementId.equalsIgnoreCase(AchievementIds.achievementId25))
					{coinsMessage2Text.setText(getString(R.string.coins_color_3500));coinManager.addCoins(250,dbHelper);}
			if(achievementId.equalsIgnoreCase(AchievementIds.achievementId26))
					{coinsMessage2Text.setText(getString(R.string.coins_color_5000));coinManager.addCoins(350,dbHelper);}
			if(achievementId.equalsIgnoreCase(AchievementIds.achievementId27))
					{coinsMessage2Text.setText(getString(R.string.coins_color_7000)); coinManager.addCoins(500,dbHelper);}
			
		}else if(gameId.equals(GameConstants.COLOR_MATRIX_GAME_ID))
		{
			
			 // This game uses an else-if chain, so at most one award is made; the other games use
			 // independent if statements.
			 if(achievementId.equalsIgnoreCase(AchievementIds.achievementId28))
					{ coinsMessage2Text.setText(getString(R.string.coins_colormatrix_1000));coinManager.addCoins(100,dbHelper);}
				else if(achievementId.equalsIgnoreCase(AchievementIds.achievementId29))
					{	coinsMessage2Text.setText(getString(R.string.coins_colormatrix_2500)); coinManager.addCoins(100,dbHelper);}
				else if(achievementId.equalsIgnoreCase(AchievementIds.achievementId30))
					{ coinsMessage2Text.setText(getString(R.string.coins_colormatrix_3500));coinManager.addCoins(125,dbHelper);}
				else if(achievementId.equalsIgnoreCase(AchievementIds.achievementId31))
					{ coinsMessage2Text.setText(getString(R.string.coins_colormatrix_5000)); coinManager.addCoins(150,dbHelper);}
				else if(achievementId.equalsIgnoreCase(AchievementIds.achievementId32))
					{coinsMessage2Text.setText(getString(R.string.coins_colormatrix_10000));coinManager.addCoins(200,dbHelper);}
				else if(achievementId.equalsIgnoreCase(AchievementIds.achievementId33))
					{coinsMessage2Text.setText(getString(R.string.coins_colormatrix_25000));coinManager.addCoins(250,dbHelper);}
				
		}
		
		// The balance is read again through dbHelper after addCoins, so it reflects the award just
		// written.
		CoinsManager afterManager = new CoinsManager(Coins_inc_Animation.this);
		String coinsAfterString = afterManager.getCoinsCount(dbHelper);
		coinsAfter = Integer.parseInt(coinsAfterString);
		
		new CoinsSoundTimer(Coins_inc_Animation.this, 3000, 1500).start();
		
		// no coins added (unknown achievement) would divide by zero; use one step then
		int coinsGained = coinsAfter - coinsBefore;
		// The interval spreads the gain across 5000 ms. For example, the figure game's
		// achievementId10 adds 100, taking 40 to 140, so the interval is 5000/100 = 50. When
		// nothing is added, the interval becomes 5000.
		new CoinsCounterTimer(Coins_inc_Animation.this, 5000, 5000/(coinsGained > 0 ? coinsGained : 1)).start();
		
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){

		// Back is not passed to the default handling, so the award screen cannot be dismissed with
		// the back key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
