package lv.pirates.game.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.TestGame;
import lv.pirates.game.board.Board;
import lv.pirates.game.board.GameMode;
import lv.pirates.game.board.LevelScreen;
import lv.pirates.game.level.widget.BoardPiece;
import lv.pirates.game.ui.menu.MainMenuScreen;
import lv.pirates.game.world.unit.GameUnit;
import lv.pirates.game.world.unit.ship.BattleshipUnit;
import lv.pirates.game.world.unit.ship.PatrolShipUnit;

/**
 * The level editor driven through its screens: the constructor button, the size dialog, swipes from
 * the palette and drags on the board (the screen follows the finger through Gdx.input), play, the
 * result popup, and the level kept in preferences.
 */
public class LevelEditorScreenTest {

    /** The finger as LevelEditorScreen.render reads it. */
    private static final class Finger extends MockInput {
        int x, y;
        boolean down;
        @Override public int getX() { return x; }
        @Override public int getY() { return y; }
        @Override public boolean isTouched() { return down; }
    }

    private final Finger finger = new Finger();
    private Input oldInput;

    @Before
    public void setUp() throws Exception {
        TestGame.newUser();
        TestGame.start();
        oldInput = Gdx.input;
        Gdx.input = finger;
    }

    /** The constructor is unlocked by the bonus of level 46; the menu reads it when built. */
    private static void unlock() {
        PiratesGame.instance.getLevelManager().openBonus(46);
        PiratesGame.instance.setScreen(new MainMenuScreen());
    }

    @After
    public void tearDown() {
        Gdx.input = oldInput;
    }

    @Test
    public void aLevelBuiltInTheEditorIsPlayedKeptAndReadBack() {
        TestGame.tap(withListener(TestGame.stage().getRoot(), "ConstructorOpenListener"));
        assertTrue("locked", TestGame.screen() instanceof MainMenuScreen);
        unlock();
        openEditor();
        assertNotNull(TestGame.find(BattlefieldSizeDialog.class));
        chooseLake();
        Board board = editor().getLevelGrid();
        assertEquals(7, board.getRows());
        assertEquals(5, board.getCols());

        // Your ship 4 to the top-left cell, then dragged to the bottom row; the opponent's ship 2 beside it.
        swipe(paletteShip(4), board, 6, 0);
        assertTrue(board.pieceAt(6, 0) instanceof BattleshipUnit);
        drag(board.pieceAt(6, 0), board, 0, 3);
        assertNull(board.pieceAt(6, 0));
        tapListener("TabClickListener");
        swipe(paletteShip(2), board, 1, 4);
        String layout = "_____________________________2___$_"; // rows from the top
        assertEquals(layout, board.serialize());

        tapListener("PlayListener");
        LevelScreen battle = (LevelScreen) TestGame.screen();
        assertEquals(GameMode.LEVEL_EDITOR, battle.getMode());
        assertTrue(battle.getLevel() instanceof LevelData);
        // Back plays the stored level again, leaving the campaign's last level alone.
        TestGame.stage().keyDown(Input.Keys.BACK);
        battle = (LevelScreen) TestGame.screen();
        assertEquals(GameMode.LEVEL_EDITOR, battle.getMode());
        assertEquals(layout, ((LevelData) battle.getLevel()).getLayout());
        assertEquals(0, PiratesGame.instance.getLevelManager().getLastLevelPlayed());
        // Ship 4 steps right, under the opponent's ship 2, and beats it: victory.
        Board field = TestGame.find(Board.class);
        Stage stage = field.getStage();
        Vector2 from = screenCenter(field.pieceAt(0, 3));
        Vector2 to = screenCenter(field.tileAt(0, 4));
        stage.touchDown((int) from.x, (int) from.y, 0, Input.Buttons.LEFT);
        stage.touchDragged((int) to.x, (int) to.y, 0);
        stage.touchUp((int) to.x, (int) to.y, 0, Input.Buttons.LEFT);
        TestGame.waitFor(() -> withListener(TestGame.stage().getRoot(), "OpenEditorListener") != null, 10); // the popup comes on a Timer
        tapListener("OpenEditorListener");
        TestGame.frames(() -> TestGame.screen() instanceof LevelEditorScreen, 300);
        TestGame.frames(2);
        assertEquals(layout, editor().getLevelGrid().serialize());

        assertEquals(layout, stored().getLayout());
        assertTrue(TestGame.screen() instanceof MainMenuScreen);
        TestGame.restart();
        TestGame.start();
        openEditor();
        assertNull(TestGame.find(BattlefieldSizeDialog.class));
        assertEquals(layout, editor().getLevelGrid().serialize());
    }

    @Test
    public void tapsFogOnlyOpponentUnitsAndTurnIslands() {
        unlock();
        openEditor();
        chooseLake();
        Board board = editor().getLevelGrid();
        swipe(paletteShip(3), board, 0, 0);
        BoardPiece island = tile(TestGame.find(PlayerSelectPanel.class), n -> "a1".equals(n.getName()));
        // the island is the palette's last tile: scroll to it
        ScrollPane palette = (ScrollPane) island.getParent().getParent();
        palette.setScrollPercentX(1);
        palette.updateVisualScroll();
        TestGame.frames(1);
        swipe(island, board, 2, 2);
        tapListener("TabClickListener");
        swipe(paletteShip(3), board, 6, 4);

        TestGame.tap(board.pieceAt(0, 0));
        TestGame.tap(board.pieceAt(6, 4));
        TestGame.tap(board.pieceAt(2, 2));
        assertTrue(((GameUnit) board.pieceAt(0, 0)).isSelected());
        assertFalse(((GameUnit) board.pieceAt(6, 4)).isSelected());
        assertEquals("a2", board.pieceAt(2, 2).getName());

        LevelData stored = stored();
        assertFalse(stored.cellAt(6, 4).isSelected());
        assertEquals("a2", stored.nameAt(2, 2));
    }

    @Test
    public void resetClearsTheLevelAndTheSizeDialogThenClosesToTheMenu() {
        unlock();
        openEditor();
        chooseLake();
        swipe(paletteShip(2), editor().getLevelGrid(), 3, 3);
        assertNotNull(stored());
        openEditor();
        assertNull(TestGame.find(BattlefieldSizeDialog.class));

        tapListener("ResetListener");
        assertNotNull(TestGame.find(BattlefieldSizeDialog.class));
        tapListener("CloseButtonListener");
        assertTrue(TestGame.screen() instanceof MainMenuScreen);
        assertNull(LevelData.parse(PiratesGame.instance.getAppConfig().getEditorLevel()));
    }

    /** A stored level's patrol ship, which the palette does not offer, moved to another cell. */
    @Test
    public void aStoredPatrolShipMovesLikeAnyUnit() {
        unlock();
        openEditor();
        chooseLake();
        swipe(paletteShip(4), editor().getLevelGrid(), 0, 0);
        tapListener("BackListener");
        String stored = PiratesGame.instance.getAppConfig().getEditorLevel();
        PiratesGame.instance.getAppConfig().setEditorLevel(stored.replace('$', 'D'));
        openEditor();
        Board board = editor().getLevelGrid();
        assertTrue(board.pieceAt(0, 0) instanceof PatrolShipUnit);

        drag(board.pieceAt(0, 0), board, 0, 2);
        assertNull(board.pieceAt(0, 0));
        assertTrue(board.pieceAt(0, 2) instanceof PatrolShipUnit);
    }

    // ---- helpers

    /** Back to the menu; the level as the closing editor stored it. */
    private LevelData stored() {
        tapListener("BackListener");
        return LevelData.parse(PiratesGame.instance.getAppConfig().getEditorLevel());
    }

    private void openEditor() {
        tapListener("ConstructorOpenListener");
        assertTrue(TestGame.screen() instanceof LevelEditorScreen);
        TestGame.frames(2);
    }

    /** The first size button, Lake: 5 columns, 7 rows; the dialog closes with an animation. */
    private static void chooseLake() {
        tapListener("SizeButtonListener");
        TestGame.frames(() -> TestGame.find(BattlefieldSizeDialog.class) == null, 300);
    }

    private static LevelEditorScreen editor() {
        return (LevelEditorScreen) TestGame.screen();
    }

    /** The palette's battleship of that length on the side shown. */
    private static BoardPiece paletteShip(int size) {
        return tile(TestGame.find(PlayerSelectPanel.class),
                n -> n instanceof BattleshipUnit && ((BattleshipUnit) n).getSize() == size);
    }

    /** The first palette tile on a visible tab that matches. */
    private static BoardPiece tile(Group group, Predicate<BoardPiece> matches) {
        for (Actor child : group.getChildren()) {
            if (child instanceof BoardPiece && matches.test((BoardPiece) child)) {
                return (BoardPiece) child;
            }
            if (child instanceof Group && child.isVisible() && !(child instanceof BoardPiece)) {
                BoardPiece found = tile((Group) child, matches);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A swipe up on a palette tile, then the finger carries the copy to the cell and lets go. */
    private void swipe(Actor tile, Board board, int row, int col) {
        press(tile, 0, -60);
        release(board, row, col);
    }

    /** A placed unit dragged to another cell. */
    private void drag(Actor unit, Board board, int row, int col) {
        press(unit, 40, 0);
        release(board, row, col);
    }

    private void press(Actor actor, int dx, int dy) {
        Vector2 at = screenCenter(actor);
        Stage stage = actor.getStage();
        stage.touchDown((int) at.x, (int) at.y, 0, Input.Buttons.LEFT);
        finger.x = (int) at.x + dx;
        finger.y = (int) at.y + dy;
        finger.down = true;
        stage.touchDragged(finger.x, finger.y, 0);
        TestGame.frames(1);
    }

    private void release(Board board, int row, int col) {
        Vector2 at = screenCenter(board.tileAt(row, col));
        finger.x = (int) at.x;
        finger.y = (int) at.y;
        TestGame.frames(1);
        finger.down = false;
        TestGame.frames(1);
        board.getStage().touchUp(finger.x, finger.y, 0, Input.Buttons.LEFT);
    }

    private static Vector2 screenCenter(Actor actor) {
        return actor.getStage().stageToScreenCoordinates(
                actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
    }

    private static void tapListener(String listener) {
        Actor actor = withListener(TestGame.stage().getRoot(), listener);
        assertNotNull(listener, actor);
        TestGame.tap(actor);
        TestGame.frames(2);
    }

    /** The first visible actor holding a listener of that class name. */
    private static Actor withListener(Actor actor, String listener) {
        if (!actor.isVisible()) {
            return null;
        }
        for (EventListener l : actor.getListeners()) {
            if (l.getClass().getSimpleName().equals(listener)) {
                return actor;
            }
        }
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                Actor found = withListener(child, listener);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
