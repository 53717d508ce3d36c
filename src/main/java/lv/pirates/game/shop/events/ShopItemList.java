/*
 * Builds the ordered list of actors shown on the shop screen and, when store pricing is not yet
 * loaded, polls for it. populateItems fills the list once from the constructor. createCard
 * assembles each pack card with a gold price header, a chest icon and reward entries, and
 * ItemClickListener turns a card click into a purchase. Pricing for the disable-ads product serves
 * as the readiness signal. If it is missing at construction, a timer checks every half second,
 * calls onUnlock on every listed actor once it appears, and stops.
 */
package lv.pirates.game.shop.events;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.boosters.BoosterBlock;
import lv.pirates.game.boosters.BoosterFreeze;
import lv.pirates.game.boosters.BoosterReveal;
import lv.pirates.game.menu.item.CoinItem;
import lv.pirates.game.menu.item.LifeItem;
import lv.pirates.game.menu.item.MenuItem;
import lv.pirates.game.menu.item.NoAdsItem;
import lv.pirates.game.menu.item.UnlimitedLivesItem;
import lv.pirates.game.store.Product;
import lv.pirates.game.levelmap.StatusBar;
import lv.pirates.game.ui.shop.item.NoAdsButton;
import lv.pirates.game.ui.shop.item.CoinPackButton;
import lv.pirates.game.ui.shop.item.FreeGoldButton;
import lv.pirates.game.ui.shop.item.GoldHeaderBanner;
import lv.pirates.game.ui.shop.widgets.item.ProductCard;
import lv.pirates.game.ui.shop.item.RestoreIapButton;

public class ShopItemList {

    /**
     * getItems returns this same array, so its order is the display order.
     */
    private Array<Actor> items = new Array<Actor>();
    private StatusBar statusBar;

    public ShopItemList(StatusBar statusBar) {
        this.statusBar = statusBar;
        populateItems();
        // If pricing is already present at construction, no timer starts and no onUnlock calls are
        // made.
        if (PiratesGame.instance.getStoreManager().getLocalPricing(Product.disableAds.getIdentifier()) == null) {
            // The first check runs after 0.5 s and then every 0.5 s. The Integer.MAX_VALUE repeat
            // count keeps it polling until cancel() is called.
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    // Every actor in items must implement UnlockCallback, or the cast throws
                    // ClassCastException.
                    if (PiratesGame.instance.getStoreManager().getLocalPricing(Product.disableAds.getIdentifier()) != null) {
                        // Notify every card once the product becomes available.
                        for (Actor actor : items) {
                            ((UnlockCallback) actor).onUnlock();
                        }

                        // Cancelling right after notifying makes onUnlock fire only once for this
                        // list.
                        cancel();
                    }

                }
            }, 0.5f, 0.5f, Integer.MAX_VALUE);
        }
    }

    public Array<Actor> getItems() {
        return items;
    }

    private void populateItems() {
        // This order becomes the shop's order: free gold, four packs, five coin packs, the
        // optional no-ads button and finally restore purchases, 11 or 12 entries in all.
        items.add(new FreeGoldButton(Product.maxOffers, statusBar));
        items.add(createCard(Product.starterPack));
        items.add(createCard(Product.piratesPack));
        items.add(createCard(Product.captainsPack));
        items.add(createCard(Product.legendaryPack));
        items.add(new CoinPackButton(Product.coins100));
        items.add(new CoinPackButton(Product.coins500));
        items.add(new CoinPackButton(Product.coins1000));
        items.add(new CoinPackButton(Product.coins2000));
        items.add(new CoinPackButton(Product.coins5000));
        // The no-ads button is left out when the session already has no-ads.
        if (!PiratesGame.instance.getSession().hasNoAds()) {
            items.add(new NoAdsButton(Product.disableAds));
        }
        items.add(new RestoreIapButton());
    }

    private Actor createCard(Product product) {

        ProductCard card = new ProductCard(product, new ItemClickListener(product));
        // The header shows the product's display price. ShopScreen.addCard detects it through
        // hasHeader to add top padding.
        GoldHeaderBanner.addTo(card, product.getDisplayPrice());

        // The legendary pack shows the quests chest icon and every other pack shows the free chest
        // icon.
        if (Product.legendaryPack.equals(product)) {
            card.addIcon(PiratesGame.instance.getAtlases().getRegion("new-menu-screen", "icon_chest_quests"), 0);
        } else {
            card.addIcon(PiratesGame.instance.getAtlases().getRegion("new-menu-screen", "icon_chest_free"), 0);
        }

        // Reward text depends on type. Coins show a plain count (500 shows as "500"). Boosters and
        // lives get an "x" prefix ("x3"). No-ads shows its title. Unlimited lives get an hours
        // suffix ("2h"). Any other reward type adds nothing.
        for (MenuItem reward : product.getRewards()) {
            if (reward instanceof CoinItem) {
                card.addReward(getIconRegion(reward), "" + reward.getCount());
            } else if (reward instanceof BoosterReveal) {
                card.addReward(getIconRegion(reward), "x" + reward.getCount());
            } else if (reward instanceof BoosterFreeze) {
                card.addReward(getIconRegion(reward), "x" + reward.getCount());
            } else if (reward instanceof BoosterBlock) {
                card.addReward(getIconRegion(reward), "x" + reward.getCount());
            } else if (reward instanceof LifeItem) {
                card.addReward(getIconRegion(reward), "x" + reward.getCount());
            } else if (reward instanceof NoAdsItem) {
                card.addReward(getIconRegion(reward), reward.getTitle());
            } else if (reward instanceof UnlimitedLivesItem) {
                card.addReward(getIconRegion(reward), reward.getCount() + "h");
            }
        }

        return card;

    }

    /**
     * The icon is looked up by the reward's own atlas name and icon name.
     */
    private TextureRegion getIconRegion(MenuItem menuItem) {
        return PiratesGame.instance.getAtlases().getRegion(menuItem.getAtlasName(), menuItem.getIcon());
    }

    class ItemClickListener extends ClickListener {

        private Product product;

        public ItemClickListener(Product product) {
            this.product = product;
        }

        @Override
        public void clicked(InputEvent event, float x, float y) {
            // A click does nothing until local pricing for this product has loaded.
            if (PiratesGame.instance.getStoreManager().getLocalPricing(product.getIdentifier()) != null) {
                PiratesGame.instance.getStoreManager().purchase(product);
            }
        }
    }

}
