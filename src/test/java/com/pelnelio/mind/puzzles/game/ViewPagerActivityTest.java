/*
 * Exercises the three-tab score history screen for one game: best five, latest five and a progress
 * graph. Helpers write score rows with rising dates, open the screen on the graph tab and read a
 * tab's list rows straight from its adapter. The tests check the ordering, the messages for an
 * unplayed game, and how stored scores are averaged into graph points.
 */
package com.pelnelio.mind.puzzles.game;

import static com.pelnelio.mind.puzzles.game.CommonScreens.*;
import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnelio.mind.puzzles.brainiac_re.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ViewPagerActivityTest {

	static void storeScores(String gameId, int... scores) {
		// Dates rise with the array index (1000000, 2000000, ...), so the last score given is the
		// most recent one.
		for (int i = 0; i < scores.length; i++)
			store("scores", "gameid", gameId, "score", scores[i], "date", 1000000L * (i + 1));
	}

	/** Opens "how am I playing" as a game's home screen does, and turns to the graph tab. */
	static ViewPagerActivity openOnGraph(String gameId) {
		ViewPagerActivity a = start(ViewPagerActivity.class, "GAMEID", gameId);
		((ViewPager) a.findViewById(R.id.pager)).setCurrentItem(2);
		// Runs the posted work so the pager has built its tabs' fragments and views before a test
		// reads them.
		ShadowLooper.idleMainLooper();
		return a;
	}

	static View tab(ViewPagerActivity a, int position) {
		return a.pagerAdapter.getItem(position).getView();
	}

	static String row(View tab, int position) {
		ListView list = (ListView) tab.findViewById(R.id.lvScores);
		// Builds the row view from the adapter with no recycled view, so the list needs no layout
		// pass before it is read.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tvScore)).getText().toString();
	}

	@Test
	public void threeTabsShowTheBestFiveTheLatestFiveAndTheProgressGraph() {
		storeScores("6", 300, 900, 100, 700, 500, 200, 800);
		// A higher score under another game id, which must not reach game 6's lists.
		storeScores("1", 5000);
		ViewPagerActivity a = openOnGraph("6");
		TabLayout tabs = (TabLayout) a.findViewById(R.id.tablayout);
		assertEquals(3, tabs.getTabCount());
		assertEquals(5, ((ListView) tab(a, 0).findViewById(R.id.lvScores)).getAdapter().getCount());
		// The best five of 300, 900, 100, 700, 500, 200, 800 run from 900 down to 300. The latest
		// five by date are 800, 200, 500, 700, 100.
		assertEquals("900", row(tab(a, 0), 0));
		assertEquals("300", row(tab(a, 0), 4));
		assertEquals("800", row(tab(a, 1), 0));
		assertEquals("100", row(tab(a, 1), 4));
		assertEquals(1, ((ViewGroup) tab(a, 2).findViewById(R.id.llScoreGraph)).getChildCount());

		a = openOnGraph("7");
		assertEquals("You have not played this game yet.", ((TextView) tab(a, 0).findViewById(R.id.tvMessage)).getText().toString());
		assertEquals("No progress history yet. Play a few games first.",
				((TextView) tab(a, 2).findViewById(R.id.tvMessage)).getText().toString());
		assertEquals(View.GONE, tab(a, 2).findViewById(R.id.llScoreGraph).getVisibility());
	}

	@Test
	public void graphAveragesTheStoredScoresIntoAFewPoints() {
		int[][] stored = { { 100, 200, 300, 400 }, { 100, 300, 200, 400, 500, 700, 10, 30 }, { 100, 300, 200, 400, 500, 700, 900 },
				{ 10, 20, 30, 40, 50, 60, 70, 80, 90, 100, 110, 120, 150 } };
		// Four scores pass through unchanged. Longer runs are averaged in pairs, with any odd
		// leftover folded into the last group: for example, 500, 700, 900 gives 700, and 110, 120,
		// 150 gives 380/3, truncated to 126.
		Integer[][] points = { { 100, 200, 300, 400 }, { 200, 300, 600, 20 }, { 200, 300, 700 }, { 15, 35, 55, 75, 95, 126 } };
		for (int i = 0; i < stored.length; i++) {
			// Clears the previous case's rows so each run graphs only its own scores.
			db().delete("scores", null);
			storeScores("4", stored[i]);
			assertEquals(Arrays.asList(points[i]), ((ScoreGraphFragment) openOnGraph("4").pagerAdapter.getItem(2)).scoreValues);
		}
	}
}
