/*
 * Round-trips levels through LevelData. Boards are filled through the editor's Board and
 * ElementCopier copies, written with load, and their layout is compared with the expected symbols.
 * parse on the written text must then give back the same units, sides, fog, island names and size.
 * The game is started once for the whole class, not per test.
 */
package lv.pirates.game.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;

import org.junit.BeforeClass;
import org.junit.Test;

import lv.pirates.game.TestGame;
import lv.pirates.game.battle.Side;
import lv.pirates.game.board.Board;
import lv.pirates.game.level.widget.BoardPiece;
import lv.pirates.game.world.unit.FlagUnit;
import lv.pirates.game.world.unit.GameUnit;
import lv.pirates.game.world.unit.ship.BattleshipUnit;

/** The editor's level format: one symbol a cell, rows from the top, the sides, fog, island names and the size. */
public class LevelDataTest {

    @BeforeClass
    public static void startGame() throws Exception {
        TestGame.newUser();
        TestGame.start();
    }

    @Test
    public void everyPaletteUnitOfBothSidesIsWrittenAsItsSymbolAndReadBackAsTheSameUnit() {
        Array<BoardPiece> palette = new Array<>();
        collect(new PlayerSelectPanel(), palette); // your side's tab, then the opponent's
        Board board = new Board();
        // Rows then columns: the expected 63-symbol layout is 9 rows of 7.
        board.resize(9, 7);
        for (int i = 0; i < palette.size; i++) {
            // i / 7 is the row and i % 7 the column, so tiles fill from row 0 leftward to right,
            // seven a row; tile 9 lands in row 1, column 2.
            board.placePiece(ElementCopier.copy(palette.get(i)), i / 7, i % 7);
        }
        LevelData written = new LevelData();
        written.load(board);

        // Row 0 is written last: the first seven tiles are the final seven symbols, and the 30
        // tiles fill rows 0 to 3 and two cells of row 4, leaving rows 5 to 8 as 28 blanks.
        assertEquals("____________________________"
                + "Ga_____" + "89Bo1UK" + "a234567" + "()p!SM0" + "@#$%^&*", written.getLayout());
        // parse is fed toString's text, not just the layout.
        LevelData read = LevelData.parse(written.toString());
        for (int row = 0; row < 9; row++) {
            for (int col = 0; col < 7; col++) {
                BoardPiece placed = board.pieceAt(row, col);
                GameUnit unit = read.cellAt(row, col);
                // A unit must match in class, size and side; any other placed piece must read back
                // as no unit named a1, and an empty cell as no unit and no name.
                if (placed instanceof GameUnit) {
                    GameUnit expected = (GameUnit) placed;
                    assertEquals(expected.getClass(), unit.getClass());
                    assertEquals(expected.getSize(), unit.getSize());
                    assertEquals(expected.getSide(), unit.getSide());
                } else {
                    assertNull(unit);
                    assertEquals(placed == null ? null : "a1", read.nameAt(row, col));
                }
            }
        }
    }

    @Test
    public void rowsAreWrittenFromTheTopOfABoardOfItsOwnSizeWithTheOpponentsFog() {
        Board board = new Board();
        board.resize(7, 5);
        FlagUnit flag = new FlagUnit();
        flag.setSide(Side.YOU);
        // Row 6 is the top of a 7-row board, so the flag's symbol opens the layout.
        board.placePiece(ElementCopier.copy(flag), 6, 0);
        BattleshipUnit fogged = new BattleshipUnit(3);
        fogged.setSide(Side.OPPONENT);
        board.placePiece(ElementCopier.copy(fogged), 0, 4);
        BattleshipUnit shown = new BattleshipUnit(3);
        shown.setSide(Side.OPPONENT);
        shown.applySelection(true, false, true);
        board.placePiece(ElementCopier.copy(shown), 0, 3);
        LevelData written = new LevelData();
        written.load(board);

        // Both opponent ships write as 3 whatever their fog, so the fog travels elsewhere in
        // toString's text, as the isSelected checks below show.
        assertEquals("0____" + "_________________________" + "___33", written.getLayout());
        LevelData read = LevelData.parse(written.toString());
        assertEquals(7, read.getRows());
        assertEquals(5, read.getColumns());
        GameUnit corner = read.cellAt(6, 0);
        assertTrue(corner instanceof FlagUnit);
        // The parsed unit carries its cell, y the row and x the column.
        assertEquals(6, corner.getGridY());
        assertEquals(0, corner.getGridX());
        assertFalse(read.cellAt(0, 4).isSelected());
        assertTrue(read.cellAt(0, 3).isSelected());
        assertTrue(read.isFlagGame()); // a flag makes it a flag game

        Board loaded = new Board();
        // Loading the parsed level into a fresh board and serializing it must reproduce the
        // layout.
        loaded.loadLevel(read);
        assertEquals(written.getLayout(), loaded.serialize());
    }

    /**
     * Visibility is not checked, so hidden tabs are searched too, which gathers both sides' tiles;
     * a BoardPiece that is also a Group is added whole, not searched.
     */
    private static void collect(Group group, Array<BoardPiece> into) {
        for (Actor child : group.getChildren()) {
            if (child instanceof BoardPiece) {
                into.add((BoardPiece) child);
            } else if (child instanceof Group) {
                collect((Group) child, into);
            }
        }
    }
}
