/*
 * Drives the chest and quest panel of the main menu through TestGame's helpers, which build
 * screens, run frames and send taps. A chest that is still counting down stays shut. A chest
 * marked ready opens its popup once a real touch is pressed and released. On the popup, the first
 * tap reveals the item and the second claims its coins, which show in the header counter and start
 * a new cooldown. A second test checks that a quest finished away from the menu is shown once and
 * then replaced by the next active quest.
 */
package lv.pirates.game.ui.chest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.junit.Before;
import org.junit.Test;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.TestGame;
import lv.pirates.game.quest.Quest;
import lv.pirates.game.quest.QuestList;
import lv.pirates.game.ui.menu.MainMenuScreen;
import lv.pirates.game.ui.topbar.CoinCounter;
import lv.pirates.game.world.ui.menu.topbar.chest.ChestButton;

public class ChestOpenPopupTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts from a new user, so the first test can expect 0 coins until the claim.
        TestGame.newUser();
    }

    @Test
    public void aReadyChestOpensRevealsItsItemAndTheLastTapClaimsIt() {
        PiratesGame game = TestGame.start();
        ChestButton chest = TestGame.find(ChestButton.class);
        TestGame.tap(chest);
        // The chest is not yet ready, so the tap leaves no popup on the stage.
        assertNull("a chest still counting down does not open", TestGame.find(ChestOpenPopup.class));

        // What the cooldown does when it runs out; the button follows on its next second.
        game.getRewardCollector().markChestReady();
        TestGame.frames(70);
        // a finger held on the ready chest presses its button in
        Group button = TestGame.find(chest, Group.class);
        // Stage.touchDown takes screen coordinates, so the chest's centre goes from local to stage
        // space and then to screen space.
        Vector2 at = chest.getStage().stageToScreenCoordinates(chest.localToStageCoordinates(
                new Vector2(chest.getWidth() / 2, chest.getHeight() / 2)));
        chest.getStage().touchDown((int) at.x, (int) at.y, 0, Input.Buttons.LEFT);
        TestGame.frames(5);
        // A scale below 1 shows the press took effect while the finger is still down; the popup
        // only comes after the release below.
        assertTrue(button.getScaleX() < 1);
        chest.getStage().touchUp((int) at.x, (int) at.y, 0, Input.Buttons.LEFT);
        TestGame.frames(60);
        ChestOpenPopup popup = TestGame.find(ChestOpenPopup.class);
        assertNotNull(popup);

        TestGame.frames(60);
        TestGame.tap(popup);
        // The first tap only reveals the item, so the balance is still the new user's 0.
        assertEquals("revealed, not yet claimed", 0, game.getSession().getCoins());
        TestGame.frames(60);
        TestGame.tap(popup);
        TestGame.frames(90);

        // A new player with full lives and no boosters unlocked finds 10, 15 or 20 coins.
        int coins = game.getSession().getCoins();
        assertTrue("coins " + coins, coins == 10 || coins == 15 || coins == 20);
        assertNull(TestGame.find(ChestOpenPopup.class));
        CoinCounter counter = TestGame.find(((MainMenuScreen) TestGame.screen()).getHeader(), CoinCounter.class);
        // The header counter must show the same total as text, so the claim also updated the menu
        // label.
        assertEquals("" + coins, TestGame.find(counter, Label.class).getText().toString());
        assertFalse(game.getRewardCollector().isChestReady());
        // 14400 seconds is four hours; the delta of 1 allows for one second of countdown passing
        // between the claim and this check.
        assertEquals(14400, game.getChestTimer().getRemainingSeconds(), 1);
    }

    @Test
    public void aQuestShownCompleteOnTheChestPanelGivesWayToTheNext() {
        PiratesGame game = TestGame.start();
        Quest first = QuestList.activeQuest();
        // Calling onGameWon target times brings the first quest to its goal.
        for (int i = 0; i < first.getTarget(); i++) {
            first.onGameWon();
        }
        game.setScreen(new MainMenuScreen());
        // The first menu built after completion still shows the finished quest.
        assertNotNull(TestGame.label(first.getDescription()));

        game.setScreen(new MainMenuScreen());
        // The next build drops it and shows whatever quest is now active.
        assertNull(TestGame.label(first.getDescription()));
        assertNotNull(TestGame.label(QuestList.activeQuest().getDescription()));
    }
}
