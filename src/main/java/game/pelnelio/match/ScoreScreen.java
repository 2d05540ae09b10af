/*
 * Shows the result of one finished game. onCreate reads the game id and result strings from the
 * launching intent's extras, looks up the player's best saved score and, when exactly three
 * top-player rows exist, the global top score. It then picks the game's icon and name and fills
 * either block-game or accuracy labels. Tapping share writes the score layout as a PNG into the
 * cache folder and sends it with ACTION_SEND. The whole setup sits in one try block, so a failure
 * stops filling the remaining views.
 */
package game.pelnelio.match;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnelio.Classes.GameUtils;
import com.pelnelio.Classes.PrefKeys;
import com.pelnelio.data.GameConstants;
import com.pelnelio.mind.puzzles.brainiac_re.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class ScoreScreen extends Activity implements View.OnClickListener
{
	TextView scoresText, correctText, wrongText, accuracyText, avgTimeText,
			gameNameText, globalTopText, topScoresText;
	/**
	 * Every extra arrives as a string. Accuracy is parsed and truncated for display; the others
	 * are shown as they are.
	 */
	String gameId, score, correctCount, totalCount, accuracy, averageTime;
	String level, blocks;
	com.pelnelio.data.DatabaseHelper database;
	Button shareButton;
	ImageView gameIcon;
	/**
	 * A fixed name in the app's cache folder, so each share overwrites the previous screenshot.
	 */
	File screenshotFile;
	SharedPreferences prefs;
	/**
	 * Loaded from the bundled asset font and applied to all eight text views.
	 */
	Typeface font;

	// Saves a screenshot of the score view and shares it.
	@Override
	public void onClick(View view)
	{
		// Only the share button is registered with this listener, so any click here captures and
		// shares this layout.
		View rootView = findViewById(R.id.RLSSview);
		// The drawing cache must be enabled before getDrawingCache can return a bitmap of the
		// view.
		rootView.setDrawingCacheEnabled(true);
		Bitmap bitMap = rootView.getDrawingCache();

		screenshotFile = new File(getCacheDir(), "screenshotScores.png");
		try
		{
			// createNewFile returns false when the file already exists, and the stream below
			// truncates it anyway.
			screenshotFile.createNewFile();
			FileOutputStream ostream = new FileOutputStream(screenshotFile);
			try
			{
				// PNG is lossless, so the quality argument 100 has no effect on the output.
				bitMap.compress(Bitmap.CompressFormat.PNG, 100, ostream);
			}
			finally
			{
				// Closing in finally releases the stream even when compress throws.
				ostream.close();
			}
		}
		catch (Exception e)
		{

			e.printStackTrace();
		}
		// The share is sent even if writing failed, pointing at whatever file is there. The file
		// goes out as the app's FileProvider content:// address, readable by the receiving app.
		Intent shareIntent = new Intent();

		// The authority is the package name plus .fileprovider and must match the app's declared
		// provider. getUriForFile throws IllegalArgumentException if the cache path is not among
		// that provider's configured paths.
		Uri pngUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", screenshotFile);
		// Without this flag the receiving app could not open the content URI.
		shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

		shareIntent.setAction(Intent.ACTION_SEND);

		shareIntent.setType("image/png");

		shareIntent.putExtra(Intent.EXTRA_STREAM, pngUri);
		startActivity(shareIntent);
		// The toast shows as soon as the share is launched, whether or not the file was written.
		Toast.makeText(getBaseContext(),
				getString(R.string.screenshot_taken),
				Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// A single try covers the whole setup. A missing extra, an empty score table or an
		// unparsable number stops at the failing line, and later views keep their layout defaults.
		try
		{
			prefs = getSharedPreferences(PrefKeys.prefsName,
					Context.MODE_PRIVATE);
			setContentView(R.layout.score_screen);
			shareButton = (Button) findViewById(R.id.btnShare);

			shareButton.setText(GameUtils.formatLabel(
					getString(R.string.share_with_friends), 22));
			accuracyText = (TextView) findViewById(R.id.tvSSAccuracy);
			avgTimeText = (TextView) findViewById(R.id.tvSSAvgTime);
			correctText = (TextView) findViewById(R.id.tvSScorrect);
			gameNameText = (TextView) findViewById(R.id.tvSSGameName);
			topScoresText = (TextView) findViewById(R.id.tvSSTopScores);
			wrongText = (TextView) findViewById(R.id.tvSSWrong);
			scoresText = (TextView) findViewById(R.id.tvSSScores);
			gameIcon = (ImageView) findViewById(R.id.ivGameIcon);
			globalTopText = (TextView) findViewById(R.id.tvSSTopScoresGlobal);

			font = Typeface.createFromAsset(this.getAssets(),
					"fonts/VniWhimsy.ttf");
			gameNameText.setTypeface(font);
			topScoresText.setTypeface(font);
			globalTopText.setTypeface(font);
			accuracyText.setTypeface(font);
			avgTimeText.setTypeface(font);
			correctText.setTypeface(font);
			scoresText.setTypeface(font);
			wrongText.setTypeface(font);

			shareButton.setOnClickListener(this);

			database = new com.pelnelio.data.DatabaseHelper(this);

			// getExtras() returns null when the intent carries no extras; the getString call then
			// throws, which ends the setup inside the try.
			Bundle bundle = getIntent().getExtras();
			gameId = bundle.getString("GAMEID");

			// This local shadows the database field, and the queries below use it.
			com.pelnelio.data.DatabaseHelper database = new com.pelnelio.data.DatabaseHelper(
					ScoreScreen.this);

			prefs.getBoolean(PrefKeys.hideBestScore, true);

			// sqlEscapeString wraps the id in single quotes and doubles any embedded quote, so the
			// id is matched as a literal.
			ArrayList<HashMap<String, String>> rows = database
					.query("Select * from top_players where gameid = "
							+ DatabaseUtils.sqlEscapeString(gameId)
							+ " order by rank");

			// The global line is shown only when there are exactly three rows. Rows are ordered by
			// rank ascending, so row 0 is the one with the lowest rank value.
			if (rows.size() == 3)
			{
				globalTopText.setText(globalTopText.getText()
						+ " " + rows.get(0).get("score"));
			}
			else
			{

				globalTopText.setVisibility(View.GONE);
			}

			// With LIKE and no wildcard, the whole id is compared. Descending order with LIMIT 1
			// yields the best score.
			String res = "select * from scores where gameid like "
					+ DatabaseUtils.sqlEscapeString(gameId)
					+ " ORDER BY score DESC LIMIT 1";
			ArrayList<HashMap<String, String>> scoreRows = database.query(res);
			// There must be at least one saved score for this game; with an empty result, get(0)
			// throws here.
			long bestScore = Long.parseLong((scoreRows.get(0).get("score")));

			String gameName;
			// Any id not matched below falls through to the color-alike icon and name.
			if (gameId.equals(GameConstants.figureMatchId))
			{
				gameIcon.setImageResource(R.drawable.match);
				gameName = getString(R.string.figure_match_name);
			}
			else if (gameId.equals(GameConstants.matrixManiaId))
			{
				gameIcon.setImageResource(R.drawable.matrix_image);
				gameName = getString(R.string.matrix_menia_name);
			}
			else if (gameId.equals(GameConstants.brainTackerId))
			{
				gameIcon.setImageResource(R.drawable.brainshift);
				gameName = getString(R.string.brain_tacker_name);
			}
			else if (gameId.equals(GameConstants.colorMatrixId))
			{
				gameIcon.setImageResource(R.drawable.color_matrix);
				gameName = getString(R.string.color_matrix_name);
			}
			else if (gameId.equals(GameConstants.pilotEyeId))
			{
				gameIcon.setImageResource(R.drawable.pilot_eye);
				gameName = getString(R.string.pilot_eye_name);
			}
			else if (gameId.equals(GameConstants.bubbleGameId))
			{
				gameIcon.setImageResource(R.drawable.bubbles_game);
				gameName = getString(R.string.bubble_game_name);
			}
			else
			{
				gameIcon.setImageResource(R.drawable.color);
				gameName = getString(R.string.color_alike_name);
			}
			gameNameText.setText(gameName);

			// Block games report level and blocks instead of accuracy stats.
			if (gameId.equalsIgnoreCase(GameConstants.matrixManiaId)
					|| gameId.equalsIgnoreCase(GameConstants.colorMatrixId))
			{
				score = bundle.getString("SCORE");
				level = bundle.getString("LEVEL");
				blocks = bundle.getString("BLOCKS");
				topScoresText.setText(getString(R.string.your_best) + " "
						+ bestScore);
				scoresText.setText(getString(R.string.Scores) + " " + score);
				// In this branch the accuracy and average-time views are reused to show level and
				// blocks.
				accuracyText.setText(getString(R.string.level) + " "
						+ level);
				avgTimeText.setText(getString(R.string.blocks) + " "
						+ blocks);
				correctText.setVisibility(View.GONE);
				wrongText.setVisibility(View.GONE);
			}
			else
			{
				score = bundle.getString("SCORE");
				correctCount = bundle.getString("CORRECT");
				totalCount = bundle.getString("TOTAL");
				averageTime = bundle.getString("AVERAGETIME");
				accuracy = bundle.getString("ACCURACY");

				topScoresText.setText(getString(R.string.your_best) + " "
						+ bestScore);

				// Accuracy is parsed as a float and truncated toward zero, so 87.9 shows as 87.
				accuracyText.setText(getString(R.string.accuracy) + " "
						+ (int) Float.parseFloat(accuracy));
				avgTimeText.setText(getString(R.string.avg_time) + " "
						+ averageTime);
				correctText.setText(getString(R.string.correct) + " "
						+ correctCount);
				// wrongText shows the total count under the total label.
				wrongText.setText(getString(R.string.total) + " "
						+ totalCount);
				scoresText.setText(getString(R.string.Scores) + " " + score);
			}
		}
		catch (Exception ex)
		{
			// The exception is printed to standard output, and the activity stays open with
			// whatever was already filled.
			System.out.print(ex);
		}

	}
}
