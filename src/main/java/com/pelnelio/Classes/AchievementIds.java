/*
 * Holds the string ids for leaderboards and achievements as public static fields, along with a few
 * storage keys and tags. Each raw id is declared once as achievementIdNN. The named fields further
 * down are aliases that copy those values when the class is initialized, so several names can
 * resolve to the same id. No field is final, so any class can reassign one at run time.
 */
package com.pelnelio.Classes;

/**
 * Only static members are declared, so no instance is needed.
 */
public final class AchievementIds {

	/**
	 * Raw ids are numbered 01 to 45. An edit to one of these initializers reaches every alias that
	 * copies it, because the aliases are initialized later in textual order. A reassignment at run
	 * time does not reach the aliases, since they already hold their own copies.
	 */
	public static String achievementId01 = "CgkIg8OCmqEDEAIQFw";

	public static String achievementId02 = "CgkIg8OCmqEDEAIQGA";

	public static String achievementId03 = "CgkIg8OCmqEDEAIQGQ";

	public static String achievementId04 = "CgkIg8OCmqEDEAIQGg";

	public static String achievementId05 = "CgkIg8OCmqEDEAIQHA";

	public static String achievementId06 = "CgkIg8OCmqEDEAIQGw";

	public static String achievementId07 = "CgkIg8OCmqEDEAIQHQ";

	public static String achievementId08 = "CgkIg8OCmqEDEAIQMQ";

	public static String achievementId09 = "CgkIg8OCmqEDEAIQIA";

	public static String achievementId10 = "CgkIg8OCmqEDEAIQAQ";

	public static String achievementId11 = "CgkIg8OCmqEDEAIQAg";

	public static String achievementId12 = "CgkIg8OCmqEDEAIQAw";

	public static String achievementId13 = "CgkIg8OCmqEDEAIQBA";

	public static String achievementId14 = "CgkIg8OCmqEDEAIQBQ";

	public static String achievementId15 = "CgkIg8OCmqEDEAIQBg";

	public static String achievementId16 = "CgkIg8OCmqEDEAIQBw";

	public static String achievementId17 = "CgkIg8OCmqEDEAIQCA";

	public static String achievementId18 = "CgkIg8OCmqEDEAIQHg";

	public static String achievementId19 = "CgkIg8OCmqEDEAIQHw";

	public static String achievementId20 = "CgkIg8OCmqEDEAIQCQ";

	public static String achievementId21 = "CgkIg8OCmqEDEAIQCg";

	public static String achievementId22 = "CgkIg8OCmqEDEAIQCw";

	public static String achievementId23 = "CgkIg8OCmqEDEAIQDA";

	public static String achievementId24 = "CgkIg8OCmqEDEAIQDQ";

	public static String achievementId25 = "CgkIg8OCmqEDEAIQDg";

	public static String achievementId26 = "CgkIg8OCmqEDEAIQDw";

	public static String achievementId27 = "CgkIg8OCmqEDEAIQEA";

	public static String achievementId28 = "CgkIg8OCmqEDEAIQEQ";

	public static String achievementId29 = "CgkIg8OCmqEDEAIQEg";

	public static String achievementId30 = "CgkIg8OCmqEDEAIQEw";

	public static String achievementId31 = "CgkIg8OCmqEDEAIQFA";

	public static String achievementId32 = "CgkIg8OCmqEDEAIQFQ";

	public static String achievementId33 = "CgkIg8OCmqEDEAIQFg";
	public static String achievementId34 = "CgkIoPq1regCEAIQNg";
	public static String achievementId35 = "CgkIoPq1regCEAIQNw";
	public static String achievementId36 = "CgkIoPq1regCEAIQOA";
	public static String achievementId37 = "CgkIoPq1regCEAIQOQ";
	public static String achievementId38 = "CgkIoPq1regCEAIQOg";
	public static String achievementId39 = "CgkIoPq1regCEAIQOw";
	/**
	 * Ids 40 to 45 back the achievementScore2000 to achievementScore50000 aliases. Despite the
	 * similar thresholds, these are separate from the ACHIEVEMENT_SCORE_ names on ids 14 to 19.
	 */
	public static String achievementId40 = "CgkIg8OCmqEDEAIQKw";
	public static String achievementId41 = "CgkIg8OCmqEDEAIQLA";
	public static String achievementId42 = "CgkIg8OCmqEDEAIQLQ";
	public static String achievementId43 = "CgkIg8OCmqEDEAIQLg";
	public static String achievementId44 = "CgkIg8OCmqEDEAIQLw";
	public static String achievementId45 = "CgkIg8OCmqEDEAIQMA";

	
	/**
	 * CoinsManager passes coinsKey as the table name in its coin-count update, so renaming it
	 * changes which table receives the count.
	 */
	public static String coinsKey = "coins";
	public static String localScoresKey = "local_scores";
	public static String filesBackupKey = "files_backup";
	public static String coinsTag = "COINS";
	public static String completenessKey = "COMPLETENESS";
	/**
	 * coinsColumn copies coinsTag at class initialization, so a later reassignment of coinsTag
	 * does not change coinsColumn.
	 */
	public static String coinsColumn = coinsTag;

	/**
	 * The games' own names for the ids above. Leaderboards: 01 speed, 02 matrix mania, 03 brain
	 * shift, 04 color alike, 05 brain performance, 06 color matrix, 07 richest, 08 simple math,
	 * 09 pilot eye.
	 */
	public static String SPEED_LEADERBOARD = achievementId01, figureMatchLeaderboardId = achievementId01;
	public static String LEADERBOARD_ID = achievementId02, matrixLeaderboardId = achievementId02;
	public static String brainShiftLeaderboardId = achievementId03;
	/**
	 * Three names hold id 04, so colorMatchLeaderboard, leaderboardId and colorLeaderboardId are
	 * interchangeable.
	 */
	public static String colorMatchLeaderboard = achievementId04, leaderboardId = achievementId04, colorLeaderboardId = achievementId04;
	/**
	 * No alias is declared for achievementId05.
	 */
	public static String colorMatrixLeaderboardId = achievementId06;
	public static String richestLeaderboardId = achievementId07;
	public static String simpleMathLeaderboardId = achievementId08;
	public static String PILOT_EYE_LEADERBOARD = achievementId09, pilotEyeLeaderboardId = achievementId09;
	/**
	 * Ids 10 to 13 carry two name sets, the SPEED_SCORE_ thresholds and matchAchievement1 to 4, in
	 * the same order, so matchAchievement1 equals SPEED_SCORE_2000.
	 */
	public static String SPEED_SCORE_2000 = achievementId10, SPEED_SCORE_3500 = achievementId11, SPEED_SCORE_5000 = achievementId12,
			SPEED_SCORE_7000 = achievementId13;
	public static String matchAchievement1 = achievementId10, matchAchievement2 = achievementId11, matchAchievement3 = achievementId12,
			matchAchievement4 = achievementId13;
	/**
	 * The 2000 name precedes the 1500 name here. As a result, matrixAchievement1 equals
	 * ACHIEVEMENT_SCORE_2000 and matrixAchievement2 equals ACHIEVEMENT_SCORE_1500.
	 */
	public static String ACHIEVEMENT_SCORE_2000 = achievementId14, ACHIEVEMENT_SCORE_1500 = achievementId15,
			ACHIEVEMENT_SCORE_5000 = achievementId16, ACHIEVEMENT_SCORE_10000 = achievementId17,
			ACHIEVEMENT_SCORE_25000 = achievementId18, ACHIEVEMENT_SCORE_50000 = achievementId19;
	public static String matrixAchievement1 = achievementId14, matrixAchievement2 = achievementId15, matrixAchievement3 = achievementId16,
			matrixAchievement4 = achievementId17, matrixAchievement5 = achievementId18, matrixAchievement6 = achievementId19;
	/**
	 * The brain shift achievements use ids 20 to 23 and have no second set of names.
	 */
	public static String brainShiftAchievement1 = achievementId20, brainShiftAchievement2 = achievementId21,
			brainShiftAchievement3 = achievementId22, brainShiftAchievement4 = achievementId23;
	/**
	 * colorMatchScore1750 to colorMatchScore7000 pair one to one with colorAchievement1 to 4
	 * below, on ids 24 to 27.
	 */
	public static String colorMatchScore1750 = achievementId24, colorMatchScore3500 = achievementId25, colorMatchScore5000 = achievementId26,
			colorMatchScore7000 = achievementId27;
	public static String colorAchievement1 = achievementId24, colorAchievement2 = achievementId25, colorAchievement3 = achievementId26,
			colorAchievement4 = achievementId27;
	public static String COLOR_MATRIX_FIRST = achievementId28, COLOR_MATRIX_SECOND = achievementId29, COLOR_MATRIX_THIRD = achievementId30,
			COLOR_MATRIX_FOURTH = achievementId31, COLOR_MATRIX_FIFTH = achievementId32, COLOR_MATRIX_SIXTH = achievementId33;
	public static String colorMatrixAchievement1 = achievementId28, colorMatrixAchievement2 = achievementId29,
			colorMatrixAchievement3 = achievementId30, colorMatrixAchievement4 = achievementId31,
			colorMatrixAchievement5 = achievementId32, colorMatrixAchievement6 = achievementId33;
	/**
	 * The pilot eye thresholds take ids 34 to 39 and have no numbered alias set.
	 */
	public static String PILOT_EYE_SCORE_1000 = achievementId34, PILOT_EYE_SCORE_1500 = achievementId35,
			PILOT_EYE_SCORE_1750 = achievementId36, PILOT_EYE_SCORE_2500 = achievementId37,
			PILOT_EYE_SCORE_3500 = achievementId38, PILOT_EYE_SCORE_5000 = achievementId39;
	public static String achievementScore2000 = achievementId40, achievementScore3500 = achievementId41,
			achievementScore5000 = achievementId42, achievementScore10000 = achievementId43,
			achievementScore25000 = achievementId44, achievementScore50000 = achievementId45;
	
	
}
