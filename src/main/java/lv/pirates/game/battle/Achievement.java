/*
 * Defines achievement identifiers as two enums behind one interface, one for battle events and one
 * for campaign progress. Each constant pairs an id string, returned by getAchievementId, with a
 * string key, so callers can handle either kind through the Achievement type.
 */
package lv.pirates.game.battle;

public interface Achievement {

	String getAchievementId();
	
	/**
	 * Achievements earned from a single battle's outcome or play counts.
	 */
	enum BattleAchievement implements Achievement {

		ALL_ENEMY_SHIPS_BEATEN("CgkI9YHEzIAZEAIQBQ", "grp.all_enemy_ships_beaten"), 
		STALEMATE("CgkI9YHEzIAZEAIQBg", "grp.stalemate"), 
		FIVE_WINS("CgkI9YHEzIAZEAIQAw", "grp.five_wins"), 
		TWENTY_GAMES_PLAYED("CgkI9YHEzIAZEAIQBA", "grp.twenty_played"), 
		POWERFUL_PATROL_SHIP("CgkI9YHEzIAZEAIQDA", "grp.pwerful_patrol"), 
		WON_WITH_ONE_SHIP("CgkI9YHEzIAZEAIQBw", "grp.won_with_one_ship"),
		ALL_MINES_DESTROYED("CgkI9YHEzIAZEAIQCA", "grp.all_mines_destroyed"), 
		DID_NOT_LOOSE_A_SHIP("CgkI9YHEzIAZEAIQCg", "grp.noships_lost");

		String achievementId;
		@SuppressWarnings("unused")
		String stringKey;

		/**
		 * Stores both strings as given, with no checks for null or duplicates.
		 */
		BattleAchievement(String achievementId, String stringKey) {
			this.achievementId = achievementId;
			this.stringKey = stringKey;
		}
		
		@Override
		public String getAchievementId() {
			return achievementId;
		}

	}

	/**
	 * Achievements tied to campaign levels, mining, minesweeping and episode completion.
	 */
	enum CampaignAchievement implements Achievement {

		ALL_LEVELS_PASSED("CgkI9YHEzIAZEAIQAg", "grp.all_levels"), 
		DRAW("CgkI9YHEzIAZEAIQCQ", "grp.draw2"), 
		CRUSHER("CgkI9YHEzIAZEAIQCw", "grp.crusher"), 
		NOVICE_MINER("CgkI9YHEzIAZEAIQDQ", "grp.novice_miner"), 
		ADVANCED_MINER("CgkI9YHEzIAZEAIQDg", "grp.advanced_miner"), 
		POWERFUL_MINER("CgkI9YHEzIAZEAIQDw", "grp.powerful_miner"), 
		NOVICE_MINESWEEPER("CgkI9YHEzIAZEAIQEA", "grp.novice_minesweeper"), 
		ADVANCED_MINESWEEPER("CgkI9YHEzIAZEAIQEQ", "grp.advanced_minesweeper"), 
		POWERFUL_MINESWEEPER("CgkI9YHEzIAZEAIQEg", "grp.powerful_minesweeper"),
		/**
		 * The four episode constants all carry the same key string, so only their ids tell them
		 * apart.
		 */
		EPISODE_1_FINISHED("CgkI9YHEzIAZEAIQFA", "---"),
		EPISODE_2_FINISHED("CgkI9YHEzIAZEAIQFQ", "---"),
		EPISODE_3_FINISHED("CgkI9YHEzIAZEAIQFg", "---"),
		EPISODE_4_FINISHED("CgkI9YHEzIAZEAIQFw", "---");

		
		String achievementId;
		@SuppressWarnings("unused")
		String stringKey;
		
		CampaignAchievement(String achievementId, String stringKey) {
			this.achievementId = achievementId;
			this.stringKey = stringKey;
		}
		
		@Override
		public String getAchievementId() {
			return achievementId;
		}

	}
	

	
}
