/*
 * Holds one expandable list group: a title, its child strings and a number that GroupedListAdapter
 * shows as number plus one. setChildren keeps the given list itself, not a copy.
 */
package com.pelnelio.Classes;

import java.util.ArrayList;

public final class ExpandableGroup {

	private String title;
	private ArrayList<String> children;
	private int number;

	public final int getNumber() {
		return number;
	}

	public final void setNumber(int number) {
		this.number = number;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setChildren(ArrayList<String> children) {
		this.children = children;
	}

	public final String getTitle() {
		return title;
	}

	public final ArrayList<String> getChildren() {
		return children;
	}

}
