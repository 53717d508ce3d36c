/*
 * Drives the in-level settings popup through the real stage. Helpers start a level the way the
 * mode's buttons do, open the popup from the booster bar, and tap its home or restart button and
 * any confirm dialog that follows. The tests check four things. The sound, music and vibration
 * toggles persist across a restart. The learn button records a video call and opens the tutorial
 * popup. Restart and home spend a life. They ask for confirmation only when a move has been made
 * or a restart is requested and a life remains. Service calls are recorded into a list taken
 * before the game starts.
 */
package lv.pirates.game.settings.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.TestGame;
import lv.pirates.game.background.LevelsMapScreen;
import lv.pirates.game.battle.LevelFactory;
import lv.pirates.game.board.Board;
import lv.pirates.game.board.GameMode;
import lv.pirates.game.board.LevelScreen;
import lv.pirates.game.board.TutorialPopup;
import lv.pirates.game.gameplay.world.board.pulse.intro.LevelIntroPopup;
import lv.pirates.game.level.LevelDefinition;
import lv.pirates.game.ui.boosters.SettingsButton;
import lv.pirates.game.ui.menu.MainMenuScreen;
import lv.pirates.game.ui.popup.life.NeedMoreLivesDialog;
import lv.pirates.game.world.unit.GameUnit;

public class SettingsPopupTest {

    private List<String> calls;
    private PiratesGame game;

    @Before
    public void setUp() throws Exception {
        TestGame.newUser();
        // The list is taken before the game starts. The tests later search it for the calls their
        // taps produce.
        calls = TestGame.recordServices();
        game = TestGame.start();
        // The life timer's first tick, a second in, gives a new player a life (capped at five).
        TestGame.frames(70);
    }

    /** Starts the level as the mode's own buttons do, and taps its intro away (beside its title). */
    private static LevelScreen play(GameMode mode, LevelDefinition level) {
        LevelScreen screen = new LevelScreen(mode);
        // The screen is set before the level starts, so the intro popup is added to this screen's
        // stage.
        PiratesGame.instance.setScreen(screen);
        screen.startLevel(level);
        tapAt(TestGame.find(LevelIntroPopup.class), 10, 10);
        // The frames after the tap let the intro finish closing before the caller looks for board
        // or bar actors.
        TestGame.frames(30);
        return screen;
    }

    /** Taps the settings button of the booster bar and lets the popup settle. */
    private static SettingsPopup openSettings() {
        TestGame.tap(TestGame.find(SettingsButton.class));
        TestGame.frames(30);
        // The popup is searched for only after the frames, so it has been added and has settled.
        return TestGame.find(SettingsPopup.class);
    }

    /** Opens the settings and taps home (0) or restart (1). */
    private static void settingsButton(int index) {
        // The buttons are collected depth first in child order, so which one is index 0 or 1
        // depends on the order in which the popup adds them.
        TestGame.tap(all(openSettings(), SettingsPopup.PopupButton.class).get(index));
    }

    /** Taps the confirm button of the dialog that asks first. */
    private static void confirm() {
        TestGame.frames(30);
        // The dialog is found first and the button is searched only inside it, so a PopupButton
        // elsewhere on the stage cannot be tapped.
        TestGame.tap(TestGame.find(TestGame.find(ConfirmDialog.class), ConfirmDialog.PopupButton.class));
        TestGame.frames(60);
    }

    /**
     * Walks the group's subtree depth first and returns matches in child order. A matching actor
     * that is itself a group is added but not searched further.
     */
    private static <T extends Actor> List<T> all(Group group, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Actor child : group.getChildren()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            } else if (child instanceof Group) {
                found.addAll(all((Group) child, type));
            }
        }
        return found;
    }

    private static void tapAt(Actor actor, float x, float y) {
        // Converts the local point to stage and then to screen coordinates, because
        // Stage.touchDown and touchUp take screen pixels.
        Vector2 at = actor.getStage().stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(x, y)));
        // A down and an up at the same point on pointer 0 with the left button make one click for
        // scene2d listeners.
        actor.getStage().touchDown((int) at.x, (int) at.y, 0, Input.Buttons.LEFT);
        actor.getStage().touchUp((int) at.x, (int) at.y, 0, Input.Buttons.LEFT);
    }

    /** Taps the player's ship, then the cell ahead of it, through the board's own listener. */
    private static void moveOwnShip(Board board) {
        // Scans rows and then columns, and stops at the first piece on the player's side. If there
        // is none, nothing is tapped.
        for (int row = 0; row < board.getRows(); row++) {
            for (int col = 0; col < board.getCols(); col++) {
                if (board.pieceAt(row, col) instanceof GameUnit && ((GameUnit) board.pieceAt(row, col)).getSide().isYou()) {
                    TestGame.tap(board.pieceAt(row, col));
                    // Half a cell size is added so the tap lands inside the target cell, which is
                    // in the next row of the same column. For example, a ship at row 2, column 3
                    // targets row 3, column 3.
                    tapAt(board, board.cellX(col) + board.getCellSize() / 2, board.cellY(row + 1) + board.getCellSize() / 2);
                    return;
                }
            }
        }
    }

    @Test
    public void theTogglesAreKeptAcrossARestartAndTheTutorialButtonOpensTheVideo() {
        play(GameMode.SCENARIO, LevelFactory.createLevel(1));
        // Each toggle is tapped once. Since every setting reads off afterwards, all three must
        // have started on.
        for (ToggleSlider toggle : all(openSettings(), ToggleSlider.class)) {
            TestGame.tap(toggle);
        }
        assertFalse(game.getAppConfig().isSoundEnabled() || game.getAppConfig().isMusicEnabled()
                || game.getAppConfig().isVibroEnabled());

        TestGame.restart();
        // The game is started again and the reference replaced, so the checks read the settings
        // restored from storage.
        game = TestGame.start();
        play(GameMode.SCENARIO, LevelFactory.createLevel(1));
        SettingsPopup popup = openSettings();
        List<ToggleSlider> toggles = all(popup, ToggleSlider.class);
        assertEquals(3, toggles.size());
        for (ToggleSlider toggle : toggles) {
            assertFalse(toggle.isOn());
        }
        assertFalse(game.getAppConfig().isMusicEnabled());

        TestGame.tap(TestGame.find(popup, SettingsPopup.LearnButton.class));
        // Each recorded call is the method name followed by its arguments in brackets.
        assertTrue(calls.contains("openYoutubeVideo [XC9eFUJUvjU]"));
        assertNotNull(TestGame.find(TutorialPopup.class));
    }

    @Test
    public void restartAsksFirstThenSpendsALifeAndStartsTheLevelAgain() {
        LevelScreen screen = play(GameMode.SCENARIO, LevelFactory.createLevel(1));
        LevelDefinition first = screen.getLevel();
        settingsButton(1);
        // Still 5 lives while the confirm dialog is open: only the confirmation spends one.
        assertEquals(5, game.getLives().getLivesCount());
        TestGame.frames(30);
        Actor button = TestGame.find(TestGame.find(ConfirmDialog.class), ConfirmDialog.PopupButton.class);
        TestGame.tap(button);
        // a second tap while the spent life shows takes no other life
        TestGame.tap(button);
        TestGame.frames(60);

        assertEquals(4, game.getLives().getLivesCount());
        // The restarted level is a new LevelDefinition object, not the one first played.
        assertNotSame(first, screen.getLevel());
        assertTrue(calls.contains("sendEvent [RestartLevel, 1, ]"));
    }

    @Test
    public void restartWithNoLivesLeftOpensTheNeedMoreLivesDialog() {
        LevelScreen screen = play(GameMode.SCENARIO, LevelFactory.createLevel(1));
        LevelDefinition first = screen.getLevel();
        // With no lives, confirming the restart opens the lives dialog instead, and the same level
        // object stays on the screen.
        game.getSession().setLives(0);
        settingsButton(1);
        confirm();

        assertNotNull(TestGame.find(NeedMoreLivesDialog.class));
        assertEquals(0, game.getLives().getLivesCount());
        assertEquals(first, screen.getLevel());
    }

    @Test
    public void homeGoesToTheMapOrTheMenuPerModeAndAsksFirstWhenTheLevelIsUnderWay() {
        // With no move made, home leaves at once. Scenario goes to the levels map and daily to the
        // main menu, and neither spends a life.
        play(GameMode.SCENARIO, LevelFactory.createLevel(1));
        settingsButton(0);
        assertTrue(TestGame.screen() instanceof LevelsMapScreen);
        play(GameMode.DAILY, game.getDailyLevels().currentDailyLevel());
        settingsButton(0);
        assertTrue(TestGame.screen() instanceof MainMenuScreen);
        assertEquals(5, game.getLives().getLivesCount());

        play(GameMode.SCENARIO, LevelFactory.createLevel(1));
        // After a move, home opens a confirm dialog and the screen stays a LevelScreen. Confirming
        // then costs one life, taking the count from 5 to 4.
        moveOwnShip(TestGame.find(Board.class));
        settingsButton(0);
        assertTrue(TestGame.screen() instanceof LevelScreen);
        confirm();

        assertTrue(TestGame.screen() instanceof LevelsMapScreen);
        assertEquals(4, game.getLives().getLivesCount());
    }

    @Test
    public void homeWithNoLivesLeftLeavesAtOnceWithoutAsking() {
        game.getSession().setLives(0);
        for (GameMode mode : new GameMode[]{GameMode.SCENARIO, GameMode.DAILY}) {
            // Both modes play level 1, so only the mode decides where home leads.
            LevelScreen screen = play(mode, LevelFactory.createLevel(1));
            moveOwnShip(TestGame.find(Board.class));
            settingsButton(0);

            assertTrue(mode.name(), (mode == GameMode.SCENARIO ? LevelsMapScreen.class : MainMenuScreen.class).isInstance(TestGame.screen()));
            // The dialog is searched for under the old screen's own stage root, since the current
            // screen has already changed.
            assertNull(mode.name(), TestGame.find(screen.getStage().getRoot(), ConfirmDialog.class));
        }
    }
}
