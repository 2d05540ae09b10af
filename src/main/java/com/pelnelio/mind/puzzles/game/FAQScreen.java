/*
 * Builds an expandable FAQ list of eight question groups from string resources, each with its
 * single answer as the only child, and hands them to GroupedListAdapter. The title and back button
 * are set up around it, and the default group arrow is removed.
 */
package com.pelnelio.mind.puzzles.game;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.pelnelio.Classes.ExpandableGroup;
import com.pelnelio.Classes.GameUtils;
import com.pelnelio.Classes.GroupedListAdapter;
import com.pelnelio.Classes.PrefKeys;
import com.pelnelio.mind.puzzles.brainiac_re.R;

import java.util.ArrayList;

public class FAQScreen extends Activity{

	ExpandableListView faqList;
	Button backButton;
	TextView faqTitle;
	String userTypeInfo, richestPlayer;
	SharedPreferences prefs;
	ArrayList<String> groupAnswers = new ArrayList<String>();
	ArrayList<ExpandableGroup> groups = new ArrayList<ExpandableGroup>();
	/**
	 * Both arrays have eight slots, and the loop pairs questions[i] with answers[i], so adding an
	 * entry means growing both arrays.
	 */
	String[] questions = new String[8];
	String[] answers = new String[8];

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.faq_screen);
		prefs = getSharedPreferences(PrefKeys.PREFS_NAME, MODE_PRIVATE);
		faqList = (ExpandableListView)findViewById(R.id.expandable_list_faq);
		backButton = (Button)findViewById(R.id.btnback);
		userTypeInfo = getString(R.string.user_type_info);
		richestPlayer = getString(R.string.richest_player);
		faqTitle =  (TextView)findViewById(R.id.FAQ);
		faqTitle.setText(GameUtils.shortenText(getString(R.string.faq),15));


		questions[0] = getString(R.string.q1);
		questions[1] = getString(R.string.q2);
		questions[2] = getString(R.string.q3);
		questions[3] = getString(R.string.q4);
		questions[4] = getString(R.string.q5);
		questions[5] = getString(R.string.q6);
		questions[6] = getString(R.string.q7);
		questions[7] = getString(R.string.q8);

		answers[0] = getString(R.string.a1);
		answers[1] = getString(R.string.a2);
		// Answers three and four come from the user_type_info and richest_player strings instead
		// of a3 and a4.
		answers[2] = userTypeInfo;
		answers[3] = richestPlayer;
		answers[4] = getString(R.string.a5);
		answers[5] = getString(R.string.a6);
		answers[6] = getString(R.string.a7);
		answers[7] = getString(R.string.a8);

		backButton.setOnClickListener(new FaqClickListener(FAQScreen.this));

		for (int i = 0; i < questions.length; i++) 
		{
			ExpandableGroup group = new ExpandableGroup();
			group.setTitle(questions[i]);
			group.setNumber(i);
			// A new list is created on every pass so that no two groups share, or overwrite, the
			// same children list.
			groupAnswers = new ArrayList<String>();
			groupAnswers.add(answers[i]);
			group.setChildren(groupAnswers);

			groups.add(group);
		}
		GroupedListAdapter adapter = new GroupedListAdapter(this, groups);
		faqList.setAdapter(adapter);

		getResources().getDrawable(R.drawable.right);
		// Passing null removes the list's default expand/collapse indicator.
		faqList.setGroupIndicator(null);

	}

}
