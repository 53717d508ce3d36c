/*
 * Exercises the brain teaser and daily challenge cards in the menu carousel and the campaign
 * Battle button through the real screens. startWithLevelScored fakes progress by writing a score
 * into the level manager's prefs and then rebuilding the menu. tapBattle centres a card, taps it
 * and closes the intro, and winWithNextMove forces a win by dragging one ship while every enemy is
 * frozen. waitFor then holds until the timed result popup is ready to tap. The tests cover which
 * level each mode loads, where a win or a loss leads, and the levels at which the cards unlock.
 */
package lv.pirates.game.ui.modes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Align;

import org.junit.Before;
import org.junit.Test;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.TestGame;
import lv.pirates.game.background.LevelsMapScreen;
import lv.pirates.game.board.BoardLogic;
import lv.pirates.game.board.Board;
import lv.pirates.game.board.GameMode;
import lv.pirates.game.board.LevelScreen;
import lv.pirates.game.input.PieceDragListener;
import lv.pirates.game.level.LevelDefinition;
import lv.pirates.game.ui.endgame.MainMenuEndDialog;
import lv.pirates.game.ui.endgame.NextLevelDialog;
import lv.pirates.game.ui.endgame.NextLevelPopup;
import lv.pirates.game.ui.menu.MainMenuScreen;
import lv.pirates.game.world.unit.GameUnit;

public class ModeCardsTest {

    @Before
    public void setUp() throws Exception {
        TestGame.newUser();
    }

    @Test
    public void wonBrainTeaserMovesOnToTheNextTeaser() throws Exception {
        PiratesGame game = startWithLevelScored(30);

        LevelScreen screen = tapBattle(BrainTeaserItem.class);
        assertEquals(GameMode.BRAINFUCK, screen.getMode());
        // The first brain teaser is level 1000001.
        assertEquals(1000001, screen.getLevel().getNumber());

        winWithNextMove();
        NextLevelDialog popup = waitFor(NextLevelDialog.class);
        // The level manager already points at teaser 1000002 when the win popup is up, before Next
        // level is tapped.
        assertEquals(1000002, game.getLevelManager().getBrainfuckLevel().getNumber());

        TestGame.tap(TestGame.label(popup, "Next level"));
        // The same LevelScreen object is checked, so the next teaser loads into that screen; 120
        // bounds how long the wait may run.
        TestGame.frames(() -> screen.getLevel().getNumber() == 1000002, 120);
        assertEquals(GameMode.BRAINFUCK, ((LevelScreen) TestGame.screen()).getMode());
    }

    @Test
    public void dailyCardPlaysTheLevelOfTheDayAndRecordsTheWin() throws Exception {
        PiratesGame game = startWithLevelScored(38);

        LevelScreen screen = tapBattle(DailyChallengeItem.class);
        // The seven daily levels take turns, one a day since 1 November 2017.
        long days = ChronoUnit.DAYS.between(LocalDate.of(2017, 11, 1), LocalDate.now());
        assertEquals(GameMode.DAILY, screen.getMode());
        // For example, 30 days after the start date gives 30 % 7 = 2, so level 10002 is played.
        assertEquals(10000 + days % 7, screen.getLevel().getNumber());

        winWithNextMove();
        MainMenuEndDialog popup = waitFor(MainMenuEndDialog.class);
        // A daily win is stored as a score for that level's number.
        assertTrue(game.getLevelManager().hasScore(screen.getLevel().getNumber()));

        TestGame.tap(TestGame.label(popup, "Main menu"));
        TestGame.frames(() -> TestGame.screen() instanceof MainMenuScreen, 120);
    }

    @Test
    public void cardsStayLockedBelowLevelsThirtyAndThirtyEight() {
        startWithLevelScored(29);
        // With only level 29 scored, both cards are locked and show their unlock level instead of
        // Battle.
        assertNull(TestGame.label(TestGame.find(BrainTeaserItem.class), "Battle"));
        assertNotNull(TestGame.label(TestGame.find(BrainTeaserItem.class), "Unlocks at 30"));
        assertNull(TestGame.label(TestGame.find(DailyChallengeItem.class), "Battle"));

        // Level 37 scored is enough for the teaser, which unlocks at 30, but one short of the
        // daily card's 38.
        PiratesGame.instance.getLevelManager().getPrefs().putInteger("score37", 100);
        PiratesGame.instance.setScreen(new MainMenuScreen());
        assertNotNull(TestGame.label(TestGame.find(BrainTeaserItem.class), "Battle"));
        assertNull(TestGame.label(TestGame.find(DailyChallengeItem.class), "Battle"));
        assertNotNull(TestGame.label(TestGame.find(DailyChallengeItem.class), "Unlocks at 38"));
    }

    @Test
    public void lostLevelsOfBothModesGoBackToTheMainMenuOrPlayTheSameLevelAgain() throws Exception {
        startWithLevelScored(38);
        // Both modes handle a defeat the same way, so one body runs for each card.
        for (Class<? extends ModeItem> card : java.util.Arrays.asList(BrainTeaserItem.class, DailyChallengeItem.class)) {
            LevelScreen screen = tapBattle(card);
            LevelDefinition lost = screen.getLevel();
            // What OutcomeHandler shows on a defeat.
            screen.showPopup(screen.getMode().createResultPopup(true));
            TestGame.frames(60);
            TestGame.tap(TestGame.label(TestGame.stage().getRoot(), "Try Again"));
            // Try Again loads a new LevelDefinition of the same number into the same screen,
            // rather than keeping the lost object.
            assertNotSame(lost, screen.getLevel());
            assertEquals(lost.getNumber(), screen.getLevel().getNumber());

            screen.showPopup(screen.getMode().createResultPopup(true));
            TestGame.frames(60);
            TestGame.tap(TestGame.label(TestGame.stage().getRoot(), "Main menu"));
            assertTrue(TestGame.screen() instanceof MainMenuScreen);
            // Two frames let the rebuilt menu settle before the next card is looked up in it.
            TestGame.frames(2);
        }
    }

    @Test
    public void campaignBattleStartsLevelOneOnAFirstRunUntilTwoGamesAreWon() {
        TestGame.start();
        // Each pass plays level 1 from the menu and wins it; while fewer than two games are won,
        // Battle goes straight to that level.
        for (int won = 0; won < 2; won++) {
            TestGame.tap(TestGame.label("Battle"));
            assertEquals(1, ((LevelScreen) TestGame.screen()).getLevel().getNumber());
            winWithNextMove();
            waitFor(NextLevelPopup.class);
            // The test goes back to the menu directly, without using the popup's buttons.
            PiratesGame.instance.setScreen(new MainMenuScreen());
        }
        TestGame.tap(TestGame.label("Battle"));
        // After two wins, Battle opens the levels map instead of a level.
        assertTrue(TestGame.screen() instanceof LevelsMapScreen);
    }

    private static PiratesGame startWithLevelScored(int level) {
        PiratesGame game = TestGame.start();
        // Progress is stored under the key "score" followed by the level number; 100 is simply a
        // score that is present.
        game.getLevelManager().getPrefs().putInteger("score" + level, 100);
        // The cards read the progress when the menu is built.
        game.setScreen(new MainMenuScreen());
        // Two frames give the new menu time to lay out before a card is looked up.
        TestGame.frames(2);
        return game;
    }

    /** Swipes the card to the middle of the carousel, taps its Battle button and closes the level's intro. */
    private static LevelScreen tapBattle(Class<? extends ModeItem> card) {
        ModeItem item = TestGame.find(card);
        ScrollPane carousel = (ScrollPane) item.getParent().getParent();
        // The item's x is inside the carousel's content, so subtracting half the pane's width
        // centres it; for example, x 800, width 400 and pane 600 give 800 + 200 - 300 = 700.
        carousel.setScrollX(item.getX() + item.getWidth() / 2 - carousel.getWidth() / 2);
        // This moves the visual position to the target at once, rather than letting the pane glide
        // there over frames.
        carousel.updateVisualScroll();
        TestGame.frames(10);
        TestGame.tap(TestGame.label(item, "Battle"));
        LevelScreen screen = (LevelScreen) TestGame.screen();
        // The intro is closed the way the Android back key would close it, and 30 frames let it
        // go.
        TestGame.stage().keyDown(Input.Keys.BACK);
        TestGame.frames(30);
        return screen;
    }

    /**
     * Drags one of the player's ships a cell on; while it is held, the enemy fleet runs aground
     * (frozen), so the move wins.
     */
    private static void winWithNextMove() {
        Board board = TestGame.find(Board.class);
        BoardLogic model = board.getModel();
        GameUnit ship = null;
        // The loop keeps the last of the player's pieces that has at least one move.
        for (GameUnit unit : model.getYourPieces()) {
            if (model.getMoves(unit).size > 0) {
                ship = unit;
            }
        }
        // The first move is a cell as column then row, since to[0] becomes x and to[1] becomes y
        // below.
        int[] to = model.getMoves(ship).first();
        PieceDragListener drag = null;
        for (EventListener listener : board.getListeners()) {
            if (listener instanceof PieceDragListener) {
                drag = (PieceDragListener) listener;
            }
        }
        InputEvent event = new InputEvent();
        // This is the centre of the target cell in board coordinates; for example, cell (2, 3)
        // with a cell size of 100 gives (250, 350).
        float x = (to[0] + 0.5f) * board.getCellSize();
        float y = (to[1] + 0.5f) * board.getCellSize();
        // The grab at the ship's centre must be accepted, so that the drag below moves this ship.
        assertTrue(drag.touchDown(event, ship.getX(Align.center), ship.getY(Align.center), 0, 0));
        // Freezing comes after the grab and before the drop, so the opponent has no move once this
        // move lands.
        for (GameUnit enemy : model.getOpponentPieces()) {
            enemy.setFreezeTurns(1);
        }
        drag.touchDragged(event, x, y, 0);
        drag.touchUp(event, x, y, 0, 0);
    }

    /** The result popups come on timers (two seconds). */
    private static <T extends Actor> T waitFor(Class<T> type) {
        // First wait until the popup exists; 10 bounds this wait.
        TestGame.waitFor(() -> TestGame.find(type) != null, 10);
        // Then 60 more frames pass so the popup has finished appearing before its buttons are
        // tapped.
        TestGame.frames(60);
        return TestGame.find(type);
    }
}
