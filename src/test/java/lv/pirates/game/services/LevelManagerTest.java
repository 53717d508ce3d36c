package lv.pirates.game.services;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import lv.pirates.game.TestGame;
import lv.pirates.game.b.boosters.BoosterBlock;
import lv.pirates.game.b.boosters.BoosterFreeze;
import lv.pirates.game.b.boosters.BoosterReveal;

public class LevelManagerTest {

    @Test
    public void boostersOpenAtTheLevelsThatFirstGiveThem() throws Exception {
        TestGame.newUser();
        LevelManager levels = TestGame.start().getInventory();
        int[] opens = {25, 34, 43};
        Class<?>[] boosters = {BoosterReveal.class, BoosterBlock.class, BoosterFreeze.class};
        for (int i = 0; i < boosters.length; i++) {
            levels.getPrefs().putInteger("score" + (opens[i] - 1), 100);
            assertFalse(levels.isRewardUnlocked(boosters[i]));
            levels.getPrefs().putInteger("score" + opens[i], 100);
            assertTrue(levels.isRewardUnlocked(boosters[i]));
        }
    }
}
