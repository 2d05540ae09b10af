/*
 * Builds the brain-profile screen from every saved score. onCreate sums the scores per game, turns
 * each sum into an average fraction of 750 points per play, weights those into five skill scores
 * and an overall mean, and draws them as bars scaled to the strongest skill. The truncated overall
 * score goes into the static bestMiScore. onStart connects the Games client, and on connection
 * onConnected submits bestMiScore to a leaderboard and loads its top score; onStop disconnects.
 * Every LeaderboardScore getter returns 0 or null.
 */
package game.pelnelio.match;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnelio.Classes.AchievementIds;
import com.pelnelio.Classes.GameUtils;
import com.pelnelio.Classes.LineGraphView;
import com.pelnelio.Classes.PrefKeys;
import com.pelnelio.data.GameConstants;
import com.pelnelio.mind.puzzles.PuzzlesBaseActivity;
import com.pelnelio.mind.puzzles.brainiac_re.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardScore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * The activity acts as its own listener for dialog, media, view, animation and connection
 * callbacks. Only the view click, connection and leaderboard submission paths do any work.
 */
public class MIScreen extends PuzzlesBaseActivity implements
		DialogInterface.OnClickListener, MediaPlayer.OnCompletionListener,
		View.OnClickListener, Animation.AnimationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
		LeaderboardScore
{
	TextView miValueText, bestMiLabel, messageText, bestMiValueText,
			suggestionText, bpfText;
	LineGraphView speedGraph, memoryGraph, problemSolvingGraph,
			attentionGraph, flexibilityGraph, bpiBarGraph;
	Button backButton, loadMoreButton;
	com.pelnelio.data.DatabaseHelper database;
	ArrayList<HashMap<String, String>> scoreRows = new ArrayList<HashMap<String, String>>();
	LinearLayout middleLayout;
	/**
	 * Play counts per game, incremented in onCreate. Each count multiplies its game's average in
	 * the skill formulas, so a game played more often weighs more.
	 */
	int matchCount, matrixCount, brainCount, colorCount, colorMatrixCount;
	/**
	 * Raw score sums per game. colorMatrixTotal has no initializer, but as a field it still starts
	 * at 0.
	 */
	long matchTotal = 0, matrixTotal = 0, brainTotal = 0, colorTotal = 0,
			colorMatrixTotal;
	/**
	 * Each average is a fraction of 750 points per play: two plays totalling 1200 give 1200 / 1500
	 * = 0.8. An average stays 0 when its game has no rows.
	 */
	float matchAverage, matrixAverage, brainAverage, colorAverage,
			colorMatrixAverage;
	long scoreBuffer = 0;
	SharedPreferences prefs;
	/**
	 * This is static, so it is shared by all instances and overwritten on each onCreate. onConnected
	 * submits whatever value it last held.
	 */
	public static long bestMiScore = 0;
	/**
	 * The skill scores hold whole numbers because of the (long) casts in onCreate. overallScore is
	 * their float mean and may have a fraction.
	 */
	float overallScore, memoryScore, speedScore, attentionScore,
			flexibilityScore, problemSolvingScore;
	boolean reduceMotion;
	/**
	 * The largest of the five skill scores; every bar is divided by it.
	 */
	float maxValue;

	ArrayList<HashMap<String, String>> historyRows = new ArrayList<HashMap<String, String>>();

	GoogleApiClient apiClient;

	/**
	 * This handler is passed to the sign-in alert in onClick, and its callback receives this
	 * activity.
	 */
	Handler handler = new Handler(new RegistrationRedirectHandler(this));

	@Override
	public void onConnected(Bundle connectionHint)
	{
		// Runs after the connect() call in onStart succeeds. It submits whatever bestMiScore holds
		// at that moment, which onCreate has already set.
		Games.Leaderboards.submitScore(apiClient,
				AchievementIds.achievementId05, bestMiScore);
		// Asks for at most one top score from the same leaderboard, and LeaderboardCallback
		// receives the result together with this activity.
		Games.Leaderboards.loadTopScores(apiClient,
				AchievementIds.achievementId05, 2, 0, 1).setResultCallback(
				new LeaderboardCallback(this));
	}

	@Override
	public void onConnectionSuspended(int cause)
	{

	}

	@Override
	public void onAnimationEnd(Animation arg0)
	{

	}

	@Override
	public void onAnimationRepeat(Animation arg0)
	{

	}

	@Override
	public void onAnimationStart(Animation arg0)
	{

	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{

	}

	@Override
	public void onClick(View view)
	{

		// Only the back and load-more buttons are registered with this listener in onCreate.
		switch (view.getId())
		{
			case R.id.btnback:
				// finish() only schedules the teardown, so the lines after it in this case still
				// run.
				finish();
				// The exit effect plays by default when the preference has never been saved.
				if (prefs.getBoolean(PrefKeys.exitEffectEnabled, true))
					GameUtils.playExitEffect();
				break;
			// This is the last case, so no break is needed; any other id leaves the switch without
			// effect.
			case R.id.btnLoadMore:
				// When isConnected() is false, an alert with the sign-in strings is shown through handler
				// instead of starting the activity.
				if (apiClient.isConnected())
					startActivityForResult(Games.Leaderboards.getLeaderboardIntent(apiClient, AchievementIds.achievementId05), 1);
				else
				{
					GameUtils
							.showAlert(MIScreen.this,
									getString(R.string.list_alert_signin_req),
									getString(R.string.list_alert_signin_req2),
									handler,
									true,
									getString(R.string.sign_in_now),
									getString(R.string.cancel));
				}
		}

	}

	@Override
	public void onCompletion(MediaPlayer mp)
	{

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mi_screen);

		// Read once here; it decides below whether the bars slide in.
		reduceMotion = GameUtils.isReduceMotion();

		middleLayout = (LinearLayout) findViewById(R.id.llMIMiddle);
		miValueText = (TextView) findViewById(R.id.tvMIValue);
		bestMiValueText = (TextView) findViewById(R.id.tvBestMIValue);
		suggestionText = (TextView) findViewById(R.id.tvSuggestion2);
		bpfText = (TextView) findViewById(R.id.tvBPF);

		bpfText.setText(GameUtils.formatLabel(getString(R.string.bpf), 7));

		loadMoreButton = (Button) findViewById(R.id.btnLoadMore);
		bestMiLabel = (TextView) findViewById(R.id.tvBestMIValueConstant);
		loadMoreButton.setOnClickListener(this);

		backButton = (Button) findViewById(R.id.btnback);
		backButton.setOnClickListener(this);

		// This registers both callback interfaces, which is how onConnected, onConnectionSuspended and
		// onConnectionFailed get called.
		apiClient = new GoogleApiClient.Builder(this)
			.addConnectionCallbacks(this)
			.addOnConnectionFailedListener(this)
			.addApi(Games.API)
			.addScope(Games.SCOPE_GAMES)
			.build();

		bpiBarGraph = (LineGraphView) findViewById(R.id.bpibar);
		flexibilityGraph = (LineGraphView) findViewById(R.id.bpiflexibility);
		attentionGraph = (LineGraphView) findViewById(R.id.bpiattention);
		problemSolvingGraph = (LineGraphView) findViewById(R.id.bpiproblemsolving);
		memoryGraph = (LineGraphView) findViewById(R.id.bpimemory);
		speedGraph = (LineGraphView) findViewById(R.id.bpispeed);

		// The preferences must be loaded before the reads below and before any click reaches
		// onClick.
		prefs = getSharedPreferences(PrefKeys.prefsName, Context.MODE_PRIVATE);
		messageText = (TextView) findViewById(R.id.tvMIMesage);

		database = new com.pelnelio.data.DatabaseHelper(MIScreen.this);

		database = new com.pelnelio.data.DatabaseHelper(MIScreen.this);

		// Reads every score row of every game. Rows whose gameid matches none of the five ids are
		// counted nowhere.
		String selectQuery = "select * from scores";

		scoreRows = database.query(selectQuery);

		for (int i = 0; i < scoreRows.size(); i++)
		{
			// Each row lands in at most one bucket, and the first equal id wins. A non-numeric
			// score makes Long.parseLong throw NumberFormatException out of onCreate.
			if (scoreRows.get(i).get("gameid")
					.equals(GameConstants.figureMatchId))
			{
				matchCount++;
				matchTotal += Long.parseLong(scoreRows.get(i).get("score"));

			}
			else if (scoreRows.get(i).get("gameid")
					.equals(GameConstants.matrixManiaId))
			{
				matrixCount++;
				matrixTotal += Long.parseLong(scoreRows.get(i).get("score"));

			}
			else if (scoreRows.get(i).get("gameid")
					.equals(GameConstants.colorAlikeId))
			{
				// Rows with colorAlikeId accumulate into the brain counters, and the next branch
				// sends brainTackerId rows into the color counters.
				brainCount++;
				brainTotal += Long.parseLong(scoreRows.get(i).get("score"));

			}
			else if (scoreRows.get(i).get("gameid")
					.equals(GameConstants.brainTackerId))
			{
				colorCount++;
				colorTotal += Long.parseLong(scoreRows.get(i).get("score"));

			}
			else if (scoreRows.get(i).get("gameid")
					.equals(GameConstants.colorMatrixId))
			{
				colorMatrixCount++;
				colorMatrixTotal += Long
						.parseLong(scoreRows.get(i).get("score"));

			}

		}

		// Each game's average is its total over 750 points per play.
		if (matchCount > 0)
			matchAverage = ((float) matchTotal) / ((float) (matchCount * 750));
		// These count guards keep games with no plays from dividing by zero; such a game's average
		// stays at its field default of 0.
		if (matrixCount > 0)
			matrixAverage = ((float) matrixTotal)
					/ ((float) (matrixCount * 750));
		if (brainCount > 0)
			brainAverage = ((float) brainTotal) / ((float) (brainCount * 750));
		if (colorCount > 0)
			colorAverage = ((float) colorTotal) / ((float) (colorCount * 750));
		if (colorMatrixCount > 0)
			colorMatrixAverage = ((float) colorMatrixTotal)
					/ ((float) (colorMatrixCount * 750));

		// Each skill weights the games differently; scores are truncated to whole numbers.
		memoryScore = (long) (matrixCount * 7 * matrixAverage + brainCount
				* brainAverage + matchCount * matchAverage + colorCount
				* colorAverage + colorMatrixCount * colorMatrixAverage * 7);
		// Because count × average equals total / 750, each term is a game's summed points over 750
		// times a weight. Speed weights match, color and brain by 3 and matrix by 1, and leaves
		// colorMatrix out. For example, matchTotal 1500 alone gives 3 × 1500 / 750 = 6.
		speedScore = (long) (matchCount * 3 * matchAverage + colorCount
				* 3 * colorAverage + brainCount * 3 * brainAverage
				+ matrixCount * matrixAverage);
		// Attention weights match, brain and color by 2, and matrix and colorMatrix by 4.
		attentionScore = (long) (matchCount * 2 * matchAverage + matrixCount
				* 4 * matrixAverage + brainCount * 2 * brainAverage
				+ colorCount * 2 * colorAverage + colorMatrixCount
				* colorMatrixAverage * 4);
		// Every game is weighted by 2.5, so flexibility is 2.5 × all counted points / 750. The
		// double literal makes this sum double arithmetic before the cast.
		flexibilityScore = (long) (matchCount * 2.5 * matchAverage
				+ matrixCount * 2.5 * matrixAverage + brainCount * 2.5
				* brainAverage + colorCount * 2.5 * colorAverage
				+ 2.5 * (colorMatrixCount * colorMatrixAverage));

		// Problem solving weights match by 1, matrix by 2, brain by 3, color by 4 and colorMatrix
		// by 2.
		problemSolvingScore = (long) (matchCount * matchAverage
				+ matrixCount * 2 * matrixAverage + brainCount * 3
				* brainAverage + colorCount * 4 * colorAverage
				+ colorMatrixCount * 2 * colorMatrixAverage);

		// Float mean of the five skills: 10, 6, 8, 12 and 4 give 40 / 5 = 8.0.
		overallScore = (memoryScore + speedScore + attentionScore
				+ flexibilityScore + problemSolvingScore) / 5;

		// Truncated to a long and kept in the static field, where onConnected and the bpf bar
		// label read it.
		bestMiScore = (long) overallScore;

		// With useStoredMi set, the shown value is the first row of the stored MI column instead
		// of the computed score. That needs at least one row and a value that Integer.parseInt
		// accepts.
		if (prefs.getBoolean(PrefKeys.useStoredMi, false))
		{
			selectQuery = "Select " + GameConstants.miColumn + " from "
					+ GameConstants.miTable;
			ArrayList<HashMap<String, String>> rows = database.queryWithArgs(
					selectQuery, null);
			miValueText.setText(miValueText.getText()
					+ "  "
					+ Integer.parseInt(rows.get(0).get(
							GameConstants.miColumn)));
		}
		else
		{
			// The number is appended to the layout's existing label text after two spaces.
			miValueText.setText(miValueText.getText() + "  " + bestMiScore);
		}

		// A sorted copy of the five skills; only the largest, values[4] after the ascending sort,
		// is used.
		float[] values = new float[5];
		prefs.getInt(PrefKeys.savedMiValue, 0);
		values[0] = speedScore;
		values[1] = memoryScore;
		values[2] = attentionScore;
		values[3] = flexibilityScore;
		values[4] = problemSolvingScore;
		Arrays.sort(values);

		maxValue = values[4];

		// Bars are scaled against the strongest skill.
		float speed = (float) speedScore / maxValue;
		float memory = (float) memoryScore / maxValue;
		float problemSolving = (float) problemSolvingScore / maxValue;
		float flexibility = (float) flexibilityScore / maxValue;
		float attention = (float) attentionScore / maxValue;
		// bpiValue is the mean of the five ratios, so it reaches 1 only when every skill equals
		// the strongest one. Ratios 1, 0.5, 0.5, 0.75 and 0.25 give 3.0 / 5 = 0.6.
		float bpiValue = (speed + memory + attention + problemSolving + flexibility) / 5;

		// Each bar takes a fill ratio, a hex colour and a label. The bpf label shows the truncated
		// overall score, not bpiValue.
		bpiBarGraph.updateBar(bpiValue, "#Ff898C",
				getString(R.string.bpf) + ":" + (int) bestMiScore);
		flexibilityGraph.updateBar(flexibility, "#F1693C",
				getString(R.string.flexibility) + (int) flexibilityScore);
		attentionGraph.updateBar(attention, "#FDB916",
				getString(R.string.attention) + (int) attentionScore);
		problemSolvingGraph.updateBar(problemSolving, "#C8BFE7",
				getString(R.string.problem_solving) + (int) problemSolvingScore);
		memoryGraph.updateBar(memory, "#4DBCB5",
				getString(R.string.memory) + (int) memoryScore);
		speedGraph
				.updateBar(speed, "#0E91A8", getString(R.string.speed) + (int) speedScore);

		// Any exception from loading or starting the animation is caught here, and the bars then
		// stay where the layout put them.
		try
		{
			if (!reduceMotion)
			{
				// One Animation instance is shared by all six bars, so they slide in together.
				Animation animSlideUpGraph = AnimationUtils.loadAnimation(this,
						R.anim.slideup);
				bpiBarGraph.startAnimation(animSlideUpGraph);
				flexibilityGraph.startAnimation(animSlideUpGraph);
				attentionGraph.startAnimation(animSlideUpGraph);
				problemSolvingGraph.startAnimation(animSlideUpGraph);
				memoryGraph.startAnimation(animSlideUpGraph);
				speedGraph.startAnimation(animSlideUpGraph);
			}
		}
		catch (Exception e)
		{
		}

		// hideBestScore defaults to false; when it is not set, the best value starts out showing
		// the loading text.
		if ((prefs.getBoolean(PrefKeys.hideBestScore, false)))
		{
			bestMiValueText.setVisibility(View.GONE);
			bestMiLabel.setVisibility(View.GONE);
		}
		else
		{

			bestMiValueText.setText(getString(R.string.loading));
		}

		// Appends the weakest-skill hint to the layout's existing suggestion text.
		suggestionText.setText(suggestionText.getText()
				+ getSmallestAttribute());
		// The message appears only in the same case where the stored MI value was shown above.
		if (prefs.getBoolean(PrefKeys.useStoredMi, false))
			messageText.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	// Hint text for the weakest skill; ties go to the first match below.
	private String getSmallestAttribute()
	{
		// value[0] is always a copy of one of the five fields, so one of the branches below always
		// assigns the string.
		String returnedString = "";

		float value[] = new float[5];
		value[0] = memoryScore;
		value[1] = speedScore;
		value[2] = attentionScore;
		value[3] = flexibilityScore;
		value[4] = problemSolvingScore;

		// After the sort, value[0] is the minimum. The checks compare it with memory first, then
		// speed, flexibility, problem solving and attention.
		Arrays.sort(value);

		if (value[0] == memoryScore)
			returnedString = getString(R.string.small_mem);
		else if (value[0] == speedScore)
			returnedString = getString(R.string.small_speed);
		else if (value[0] == flexibilityScore)
			returnedString = getString(R.string.small_flex);
		else if (value[0] == problemSolvingScore)
			returnedString = getString(R.string.small_prob);
		else if (value[0] == attentionScore)
			returnedString = getString(R.string.small_atten);

		return returnedString;
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
	}

	@Override
	public long getRank() {
		return 0;
	}

	@Override
	public long getRawScore() {
		return 0;
	}

	@Override
	public Player getScoreHolder() {
		return null;
	}

	@Override
	public String getScoreTag()
	{
		return null;
	}

	@Override
	public String getScoreHolderHiResImageUrl()
	{
		return null;
	}

	@Override
	public String getScoreHolderIconImageUrl()
	{
		return null;
	}

	@Override
	public String getScoreHolderDisplayName() {
		return null;
	}

	@Override
	public Uri getScoreHolderIconImageUri() {
		return null;
	}

	@Override
	public Uri getScoreHolderHiResImageUri() {
		return null;
	}

	@Override
	public long getTimestampMillis() {
		return 0;
	}

	@Override
	public Object freeze()
	{
		return null;
	}

	@Override
	public String getDisplayRank()
	{
		return null;
	}

	@Override
	public String getDisplayScore()
	{
		return null;
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// connect() returns at once; onConnected or onConnectionFailed is called later.
		apiClient.connect();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		// Pairs with connect() in onStart, and disconnect() runs only when isConnected() is true.
		if (apiClient.isConnected())
			apiClient.disconnect();
	}
}
