package lv.pirates.game.shop.events;

import com.badlogic.gdx.graphics.g2d.j;
import com.badlogic.gdx.utils.al;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.b.boosters.BoosterBlock;
import lv.pirates.game.b.boosters.BoosterFreeze;
import lv.pirates.game.b.boosters.BoosterReveal;
import lv.pirates.game.menu.item.CoinItem;
import lv.pirates.game.menu.item.LifeItem;
import lv.pirates.game.menu.item.MenuItem;
import lv.pirates.game.menu.item.NoAdsItem;
import lv.pirates.game.menu.item.UnlimitedLivesItem;
import lv.pirates.game.store.Product;
import lv.pirates.game.levelmap.StatusBar;
import lv.pirates.game.ui.shop.item.AdRewardButton;
import lv.pirates.game.ui.shop.item.CoinPackButton;
import lv.pirates.game.ui.shop.item.FreeGoldButton;
import lv.pirates.game.ui.shop.item.GoldHeaderBanner;
import lv.pirates.game.ui.shop.widgets.item.ProductCard;
import lv.pirates.game.ui.shop.item.RestoreIapButton;

public class ShopItemList {

    private com.badlogic.gdx.utils.a_2<com.badlogic.gdx.g.a.b_2> items = new com.badlogic.gdx.utils.a_2<com.badlogic.gdx.g.a.b_2>();
    private StatusBar statusBar;

    public ShopItemList(StatusBar statusBar) {
        this.statusBar = statusBar;
        populateItems();
        // Polling is set up only when the ad-removal product is missing at construction. The task
        // keeps checking until the product appears, then notifies every card once and cancels
        // itself.
        if (PiratesGame.instance.getScreens().findByIdentifier(Product.disableAds.getIdentifier()) == null) {
            al.b(new al.a_2() {
                @Override
                public void run() {
                    if (PiratesGame.instance.getScreens().findByIdentifier(Product.disableAds.getIdentifier()) != null) {
                        // Notify every card once the product becomes available.
                        for (com.badlogic.gdx.g.a.b_2 actor : items) {
                            ((UnlockCallback) actor).onUnlock();
                        }

                        // Cancelling stops further checks, so onUnlock is never called twice.
                        cancel();
                    }

                }
            }, 0.5f, 0.5f, Integer.MAX_VALUE);
        }
    }

    public com.badlogic.gdx.utils.a_2<com.badlogic.gdx.g.a.b_2> getItems() {
        return items;
    }

    /**
     * The order of these additions is the order the cards appear on screen.
     */
    private void populateItems() {
        items.a(new FreeGoldButton(Product.maxOffers, statusBar));
        items.a(createCard(Product.starterPack));
        items.a(createCard(Product.piratesPack));
        items.a(createCard(Product.captainsPack));
        items.a(createCard(Product.legendaryPack));
        items.a(new CoinPackButton(Product.coins100));
        items.a(new CoinPackButton(Product.coins500));
        items.a(new CoinPackButton(Product.coins1000));
        items.a(new CoinPackButton(Product.coins2000));
        items.a(new CoinPackButton(Product.coins5000));
        // The ad-removal offer is left out once the session already has ads disabled.
        if (!PiratesGame.instance.getSession().hasDisabledAds()) {
            items.a(new AdRewardButton(Product.disableAds));
        }
        // Always added, and always last.
        items.a(new RestoreIapButton());
    }

    private com.badlogic.gdx.g.a.b_2 createCard(Product product) {

        ProductCard card = new ProductCard(product, new ItemClickListener(product));
        GoldHeaderBanner.addTo(card, product.getDisplayPrice());

        // Only the legendary pack gets its own chest icon; every other pack shares one.
        if (Product.legendaryPack.equals(product)) {
            card.addIcon(PiratesGame.instance.getAtlases().getRegion("new-menu-screen", "icon_chest_quests"), 0);
        } else {
            card.addIcon(PiratesGame.instance.getAtlases().getRegion("new-menu-screen", "icon_chest_free"), 0);
        }

        // Reward labels: coins show the bare count, boosters and lives show "x" plus the count,
        // no-ads shows its title, and unlimited lives show hours (24 becomes "24h"). Other reward
        // types add nothing to the card.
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

    private j getIconRegion(MenuItem menuItem) {
        return PiratesGame.instance.getAtlases().getRegion(menuItem.getScreen(), menuItem.getIcon());
    }

    class ItemClickListener extends com.badlogic.gdx.g.a.c.c_2 {

        private Product product;

        public ItemClickListener(Product product) {
            this.product = product;
        }

        @Override
        public void b(com.badlogic.gdx.g.a.f event, float x, float y) {
            // A click does nothing until the product is found, so no purchase starts for a product
            // that is not yet available.
            if (PiratesGame.instance.getScreens().findByIdentifier(product.getIdentifier()) != null) {
                PiratesGame.instance.getScreens().purchase(product);
            }
        }
    }

}
