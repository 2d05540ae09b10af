/*
 * Exposes the Brain Shift id, "3", under this package's name.
 */
package com.pelnelio.common;

public final class GameConstants {

	public static final String brainShiftGameId = com.pelnelio.database.GameConstants.GAME_BRAIN_SHIFT;
}
