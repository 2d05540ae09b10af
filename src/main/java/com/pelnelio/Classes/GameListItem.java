/*
 * Holds one game's row for the main list: display name, game id string, top score text, icon
 * resource and completeness.
 */
package com.pelnelio.Classes;

/**
 * One row of the main game list. completeness is "" or a whole-number percentage.
 */
public final class GameListItem {

	String name;
	String gameId;
	String topScore;
	int iconResId;
	String completeness;

	public GameListItem(String name, String gameId, String topScore, int iconResId, String completeness) {
		this.name = name;
		this.gameId = gameId;
		this.topScore = topScore;
		this.iconResId = iconResId;
		this.completeness = completeness;
	}
}
