/*
 * Plots the current game's score history as a line chart. onCreate loads every scores row for
 * ViewPagerActivity.gameId, and computeAverages condenses those rows into scoreValues.
 * onCreateView numbers the points 1 to n on the x axis and hands both arrays to LineChartBuilder.
 * When there are no points, the graph layout is hidden and a no-history message is shown instead.
 */
package com.pelnelio.mind.puzzles.game;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnelio.Classes.LineChartBuilder;
import com.pelnelio.database.DatabaseHelper;
import com.pelnelio.mind.puzzles.brainiac_re.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Plot a graph with the players past scores.
 */
public final class ScoreGraphFragment extends Fragment {

    DatabaseHelper dbHelper;
    ArrayList<HashMap<String, String>> scoreRows;
    ArrayList<Integer> scoreValues;
    int[] xAxisValues;

    /**
     * Reduces the rows, in the order getRows returns them, to at most six points. Every average
     * uses integer division, so fractions are dropped.
     */
    private void computeAverages() {
        int numberOfScores = scoreRows.size();

        // Up to five rows are plotted unchanged, one point each.
        if (numberOfScores <= 5) {
            for (int i = 0; i < numberOfScores; i++) {
                scoreValues
                        .add(Integer.parseInt(scoreRows.get(i).get("score")));
            }
        } else if (numberOfScores <= 10 && numberOfScores % 2 == 0) {
            // Six, eight or ten rows: consecutive pairs are averaged, so eight rows give four
            // points.
            for (int i = 0; i < numberOfScores; i += 2) {
                scoreValues.add((Integer.parseInt(scoreRows.get(i).get("score")) + Integer
                        .parseInt(scoreRows.get(i + 1).get("score"))) / 2);
            }
        } else if (numberOfScores <= 10 && numberOfScores % 2 != 0) {
            // Seven or nine rows: with seven, i takes 0, 2 and 4. At i = 4 (7 − 3), rows 4, 5 and
            // 6 are averaged, giving three points in all. Nine rows give four points.
            for (int i = 0; i < numberOfScores - 1; i += 2) {

                // The last three scores are averaged together.
                if (i == numberOfScores - 3) {
                    scoreValues.add((Integer.parseInt(scoreRows.get(i)
                            .get("score")) + Integer.parseInt(scoreRows.get(
                            i + 1).get("score"))
                            + Integer.parseInt(scoreRows.get(i + 2).get(
                            "score"))) / 3);
                } else {
                    scoreValues.add((Integer.parseInt(scoreRows.get(i)
                            .get("score")) + Integer.parseInt(scoreRows.get(
                            i + 1).get("score"))) / 2);
                }

            }
        } else {
            // More than ten rows: five chunks of n/5 rows each are averaged, then any leftover
            // rows form a sixth point. For example, with 13 rows splitSize is 2, the chunks cover
            // rows 0–9, and rows 10–12 are averaged into the last point.
            int splitSize = numberOfScores / 5;
            // loop sets...
            int startIndex = 0;
            int lastIndex = (splitSize * 5);
            int average = 0;
            int counter = 0;
            int sum = 0;
            for (int i = startIndex; i < lastIndex; i += splitSize) {
                sum = 0;
                for (int j = i; j < i + splitSize; j++) {
                    sum += Integer.parseInt(scoreRows.get(j).get("score"));
                }
                average = sum / splitSize;
                scoreValues.add(average);
                counter++;
            }
            sum = 0;
            int count = 0;
            // counter is always 5 here, so this starts at the first row past the five chunks. Zero
            // leftover rows add no point.
            for (int i = splitSize * counter; i < numberOfScores; i++) {
                sum += Integer.parseInt(scoreRows.get(i).get("score"));
                count++;
            }
            if (count > 0) {
                int lastAverage = sum / count;
                scoreValues.add(lastAverage);
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        scoreRows = null;
        scoreRows = new ArrayList<HashMap<String, String>>();
        // scoreValues must be created before computeAverages appends to it.
        scoreValues = new ArrayList<Integer>();

        int gameId = ViewPagerActivity.gameId;

        dbHelper = new DatabaseHelper(getActivity().getBaseContext());
        scoreRows = dbHelper.getRows("select * from scores where gameid="
                + gameId);

        computeAverages();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.score_graph, container, false);
        LinearLayout llScoreGraph = (LinearLayout) v
                .findViewById(R.id.llScoreGraph);
        TextView tvMessage = (TextView) v.findViewById(R.id.tvMessage);

        // One x value per averaged point, running 1 to n.
        xAxisValues = new int[scoreValues.size()];
        for (int i = 0; i < scoreValues.size(); i++) {
            xAxisValues[i] = i + 1;
        }
        // Clears the layout so only the new chart, or nothing, ends up in it.
        llScoreGraph.removeAllViews();
        if (scoreValues != null && scoreValues.size() > 0) {
            LineChartBuilder chartBuilder = new LineChartBuilder();
            View lineChartView = chartBuilder.createChartView(getActivity()
                    .getBaseContext(), xAxisValues, scoreValues.toArray());
            llScoreGraph.addView(lineChartView);

        } else {
            tvMessage.setVisibility(View.VISIBLE);
            tvMessage.setText(getString(R.string.no_progress_history));
            llScoreGraph.setVisibility(View.GONE);
        }

        return v;
    }

}
