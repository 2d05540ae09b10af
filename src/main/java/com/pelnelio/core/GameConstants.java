/*
 * Repeats five game ids; here FIGURE_GAME_ID is the speed test's "1" and MATRIX_GAME_ID is "2".
 */
package com.pelnelio.core;

import static com.pelnelio.database.GameConstants.*;

/**
 * The ids of the games that award coins for achievements.
 */
public final class GameConstants {

	public static final String FIGURE_GAME_ID = GAME_SPEED_TEST, MATRIX_GAME_ID = GAME_BRAINIAC, BRAIN_GAME_ID = GAME_BRAIN_SHIFT,
			COLOR_GAME_ID = GAME_COLOR_MATCH, COLOR_MATRIX_GAME_ID = GAME_COLOR_MATRIX;
}
