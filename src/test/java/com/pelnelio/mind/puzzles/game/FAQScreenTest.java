/*
 * Opens the FAQ from the settings screen the way a user would, by clicking and then building the
 * activity from the intent that click started. The test checks the expandable list's eight
 * questions, and that tapping the third one puts its answer in the row right under it. The back
 * button finishes the screen.
 */
package com.pelnelio.mind.puzzles.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ExpandableListView;
import android.widget.TextView;

import com.pelnelio.AppFlow;
import com.pelnelio.mind.puzzles.brainiac_re.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FAQScreenTest {

	@Test
	public void eightQuestionsAndATapOpensTheAnswer() {
		AppFlow.firstLaunch();
		SettingScreen settings = Robolectric.buildActivity(SettingScreen.class).setup().get();
		settings.findViewById(R.id.btnFAQ).performClick();
		FAQScreen faq = Robolectric.buildActivity(FAQScreen.class, shadowOf(settings).getNextStartedActivity()).setup().get();
		ExpandableListView list = faq.findViewById(R.id.expandable_list_faq);
		assertEquals(8, list.getExpandableListAdapter().getGroupCount());

		// tapping the third question opens its answer right under it
		list.performItemClick(list.getChildAt(2), 2, list.getItemIdAtPosition(2));
		// Lets the expand apply before the rows are read.
		ShadowLooper.idleMainLooper();
		assertEquals(faq.getString(R.string.q3), ((TextView) list.getChildAt(2).findViewById(R.id.list_item_text_view)).getText().toString());
		assertEquals(faq.getString(R.string.user_type_info), ((TextView) list.getChildAt(3).findViewById(R.id.list_item_text_child)).getText().toString());

		faq.findViewById(R.id.btnback).performClick();
		assertTrue(faq.isFinishing());
	}
}
