/*
 * Holds the SharedPreferences file name and keys as string constants, so all screens read and
 * write the same entries. One declaration often defines several aliases holding one string, so
 * they can be used in place of each other. For example, GAMES_ENABLED and SIGNED_IN both read
 * "signed_in". Changing a string here leaves values already stored under the old key unread on
 * existing installs.
 */
package com.pelnelio.Classes;

/**
 * Names of the one preferences file and of its keys. Names that stand for the same setting hold
 * the same key.
 */
public final class PrefKeys {

	/**
	 * The Brain Shift screen opens its preferences through prefsName, which is this same string.
	 */
	public static final String PREFS_NAME = "com.pelnelio.mind.puzzles.brainiac_re", prefsName = PREFS_NAME,
			PACKAGE = PREFS_NAME, preferencesFile = PREFS_NAME;

	// Signed in with Google (boolean)
	public static final String SIGNED_IN = "signed_in", signedInKey = SIGNED_IN, signedIn = SIGNED_IN,
			KEY_SIGNED_IN = SIGNED_IN, KEY_GOOGLE_SIGN_IN = SIGNED_IN, GAMES_ENABLED = SIGNED_IN,
			registeredKey = SIGNED_IN, alreadyRegisteredKey = SIGNED_IN;
	// Playing as a guest (boolean)
	public static final String guestModeKey = "guest_mode", LOCAL_USER = guestModeKey, registered = guestModeKey;
	public static final String REGISTRATION_OPTIONAL = "registration_optional";
	// Sound on (boolean, true by default)
	public static final String SOUND_ON = "sound_on", SOUND_ENABLED = SOUND_ON, soundEnabledKey = SOUND_ON,
			soundOn = SOUND_ON, KEY_SOUND = SOUND_ON, KEY_SOUND_ON = SOUND_ON, soundOnKey = SOUND_ON, musicOn = SOUND_ON;

	// How to play already seen, per game (boolean)
	public static final String INSTRUCTIONS_SEEN = "speed_howto_seen", SPEED_INSTRUCTIONS_SHOWN = INSTRUCTIONS_SEEN;
	public static final String KEY_HOWTO_SHOWN = "matrix_howto_seen";
	/**
	 * The Brain Shift screen reads this before every paid Play. While it is false, Play goes
	 * through the how-to dialog and takes no coins.
	 */
	public static final String BRAINSHIFT_STARTED = "brainshift_howto_seen";
	public static final String instructionsSeenKey = "color_howto_seen";
	public static final String HOW_TO_PLAY_SEEN = "howto_seen";
	// Instructions screen opened, per game (boolean)
	public static final String speedGameShown = "speed_game_shown", matrixGameShown = "matrix_game_shown",
			brainGameShown = "brain_game_shown", colorGameShown = "color_game_shown",
			pilotEyeGameShown = "pilot_eye_game_shown", bubbleGameShown = "bubble_game_shown";

	// Done once (boolean)
	public static final String PUZZLES_LOADED = "puzzles_loaded", DATA_LOADED = PUZZLES_LOADED;
	public static final String DEFAULT_DATA_INSERTED = "default_data_inserted", defaultDataLoaded = DEFAULT_DATA_INSERTED;
	public static final String TOTAL_INSERTED = "total_inserted";
	public static final String SNAPSHOT_LOADED = "snapshot_loaded", backupFound = "backup_found";

	// Counters (int)
	public static final String RATE_COUNT = "rate_count", rateCountKey = RATE_COUNT;
	public static final String SHARE_COUNT = "share_count", shareCountKey = SHARE_COUNT;
	public static final String FIFTH_PROGRESS = "fifth_progress", savedMiValue = "saved_mi_value", bonusPointsKey = "bonus_points";

	// Display options (boolean)
	public static final String showScoresKey = "show_scores", hideBestScore = "hide_best_score", useStoredMi = "use_stored_mi",
			exitEffectEnabled = "exit_effect", HIDE_COIN_GRAPHS = "hide_coin_graphs", bonusEnabledKey = "bonus_enabled";
}
