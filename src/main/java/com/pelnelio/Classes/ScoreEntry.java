/*
 * Holds one score and its date text for ScoreAdapter.
 */
package com.pelnelio.Classes;

/**
 * One stored score and the date it was made, as shown in a score list.
 */
public final class ScoreEntry {

	long score;
	String date;

	public ScoreEntry(long score, String date) {
		this.score = score;
		this.date = date;
	}
}
