/*
 * Points the color game at id "4" and its totals column total_c.
 */
package com.pelnelio.config;

import static com.pelnelio.database.GameConstants.*;

/**
 * The color game's id and its column of the totals table.
 */
public final class GameConstants {

	public static final String gameId = GAME_COLOR_MATCH, scoresTable = TABLE_TOTAL, scoreColumn = COLUMN_TOTAL_C;
}
