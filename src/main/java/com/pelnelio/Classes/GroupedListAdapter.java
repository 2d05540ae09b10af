/*
 * Feeds an expandable list from a list of ExpandableGroup objects. Each group row shows its title
 * and a one-based number, and each child row shows one of the group's strings. Every count and
 * lookup reads the groups list on each call, with no copy taken.
 */
package com.pelnelio.Classes;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnelio.mind.puzzles.brainiac_re.R;

import java.util.ArrayList;

public final class GroupedListAdapter extends BaseExpandableListAdapter {

	private ArrayList<ExpandableGroup> groups;
	private LayoutInflater inflater;
	private Context context;

	public GroupedListAdapter(Context context,
			ArrayList<ExpandableGroup> groups) {
		this.groups = groups;
		this.context = context;

		inflater = LayoutInflater.from(context);
	}

	@Override
	public final Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).getChildren().get(childPosition);

	}

	@Override
	public final long getChildId(int groupPosition, int childPosition) {
		// Ids are the positions themselves, and hasStableIds reports true. They stay meaningful
		// only while the group and child lists keep their order.
		return childPosition;
	}

	@Override
	public final View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Child rows reuse a recycled view when one is given, but group rows below are inflated
		// fresh on each call.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_child, parent,false);
		}

		TextView textView = (TextView) convertView
				.findViewById(R.id.list_item_text_child);

		textView.setText(groups.get(groupPosition).getChildren()
				.get(childPosition));
		return convertView;
	}

	@Override
	public final int getChildrenCount(int groupPosition) {
		return groups.get(groupPosition).getChildren().size();

	}

	@Override
	public final Object getGroup(int groupPosition) {
		return groups.get(groupPosition).getTitle();
	}

	@Override
	public final int getGroupCount() {
		return groups.size();
	}

	@Override
	public final long getGroupId(int groupPosition) {

		return groupPosition;
	}

	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View v = inflater
				.inflate(R.layout.list_item_parent, parent, false);

		try {
			TextView text = (TextView) v.findViewById(R.id.list_item_text_view);
			TextView number = (TextView) v
					.findViewById(R.id.list_item_text_no);
			// getNumber is zero-based, so a group numbered 0 shows "1.".
			int i = groups.get(groupPosition).getNumber() + 1;
			text.setText(getGroup(groupPosition).toString());
			number.setText(i + ".");
		} catch (Exception e) {
			Toast.makeText(context, "Error Gtview:" + e.getMessage(),
					Toast.LENGTH_SHORT).show();
		}

		return v;
	}

	@Override
	public final boolean hasStableIds() {
		return true;
	}

	@Override
	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public final void registerDataSetObserver(DataSetObserver observer) {

		super.registerDataSetObserver(observer);
	}

}
