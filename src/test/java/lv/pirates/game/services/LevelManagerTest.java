/*
 * Exercises level progress kept in preferences. Recording a campaign completion opens the next
 * level, and a worse later result keeps the best star count. A score-only record for a higher
 * level adds its stars without opening the level after it. Everything is read back through a new
 * LevelManager after TestGame.restart, so the values must come from storage and not from the old
 * object. A second test writes raw per-level score keys to show each booster unlocking at exactly
 * one level.
 */
package lv.pirates.game.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.TestGame;
import lv.pirates.game.boosters.BoosterBlock;
import lv.pirates.game.boosters.BoosterFreeze;
import lv.pirates.game.boosters.BoosterReveal;
import lv.pirates.game.common.GamePreferences;
import lv.pirates.game.battle.Achievement;
import lv.pirates.game.battle.LevelFactory;
import lv.pirates.game.battle.score.ScoreResult;

public class LevelManagerTest {

    @Test
    public void aCampaignWinOpensTheNextLevelAndKeepsTheBestStarsOverARestart() throws Exception {
        TestGame.newUser();
        PiratesGame game = TestGame.start();
        LevelManager levels = game.getLevelManager();
        assertTrue(levels.isLevelOpen(1));
        assertFalse(levels.isLevelOpen(2));

        // Level 1 is won with 2 stars and then with 1. The later, lower result must not replace
        // the stored 2, as the checks after the restart confirm.
        levels.recordLevelCompletion(LevelFactory.createLevel(1), result(2, 12));
        levels.recordLevelCompletion(LevelFactory.createLevel(1), result(1, 8));
        // Brain-teaser and daily wins score without opening the campaign level after theirs.
        levels.recordLevelScore(LevelFactory.createLevel(5), result(3, 20));
        // the last thing the game stores before it is closed
        game.getAppConfig().setAchieved(Achievement.CampaignAchievement.DRAW);

        TestGame.restart();
        assertTrue(new GamePreferences().isAchieved(Achievement.CampaignAchievement.DRAW));
        // A new manager can only see what was persisted before the restart.
        levels = new LevelManager();
        assertTrue(levels.isLevelOpen(2));
        assertEquals(2, levels.getStarsForLevel(1));
        assertTrue(levels.hasScore(1));
        assertFalse(levels.isLevelOpen(6));
        assertEquals(3, levels.getStarsForLevel(5));
        // A total of 5 is the 2 stars kept for level 1 plus the 3 recorded for level 5.
        assertEquals(5, levels.getTotalStars());
        // Level 5 counts as the last scored level even though the campaign never opened it.
        assertEquals(5, levels.getLastScoredLevel());
    }

    /**
     * Builds a ScoreResult that carries only stars and score, the two fields these checks depend
     * on.
     */
    private static ScoreResult result(int stars, int score) {
        ScoreResult result = new ScoreResult();
        result.setStars(stars);
        result.setScore(score);
        return result;
    }

    @Test
    public void boostersOpenAtTheLevelsThatFirstGiveThem() throws Exception {
        TestGame.newUser();
        LevelManager levels = TestGame.start().getLevelManager();
        int[] opens = {25, 34, 43};
        Class<?>[] boosters = {BoosterReveal.class, BoosterBlock.class, BoosterFreeze.class};
        for (int i = 0; i < boosters.length; i++) {
            // A score at the level before, for example score24 for the reveal booster, must not
            // unlock it; the score at the level itself must. Keys follow the "score" + level
            // pattern this test relies on.
            levels.getPrefs().putInteger("score" + (opens[i] - 1), 100);
            assertFalse(levels.isBoosterUnlocked(boosters[i]));
            levels.getPrefs().putInteger("score" + opens[i], 100);
            assertTrue(levels.isBoosterUnlocked(boosters[i]));
        }
    }
}
