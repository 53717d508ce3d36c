/*
 * Checks the tutorial on scenario levels, shown on a LevelScreen set in setup. On level 1, a hand
 * hint fades in after the level's opening popup closes, and the board accepts only the hinted
 * move. Levels 2 and 5 open a TutorialPopup with their own hint text, while level 3 shows only a
 * plain popup dialog.
 */
package lv.pirates.game.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.junit.Before;
import org.junit.Test;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.TestGame;
import lv.pirates.game.battle.LevelFactory;
import lv.pirates.game.board.Board;
import lv.pirates.game.board.GameMode;
import lv.pirates.game.board.LevelScreen;
import lv.pirates.game.board.TutorialPopup;
import lv.pirates.game.ui.popup.PopupDialog;
import lv.pirates.game.world.unit.GameUnit;

public class TutorialTest {

    private LevelScreen screen;

    @Before
    public void setUp() throws Exception {
        TestGame.newUser();
        TestGame.start();
        screen = new LevelScreen(GameMode.SCENARIO);
        PiratesGame.instance.setScreen(screen);
    }

    @Test
    public void firstLevelHandShowsTheHintedMoveAndTheDragInputAllowsOnlyThatMove() {
        screen.startLevel(LevelFactory.createLevel(1));
        Board board = TestGame.find(Board.class);
        // A tap on the board closes the level's opening popup. Frames then run until no
        // PopupDialog remains, up to 120.
        TestGame.tapCell(board, 0, 0);
        TestGame.frames(() -> TestGame.find(PopupDialog.class) == null, 120);
        TutorialHand hand = TestGame.find(board, TutorialHand.class);
        // The hand fades in, so frames run until its alpha is above zero.
        TestGame.frames(() -> hand.getColor().a > 0, 300);
        GameUnit ship = board.getModel().getYourPieces().get(0);
        // gridX * 100 + gridY packs both coordinates into one number for a single comparison. Here
        // 201 means gridX 2, gridY 1, which is row 1, column 2 in pieceAt.
        assertEquals(2 * 100 + 1, ship.getGridX() * 100 + ship.getGridY());

        // a step to the free water on the left is not the hinted one
        TestGame.tapCell(board, 1, 2);
        TestGame.tapCell(board, 1, 1);
        // The refused move leaves the ship at row 1, column 2 and the target cell empty.
        assertEquals(ship, board.pieceAt(1, 2));
        assertNull(board.pieceAt(1, 1));
        assertEquals(2 * 100 + 1, ship.getGridX() * 100 + ship.getGridY());

        TestGame.tapCell(board, 1, 2);
        // Row 2, column 2 is the hinted move. The ship moves there and its packed position becomes
        // 202.
        TestGame.tapCell(board, 2, 2);
        assertEquals(ship, board.pieceAt(2, 2));
        assertEquals(2 * 100 + 2, ship.getGridX() * 100 + ship.getGridY());
    }

    @Test
    public void levelsTwoAndFiveOpenTheirTutorialPopupAndOtherLevelsTheirName() {
        // Each case pairs a level number with the hint it should show, or null where only a plain
        // popup should appear.
        Object[][] cases = {{2, TutorialPopup.Hint.WHO_BEATS_WHO}, {5, TutorialPopup.Hint.HOW_TO_BEAT}, {3, null}};
        for (Object[] c : cases) {
            // The same screen is reused, and each startLevel replaces the level before it.
            screen.startLevel(LevelFactory.createLevel((int) c[0]));
            TestGame.frames(30);
            TutorialPopup popup = TestGame.find(TutorialPopup.class);
            if (c[1] == null) {
                assertNull(popup);
                assertNotNull(TestGame.find(PopupDialog.class));
                continue;
            }
            Label text = TestGame.find(popup, Label.class);
            assertEquals(((TutorialPopup.Hint) c[1]).text.toString(), text.getText().toString());

            TestGame.tapCell(TestGame.find(Board.class), 0, 0);
            TestGame.frames(() -> TestGame.find(PopupDialog.class) == null, 120);
            // Once the popup is gone, the player's pieces exist on the board behind it.
            assertTrue(TestGame.find(Board.class).getModel().getYourPieces().size > 0);
        }
    }
}
