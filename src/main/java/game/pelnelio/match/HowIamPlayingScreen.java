/*
 * Lists the five highest saved scores for the figure-match game. It queries the scores table in
 * descending score order and turns each row's score and millisecond date into a ScoreEntry with a
 * locale-formatted date. The entries are bound to the ListView through ScoreAdapter.
 */
package game.pelnelio.match;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.pelnelio.Classes.ScoreAdapter;
import com.pelnelio.Classes.ScoreEntry;
import com.pelnelio.data.GameConstants;
import com.pelnelio.mind.puzzles.brainiac_re.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class HowIamPlayingScreen extends Activity
{

	com.pelnelio.data.DatabaseHelper database;
	ArrayList<HashMap<String, String>> scoreRows;
	ListView scoreList;
	ArrayList<ScoreEntry> scoreItems = new ArrayList<ScoreEntry>();
	ScoreAdapter scoreAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.howiamplayng_speedtest_screen);

		scoreList = (ListView) findViewById(R.id.lvScores);

		scoreRows = new ArrayList<HashMap<String, String>>();
		database = new com.pelnelio.data.DatabaseHelper(getBaseContext());

		// The id comes from GameConstants and not from the intent, so this screen only ever lists
		// figure-match scores.
		String gameId = GameConstants.figureMatchId;
		String selectQuery = "select * from scores where gameid like '" + gameId
				+ "' ORDER BY score DESC LIMIT 5";
		scoreRows = database.query(selectQuery);

		// Fewer than five rows simply gives a shorter list. Long.parseLong throws
		// NumberFormatException if a score or date value is not a plain integer.
		for (int i = 0; i < scoreRows.size(); i++)
		{
			// The date column is read as milliseconds since the epoch, and toLocaleString formats
			// it in the device's locale and time zone.
			ScoreEntry entry = new ScoreEntry(
					Long.parseLong(scoreRows.get(i).get("score")),
					new Date(Long.parseLong(scoreRows.get(i).get("date")))
							.toLocaleString());
			scoreItems.add(entry);
		}

		// Each ScoreEntry in scoreItems is rendered with the list_score_item layout.
		scoreAdapter = new ScoreAdapter(getBaseContext(),
				R.layout.list_score_item, scoreItems);
		scoreList.setAdapter(scoreAdapter);

	}

}
