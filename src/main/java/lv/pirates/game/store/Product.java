/*
 * Defines the fixed catalogue of in-app purchase products, each with a store identifier, a display
 * label, a consumable flag and the reward items it grants. The static pack and coin instances are
 * built during class initialization, so PiratesGame.instance must already exist to translate the
 * pack labels. The products array is the catalogue that findByIdentifier searches and that
 * StoreManager registers with the purchase system. A Product created but left out of that array
 * can't be found by identifier or bought.
 */
package lv.pirates.game.store;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import lombok.Getter;
import lv.pirates.game.PiratesGame;
import lv.pirates.game.boosters.BoosterBlock;
import lv.pirates.game.boosters.BoosterFreeze;
import lv.pirates.game.boosters.BoosterReveal;
import lv.pirates.game.menu.item.CoinItem;
import lv.pirates.game.menu.item.LifeItem;
import lv.pirates.game.menu.item.MenuItem;
import lv.pirates.game.menu.item.NoAdsItem;
import lv.pirates.game.menu.item.UnlimitedLivesItem;

@Getter
public class Product {

    /**
     * Pack labels come from translation keys, while coin products use the literal amount as their
     * label, so displayPrice holds label text rather than a numeric price.
     */
    public static Product starterPack = new Product("starter_pack", PiratesGame.instance.translate("starter-pack"), true,
            Arrays.asList(new CoinItem(50), new LifeItem(5), new BoosterReveal(3), new BoosterBlock(1), new BoosterFreeze(1),new NoAdsItem()));
    public static Product piratesPack = new Product("pirates_pack", PiratesGame.instance.translate("pirates-pack"), true,
            Arrays.asList(new CoinItem(200), new UnlimitedLivesItem(2), new BoosterReveal(3), new BoosterBlock(3), new BoosterFreeze(3), new NoAdsItem()));
    public static Product captainsPack = new Product("captains_pack", PiratesGame.instance.translate("captains-pack"), true,
            Arrays.asList(new CoinItem(400), new UnlimitedLivesItem(4), new BoosterReveal(10), new BoosterBlock(10), new BoosterFreeze(10), new NoAdsItem()));
    public static Product legendaryPack = new Product("legendary_pack", PiratesGame.instance.translate("legendary-pack"), true,
            Arrays.asList(new CoinItem(400), new UnlimitedLivesItem(8), new BoosterReveal(10), new BoosterBlock(10), new BoosterFreeze(10), new NoAdsItem()));

    public static Product coins100 = new Product("coins_100", "100", true, Arrays.asList(new CoinItem(100)));
    public static Product coins500 = new Product("coins_500", "500", true, Arrays.asList(new CoinItem(500)));
    public static Product coins1000 = new Product("coins_1000", "1000", true, Arrays.asList(new CoinItem(1000)));
    public static Product coins2000 = new Product("coins_2000", "2000", true, Arrays.asList(new CoinItem(2000)));
    public static Product coins5000 = new Product("coins_5000", "5000", true, Arrays.asList(new CoinItem(5000)));

    /**
     * This is the only non-consumable product, so StoreManager registers it as an entitlement; its
     * single NoAdsItem reward is what PurchaseDelivery.restorePurchase hands out again.
     */
    public static Product disableAds = new Product("disable_ads", "NO ADS", false, Arrays.asList(new NoAdsItem()));

    public static int maxOffers = 10;

    /* Ensure, this array is incremented, when adding more in-app purchases */
    public static Product[] products = new Product[]{
            starterPack, piratesPack, captainsPack, legendaryPack,
            coins100, coins500, coins1000, coins2000, coins5000,
            disableAds
    };

    /**
     * Leaves rewards as an empty ArrayList, the identifier and label null and consumable false.
     */
    public Product() {
    }

    /**
     * The given list is stored as is, so the products above keep their fixed-size Arrays.asList
     * lists, and adding to or removing from getRewards() on them throws
     * UnsupportedOperationException.
     */
    public Product(String identifier, String displayPrice, boolean consumable, List<MenuItem> rewards) {
        this.consumable = consumable;
        this.rewards = rewards;
        this.identifier = identifier;
        this.displayPrice = displayPrice;
    }

    /**
     * Field initializers run before the constructor body, so this empty list survives only with
     * the no-argument constructor.
     */
    private List<MenuItem> rewards = new ArrayList<>();
    private boolean consumable;
    private String identifier;
    private String displayPrice;


    /**
     * Scans products in array order and returns the first identifier match, so a duplicate
     * identifier would shadow later entries; an unknown or null identifier returns null.
     */
    public static Product findByIdentifier(String identifier) {
        for (Product product : products) {
            if (Objects.equals(product.getIdentifier(), identifier)) {
                return product;
            }
        }
        return null;
    }
}
