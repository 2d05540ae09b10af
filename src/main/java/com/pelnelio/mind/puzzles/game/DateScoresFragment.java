/*
 * Shows the current game's five most recent scores as a list. onCreate queries the local scores
 * table for ViewPagerActivity.gameId and turns each row into a ScoreEntry in scoreItems.
 * onCreateView then builds the ScoreAdapter over that same list, so loading has to finish first.
 * With no rows, the message view tells the player the game has not been played.
 */
package com.pelnelio.mind.puzzles.game;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnelio.Classes.ScoreAdapter;
import com.pelnelio.Classes.ScoreEntry;
import com.pelnelio.database.DatabaseHelper;
import com.pelnelio.mind.puzzles.brainiac_re.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * The players recent scores to date.
 */
public final class DateScoresFragment extends Fragment {

    Context context;
    DatabaseHelper dbHelper;

    ArrayList<HashMap<String, String>> scores;
    ListView listView;
    ScoreAdapter adapter;
    ArrayList<ScoreEntry> scoreItems;

    private void loadScores() {
        dbHelper = new DatabaseHelper(context);
        // Rows come newest first by date, and LIMIT 5 caps the list at five entries, so fewer
        // stored rows just give a shorter list.
        scores = dbHelper
                .getRows("select * from scores where gameid like '"
                        + ViewPagerActivity.gameId
                        + "' ORDER BY date DESC LIMIT 5");
        scores.size();
        for (int i = 0; i < scores.size(); i++) {
            // Both columns are parsed as longs, and the date is read as epoch milliseconds. A
            // non-numeric value throws NumberFormatException out of onCreate.
            ScoreEntry s = new ScoreEntry(Long
                    .parseLong(scores.get(i).get("score")),
                    new Date(Long.parseLong(scores.get(i).get("date")))
                            .toLocaleString());

            scoreItems.add(s);

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        scores = new ArrayList<HashMap<String, String>>();
        context = getActivity().getBaseContext();
        // scoreItems must exist before loadScores runs, because loadScores appends to it.
        scoreItems = new ArrayList<ScoreEntry>();
        loadScores();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.howiamplayng_speedtest_screen,
                container, false);

        listView = (ListView) v.findViewById(R.id.lvScores);

        adapter = new ScoreAdapter(getActivity().getBaseContext(),
                R.layout.list_score_item, scoreItems);
        TextView tvMessage = (TextView) v.findViewById(R.id.tvMessage);
        if (scoreItems.size() == 0) {
            tvMessage.setText(getString(R.string.game_not_played));
        } else {
            tvMessage.setVisibility(View.GONE);
        }

        listView.setAdapter(adapter);

        return v;
    }

}
