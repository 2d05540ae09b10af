/*
 * Checks the screen that turns stored game scores into a skill index, with its five skill bars, an
 * overall bar and suggestions. store writes score rows straight into the local database; each test
 * then builds the screen and reads its index text, suggestion, bars and leaderboard button. Signed
 * in, the index is submitted and the board's best is shown; as a guest, the board button offers
 * sign-in instead. LineGraphView bars are also built from code and from attribute sets, then
 * measured and drawn onto a bitmap canvas.
 */
package game.pelnelio.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.StandInBoardActivity;
import com.pelnelio.AppFlow;
import com.pelnelio.Classes.AchievementIds;
import com.pelnelio.Classes.LineGraphView;
import com.pelnelio.common.DatabaseHelper;
import com.pelnelio.mind.puzzles.brainiac_re.R;
import com.pelnelio.mind.puzzles.game.List;
import com.pelnelio.mind.puzzles.game.RegisterationScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MIScreenTest {

	private static void store(int... gameAndScore) {
		// Arguments come in pairs, game id then score, so store(1, 1000, 1, 2000) adds two rows
		// for game 1, each dated 1.
		DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
		for (int i = 0; i < gameAndScore.length; i += 2) {
			ContentValues row = new ContentValues();
			row.put("gameid", gameAndScore[i]);
			row.put("score", gameAndScore[i + 1]);
			row.put("date", 1L);
			db.insert("scores", row);
		}
	}

	private static String text(MIScreen m, int id) {
		return ((TextView) m.findViewById(id)).getText().toString();
	}

	@Test
	public void signedInShowsTheIndexSubmitsItAndShowsTheBestOfItsBoard() {
		AppFlow.signIn();
		store(1, 1500);
		List menu = Robolectric.buildActivity(List.class).setup().get();
		AppFlow.settle();
		// btnBPF on the menu opens the index screen, which is built from the menu's recorded
		// intent.
		menu.findViewById(R.id.btnBPF).performClick();
		MIScreen m = Robolectric.buildActivity(MIScreen.class, shadowOf(menu).getNextStartedActivity()).setup().get();
		AppFlow.settle();
		// The index follows two spaces at the end of its label, so only the ending is checked.
		assertTrue(text(m, R.id.tvMIValue).endsWith("  3"));
		// With 1500 stored for game 1 the index is 3. The same value is submitted to the board
		// keyed achievementId05 and comes back as the best shown on screen.
		assertEquals(Long.valueOf(3), Games.Leaderboards.best.get(AchievementIds.achievementId05));
		assertEquals("3", text(m, R.id.tvBestMIValue));

		m.findViewById(R.id.btnLoadMore).performClick();
		assertEquals(StandInBoardActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void indexWeighsEachGamesAverageByItsSkillsAndIgnoresOtherGames() {
		AppFlow.firstLaunch();
		// With no stored scores the index is 0.
		assertTrue(text(Robolectric.buildActivity(MIScreen.class).setup().get(), R.id.tvMIValue).endsWith("  0"));

		// each game adds total/750 times its weight per skill (speed 4, matrix 1, brain shift 1.2, color
		// alike 0.8, color matrix 4); memory 41, speed 19, attention 32, flexibility 27, problem solving 21
		// (each cut to a whole number): 140 / 5 = 28
		store(1, 1000, 1, 2000, 2, 750, 3, 900, 4, 600, 5, 3000, 6, 9999);
		MIScreen m = Robolectric.buildActivity(MIScreen.class).setup().get();
		assertTrue(text(m, R.id.tvMIValue).endsWith("  28"));
		// The lowest skill, speed at 19, is the one the second suggestion names.
		assertTrue(text(m, R.id.tvSuggestion2).endsWith(m.getString(R.string.small_speed)));
		// the overall bar is the mean of the five skill bars
		int sum = 0;
		for (int bar : new int[] { R.id.bpispeed, R.id.bpimemory, R.id.bpiattention, R.id.bpiflexibility, R.id.bpiproblemsolving })
			sum += ReflectionHelpers.<Integer>getField(m.findViewById(bar), "barWidth");
		// barWidth is read by reflection. Integer division and a tolerance of 1 allow for rounding
		// in the overall bar.
		assertEquals(sum / 5, ReflectionHelpers.<Integer>getField(m.findViewById(R.id.bpibar), "barWidth"), 1);

		// a guest's leaderboard button offers sign-in, which opens the registration screen
		AppFlow.settle();
		// For a guest, the button opens a dialog whose positive button leads to registration.
		m.findViewById(R.id.btnLoadMore).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppFlow.settle();
		assertEquals(RegisterationScreen.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
	}

	/** A bar's attributes in the order the screen's layout compiles them: id, tag (label), visibility, width. */
	private static AttributeSet bar(String width) {
		// The width is passed as a dimension string, so the bar's own reading of both a one-digit
		// and a three-digit value is exercised.
		return Robolectric.buildAttributeSet().addAttribute(android.R.attr.id, "@id/bpibar").addAttribute(android.R.attr.tag, "speed")
				.addAttribute(android.R.attr.visibility, "visible").addAttribute(android.R.attr.layout_width, width).build();
	}

	@Test
	public void barsMadeInCodeOrWithOneOrThreeDigitWidthsMeasureAndDraw() {
		AppFlow.firstLaunch();
		MIScreen m = Robolectric.buildActivity(MIScreen.class).setup().get();
		LinearLayout bars = m.findViewById(R.id.llMIMiddle);
		// LineGraphView is built four ways: from numbers and a colour, from an attribute set plus
		// an extra 0, and from attribute sets alone with widths of 5dp and 300dp.
		bars.addView(new LineGraphView(m, 0, 0, Color.RED));
		bars.addView(new LineGraphView(m, bar("5dp"), 0));
		bars.addView(new LineGraphView(m, bar("5dp")));
		bars.addView(new LineGraphView(m, bar("300dp")));
		ShadowLooper.idleMainLooper();
		// The layout already holds six children, so indexes 6 to 9 are the bars just added.
		for (int i = 6; i < 10; i++) {
			View v = bars.getChildAt(i);
			assertTrue(v.getMeasuredWidth() > 0);
			Canvas c = new Canvas(Bitmap.createBitmap(500, 100, Bitmap.Config.ARGB_8888));
			v.draw(c);
			// Only the two attribute-set-only bars have a width to check. Their first drawn
			// rectangle ends at 5 and 300, so one dp counts as one pixel here.
			if (i >= 8)
				assertEquals(i == 8 ? 5 : 300, shadowOf(c).getDrawnRect(0).right, 0);
		}
	}
}
