/*
 * Drives the shop screen headless over an IAP.UnpaidPurchaseManager, whose setPurchased marks a
 * product as owned. Each test sets that manager, starts the game and taps the store button. It
 * then finds cards among the direct children of the shop's scroll pane and scrolls each into view
 * before tapping a button inside it. The checks cover recorded analytics events, the session's
 * coins and no-ads flag, and the chest popup through which bought items arrive. Teardown clears
 * the manager and the shared Timer so nothing carries into the next test.
 */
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

import java.util.List;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.TestGame;
import lv.pirates.game.shop.widgets.BackButton;
import lv.pirates.game.shop.widgets.PriceButton;
import lv.pirates.game.shop.widgets.WatchButton;
import lv.pirates.game.ui.bottombar.StoreButton;
import lv.pirates.game.ui.chest.ChestOpenPopup;
import lv.pirates.game.ui.menu.MainMenuScreen;
import lv.pirates.game.ui.shop.item.NoAdsButton;
import lv.pirates.game.ui.shop.item.CoinPackButton;
import lv.pirates.game.ui.shop.item.FreeGoldButton;
import lv.pirates.game.ui.shop.item.RestoreIapButton;
import lv.pirates.game.ui.shop.item.RewardCard;
import lv.pirates.game.ui.shop.widgets.item.ProductCard;
import lv.pirates.game.ui.topbar.CoinCounter;

public class ShopScreenTest {

    private List<String> events;

    @Before
    public void setUp() throws Exception {
        TestGame.newUser();
        events = TestGame.recordServices();
    }

    @After
    public void tearDown() {
        // Cleared so the next test's game cannot pick up this test's manager.
        PurchaseSystem.setManager(null);
        // The shop polls for the no-ads price while the store has none: stop it, run what it posted.
        Timer.instance().clear();
        ((HeadlessApplication) Gdx.app).executeRunnables();
    }

    /** Starts the game over this billing stand-in (gdx-pay sets one up on Android) and opens the shop. */
    private static IAP.UnpaidPurchaseManager startInShop(IAP.UnpaidPurchaseManager store) {
        // The manager is set before the game starts, so the shop opened below works against it.
        PurchaseSystem.setManager(store);
        TestGame.start();
        TestGame.tap(TestGame.find(StoreButton.class));
        assertTrue(TestGame.screen() instanceof ShopScreen);
        return store;
    }

    /** The shop's card of this type (and product, unless null). */
    private static <T extends Actor> T card(Class<T> type, String product) {
        // Only direct children of the scroll pane's content group are searched. The first match is
        // returned, or null if there is none.
        for (Actor actor : ((Group) TestGame.find(ScrollPane.class).getActor()).getChildren()) {
            // With a product given, the actor is cast to RewardCard to read its item's identifier.
            // A product filter therefore needs a type that is a RewardCard.
            if (type.isInstance(actor) && (product == null || ((RewardCard) actor).item.getIdentifier().equals(product))) {
                return type.cast(actor);
            }
        }
        return null;
    }

    /** Scrolls the card into view and taps its button. */
    private static void tapInShop(Actor card, Class<? extends Actor> button) {
        ScrollPane pane = TestGame.find(ScrollPane.class);
        // Layout runs first so the card positions and the pane size are current before the card's
        // offset in the content is computed.
        pane.layout();
        Vector2 at = card.localToAscendantCoordinates(pane.getActor(), new Vector2());
        pane.scrollTo(at.x, at.y, card.getWidth(), card.getHeight());
        // updateVisualScroll jumps straight to the scrollTo target instead of animating toward it.
        // One frame then redraws, so the tap lands on the card where it now is.
        pane.updateVisualScroll();
        TestGame.frames(1);
        // The button is searched only inside this card, since many cards carry a button of the
        // same class.
        TestGame.tap(TestGame.find((Group) card, button));
    }

    /** Taps the chest popup until each item has shown and the last tap has claimed them. */
    private static void claimChest() {
        TestGame.frames(60);
        // Up to ten taps, 60 frames apart, stopping as soon as the popup is gone. The assertion
        // below fails if ten were not enough.
        for (int i = 0; i < 10 && TestGame.find(ChestOpenPopup.class) != null; i++) {
            TestGame.tap(TestGame.find(ChestOpenPopup.class));
            TestGame.frames(60);
        }
        assertNull(TestGame.find(ChestOpenPopup.class));
    }

    private List<String> lastEvents() {
        // Returns the two most recent events. At least two must have been recorded, or subList
        // throws.
        return events.subList(events.size() - 2, events.size());
    }

    @Test
    public void anUnpaidCoinPackEndsInThePaymentFailedDialogAndBackAndPlusGoBetweenMenuAndShop() {
        startInShop(new IAP.UnpaidPurchaseManager());

        tapInShop(card(CoinPackButton.class, "coins_500"), PriceButton.class);

        // A request followed by a failure, and the new user's coins stay at 0.
        assertEquals(List.of("sendEvent [Payment, Request, coins_500]", "sendEvent [Payment, Failure, ]"), lastEvents());
        assertEquals(0, PiratesGame.instance.getSession().getCoins());
        TestGame.tap(TestGame.find(BackButton.class));
        assertTrue(TestGame.screen() instanceof MainMenuScreen);
        // The coin counter's "+" is its first group.
        TestGame.tap(TestGame.find(TestGame.find(CoinCounter.class), Group.class));
        assertTrue(TestGame.screen() instanceof ShopScreen);
    }

    @Test
    public void aPurchaseTheStoreReportsIsDeliveredThroughTheChestPopup() {
        // Marking coins_500 as purchased makes the same tap end in the chest popup instead of the
        // failure seen above.
        startInShop(new IAP.UnpaidPurchaseManager()).setPurchased("coins_500");

        tapInShop(card(CoinPackButton.class, "coins_500"), PriceButton.class);
        assertNotNull(TestGame.find(ChestOpenPopup.class));
        claimChest();

        assertEquals(500, PiratesGame.instance.getSession().getCoins());
    }

    @Test
    public void aPackStartsAPurchaseOnlyOnceTheStoreGivesItsPrice() throws Exception {
        String[] price = {null};
        IAP.UnpaidPurchaseManager store = startInShop(new IAP.UnpaidPurchaseManager() {
            @Override
            public Information getInformation(String identifier) {
                // Reports the product unavailable until price[0] is set, then returns an
                // Information carrying that price. The one-element array lets the anonymous class
                // see the later change.
                return price[0] == null ? Information.UNAVAILABLE : new Information(identifier, "", price[0]);
            }
        });
        ProductCard starter = card(ProductCard.class, "starter_pack");
        Label label = TestGame.find(TestGame.find(starter, PriceButton.class), Label.class);
        // While no price is known, the button shows Loading... and a tap sends no purchase
        // request.
        assertEquals("Loading...", label.getText().toString());
        tapInShop(starter, PriceButton.class);
        assertFalse(events.contains("sendEvent [Payment, Request, starter_pack]"));

        price[0] = "$1.99";
        // The label updates only when the shop next asks for the price, so the test waits for it,
        // with a limit of 5, rather than checking at once.
        TestGame.waitFor(() -> label.getText().toString().equals("$1.99"), 5);
        tapInShop(starter, PriceButton.class);
        assertEquals(List.of("sendEvent [Payment, Request, starter_pack]", "sendEvent [Payment, Failure, ]"), lastEvents());

        // Bought, the pack's unlimited lives keep the life that a lost level takes.
        store.setPurchased("pirates_pack");
        tapInShop(card(ProductCard.class, "pirates_pack"), PriceButton.class);
        claimChest();
        PiratesGame.instance.getLives().consumeLife();
        assertEquals(5, PiratesGame.instance.getLives().getLivesCount());
    }

    @Test
    public void freeGoldPlaysARewardedVideoAndAddsTenCoins() {
        startInShop(new IAP.UnpaidPurchaseManager());

        tapInShop(TestGame.find(FreeGoldButton.class), WatchButton.class);

        assertTrue(events.contains("showRewardedVideo"));
        // The video is recorded and its reward paid, taking a new user from 0 to exactly 10 coins.
        assertEquals(10, PiratesGame.instance.getSession().getCoins());
    }

    @Test
    public void restoringABoughtNoAdsDeliversItAndTheNoAdsCardIsGoneAfterwards() {
        startInShop(new IAP.UnpaidPurchaseManager()).setPurchased("disable_ads");
        // Before the restore, the no-ads card is still offered.
        assertNotNull(card(NoAdsButton.class, null));

        tapInShop(card(RestoreIapButton.class, null), PriceButton.class);
        // Restore reports the owned disable_ads product, which then arrives through the chest
        // popup like a purchase.
        assertTrue(events.contains("sendEvent [Purchase, Restore, disable_ads]"));
        claimChest();

        assertTrue(PiratesGame.instance.getSession().hasNoAds());
        TestGame.tap(TestGame.find(BackButton.class));
        // Leaving and re-entering builds the shop anew. With no-ads owned, its card is no longer
        // among the children.
        TestGame.tap(TestGame.find(StoreButton.class));
        assertNull(card(NoAdsButton.class, null));
    }
}
