/*
 * Covers the dialog shown when the player has no lives left. setUp starts a new user, restarts the
 * game, starts it again and spends all five lives. With 50 coins, the Refill button spends exactly
 * that for a full set of lives. With 49 coins, it opens the shop and changes nothing, and the Get
 * life button gives one life from a rewarded video and closes the dialog.
 */
package lv.pirates.game.ui.popup.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import org.junit.Before;
import org.junit.Test;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.TestGame;
import lv.pirates.game.background.LevelsMapScreen;
import lv.pirates.game.gameplay.GameScreen;
import lv.pirates.game.shop.ShopScreen;

public class NeedMoreLivesDialogTest {

    private PiratesGame game;

    @Before
    public void setUp() throws Exception {
        TestGame.newUser();
        game = TestGame.start();
        // The game is restarted and started again, and the second start's instance is the one the
        // tests use.
        TestGame.restart();
        game = TestGame.start();
        // Five uses take a full set of lives down to 0; the first test shows that 5 is the full
        // count.
        for (int i = 0; i < 5; i++) {
            game.getLives().consumeLife();
        }
    }

    @Test
    public void withNoLivesTheCurrentLevelAsksForLivesAndFiftyCoinsRefillThem() {
        game.getSession().addCoins(50);
        TestGame.tap(TestGame.label("Battle"));
        TestGame.frames(2);
        // With no lives left, tapping level 1 keeps the levels map and opens the dialog instead of
        // the level.
        TestGame.tap(TestGame.levelNode(1));
        TestGame.frames(30);
        assertTrue(TestGame.screen() instanceof LevelsMapScreen);
        assertNotNull(TestGame.find(NeedMoreLivesDialog.class));

        TestGame.tap(TestGame.label("Refill"));
        assertEquals(5, game.getLives().getLivesCount());
        // Refill costs exactly 50, so 50 - 50 leaves 0 coins.
        assertEquals(0, game.getSession().getCoins());
        TestGame.waitFor(() -> TestGame.find(NeedMoreLivesDialog.class) == null, 5);
    }

    @Test
    public void refillWithoutFiftyCoinsOpensTheShopAndARewardedVideoGivesOneLife() {
        game.getSession().addCoins(49);
        ((GameScreen) TestGame.screen()).addActor(new NeedMoreLivesDialog());
        TestGame.tap(TestGame.label("Refill"));
        TestGame.frames(2);
        assertTrue(TestGame.screen() instanceof ShopScreen);
        assertEquals(0, game.getLives().getLivesCount());
        // 49 coins is one short of 50, so lives stay at 0 and the coins stay untouched.
        assertEquals(49, game.getSession().getCoins());

        ((GameScreen) TestGame.screen()).addActor(new NeedMoreLivesDialog());
        // One life arrives and the dialog is gone within 60 frames of the tap.
        TestGame.tap(TestGame.label("Get life"));
        TestGame.frames(60);
        assertEquals(1, game.getLives().getLivesCount());
        assertNull(TestGame.find(NeedMoreLivesDialog.class));
    }
}
