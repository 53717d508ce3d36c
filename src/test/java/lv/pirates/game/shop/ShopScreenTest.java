package lv.pirates.game.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.PurchaseSystem;
import com.badlogic.gdx.pay.android.IAP;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Timer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.PlatformServices;
import lv.pirates.game.TestGame;
import lv.pirates.game.shop.widgets.BackButton;
import lv.pirates.game.shop.widgets.PriceButton;
import lv.pirates.game.shop.widgets.WatchButton;
import lv.pirates.game.ui.bottombar.StoreButton;
import lv.pirates.game.ui.chest.ChestOpenPopup;
import lv.pirates.game.ui.menu.MainMenuScreen;
import lv.pirates.game.ui.topbar.CoinCounter;
import lv.pirates.game.ui.shop.item.AdRewardButton;
import lv.pirates.game.ui.shop.item.CoinPackButton;
import lv.pirates.game.ui.shop.item.FreeGoldButton;
import lv.pirates.game.ui.shop.item.RestoreIapButton;
import lv.pirates.game.ui.shop.item.RewardCard;
import lv.pirates.game.ui.shop.widgets.item.ProductCard;

public class ShopScreenTest {

    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestGame.newUser();
        PlatformServices fallback = PiratesGame.getServices();
        PiratesGame.setServices((PlatformServices) Proxy.newProxyInstance(PlatformServices.class.getClassLoader(),
                new Class[]{PlatformServices.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + (args == null ? "" : " " + String.join(" ", toStrings(args))));
                    return method.invoke(fallback, args);
                }));
    }

    @After
    public void tearDown() {
        PurchaseSystem.setManager(null);
        // The shop polls for the no-ads price for as long as the store has none: stop it, and run
        // what it posted while this game is still there.
        Timer.instance().clear();
        Gdx.app.postRunnable(() -> { });
        ((HeadlessApplication) Gdx.app).executeRunnables();
    }

    private static List<String> toStrings(Object[] args) {
        List<String> strings = new ArrayList<>();
        for (Object arg : args) {
            strings.add(String.valueOf(arg));
        }
        return strings;
    }

    /** Starts the game with the billing stand-in, as gdx-pay sets it up on Android, and opens the shop. */
    private IAP.UnpaidPurchaseManager startInShop(IAP.UnpaidPurchaseManager store) {
        PurchaseSystem.setManager(store);
        TestGame.start();
        TestGame.tap(TestGame.find(StoreButton.class));
        assertTrue(TestGame.screen() instanceof ShopScreen);
        return store;
    }

    /** Scrolls the card's button into view and taps it. */
    private static void tapInShop(Actor card, Class<? extends Actor> button) {
        ScrollPane pane = TestGame.find(ScrollPane.class);
        pane.layout();
        Vector2 at = card.localToAscendantCoordinates(pane.getActor(), new Vector2());
        pane.scrollTo(at.x, at.y, card.getWidth(), card.getHeight());
        pane.updateVisualScroll();
        TestGame.frames(1);
        TestGame.tap(TestGame.find((Group) card, button));
    }

    /** The shop's card of this type (and product, unless null). */
    private static <T extends Actor> T card(Class<T> type, String identifier) {
        for (Actor actor : ((Group) TestGame.find(ScrollPane.class).getActor()).getChildren()) {
            if (type.isInstance(actor) && (identifier == null || ((RewardCard) actor).item.getIdentifier().equals(identifier))) {
                return type.cast(actor);
            }
        }
        return null;
    }

    /** Taps the chest popup until it has revealed every item and claimed them. */
    private static void claimChest() {
        for (int i = 0; i < 20 && TestGame.find(ChestOpenPopup.class) != null; i++) {
            TestGame.frames(60);
            ChestOpenPopup popup = TestGame.find(ChestOpenPopup.class);
            if (popup != null) {
                TestGame.tap(popup);
            }
        }
        TestGame.frames(60);
        assertNull(TestGame.find(ChestOpenPopup.class));
    }

    @Test
    public void anUnpaidCoinPackEndsInThePaymentFailedDialogAndBackAndPlusGoBetweenMenuAndShop() {
        startInShop(new IAP.UnpaidPurchaseManager());

        tapInShop(card(CoinPackButton.class, "coins_500"), PriceButton.class);

        assertEquals(List.of("sendEvent Payment Request coins_500", "sendEvent Payment Failure "),
                calls.subList(calls.size() - 2, calls.size()));
        assertEquals(0, PiratesGame.instance.getSession().getCoins());
        TestGame.tap(TestGame.find(BackButton.class));
        assertTrue(TestGame.screen() instanceof MainMenuScreen);
        // The coin counter's "+" is its first group.
        TestGame.tap(TestGame.find(TestGame.find(CoinCounter.class), Group.class));
        assertTrue(TestGame.screen() instanceof ShopScreen);
    }

    @Test
    public void aPurchaseTheStoreReportsIsDeliveredThroughTheChestPopup() {
        startInShop(new IAP.UnpaidPurchaseManager()).setPurchased("coins_500");

        tapInShop(card(CoinPackButton.class, "coins_500"), PriceButton.class);
        assertNotNull(TestGame.find(ChestOpenPopup.class));
        claimChest();

        assertEquals(500, PiratesGame.instance.getSession().getCoins());
    }

    @Test
    public void aPackStartsAPurchaseOnlyOnceTheStoreGivesItsPrice() throws Exception {
        String[] price = {null};
        startInShop(new IAP.UnpaidPurchaseManager() {
            @Override
            public Information getInformation(String identifier) {
                return price[0] == null ? Information.UNAVAILABLE : new Information(identifier, "", price[0]);
            }
        });
        ProductCard starter = card(ProductCard.class, "starter_pack");
        Label label = TestGame.find(TestGame.find(starter, PriceButton.class), Label.class);
        assertEquals("Loading...", label.getText().toString());
        tapInShop(starter, PriceButton.class);
        assertFalse(calls.contains("sendEvent Payment Request starter_pack"));

        price[0] = "$1.99";
        for (int i = 0; i < 100 && !label.getText().toString().equals("$1.99"); i++) {
            Thread.sleep(20);
            TestGame.frames(1);
        }
        assertEquals("$1.99", label.getText().toString());
        tapInShop(starter, PriceButton.class);
        assertEquals(List.of("sendEvent Payment Request starter_pack", "sendEvent Payment Failure "),
                calls.subList(calls.size() - 2, calls.size()));
    }

    @Test
    public void freeGoldPlaysARewardedVideoAndAddsTenCoins() {
        startInShop(new IAP.UnpaidPurchaseManager());

        tapInShop(TestGame.find(FreeGoldButton.class), WatchButton.class);

        assertTrue(calls.contains("showRewardedVideo"));
        assertEquals(10, PiratesGame.instance.getSession().getCoins());
    }

    @Test
    public void restoringABoughtNoAdsDeliversItAndTheNoAdsCardIsGoneAfterwards() {
        IAP.UnpaidPurchaseManager store = startInShop(new IAP.UnpaidPurchaseManager());
        assertNotNull(card(AdRewardButton.class, null));
        tapInShop(card(RestoreIapButton.class, null), PriceButton.class);
        assertNull(TestGame.find(ChestOpenPopup.class));

        store.setPurchased("disable_ads");
        tapInShop(card(RestoreIapButton.class, null), PriceButton.class);
        assertTrue(calls.contains("sendEvent Purchase Restore disable_ads"));
        claimChest();

        assertTrue(PiratesGame.instance.getSession().hasNoAds());
        TestGame.tap(TestGame.find(BackButton.class));
        TestGame.tap(TestGame.find(StoreButton.class));
        assertNull(card(AdRewardButton.class, null));
        assertNotNull(card(RestoreIapButton.class, null));
    }
}
