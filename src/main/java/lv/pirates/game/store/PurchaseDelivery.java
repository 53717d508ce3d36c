/*
 * Turns a store transaction into an on-screen reward: it looks up the Product by identifier and
 * opens a ChestOpenPopup with that product's reward items on the current screen.
 */
package lv.pirates.game.store;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.reward.ItemArrayReward;
import lv.pirates.game.menu.item.MenuItem;
import lv.pirates.game.menu.item.NoAdsItem;
import lv.pirates.game.gameplay.GameScreen;
import lv.pirates.game.shop.ShopScreen;
import lv.pirates.game.ui.chest.ChestOpenPopup;

public class PurchaseDelivery {

    // Only the no-ads reward is handed out again on restore
    public boolean restorePurchase(String identifier) {
        Product product = Product.findByIdentifier(identifier);
        for (MenuItem item : product.getRewards()) {
            if (item instanceof NoAdsItem) {
                ChestOpenPopup chestOpenPopup = new ChestOpenPopup(new ItemArrayReward(new MenuItem[]{item}));
                ((ShopScreen) PiratesGame.instance.getScreen()).showPopup(chestOpenPopup);

                PiratesGame.getServices().sendEvent("Purchase", "Restore", identifier);
                // Returning true at the first NoAdsItem ends the scan, and a product without one
                // returns false, which lets the caller move on to its next transaction.
                return true;
            }
        }
        return false;
    }

    public void deliverPurchase(String identifier) {
        Product product = Product.findByIdentifier(identifier);

        // Every reward of the product goes into one popup; toArray sizes the MenuItem array to the
        // reward list.
        ChestOpenPopup chestOpenPopup = new ChestOpenPopup(new ItemArrayReward(product.getRewards().toArray(new MenuItem[]{})));
        ((GameScreen) PiratesGame.instance.getScreen()).showPopup(chestOpenPopup);
    }

}
