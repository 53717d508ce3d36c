package lv.pirates.game.battle.boosters.achievements;

import com.badlogic.gdx.utils.Array;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.battle.Achievement.BattleAchievement;
import lv.pirates.game.battle.Achievement.CampaignAchievement;
import lv.pirates.game.quest.QuestList;
import lv.pirates.game.world.unit.GameUnit;

/**
 * Counts campaign and battle feats in the app config and keeps the active quest in step with the
 * minesweeper count.
 */
public class AchievementTracker {

    private StreakTracker streakTracker = new StreakTracker();

    public void trackMinesweeper(GameUnit first, GameUnit second) {
        boolean trackable = false;

        // Both checks run, so isMinesweeper() is called on each unit even when the first already
        // matched.
        if (second.getSide().isYou() && second.isMinesweeper()) {
            trackable = true;
        }
        if (first.getSide().isYou() && first.isMinesweeper()) {
            trackable = true;
        }

        if (trackable) {
            // Update active quest and achievement
            PiratesGame.instance.getAppConfig().incrementMinesDestroyed();
            QuestList.activeQuest().onMineDestroyed();

            int minesDestroyed = PiratesGame.instance.getAppConfig().getMinesDestroyed();
            CampaignAchievement achievement = CampaignAchievement.NOVICE_MINESWEEPER;

            // Counts other than 1, 10 and 25 keep the NOVICE default, which the isAchieved
            // check stops from being granted twice. For example, count 11 maps to NOVICE, which is
            // already held, so nothing happens.
            switch (minesDestroyed) {
                case 1:
                    achievement = CampaignAchievement.NOVICE_MINESWEEPER;
                    break;
                case 10:
                    achievement = CampaignAchievement.ADVANCED_MINESWEEPER;
                    break;
                case 25:
                    achievement = CampaignAchievement.POWERFUL_MINESWEEPER;
                    break;
            }

            if (!PiratesGame.instance.getAppConfig().isAchieved(achievement)) {
                PiratesGame.instance.getAppConfig().setAchieved(achievement);
                PiratesGame.getServices().unlockAchievement(achievement);
            }
        }
    }

    /**
     * Counts one destroyed cruiser, in the app config and in the active quest, when either unit is
     * a large opponent ship.
     */
    public void trackCruiserSunk(GameUnit first, GameUnit second) {
        if ((second.getSide().isOpponent() && second.isLargeShip()) || (first.getSide().isOpponent() && first.isLargeShip())) {
            PiratesGame.instance.getAppConfig().incrementCruisersDestroyed();

            QuestList.activeQuest().onCruiserDestroyed();
        }
    }

    public void trackCruiserLost(GameUnit ship) {
        if (ship.isLargeShip()) {
            PiratesGame.instance.getAppConfig().incrementCruisersDestroyed();

            QuestList.activeQuest().onCruiserDestroyed();
        }
    }

    /**
     * Granted at most once. The opponent must be the opponent's flag, the ship must be long-range, and
     * the controller must still have moves left.
     */
    public void trackPatrolShip(MatchController controller, GameUnit ship, GameUnit opponent) {
        boolean trackable = false;
        boolean notYetAchieved = false;

        if (opponent.getSide().isOpponent() && opponent.isFlag() && ship.isLongRange()) {
            trackable = true;
        }
        if (controller.hasMovesLeft() && !PiratesGame.instance.getAppConfig().isAchieved(BattleAchievement.POWERFUL_PATROL_SHIP))
            notYetAchieved = true;

        if (trackable && notYetAchieved) {
            PiratesGame.instance.getAppConfig().setAchieved(BattleAchievement.POWERFUL_PATROL_SHIP);
            PiratesGame.getServices().unlockAchievement(BattleAchievement.POWERFUL_PATROL_SHIP);
        }
    }

    public StreakTracker getStreakTracker() {
        return streakTracker;
    }

    public void trackMinerUnlock(GameUnit ship) {
        if (ship.getSide().isOpponent()) {
            PiratesGame.instance.getAppConfig().incrementDestroyedOnMines();

            int mines = PiratesGame.instance.getAppConfig().getDestroyedOnMines();
            CampaignAchievement achievement = CampaignAchievement.NOVICE_MINER;

            // Same ladder as minesweeper: 1 grants NOVICE, 10 ADVANCED and 25 POWERFUL. Any other
            // count falls back to NOVICE.
            switch (mines) {
                case 1:
                    achievement = CampaignAchievement.NOVICE_MINER;
                    break;
                case 10:
                    achievement = CampaignAchievement.ADVANCED_MINER;
                    break;
                case 25:
                    achievement = CampaignAchievement.POWERFUL_MINER;
                    break;
            }

            if (!PiratesGame.instance.getAppConfig().isAchieved(achievement)) {
                PiratesGame.instance.getAppConfig().setAchieved(achievement);
                PiratesGame.getServices().unlockAchievement(achievement);
            }
        }
    }

    /**
     * Counts consecutive player kills by one ship. At exactly five in a row, CRUSHER is granted.
     */
    class StreakTracker {
        private Array<GameUnit> ships = new Array<GameUnit>();

        public void clear() {
            ships.clear();
        }

        public void track(GameUnit ship) {
            // Ignore points if anyone else than the player has killed something
            if (ship.getSide().isYou()) {

                // Kills must come from the same ship in a row. Otherwise start counting from the current one
                if (ships.size == 0) {
                    ships.add(ship);
                } else {
                    // Uses reference comparison, so only the same GameUnit object continues the
                    // streak.
                    if (ships.peek() == ship) {
                        ships.add(ship);

                        // Checked only when the size is exactly 5. Kills six and beyond grant
                        // nothing more.
                        if (ships.size == 5) {
                            if (!PiratesGame.instance.getAppConfig().isAchieved(CampaignAchievement.CRUSHER)) {
                                PiratesGame.instance.getAppConfig().setAchieved(CampaignAchievement.CRUSHER);
                                PiratesGame.getServices().unlockAchievement(CampaignAchievement.CRUSHER);
                            }
                        }
                    } else {
                        ships.clear();

                        ships.add(ship);
                    }
                }
            } else {
                ships.clear();
            }
        }
    }

}
