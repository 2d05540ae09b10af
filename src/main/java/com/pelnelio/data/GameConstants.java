/*
 * Gives the game screens their game ids, table names and totals columns. Each value comes from
 * com.pelnelio.database.GameConstants or a literal. BRAIN_GAME_ID, brainTackerId and
 * BRAINSHIFT_GAME_ID are all "3", which the Brain Shift screen sends as its GAMEID extra.
 */
package com.pelnelio.data;

import static com.pelnelio.database.GameConstants.*;

/**
 * Game ids, table and column names under the games' own names; each group holds one value of
 * com.pelnelio.database.GameConstants. Serial Blocks is a Color Matrix variant and shares its id.
 */
public final class GameConstants {

	public static final String SPEED_GAME_ID = GAME_SPEED_TEST, figureMatchId = SPEED_GAME_ID;
	public static final String MATRIX_GAME_ID = GAME_BRAINIAC, matrixManiaId = MATRIX_GAME_ID;
	public static final String BRAINSHIFT_GAME_ID = GAME_BRAIN_SHIFT, BRAIN_GAME_ID = BRAINSHIFT_GAME_ID, brainTackerId = BRAINSHIFT_GAME_ID;
	public static final String COLOR_GAME_ID = GAME_COLOR_MATCH, colorAlikeId = COLOR_GAME_ID, GAME_ID = COLOR_GAME_ID;
	public static final String COLOR_MATRIX_ID = GAME_COLOR_MATRIX, COLOR_MATRIX_GAME_ID = COLOR_MATRIX_ID, colorMatrixId = COLOR_MATRIX_ID,
			gameId = COLOR_MATRIX_ID, SERIAL_BLOCKS_ID = COLOR_MATRIX_ID;
	public static final String PILOT_EYE_GAME_ID = GAME_PILOT_EYE, pilotEyeId = PILOT_EYE_GAME_ID;
	public static final String SIMPLE_MATH_ID = GAME_SIMPLE_MATH, simpleMathGameId = SIMPLE_MATH_ID, BUBBLE_GAME_ID = SIMPLE_MATH_ID,
			bubbleGameId = SIMPLE_MATH_ID;
	/**
	 * A literal; no other id here is "9".
	 */
	public static final String shapeColorGameId = "9";

	public static final String TABLE_NAME = com.pelnelio.database.GameConstants.TABLE_NAME;
	/**
	 * These resolve to the pictures columns level, seconds and image; position has no name here.
	 */
	public static final String COLUMN_LEVEL = TYPE_COLUMN, COLUMN_SECONDS = GROUP_COLUMN, COLUMN_VALUE = IMAGE_COLUMN;

	/**
	 * Literals that match the coins table created in DatabaseHelper.onCreate.
	 */
	public static final String COINS_TABLE = "coins", COINS_COLUMN = "coinscount";

	public static final String SCORES_TABLE = TABLE_TOTAL, SCORE_TABLE = TABLE_TOTAL, SCORE_TOTAL_TABLE = TABLE_TOTAL,
			TOTAL_SCORE_TABLE = TABLE_TOTAL, POINTS_TABLE = TABLE_TOTAL, scoreTotalsTable = TABLE_TOTAL, tableName = TABLE_TOTAL,
			miTable = TABLE_TOTAL;
	public static final String COL_SPEED_SCORE = COLUMN_TOTAL_S;
	public static final String COL_MATRIX_SCORE = COLUMN_TOTAL_M, POINTS_COLUMN = COLUMN_TOTAL_M;
	public static final String COL_BRAIN_SCORE = COLUMN_TOTAL_B, TOTAL_SCORE_COLUMN = COLUMN_TOTAL_B;
	public static final String COL_COLOR_SCORE = COLUMN_TOTAL_C;
	public static final String TOTAL_SCORE = COLUMN_TOTAL_CM;
	/**
	 * total_x, the column the database constants describe as holding the brain performance index.
	 */
	public static final String miColumn = COLUMN_TOTAL_EXTRA;
	/**
	 * total_p, total_sm and total_sb are literals; they match totals columns that have no constant
	 * in the database package.
	 */
	public static final String COL_PILOT_SCORE = "total_p", SCORE_TOTAL_COLUMN = COL_PILOT_SCORE;
	public static final String overallScoreColumn = "total_sm", requiredColumn = overallScoreColumn;
	public static final String scoreColumn = "total_sb";
}
