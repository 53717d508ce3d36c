/*
 * Unlocks player achievements once each. Every check tests the achieved flag stored in the app
 * config, asks the platform services to unlock the achievement, then records the flag, so later
 * calls do nothing. The suppressed flag given at construction silences the stalemate,
 * all-enemy-ships and twenty-games checks. The draw and all-levels checks ignore it. All checks
 * read shared state through the global game instance and can be called in any order.
 */
package lv.pirates.game.services;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.battle.Achievement;
import lv.pirates.game.battle.LevelFactory;
import lv.pirates.game.board.BoardLogic;

public class AchievementChecker {
    private boolean suppressed;
    private BoardLogic board;

    public AchievementChecker(BoardLogic board, boolean suppressed) {
        this.board = board;
        this.suppressed = suppressed;
    }

    /**
     * No draw condition is tested here, so calling this method is itself the trigger; DRAW unlocks
     * on the first call even when suppressed is set.
     */
    public void checkDrawAchievement() {
        if (!PiratesGame.instance.getAppConfig().isAchieved(Achievement.CampaignAchievement.DRAW)) {
            PiratesGame.getServices().unlockAchievement(Achievement.CampaignAchievement.DRAW);
            PiratesGame.instance.getAppConfig().setAchieved(Achievement.CampaignAchievement.DRAW);
        }
    }

    public void checkAllEnemyShipsBeaten() {
        if (!suppressed && !PiratesGame.instance.getAppConfig().isAchieved(Achievement.BattleAchievement.ALL_ENEMY_SHIPS_BEATEN)) {
            PiratesGame.getServices().unlockAchievement(Achievement.BattleAchievement.ALL_ENEMY_SHIPS_BEATEN);
            PiratesGame.instance.getAppConfig().setAchieved(Achievement.BattleAchievement.ALL_ENEMY_SHIPS_BEATEN);
        }
    }

    public void checkStalemate() {
        if (!suppressed && !PiratesGame.instance.getAppConfig().isAchieved(Achievement.BattleAchievement.STALEMATE)) {
            PiratesGame.getServices().unlockAchievement(Achievement.BattleAchievement.STALEMATE);
            PiratesGame.instance.getAppConfig().setAchieved(Achievement.BattleAchievement.STALEMATE);
        }
    }

    /**
     * The campaign counts as finished once the last level reported by LevelFactory is open.
     * Because isLevelOpen also returns true when the config opens all levels, that setting alone
     * is enough to unlock this.
     */
    public void checkAllLevelsPassed() {
        int last = LevelFactory.getMaxLevel();
        if (PiratesGame.instance.getLevelManager().isLevelOpen(last)) {
            if (!PiratesGame.instance.getAppConfig().isAchieved(Achievement.CampaignAchievement.ALL_LEVELS_PASSED)) {
                PiratesGame.getServices().unlockAchievement(Achievement.CampaignAchievement.ALL_LEVELS_PASSED);
                PiratesGame.instance.getAppConfig().setAchieved(Achievement.CampaignAchievement.ALL_LEVELS_PASSED);
            }
        }
    }

    /**
     * The threshold is inclusive. At a regular play count of 19 nothing happens; at 20 or more the
     * achievement unlocks, but only once.
     */
    public void checkTwentyGamesPlayed() {
        if(!suppressed) {
            if (PiratesGame.instance.getAppConfig().getRegularGamePlayCount() >= 20) {
                if (!PiratesGame.instance.getAppConfig().isAchieved(Achievement.BattleAchievement.TWENTY_GAMES_PLAYED)) {
                    PiratesGame.getServices().unlockAchievement(Achievement.BattleAchievement.TWENTY_GAMES_PLAYED);
                    PiratesGame.instance.getAppConfig().setAchieved(Achievement.BattleAchievement.TWENTY_GAMES_PLAYED);
                }
            }
        }
    }
}
