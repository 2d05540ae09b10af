package com.pelnelio.Classes;

/**
 * Achievement ids and storage key names held as public static fields. None are final, so assigning
 * one changes it for the whole app.
 */
public final class AchievementIds {

	/**
	 * Ids are opaque and compared as whole strings, so copy them exactly. Entries 34 to 39 begin
	 * differently from the rest, so code must not assume one shared leading part.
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
	public static String achievementId40 = "CgkIg8OCmqEDEAIQKw";
	public static String achievementId41 = "CgkIg8OCmqEDEAIQLA";
	public static String achievementId42 = "CgkIg8OCmqEDEAIQLQ";
	public static String achievementId43 = "CgkIg8OCmqEDEAIQLg";
	public static String achievementId44 = "CgkIg8OCmqEDEAIQLw";
	public static String achievementId45 = "CgkIg8OCmqEDEAIQMA";

	
	/**
	 * CoinsManager passes coinsKey as the table to update, while getCoinsCount reads a literal
	 * "coins" table. Changing this value makes writes go to a different table from reads.
	 */
	public static String coinsKey = "coins";
	public static String localScoresKey = "local_scores";
	public static String filesBackupKey = "files_backup";
	public static String coinsTag = "COINS";
	public static String completenessKey = "COMPLETENESS";
	
	
}
