/*
 * Applies a reward bundle to the player's session, lives and chest timer, and tracks whether the
 * timed chest is ready to open. markChestReady sets the ready flag; collecting a standard reward
 * clears it and restarts the chest timer. Each collection also reports analytics events, one for
 * the chest and one for every item.
 */
package lv.pirates.game.services;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.battle.PlayerSnapshot;
import lv.pirates.game.boosters.BoosterBlock;
import lv.pirates.game.boosters.BoosterFreeze;
import lv.pirates.game.boosters.BoosterReveal;
import lv.pirates.game.reward.RewardBundle;
import lv.pirates.game.reward.StandardReward;
import lv.pirates.game.menu.item.CoinItem;
import lv.pirates.game.menu.item.LifeItem;
import lv.pirates.game.menu.item.MenuItem;
import lv.pirates.game.menu.item.NoAdsItem;
import lv.pirates.game.menu.item.UnlimitedLivesItem;

public class RewardCollector {
    /**
     * Four hours in seconds, which is 14400. It is a public static field, so any code can change
     * it.
     */
    public static float chestIntervalSeconds = 60 * 60 * 4;
    /**
     * Besides markChestReady and collectRewards, any code can write this public field directly.
     */
    public boolean ready = false;

    public void collectRewards(RewardBundle rewardBundle) {
        PiratesGame.getServices().sendEvent("Rewards", "CollectChest", "");
        // Every collection sends an empty user id together with a fresh player snapshot.
        PiratesGame.getServices().identifyUser("",  new PlayerSnapshot());

        // Only a StandardReward resets the chest timer and the chest-ready flag. Other bundles
        // leave the chest state as it was.
        if (rewardBundle instanceof StandardReward) {
            PiratesGame.instance.getChestTimer().reset();
            ready = false;
        }

        // Coins, lives, the three boosters, no-ads and unlimited lives are applied; items of other
        // types are only logged.
        for (MenuItem item : rewardBundle.getItems()) {
            if (item instanceof CoinItem) {
                PiratesGame.instance.getSession().addCoins(item.getCount());
            } else if (item instanceof LifeItem) {
                PiratesGame.instance.getLives().addLives(item.getCount());
            } else if (item instanceof BoosterFreeze) {
                PiratesGame.instance.getSession().addItemCount((BoosterFreeze) item, item.getCount());
            } else if (item instanceof BoosterBlock) {
                PiratesGame.instance.getSession().addItemCount((BoosterBlock) item, item.getCount());
            } else if (item instanceof BoosterReveal) {
                PiratesGame.instance.getSession().addItemCount((BoosterReveal) item, item.getCount());
            } else if (item instanceof NoAdsItem) {
                PiratesGame.instance.getSession().purchaseNoAds();
            } else if (item instanceof UnlimitedLivesItem) {
                PiratesGame.instance.getSession().activateUnlimitedLives();
            }

            // This event is logged for every item, whether or not its type was applied above.
            PiratesGame.getServices().sendEvent("Rewards", "CollectRewards", item.getIcon());
        }
    }

    public void markChestReady() {
        this.ready = true;
    }

    public boolean isChestReady() {
        return ready;
    }
}
