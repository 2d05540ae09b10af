/*
 * Defines the base values the other GameConstants classes copy: seven game ids as the strings "1"
 * to "7", the pictures table columns and the totals table columns. These are compile-time
 * constants, so a change here reaches the other classes only when they are recompiled.
 */
package com.pelnelio.database;

/**
 * Game ids and the names of the puzzle-image and totals tables. The ids are the numeric strings of
 * the main list's rows. The GameConstants of the other packages take their values from here.
 */
public final class GameConstants {

	public static final String GAME_SPEED_TEST = "1", GAME_ID_S = GAME_SPEED_TEST, figureMatchGameId = GAME_SPEED_TEST;
	public static final String GAME_BRAINIAC = "2", GAME_ID_M = GAME_BRAINIAC, matrixGameId = GAME_BRAINIAC;
	public static final String GAME_BRAIN_SHIFT = "3", GAME_ID_B = GAME_BRAIN_SHIFT, brainShiftGameId = GAME_BRAIN_SHIFT;
	public static final String GAME_COLOR_MATCH = "4", GAME_ID_C = GAME_COLOR_MATCH, colorGameId = GAME_COLOR_MATCH;
	public static final String GAME_COLOR_MATRIX = "5", GAME_ID_CM = GAME_COLOR_MATRIX, colorMatrixGameId = GAME_COLOR_MATRIX;
	public static final String GAME_PILOT_EYE = "6";
	public static final String GAME_SIMPLE_MATH = "7";

	// Puzzle images: level 1-3, group ("seconds") 1-8, position 1-6, drawable id.
	public static final String TABLE_NAME = "pictures", picturesTable = TABLE_NAME;
	public static final String TYPE_COLUMN = "level", flagColumn = TYPE_COLUMN;
	public static final String GROUP_COLUMN = "seconds", groupColumn = GROUP_COLUMN;
	public static final String INDEX_COLUMN = "position", indexColumn = INDEX_COLUMN;
	public static final String IMAGE_COLUMN = "image", imageColumn = IMAGE_COLUMN;

	// One row of cumulative scores per game; the extra column holds the brain performance index.
	public static final String TABLE_TOTAL = "totals", statsTable = TABLE_TOTAL, PROGRESS_TABLE = TABLE_TOTAL;
	public static final String COLUMN_TOTAL_S = "total_s", PROGRESS_FIRST = COLUMN_TOTAL_S, maxMatchAttendedColumn = COLUMN_TOTAL_S;
	public static final String COLUMN_TOTAL_M = "total_m", PROGRESS_SECOND = COLUMN_TOTAL_M, maxMatrixAttendedColumn = COLUMN_TOTAL_M;
	public static final String COLUMN_TOTAL_B = "total_b", PROGRESS_THIRD = COLUMN_TOTAL_B, maxBrainShiftAttendedColumn = COLUMN_TOTAL_B;
	public static final String COLUMN_TOTAL_C = "total_c", PROGRESS_FOURTH = COLUMN_TOTAL_C, maxColorAttendedColumn = COLUMN_TOTAL_C;
	public static final String COLUMN_TOTAL_EXTRA = "total_x", PROGRESS_FIFTH = COLUMN_TOTAL_EXTRA, totalScoreColumn = COLUMN_TOTAL_EXTRA;
	/**
	 * Example: the color matrix game, "5", keeps its total in total_cm.
	 */
	public static final String COLUMN_TOTAL_CM = "total_cm", PROGRESS_SIXTH = COLUMN_TOTAL_CM, maxColorMatrixAttendedColumn = COLUMN_TOTAL_CM;
}
