/*
 * Turns a list of ScoreEntry objects into rows of the given layout, which must contain the tvScore
 * and tvDate text views.
 */
package com.pelnelio.Classes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelnelio.mind.puzzles.brainiac_re.R;

import java.util.ArrayList;

/**
 * Shows each ScoreEntry as its score and date.
 */
public final class ScoreAdapter extends ArrayAdapter<ScoreEntry> {

	int layout;

	public ScoreAdapter(Context context, int layout, ArrayList<ScoreEntry> entries) {
		super(context, layout, entries);
		this.layout = layout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled row when the list offers one, so new rows are inflated only while
		// the list first fills.
		View v = convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(layout, parent, false);
		ScoreEntry entry = getItem(position);
		((TextView) v.findViewById(R.id.tvScore)).setText(String.valueOf(entry.score));
		((TextView) v.findViewById(R.id.tvDate)).setText(entry.date);
		return v;
	}
}
