/*
 * Runs the main game-list screen: it shows nine game rows, each with the best local score and,
 * once signed in, a global top score, and starts the matching game when a row is tapped. When the
 * stored sign-in flag is set, onCreate builds a Games client; onConnected then requests seven
 * leaderboards, each handled by its own callback object, shows the player name, submits the coin
 * count and starts the background task once. onResult turns loaded achievements and stored
 * attended maxima into per-game points and calls showScoreList. showScoreList combines local and
 * global scores and falls back to showGuestGames when any global list it reads is still empty.
 * Header buttons open achievements, leaderboards, sharing, rating, the shop, settings and the
 * sound toggle, and onRestart writes a weighted total score to the stats table.
 */
package com.pelnelio.mind.puzzles.game;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnelio.BrainShift.BrainShiftGameScreen;
import com.pelnelio.Classes.AchievementIds;
import com.pelnelio.Classes.GameListAdapter;
import com.pelnelio.Classes.GameListItem;
import com.pelnelio.Classes.GameUtils;
import com.pelnelio.Classes.InterstitialAdManager;
import com.pelnelio.Classes.PrefKeys;
import com.pelnelio.database.DatabaseHelper;
import com.pelnelio.database.GameConstants;
import com.pelnelio.colormatch.ColorGameScreen;
import com.pelnelio.matrix_color.ColorMatrixGameScreen;
import com.pelnelio.mind.puzzles.PuzzlesBaseActivity;
import com.pelnelio.mind.puzzles.brainiac.MaatrixGameScreen;
import com.pelnelio.mind.puzzles.brainiac_re.R;
import com.pelnelio.piloteye.PilotEyeGameScreen;
import com.pelnelio.serial_blocks.SerialBlocks;
import com.pelnelio.shape_color.ShapeColorGamePlayScreen;
import com.pelnelio.simple_math.SimpleMathGameScreen;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.PlusOneButton;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

import game.pelnelio.match.MIScreen;
import game.pelnelio.match.SpeedGameScreen;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Main menu activity that is its own listener for view clicks, list-row clicks, Games client
 * connection events and a ResultCallback, which onResult casts to an achievements load result.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class List extends PuzzlesBaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
		ResultCallback {

	Button achievementButton;
	TextView userTypeLabel;
	TextView userNameLabel;
	GameListAdapter gameAdapter;
	TextView userNameView;
	Button coinCountButton;
	Button richestButton;
	TextView userTypeView;
	ImageButton shareButton;
	ImageButton rateButton;
	Button shopButton;
	Button infoButton;
	Button soundButton;
	Button bpfButton;
	/**
	 * Rows in click order: onItemClick maps positions 0 to 8 to game screens, so the add order
	 * here, in showScoreList and in showGuestGames must stay the same.
	 */
	ArrayList<GameListItem> gameItems = new ArrayList<GameListItem>();
	/**
	 * Global top-score lists, one per leaderboard; showScoreList reads the "score" key of element
	 * 0 of all seven and falls back to the guest rows if any of them is empty.
	 */
	ArrayList<HashMap<String, String>> matrixScores = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> figureMatchScores = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> brainShiftScores = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> colorScores = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> colorMatrixScores = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> pilotEyeScores = new ArrayList<HashMap<String, String>>(), simpleMathScores = new ArrayList<HashMap<String, String>>();

	/**
	 * Per-game points built in onResult from achievements and attended maxima, then passed as the
	 * last GameListItem argument of the signed-in rows; they start at zero and are only added to
	 * or set to 100.
	 */
	int matchPoints, matrixPoints, brainShiftPoints, colorPoints,
			colorMatrixPoints;
    int attendedBonus;
    /**
     * Set to 1 when a signed-in user taps share; onActivityResult needs it, together with a share
     * count of exactly 3, before starting the coin animation.
     */
    int shareRewardPending;
    int rateRewardPending;

	LinearLayout userTypeLayout;
	String figureMatchName,matrixMenaName,
			brainTackerName, colorAlikeName, colorMatrixName,pilotEyeName,matrixSeqLabel,shapeMatchLabel,bubbleGameName;
	ListView gameListView;
	/**
	 * Recreated by getTopScore and onRestart, so the helper in use can change after onCreate.
	 */
	DatabaseHelper db;
	GoogleApiClient apiClient;
	SharedPreferences prefs;
	
	/**
	 * 0 until the first onConnected run, then 1, so the leaderboard loads, the coin submit and the
	 * one-shot background task happen only once per activity instance even if the client
	 * reconnects.
	 */
	int connectState;
	int ratePromptShown;
	/**
	 * Request codes for startActivityForResult; onActivityResult tells share, rate and settings
	 * results apart by these values.
	 */
	int shareRequestCode=100;
	int rateRequestCode=101;
	int settingsRequestCode=102;
	int gamesRequestCode=103;
	/**
	 * Set at the end of onResult; onRestart recomputes scores only once this is true.
	 */
	boolean achievementsLoaded=false;
	boolean signedIn=false;
	boolean paused=false;
	
	/**
	 * Handed to GameUtils.showPrompt by the rate prompts in onClick and onKeyDown.
	 */
	Handler ratePromptHandler = new Handler(new MarketRedirectHandler(this));
	private InterstitialAdManager adHelper;
	PlusOneButton plusOneButton;
	
	/**
	 * Static, so it outlives this activity: true after showScoreList last fell back to guest rows
	 * because a global list was empty, false after it succeeded.
	 */
	public static boolean scoresUnavailable=false;
	boolean adsReady=false;
	/**
	 * Handed to GameUtils.showPrompt whenever a feature asks a guest to sign in.
	 */
	Handler signInPromptHandler= new Handler(new RegisterRedirectHandler(this));
	/**
	 * Executed from onConnected; an AsyncTask instance can run only once, which the connectState
	 * guard keeps to.
	 */
	AsyncTask<Void, Void, Boolean> backgroundTask = new MigrationTask(this);
	
	@SuppressWarnings("deprecation")
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list);
		// The sign-in flag comes from preferences, not from the client; apiClient is built only
		// when it is true, so uses of apiClient elsewhere sit behind a signedIn check or inside a
		// client callback.
		prefs=getSharedPreferences(PrefKeys.prefsName, MODE_PRIVATE);
		signedIn=prefs.getBoolean(PrefKeys.signedInKey, false);
		db = new DatabaseHelper(this);
		gameListView = (ListView) findViewById(R.id.lvGames1);
		achievementButton = (Button) findViewById(R.id.achievement);
		
		// Static header captions, each passed through GameUtils.trimText with a limit of 15.
		userTypeLabel= (TextView) findViewById(R.id.tvUserTypeConstant);
		String guestUserType=getString(R.string.usertype);
		guestUserType=GameUtils.trimText(guestUserType, 15);
		userTypeLabel.setText(guestUserType);
		userNameLabel= (TextView) findViewById(R.id.tvUserNameConstant);
		String guestWelcomeText=getString(R.string.welcome);
		guestWelcomeText=GameUtils.trimText(guestWelcomeText, 15);
		userNameLabel.setText(guestWelcomeText);
		if(signedIn){
		String[] scopes = { "https://www.googleapis.com/auth/appstate" };
		// Builds a client with the Games, Plus and Drive APIs and the games and app-folder scopes;
		// connect is asynchronous and answers through onConnected or onConnectionFailed.
		apiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this).addApi(Games.API)

				.addScope(Games.SCOPE_GAMES)
				.addApi(Plus.API)
				.addApi(Drive.API)
			    .addScope(Drive.SCOPE_APPFOLDER)
				.build();
		
		
		apiClient.connect();
		}
		bpfButton = (Button) findViewById(R.id.btnBPF);
		coinCountButton = (Button) findViewById(R.id.tvCoinCount);
		richestButton = (Button) findViewById(R.id.btnRichest);
		userNameView = (TextView) findViewById(R.id.tvUserName);
		userTypeView = (TextView) findViewById(R.id.tvUserType);
		shareButton = (ImageButton) findViewById(R.id.btnShare);
		rateButton = (ImageButton) findViewById(R.id.btnRate);
		shopButton = (Button) findViewById(R.id.btnShop);
		infoButton = (Button) findViewById(R.id.btnInfo);
		soundButton = (Button) findViewById(R.id.btnSound);
		userTypeLayout = (LinearLayout) findViewById(R.id.llUserType);
		signedIn = prefs.getBoolean(PrefKeys.signedInKey, false);
		// Game titles for the rows, each passed through GameUtils.trimText with a limit of 12; the
		// matrix-sequence and shape-match labels are fixed strings.
		figureMatchName = getString(R.string.figure_match_name);
		figureMatchName=GameUtils.trimText(figureMatchName, 12);
		matrixMenaName = getString(R.string.matrix_menia_name);
		matrixMenaName=GameUtils.trimText(matrixMenaName, 12);
		brainTackerName = getString(R.string.brain_tacker_name);
		brainTackerName=GameUtils.trimText(brainTackerName, 12);
		colorAlikeName = getString(R.string.color_alike_name);
		colorAlikeName=GameUtils.trimText(colorAlikeName, 12);
		colorMatrixName = getString(R.string.color_matrix_name);
		colorMatrixName=GameUtils.trimText(colorMatrixName, 12);
		pilotEyeName=getString(R.string.pilot_eye_name);
		pilotEyeName=GameUtils.trimText(pilotEyeName, 12);
		matrixSeqLabel="Matrix Seq";
		bubbleGameName=getString(R.string.bubble_game_name);
		bubbleGameName=GameUtils.trimText(bubbleGameName, 12);
		shapeMatchLabel="shape match";
		
		plusOneButton=(PlusOneButton)findViewById(R.id.plus_one_button);
		
		// The +1 button is hidden only for a guest with no network; onResume initializes it only
		// when signed in and online.
		if((!signedIn) && (!GameUtils.isOnline(this))){
			plusOneButton.setVisibility(View.INVISIBLE);
		}
		bpfButton.setOnClickListener(this);
		achievementButton.setOnClickListener(this);
		coinCountButton.setOnClickListener(this);
		richestButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		rateButton.setOnClickListener(this);
		shopButton.setOnClickListener(this);
		infoButton.setOnClickListener(this);
		soundButton.setOnClickListener(this);
		userTypeLayout.setOnClickListener(this);
		try {

			// Placeholder rows show the loading string until onResult or onResume replaces the
			// whole list.
			GameListItem match = new GameListItem(figureMatchName, "1",
					getString(R.string.loading),
					R.drawable.match,"");
			
			GameListItem pilotEyeGame = new GameListItem(pilotEyeName, "6",
					getString(R.string.loading),
					R.drawable.pilot_eye,"");
			GameListItem bubbleGame = new GameListItem(bubbleGameName, "7",
					getString(R.string.loading),
					R.drawable.bubbles_game,"");
			
			GameListItem matrix = new GameListItem(matrixMenaName, "2",
					getString(R.string.loading),
					R.drawable.matrix_image,"");
			GameListItem brainShift = new GameListItem(brainTackerName, "3",
					getString(R.string.loading),
					R.drawable.brainshift,"");

			GameListItem colorAlike = new GameListItem(colorAlikeName, "4",
					getString(R.string.loading),
					R.drawable.color,"");
			GameListItem colorMatrix = new GameListItem(colorMatrixName, "5",
					getString(R.string.loading),
					R.drawable.color_matrix,"");
			GameListItem matrixSeq = new GameListItem(matrixSeqLabel, "5",
					getString(R.string.loading),
					R.drawable.color_matrix,"");
			GameListItem shapeMatch = new GameListItem(shapeMatchLabel, "9",
					getString(R.string.loading),
					R.drawable.match,"");

			// Same order as in showScoreList and showGuestGames, which onItemClick relies on.
			gameItems.add(match);
			gameItems.add(bubbleGame);
			gameItems.add(pilotEyeGame);
			gameItems.add(matrix);
			gameItems.add(colorMatrix);
			gameItems.add(brainShift);
			gameItems.add(colorAlike);
			gameItems.add(matrixSeq);
			gameItems.add(shapeMatch);
			gameAdapter = new GameListAdapter(this, R.layout.list_item,
					gameItems);

			gameListView.invalidate();
			gameListView.setAdapter(gameAdapter);
			gameListView.setOnItemClickListener(this);
		} catch (IndexOutOfBoundsException e) {

			Toast.makeText(getBaseContext(), "Error :" + e.getMessage(),
					Toast.LENGTH_SHORT).show();
		}
		// Sound defaults to on when the key is missing, here and in every other read of
		// soundOnKey.
		if (prefs.getBoolean(PrefKeys.soundOnKey, true))
			soundButton.setBackgroundResource(R.drawable.vol_on);
		else
			soundButton.setBackgroundResource(R.drawable.vol_off);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (signedIn)
			apiClient.isConnected();
	}

	
	/**
	 * Returns the highest stored local score for one game id as text, or "NA" when the scores
	 * table has no row for it. Each call reassigns the shared db field to a new helper.
	 */
	private String getTopScore(String gameId) {
		db = new DatabaseHelper(this);
		ArrayList<HashMap<String, String>> topScore = db
				.query("select score from " + "scores" + " where " + "gameid"
						+ " like '" + gameId + "'" + " ORDER BY " + "score"
						+ " DESC LIMIT 1");
		String score = "";
		if (topScore.size() > 0) {

			score = topScore.get(0).get("score").toString();

		} else {
			score="NA";
		}
		return score;
	}

	/**
	 * Rebuilds all nine rows as "local best/global best" plus points, e.g. a local 1200 and a
	 * first global entry of 3400 read "1200/3400". Reading element 0 of an empty global list
	 * throws IndexOutOfBoundsException before any row is added, which switches to the guest rows.
	 */
	private void showScoreList() {
		gameItems=null;
		gameItems = new ArrayList<GameListItem>();
		try {

			GameListItem match = new GameListItem(figureMatchName, "1",
					getTopScore(GameConstants.figureMatchGameId) + "/"
							+ figureMatchScores.get(0).get("score"),
					R.drawable.match,matchPoints+"");
			
			GameListItem pilotEyeGame = new GameListItem(pilotEyeName, "6",
					getTopScore(GameConstants.GAME_PILOT_EYE) + "/"
							+ pilotEyeScores.get(0).get("score"),
					R.drawable.pilot_eye,"");
			GameListItem bubbleGame = new GameListItem(bubbleGameName, "7",
					getTopScore(GameConstants.GAME_SIMPLE_MATH) + "/"
							+ simpleMathScores.get(0).get("score"),
					R.drawable.bubbles_game,"");
			
			GameListItem matrix = new GameListItem(matrixMenaName, "2",
					getTopScore(GameConstants.matrixGameId) + "/"
							+ matrixScores.get(0).get("score"),
					R.drawable.matrix_image,matrixPoints+"");
			GameListItem brainShift = new GameListItem(brainTackerName, "3",
					getTopScore(GameConstants.brainShiftGameId) + "/"
							+ brainShiftScores.get(0).get("score"),
					R.drawable.brainshift,brainShiftPoints+"");
			GameListItem colorMatrix = new GameListItem(colorMatrixName, "5",
					getTopScore(GameConstants.colorMatrixGameId) + "/"
							+ colorMatrixScores.get(0).get("score"),
					R.drawable.color_matrix,colorMatrixPoints+"");
			// matrixSeq shows the same color-matrix local best, global list and points as the
			// colorMatrix row, and shapeMatch takes its global part from colorMatrixScores as
			// well.
			GameListItem matrixSeq = new GameListItem(matrixSeqLabel, "5",
					getTopScore(GameConstants.colorMatrixGameId) + "/"
							+ colorMatrixScores.get(0).get("score"),
					R.drawable.color_matrix,colorMatrixPoints+"");
			// This id comes from com.pelnelio.data.GameConstants, not from the imported database
			// GameConstants.
			GameListItem shapeMatch = new GameListItem(shapeMatchLabel, "9",
					getTopScore(com.pelnelio.data.GameConstants.shapeColorGameId) + "/"
							+ colorMatrixScores.get(0).get("score"),
					R.drawable.match,"");
			GameListItem colorAlike = new GameListItem(colorAlikeName, "4",
					getTopScore(GameConstants.colorGameId) + "/"
							+ colorScores.get(0).get("score"),
					R.drawable.color,colorPoints+"");

			gameItems.add(match);
			gameItems.add(bubbleGame);
			gameItems.add(pilotEyeGame);
			gameItems.add(matrix);
			gameItems.add(colorMatrix);
			gameItems.add(brainShift);
			gameItems.add(colorAlike);
			gameItems.add(matrixSeq);
			gameItems.add(shapeMatch);
	
			
			// Cleared only when every global list had at least one entry.
			List.scoresUnavailable=false;
		} catch (IndexOutOfBoundsException e) {
			List.scoresUnavailable=true;
			e.printStackTrace();
			Toast.makeText(getBaseContext(), e.getMessage(),
					Toast.LENGTH_LONG).show();
			// showGuestGames assigns a fresh guest list to gameItems and sets its adapter; the
			// finally block still runs after this return and sets another adapter over that same
			// guest list.
			showGuestGames();
			return;  
		}finally{
		// Runs on both paths, so the list view always ends with an adapter over the current
		// gameItems.
		gameAdapter = new GameListAdapter(this, R.layout.list_item,
				gameItems);
		
		gameListView.invalidate();

		gameListView.setAdapter(gameAdapter);
		gameListView.setOnItemClickListener(this);
		}
	}

	/**
	 * Splits an int into four bytes, most significant first: 258 gives {0, 0, 1, 2}. Each cast
	 * keeps only the low 8 bits of the shifted value, so -1 gives four bytes of -1.
	 */
	public static byte[] intToBytes(int my_int) {
		 
	   byte[] int_bytes = new byte[]{ (byte) (my_int >> 24),
	                                  (byte) (my_int >> 16),
	                                  (byte) (my_int >> 8),
	                                  (byte) my_int} ;    
	   return int_bytes;     
	}

	/**
	 * Suspension is ignored; connectState stays 1, so a later onConnected does not repeat the
	 * setup.
	 */
	@Override
	public final void onConnectionSuspended(int arg0) {
		
	}
	@Override
	public final void onConnected(Bundle arg0) {
		
		// Runs the setup only on the first connection of this activity instance; calls after a
		// reconnect do nothing.
		if((connectState==0)&&(apiClient.isConnected())){
			connectState=1;
			
			
			
			  // Requests top scores for seven leaderboards, at most three entries each; every
			  // request gets its own callback object holding this activity, and the results arrive
			  // asynchronously.
			  Games.Leaderboards.loadTopScores(apiClient,
			  AchievementIds.matrixLeaderboardId, 2, 0, 3)
			  .setResultCallback(new MatrixTopPlayersCallback(List.this));
			  Games.Leaderboards.loadTopScores(apiClient,
			  AchievementIds.figureMatchLeaderboardId, 2, 0, 3)
			  .setResultCallback(new FigureMatchTopPlayersCallback(List.this));
			  Games.Leaderboards.loadTopScores(apiClient,
			  AchievementIds.brainShiftLeaderboardId, 2, 0, 3)
			  .setResultCallback(new BrainShiftTopPlayersCallback(List.this));
			  
			  Games.Leaderboards.loadTopScores(apiClient,
			  AchievementIds.colorLeaderboardId, 2, 0, 3)
			  .setResultCallback(new ColorTopPlayersCallback(List.this));
			  
			  Games.Leaderboards.loadTopScores(apiClient,
			  AchievementIds.colorMatrixLeaderboardId, 2, 0, 3)
			  .setResultCallback(new ColorMatrixTopPlayersCallback(List.this));
			  
			  Games.Leaderboards.loadTopScores(apiClient,
			  AchievementIds.pilotEyeLeaderboardId, 2, 0, 3)
			  .setResultCallback(new PilotEyeTopPlayersCallback(List.this));
			  
			  Games.Leaderboards.loadTopScores(apiClient,
			  AchievementIds.simpleMathLeaderboardId, 2, 0, 3)
			  .setResultCallback(new SimpleMathTopPlayersCallback(List.this));
		
			  // Replaces the guest name with the signed-in player's display name.
			  Player currentPlayer= Games.Players.getCurrentPlayer(apiClient);
			  currentPlayer.getPlayerId();
			  String playerName= currentPlayer.getDisplayName();
			  playerName=GameUtils.trimText(playerName, 15);
			  userNameView.setText(playerName);
		
		
		
			// Reads the coin count from the first row of the coins table; this line sits outside
			// the try, so the table must hold a row here or get(0) throws.
			String prevCoins=db.query("select * from coins").get(0).get("coinscount");
			long coinsCount;
			try {
				coinsCount = Integer
						.parseInt(prevCoins);
				// coinsCount is a long, so multiplying by 1000000 cannot overflow int; 25
				// coins is sent as 25000000. Any exception from parsing or sending is ignored.
				Games.Leaderboards.submitScore(apiClient,
						AchievementIds.richestLeaderboardId, coinsCount*1000000);
			} catch (Exception e) {
				
			}
			// Started last and only once, guarded by connectState, since executing the same
			// AsyncTask a second time throws.
			backgroundTask.execute();
		}
	}

	@Override
	public final void onConnectionFailed(ConnectionResult connErr) {
		// With a resolution, the result comes back under request code 1001; without one, nothing
		// is done and the client stays disconnected.
		if (connErr.hasResolution()) {
			try {
				connErr.startResolutionForResult(this, 1001);
			} catch (IntentSender.SendIntentException e) {
				// Try connecting again.
				apiClient.connect();
			}
		}
		
	}

	/**
	 * Adds points for each returned achievement whose state is not 1. It then adds a share derived
	 * from each game's stored attended maximum, marks achievements as loaded and rebuilds the
	 * list.
	 */
	@Override
	public final void onResult(Result arg0) {
		// Assumes the result is an achievements load; any other Result type fails this cast.
		AchievementBuffer res=((Achievements.LoadAchievementsResult) arg0).getAchievements();
		
		for (Achievement achieved : res) {

			try {
				// The id checks are separate ifs, not else-if, so each achievement is compared
				// against every id; an exception for one achievement only shows a toast, and the
				// loop goes on to the next. All four match achievements together add 5+9+12+16 =
				// 42 points.
				if (achieved.getAchievementId().equals(AchievementIds.matchAchievement1)) {

					if (achieved.getState() != 1) {

						matchPoints = matchPoints + 5;
					}
				}

					if (achieved.getAchievementId().equals(AchievementIds.matchAchievement2)) {
						if (achieved.getState() != 1)
							matchPoints = matchPoints + 9;
					}


				if (achieved.getAchievementId().equals(AchievementIds.matchAchievement3)) {
					if (achieved.getState() != 1)
						matchPoints = matchPoints + 12;
				}

				if (achieved.getAchievementId().equals(AchievementIds.matchAchievement4)) {
					if (achieved.getState() != 1)
						matchPoints = matchPoints + 16;
				}

				// The six matrix achievements can add 2+5+5+8+10+12 = 42 points.
				if (achieved.getAchievementId().equals(AchievementIds.matrixAchievement1)) {
					if (achieved.getState() != 1)
						matrixPoints = matrixPoints + 2;
				}

				if (achieved.getAchievementId().equals(AchievementIds.matrixAchievement2)) {
					if (achieved.getState() != 1)
						matrixPoints = matrixPoints + 5;
				}

				if (achieved.getAchievementId().equals(AchievementIds.matrixAchievement3)) {
					if (achieved.getState() != 1)
						matrixPoints = matrixPoints + 5;
				}

				if (achieved.getAchievementId().equals(AchievementIds.matrixAchievement4)) {
					if (achieved.getState() != 1)
						matrixPoints = matrixPoints + 8;
				}

				if (achieved.getAchievementId().equals(AchievementIds.matrixAchievement5)) {
					if (achieved.getState() != 1)
						matrixPoints = matrixPoints + 10;
				}

				if (achieved.getAchievementId().equals(AchievementIds.matrixAchievement6)) {
					if (achieved.getState() != 1)
						matrixPoints = matrixPoints + 12;
				}

				// Brain shift and color use the same 5, 9, 12 and 16 steps as match, up to 42
				// points each.
				if (achieved.getAchievementId().equals(AchievementIds.brainShiftAchievement1)) {
					if (achieved.getState() != 1)
						brainShiftPoints = brainShiftPoints + 5;
				}

				if (achieved.getAchievementId().equals(AchievementIds.brainShiftAchievement2)) {
					if (achieved.getState() != 1)
						brainShiftPoints = brainShiftPoints + 9;
				}

				if (achieved.getAchievementId().equals(AchievementIds.brainShiftAchievement3)) {
					if (achieved.getState() != 1)
						brainShiftPoints = brainShiftPoints + 12;
				}

				if (achieved.getAchievementId().equals(AchievementIds.brainShiftAchievement4)) {
					if (achieved.getState() != 1)
						brainShiftPoints = brainShiftPoints + 16;
				}

				if (achieved.getAchievementId().equals(AchievementIds.colorAchievement1)) {
					if (achieved.getState() != 1)
						colorPoints = colorPoints + 5;
				}

				if (achieved.getAchievementId().equals(AchievementIds.colorAchievement2)) {
					if (achieved.getState() != 1)
						colorPoints = colorPoints + 9;
				}

				if (achieved.getAchievementId().equals(AchievementIds.colorAchievement3)) {
					if (achieved.getState() != 1)
						colorPoints = colorPoints + 12;
				}

				if (achieved.getAchievementId().equals(AchievementIds.colorAchievement4)) {
					if (achieved.getState() != 1)
						colorPoints = colorPoints + 16;
				}

				// The six color-matrix achievements can add 2+5+5+8+10+10 = 40 points.
				if (achieved.getAchievementId().equals(AchievementIds.colorMatrixAchievement1)) {
					if (achieved.getState() != 1)
						colorMatrixPoints = colorMatrixPoints + 2;
				}

				if (achieved.getAchievementId().equals(AchievementIds.colorMatrixAchievement2)) {
					if (achieved.getState() != 1)
						colorMatrixPoints = colorMatrixPoints + 5;
				}

				if (achieved.getAchievementId().equals(AchievementIds.colorMatrixAchievement3)) {
					if (achieved.getState() != 1)
						colorMatrixPoints = colorMatrixPoints + 5;
				}

				if (achieved.getAchievementId().equals(AchievementIds.colorMatrixAchievement4)) {
					if (achieved.getState() != 1)
						colorMatrixPoints = colorMatrixPoints + 8;
				}
				if (achieved.getAchievementId().equals(AchievementIds.colorMatrixAchievement5)) {
					if (achieved.getState() != 1)
						colorMatrixPoints = colorMatrixPoints + 10;
				}
				if (achieved.getAchievementId().equals(AchievementIds.colorMatrixAchievement6)) {
					if (achieved.getState() != 1)
						colorMatrixPoints = colorMatrixPoints + 10;
				}
			} catch (Exception e) {
				Toast.makeText(getBaseContext(), "error :"+e.getLocalizedMessage(),
						Toast.LENGTH_LONG).show();
				e.printStackTrace();

			}
			
			

		}
		
		// attendedBonus is shared by all five blocks and is overwritten in each one before use.
		final ArrayList<HashMap<String, String>> matchGames=db.query("select "+GameConstants.maxMatchAttendedColumn+" from "+GameConstants.statsTable, null);
		
		// Runs only when the stats table has a row with a non-null maximum, and the bonus is
		// computed from the first row alone.
		if(matchGames.size()>0&&(matchGames.get(0).get(GameConstants.maxMatchAttendedColumn)!=null)){
			String max=matchGames.get(0).get(GameConstants.maxMatchAttendedColumn);
			
			if(max!=null){
				int max_attended=Integer.parseInt(max);

				// The product is cast to int before the integer division: a maximum of 50500 gives
				// about 29290, then 29; a maximum of 200000 gives over 100, which the cap lowers
				// to 58.
				attendedBonus=((int)((max_attended)*(0.58)))/1000;
			}else{
				attendedBonus=0; 
			}

			if(attendedBonus>58){
				attendedBonus=58;
			}
			// The bonus is added only while points are below 100, so the sum can pass 100, e.g. 95
			// plus 58 gives 153; at 100 or more the points are set to exactly 100.
			if(matchPoints<100)
			{
			matchPoints=matchPoints+attendedBonus;
			}
			else{
				matchPoints=100;
			}
		}
		final ArrayList<HashMap<String, String>> matrixGames=db.query("select "+GameConstants.maxMatrixAttendedColumn+" from "+GameConstants.statsTable, null);

		if(matrixGames.size()>0&&(matrixGames.get(0).get(GameConstants.maxMatrixAttendedColumn)!=null)){
			String max=matrixGames.get(0).get(GameConstants.maxMatrixAttendedColumn);

            if(max!=null){
                int max_matrix_attended=Integer.parseInt(max);

                // Matrix divides by 1250 instead: a maximum of 50500 gives about 29290, then 23.
                attendedBonus=((int)((max_matrix_attended)*(0.58)))/1250;

            }else{
                attendedBonus=0;
            }
			if(attendedBonus>58){
				attendedBonus=58;
			}
			if(matrixPoints<100)
			{
			matrixPoints=matrixPoints+attendedBonus;
			}else{
				matrixPoints=100;
			}
		}

		final ArrayList<HashMap<String, String>> brainShiftGames=db.query("select "+GameConstants.maxBrainShiftAttendedColumn+" from "+GameConstants.statsTable, null);

		if(brainShiftGames.size()>0&&(brainShiftGames.get(0).get(GameConstants.maxBrainShiftAttendedColumn)!=null)){
			String max=brainShiftGames.get(0).get(GameConstants.maxBrainShiftAttendedColumn);

            if(max!=null){
                int max_brain_shift_attended=Integer.parseInt(max);

                // Same 0.58 factor, 1000 divisor and cap of 58 as figure match.
                attendedBonus=((int)((max_brain_shift_attended)*(0.58)))/1000;

            }else{
                attendedBonus=0;
            }
			if(attendedBonus>58){
				attendedBonus=58;
			}
			if(brainShiftPoints<100)
			{
			brainShiftPoints=brainShiftPoints+attendedBonus;
			}
			else{
				brainShiftPoints=100;
			}
		}
		final ArrayList<HashMap<String, String>> colorGames=db.query("select "+GameConstants.maxColorAttendedColumn+" from "+GameConstants.statsTable, null);

		if(colorGames.size()>0&&(colorGames.get(0).get(GameConstants.maxColorAttendedColumn)!=null)){
			String max=colorGames.get(0).get(GameConstants.maxColorAttendedColumn);

            if(max!=null){
                int max_color_attended=Integer.parseInt(max);

                attendedBonus=((int)((max_color_attended)*(0.58)))/1000;

            }else{
                attendedBonus=0;
            }
			if(attendedBonus>58){
				attendedBonus=58;
			}
			if(colorPoints<100)
			{
			colorPoints=colorPoints+attendedBonus;
			}
			else{
				colorPoints=100;
			}
		}

		final ArrayList<HashMap<String, String>> colorMatrixGames=db.query("select "+GameConstants.maxColorMatrixAttendedColumn+" from "+GameConstants.statsTable);
		if(colorMatrixGames.size()>0&&(colorMatrixGames.get(0).get(GameConstants.maxColorMatrixAttendedColumn)!=null)){
		final String max=colorMatrixGames.get(0).get(GameConstants.maxColorMatrixAttendedColumn);


            if(max!=null){
                int max_color_matrix_attended=Integer.parseInt(max);

                // Color matrix uses 0.59, a 750 divisor and a cap of 59: a maximum of 30500 gives
                // about 17995, then 23.
                attendedBonus=((int)((max_color_matrix_attended)*(0.59)))/750;

            }else{
                attendedBonus=0;
            }
			if(attendedBonus>59){
				attendedBonus=59;
			}
			if(colorMatrixPoints<100)
			{
			colorMatrixPoints=colorMatrixPoints+attendedBonus;
			}
			else{
				colorMatrixPoints=100;
			}
		}
		// Marks achievements as loaded before the list is rebuilt; onRestart checks this flag.
		achievementsLoaded=true;

		showScoreList();
		// The buffer is released only after the loop, once nothing reads it any more.
		res.release();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult( requestCode, resultCode, data);
	    Intent coinsIncreaseIntent;
	    // shareCount defaults to -1 here, so a missing key never equals 3; only when the count is
	    // exactly 3 for a signed-in user with a pending reward does the coin animation start,
	    // tagged "share".
	    if(requestCode==shareRequestCode){
	    	int shareCount= prefs.getInt(PrefKeys.shareCountKey, -1);
	    	if((signedIn)&&(shareCount==3)&&(shareRewardPending==1)){
	    		coinsIncreaseIntent= new Intent(this,Coins_inc_Animation.class);
	    		coinsIncreaseIntent.putExtra("GameId", "share");
	    		startActivity(coinsIncreaseIntent);
	    	}
	    }
	    if(requestCode==rateRequestCode){
	    	int rateCount= prefs.getInt(PrefKeys.rateCountKey, -1);
	    	if((signedIn)&&(rateCount==1)&&(rateRewardPending==1)){
	    		coinsIncreaseIntent= new Intent(this,Coins_inc_Animation.class);
	    		coinsIncreaseIntent.putExtra("GameId", "rate");
	    	}
	    }
	    
	    // SettingScreen returning result code 100 closes this screen as well.
	    if((requestCode==settingsRequestCode)&&(resultCode==100)){
	    	finish();
	    }
	}

	@Override
	public void onClick(View v) {
		// The click sound plays for every view click, before the action, unless sound is off.
		if (prefs.getBoolean(PrefKeys.soundOnKey, true)) {
			GameUtils.playClickSound();
		}
		if (v.getId() == R.id.achievement) {
			
			// Achievements need both the stored sign-in flag and a live connection: signed in but
			// disconnected shows a no-network alert, while a guest gets a sign-in prompt.
			if(signedIn){
				if(apiClient.isConnected())
				startActivityForResult(Games.Achievements.getAchievementsIntent(apiClient),
					1);
				else{
					GameUtils.showAlert(this,getString(R.string.list_alert_no_network), getString(R.string.list_alert_no_network2));
				}
			}else{
				GameUtils.showPrompt(this, getString(R.string.list_alert_signin_req), getString(R.string.list_alert_signin_req2), signInPromptHandler, true, getString(R.string.sign_in_now), getString(R.string.cancel));
			}
		} 
		else if(v.getId() == R.id.btnBPF)
		{

			// Opens MIScreen with no sign-in check.
			startActivity(new Intent(this,MIScreen.class));

		}
		else if (v.getId() == R.id.tvCoinCount) {
			// the coin counter has no action
		} else if (v.getId() == R.id.llUserType) {
			startActivity(new Intent(this,UserTypeInfo.class));
		} else if (v.getId() == R.id.btnRichest) {
			// The richest leaderboard uses the same sign-in and connection checks as achievements;
			// both pass request code 1, which onActivityResult does not test for.
			if (signedIn) {
				if(apiClient.isConnected())
				startActivityForResult(Games.Leaderboards.getLeaderboardIntent(apiClient, AchievementIds.richestLeaderboardId),
						1);
				else
				GameUtils.showAlert(this, getString(R.string.list_alert_no_network), getString(R.string.list_alert_no_network2));
			}else{
				GameUtils.showPrompt(this,getString(R.string.list_alert_signin_req) , getString(R.string.list_alert_signin_req2), signInPromptHandler, true, getString(R.string.sign_in_now), getString(R.string.cancel));
			}
		} else if (v.getId() == R.id.btnShare) {
			
			
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			if (signedIn) {
				// For signed-in users each share raises the stored count by one and marks a reward
				// pending before the share activity returns; guests share without counting.
				int shareCount= prefs.getInt(PrefKeys.shareCountKey, 0);
				boolean signedIn=prefs.getBoolean(PrefKeys.signedInKey, false);
				
				prefs.edit().putInt(PrefKeys.shareCountKey, ++shareCount)
						.commit();
				shareRewardPending = 1;
				
			}
			shareIntent.setType("text/plain");
			shareIntent
					.putExtra(
							Intent.EXTRA_TEXT,
							"Hi, I am using this awesome app Brainiac (Brain Games for adults). You can download it from Play Store \n https://play.google.com/store/apps/details?id=com.pelnelio.mind.puzzles.brainiac_re");
			 if(signedIn){
				apiClient.isConnected();
			}
			// Started for a result so onActivityResult can check the share reward when the user
			// comes back.
			startActivityForResult(shareIntent,shareRequestCode);
			
		} else if (v.getId() == R.id.btnRate) {
			// The rate prompt is shown on every tap, with no check of the stored rate count.
			GameUtils.showPrompt(this, getString(R.string.rate_us)+"?", getString(R.string.rate_exp), ratePromptHandler, true, getString(R.string.rate_us), getString(R.string.remind_later));
			
		} else if (v.getId() == R.id.btnShop) {
			// The shop opens for signed-in users only; guests get the sign-in prompt.
			if(signedIn)
			startActivity(new Intent(this, PurchaseCoins.class));
			else
				GameUtils.showPrompt(this, getString(R.string.list_alert_signin_req), getString(R.string.list_alert_signin_req2), signInPromptHandler, true, getString(R.string.sign_in_now), getString(R.string.cancel));
		} else if (v.getId() == R.id.btnInfo) {	
			Intent settingsIntent= new Intent(List.this,SettingScreen.class);
			startActivityForResult(settingsIntent,settingsRequestCode);
		} else if (v.getId() == R.id.btnSound) {
			
			// Toggles the stored flag and the icon together; commit writes the preference
			// synchronously.
			if (prefs.getBoolean(PrefKeys.soundOnKey, true)) {
				soundButton.setBackgroundResource(R.drawable.vol_off);
				prefs.edit().putBoolean(PrefKeys.soundOnKey, false).commit();
				
			} else {
				soundButton.setBackgroundResource(R.drawable.vol_on);
				prefs.edit().putBoolean(PrefKeys.soundOnKey, true).commit();
			}
		}
	}

    @Override
	public boolean onKeyDown(final int KeyCode, final KeyEvent event) {
		boolean returnValue = false;
		// Only the first back press is considered, not auto-repeats of a held key.
		if ((KeyCode == KeyEvent.KEYCODE_BACK)&&event.getRepeatCount()==0) {
			

			// While the user has never rated (count 0), the rows of the scores table are counted;
			// at 5, 10, 15 and so on, when online, the rate prompt is shown and false is returned
			// without calling the base class, so the default back handling is skipped and the
			// screen stays open. For example, 10 rows shows the prompt and 12 rows leaves
			// normally.
			if ((prefs.getInt(PrefKeys.rateCountKey, 0) == 0)) {
				// Opens and closes its own readable database just to count rows.
				SQLiteDatabase mydatabase = db.getReadableDatabase();
			    Cursor cursor = mydatabase.rawQuery("select * from scores", null);
			    int gamesPlayed = cursor.getCount();
			    cursor.close();
				mydatabase.close();
				if((gamesPlayed>=5)&&(gamesPlayed%5==0)&&GameUtils.isOnline(this)){
					GameUtils.showPrompt(this, getString(R.string.rate_us)+"?", getString(R.string.rate_exp), ratePromptHandler, true, getString(R.string.rate_us), getString(R.string.remind_later));
					ratePromptShown=1;
				}else{
					returnValue = super .onKeyDown(KeyCode, event);
				}
				
			}
			else
				returnValue = super.onKeyDown(KeyCode, event);
		} else {
			returnValue = super.onKeyDown(KeyCode, event);
		}
		return returnValue;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// adHelper is created in onResume, so showAd is called before each game start once the
		// screen has resumed; the game below starts right away, not on the ad close.
		if(adHelper!=null){
			InterstitialAdManager.showAd();
		}
		try{
		if(prefs.getBoolean(PrefKeys.soundOnKey, true))
		GameUtils.playClickSound();
		}catch (Exception e) {
			// a failing click sound must not block starting the game
		}
		// Positions follow gameItems order: 0 SpeedGameScreen for the figure-match row, 1
		// SimpleMathGameScreen for the bubble row, 2 pilot eye, 3 matrix, 4 color matrix, 5 brain
		// shift, 6 color, 7 SerialBlocks for the matrix-seq row and 8 ShapeColorGamePlayScreen;
		// any other position starts nothing.
		if(position==0){
			startActivity(new Intent(List.this,SpeedGameScreen.class));
		}else{	
		if (position == 1) {
			startActivity(new Intent(List.this, SimpleMathGameScreen.class));
		}
		else if (position == 2) {
			startActivity(new Intent(List.this, PilotEyeGameScreen.class));
		}
		else if (position == 3) {
			startActivity(new Intent(List.this, MaatrixGameScreen.class));
		}
		else if (position == 4) {
			Intent intent = new Intent(this, ColorMatrixGameScreen.class);
			startActivity(intent);
		}
		else if (position == 5) {
			Intent intent = new Intent(this, BrainShiftGameScreen.class);
			startActivity(intent);
		}
		else if (position == 6) {
			Intent intent = new Intent(this, ColorGameScreen.class);
			startActivity(intent);
		}
		 else if (position == 7) {
				Intent intent = new Intent(this,SerialBlocks.class);
				startActivity(intent);
			}else if (position == 8) {
			Intent intent = new Intent(this,ShapeColorGamePlayScreen.class);
			startActivity(intent);
		 }
		}
		// The slide transition follows every row tap except on large screens.
		if(!GameUtils.isLargeScreen()){
		overridePendingTransition(R.anim.movebutton2, R.anim.movebutton1);
		}
	}

	/**
	 * Called when an interstitial ad closes. onItemClick has already started the chosen game
	 * right after showing the ad, so nothing is left to start.
	 */
	void startNextActivityThroughIntent(boolean adClosed) {
	}

	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Only after achievements have loaded: refreshes the rows, then recomputes a total score
		// from every locally stored game and writes it to the stats table.
		if ((signedIn)&&(achievementsLoaded)) {
			showScoreList();
			db= new DatabaseHelper(this);
			final ArrayList<HashMap<String, String>> scores=db.query("select * from scores");
			String game="",score="";
			int figureMatchScore=0,matrixScore=0,brainShiftScore=0,colorMatchScore=0,figureCount=0,matrixCount=0,brainShiftCount=0,colorMatchCount=0;
			float figureScoreAvg=0,matrixScoreAvg=0,brainShiftAvg=0,colorMatchAvg=0;
			// Sums and counts scores for four game ids, and rows of other games are ignored; the
			// long values from Long.parseLong are narrowed into the int sums by +=.
			for(int i=0;i<scores.size();i++){
				game=scores.get(i).get("gameid");
				score=scores.get(i).get("score");
				
				if(game.equals(GameConstants.figureMatchGameId)){
					figureCount++;
					figureMatchScore+=Long.parseLong(score); 
				}
				else if(game.equals(GameConstants.matrixGameId)){
					matrixCount++;
					matrixScore+=Long.parseLong(score); 
				}
				else if(game.equals(GameConstants.colorGameId)){
					colorMatchCount++;
					colorMatchScore+=Long.parseLong(score); 
				}
				else if(game.equals(GameConstants.brainShiftGameId)){
					brainShiftCount++;
					brainShiftScore+=Long.parseLong(score); 
				}
			}
			// Each average is sum/(count*750), so count*average equals sum/750: two figure games
			// scoring 750 and 1500 give an average of 1.5 and a count*average of 3.
			if(figureCount>0){
				figureScoreAvg=figureMatchScore/(float)(figureCount*750);
						
					
			}
			if(matrixCount>0){
				matrixScoreAvg=matrixScore/(float)(matrixCount*750);
			}
			if(colorMatchCount>0){
				colorMatchAvg=colorMatchScore/(float)(colorMatchCount*750);
			}
			if(brainShiftCount>0){
							brainShiftAvg=brainShiftScore/(float)(brainShiftCount*750);
			}
			
			// Five weightings of those sum/750 terms; with only the two figure games above they
			// come to 3, 3, 9, 6 and 7 (7.5 truncated), so the total is 28/5 = 5 in integer
			// division.
			int figureScore=(int)(figureScoreAvg*figureCount+matrixScoreAvg*(matrixCount*2)+colorMatchAvg*(colorMatchCount*3)
							+brainShiftAvg*(brainShiftCount*4));
			int matrixWeightedScore=((int)(matrixCount*7*matrixScoreAvg+colorMatchCount*colorMatchAvg
					+figureCount*figureScoreAvg+brainShiftCount*brainShiftAvg));
			int matrixRushScore=((int)(figureCount*3*figureScoreAvg+brainShiftCount*3*brainShiftAvg
					+colorMatchCount*3*colorMatchAvg+matrixCount*matrixScoreAvg));
			int colorPopScore=((int)(figureCount*2*figureScoreAvg+matrixCount*4*matrixScoreAvg
					+colorMatchCount*2*colorMatchAvg+brainShiftCount*2*brainShiftAvg));
			int brainCrackerScore=((int)(figureCount*(2.5)*figureScoreAvg+matrixCount*(2.5)*matrixScoreAvg
					+colorMatchCount*(2.5)*colorMatchAvg+brainShiftCount*(2.5)*brainShiftAvg));
			int total=(figureScore+matrixWeightedScore+matrixRushScore+colorPopScore+brainCrackerScore)/5;
			
			// With the bonus flag on, the stored bonus points are added to the total; the flag
			// defaults to off and the bonus to 0.
			boolean bonusEnabled=prefs.getBoolean(PrefKeys.bonusEnabledKey, false);
			int bonusPoints=prefs.getInt(PrefKeys.bonusPointsKey, 0);
			ContentValues values= new ContentValues();
			if(!bonusEnabled){
			values.put(GameConstants.totalScoreColumn,total);	
		
		}
		else{
			values.put(GameConstants.totalScoreColumn,(total+bonusPoints));	
			
		}
			db.update(GameConstants.statsTable, values, null);
			
			
		
			
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
	// Signed in: coins and user type come from the first rows of the coins and type tables; a
	// failed coin read keeps the old text, but the type read is not guarded, so the type table
	// must hold a row.
	if(signedIn){
		String coinCount;
		try{
		final ArrayList<HashMap<String, String>> coins=db.query("select * from coins");
		coinCount=coins.get(0).get("coinscount");
		coinCountButton.setText(coinCount);
		}catch (Exception e) {
			// the coin counter keeps its previous text
		}
		final ArrayList<HashMap<String, String>> userType=db.query("Select * from type");
		String type=userType.get(0).get("user_type");
		type=GameUtils.trimText(type, 12);
		userTypeView.setText(type);
		if((apiClient!=null)&&(GameUtils.isOnline(this))){
			// 67 is the request code passed to PlusOneButton.initialize, which runs only when a
			// client exists and the device is online.
			plusOneButton.initialize("https://play.google.com/store/apps/details?id=com.pelnelio.mind.puzzles.brainiac", 67);
		}
	}else{
		// Guests get the guest rows on every resume, with the coin count shown as 0 and the user
		// type showing the guest name.
		showGuestGames();
		String guestName=getString(R.string.guest);
		guestName=GameUtils.trimText(guestName, 12);
		userNameView.setText(guestName);
		coinCountButton.setText("0");
		userTypeView.setText(guestName);
	}
	// A new ad manager is made and a new ad loaded on every resume, with an AdClosedListener
	// holding this activity passed in.
	adHelper=  new InterstitialAdManager();
	adsReady=false;
	adHelper.loadAd(this.getBaseContext(), new AdClosedListener(List.this));
	}

	/**
	 * Builds the nine rows with a log-in hint instead of scores and with no points, in the same
	 * order as the other two builders so onItemClick positions stay valid.
	 */
	private void showGuestGames() {
		gameItems=null;
		gameItems=new ArrayList<GameListItem>();
		try {

			GameListItem match = new GameListItem(figureMatchName, "1",
					"Log in to see global scores",
					R.drawable.match,"");
			GameListItem bubbleGame = new GameListItem(bubbleGameName, "7",
					"Log in to see global scores",
					R.drawable.bubbles_game,"");
			GameListItem pilotEyeGame = new GameListItem(pilotEyeName, "6",
					"Log in to see global scores",
					R.drawable.pilot_eye,"");
			
			GameListItem matrix = new GameListItem(matrixMenaName, "2",
					"Log in to see global scores",
					R.drawable.matrix_image,"");
			GameListItem brainShift = new GameListItem(brainTackerName, "3",
					"Log in to see global scores",
					R.drawable.brainshift,"");
			GameListItem colorMatrix = new GameListItem(colorMatrixName, "5",
					"Log in to see global scores",
					R.drawable.color_matrix,"");
			GameListItem matrixSeq = new GameListItem(matrixSeqLabel, "5",
					"Log in to see global scores",
					R.drawable.color_matrix,"");
			GameListItem shapeMatch = new GameListItem(shapeMatchLabel, "9",
					"Log in to see global scores",
					R.drawable.match,"");
			GameListItem colorAlike = new GameListItem(colorAlikeName, "4",
					"Log in to see global scores",
					R.drawable.color,"");
			
			 
			gameItems.add(match);
			gameItems.add(bubbleGame);
			gameItems.add(pilotEyeGame);
			gameItems.add(matrix);
			gameItems.add(colorMatrix);
			gameItems.add(brainShift);
			gameItems.add(colorAlike);
			gameItems.add(matrixSeq);
			gameItems.add(shapeMatch);
			
		} catch (IndexOutOfBoundsException e) {

			Toast.makeText(getBaseContext(), "Error :" + e.getMessage(),
					Toast.LENGTH_SHORT).show();
		}
		gameAdapter = new GameListAdapter(this, R.layout.list_item,
				gameItems);

		gameListView.setAdapter(gameAdapter);
		gameListView.setOnItemClickListener(this); 
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (signedIn)
			apiClient.isConnected();
	}


}
