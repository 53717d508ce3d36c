/*
 * Checks how the game's reward collector applies rewards to the session. A mixed item reward must
 * raise each item type's own counter and nothing else. An ItemArrayReward leaves the chest
 * cooldown running and the chest ready. A StandardReward restarts the cooldown at 14400 seconds
 * and clears the ready flag. Each test gets a new user and a started game.
 */
package lv.pirates.game.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.TestGame;
import lv.pirates.game.boosters.BoosterBlock;
import lv.pirates.game.boosters.BoosterFreeze;
import lv.pirates.game.boosters.BoosterReveal;
import lv.pirates.game.battle.UserAccount;
import lv.pirates.game.menu.item.CoinItem;
import lv.pirates.game.menu.item.LifeItem;
import lv.pirates.game.menu.item.MenuItem;
import lv.pirates.game.menu.item.NoAdsItem;
import lv.pirates.game.reward.ItemArrayReward;
import lv.pirates.game.reward.StandardReward;

public class RewardCollectorTest {

    private PiratesGame game;

    @Before
    public void setUp() throws Exception {
        TestGame.newUser();
        game = TestGame.start();
    }

    @Test
    public void eachClaimedItemAddsToItsOwnCount() {
        UserAccount session = game.getSession();
        // Lives start at 2, so the LifeItem(2) can be seen adding: the count ends at 4 and is not
        // simply set to 2.
        session.setLives(2);

        game.getRewardCollector().collectRewards(new ItemArrayReward(new MenuItem[]{
                new CoinItem(30), new LifeItem(2), new BoosterReveal(3), new BoosterBlock(4), new BoosterFreeze(5),
                new NoAdsItem()}));

        assertEquals(30, session.getCoins());
        assertEquals(4, session.getLives());
        assertEquals(3, session.getItemCount(new BoosterReveal()));
        assertEquals(4, session.getItemCount(new BoosterBlock()));
        assertEquals(5, session.getItemCount(new BoosterFreeze()));
        assertTrue(session.hasNoAds());
    }

    @Test
    public void onlyTheFreeChestRestartsTheCooldown() {
        // Running frames lets the chest timer count down below its full value. That way the later
        // checks can tell a restart from no restart.
        TestGame.frames(125);
        game.getRewardCollector().markChestReady();

        game.getRewardCollector().collectRewards(new ItemArrayReward(new MenuItem[]{new CoinItem(5)}));
        // Still below 14399 and still ready after the coin reward, which shows that this kind of
        // reward left the cooldown untouched.
        assertTrue(game.getChestTimer().getRemainingSeconds() < 14399);
        assertTrue(game.getRewardCollector().isChestReady());

        game.getRewardCollector().collectRewards(new StandardReward());
        // Only the StandardReward puts the timer back to exactly 14400 seconds.
        assertEquals(14400, game.getChestTimer().getRemainingSeconds());
        assertFalse(game.getRewardCollector().isChestReady());
    }
}
