/*
 * Stores a snapshot of an editor `Board` as a playable level and rebuilds units from it. `load`
 * copies the board's layout string, size, the selection flag of each opponent unit and the names
 * of cells that carry a symbol. `cellAt` turns one layout character back into a fresh `GameUnit`,
 * and `createFleet` calls it for every cell. The fields that `load` fills are what libGDX `Json`
 * writes in `toString` and reads back in `parse`, so a parsed object needs no `load`.
 */
package lv.pirates.game.editor;

import com.badlogic.gdx.utils.Json;

import lv.pirates.game.battle.Side;
import lv.pirates.game.level.AbstractLevel;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.board.Board;
import lv.pirates.game.level.widget.BoardPiece;
import lv.pirates.game.world.unit.FlagUnit;
import lv.pirates.game.world.unit.GameUnit;
import lv.pirates.game.world.unit.MineUnit;
import lv.pirates.game.world.unit.ship.BattleshipUnit;
import lv.pirates.game.world.unit.ship.CruiserUnit;
import lv.pirates.game.world.unit.ship.MinesweeperUnit;
import lv.pirates.game.world.unit.ship.PatrolBoatUnit;
import lv.pirates.game.world.unit.ship.PatrolShipUnit;
import lv.pirates.game.world.unit.ship.SubmarineUnit;

public class LevelData extends AbstractLevel {

    /**
     * One character per cell, with at least `rows * columns` characters; a shorter string makes
     * `layoutCharAt` throw.
     */
    private String layout;
    /**
     * Indexed [gridY][gridX]. It is true only where an opponent unit was selected on the board;
     * every other cell stays false.
     */
    private boolean[][] solid;
    /**
     * Indexed [gridY][gridX]. It holds a piece's name only where `Board.hasSymbol` was true, and
     * null elsewhere.
     */
    private String[][] cellNames;

    private int rows;
    private int columns;

    public LevelData() {
        super(Integer.MAX_VALUE);
    }

    /**
     * createFleet and cellAt read the fields set here, so load must run first unless the object
     * came from parse.
     */
    public void load(Board board) {
        readMetadata(board);
        readSolid(board);
        readCellNames(board);
    }

    private void readMetadata(Board board) {
        layout = board.serialize();
        rows = board.getRows();
        columns = board.getCols();
    }

    private void readSolid(Board board) {
        // The array is sized from the board's current dimensions, so a resize after `load` is not
        // reflected until `load` runs again.
        solid = new boolean[board.getRows()][board.getCols()];
        for (int gridY = 0; gridY < board.getRows(); gridY++) {
            for (int gridX = 0; gridX < board.getCols(); gridX++) {
                BoardPiece node = board.pieceAt(gridY, gridX);
                if (node != null && (node instanceof GameUnit)) {
                    GameUnit unit = (GameUnit) node;

                    // Only opponent units record their selection state, matching `cellAt`, which
                    // restores selection only for opponent units.
                    if (unit.getSide().isOpponent()) {
                        solid[gridY][gridX] = unit.isSelected();
                    }
                }
            }
        }
    }

    private void readCellNames(Board board) {
        cellNames = new String[board.getRows()][board.getCols()];
        for (int gridY = 0; gridY < board.getRows(); gridY++) {
            for (int gridX = 0; gridX < board.getCols(); gridX++) {
                BoardPiece node = board.pieceAt(gridY, gridX);
                if (node != null && Board.hasSymbol(node)) {
                    cellNames[gridY][gridX] = node.getName();
                }
            }
        }
    }

    @Override
    protected String getLayout() {
        return layout;
    }

    @Override
    public Fleet createFleet() {
        // The fleet reads rows, columns and the layout when setupFigures runs, not when
        // createFleet is called.
        return new Fleet() {
            @Override
            protected void setupFigures() {
                for (int gridY = 0; gridY < rows; gridY++) {
                    for (int gridX = 0; gridX < columns; gridX++) {
                        GameUnit unit = cellAt(gridY, gridX);
                        if (unit != null) {
                            addFigure(unit);
                        }
                    }
                }
            }
        };
    }

    /**
     * Maps the cell's layout character to a new unit and its side. Characters with no case give
     * null. For example, '(' gives `BattleshipUnit(9)` on `Side.YOU`, while '9' gives the same
     * ship type on `Side.OPPONENT`; '0' and 'G' are the two flags.
     */
    public GameUnit cellAt(int gridY, int gridX) {
        GameUnit unit = null;
        char chr = layoutCharAt(gridY, gridX);

        switch (chr) {
            case ')':
                unit = new CruiserUnit();
                unit.setSide(Side.YOU);
                break;
            case '*':
                unit = new BattleshipUnit(8);
                unit.setSide(Side.YOU);
                break;
            case '(':
                unit = new BattleshipUnit(9);
                unit.setSide(Side.YOU);
                break;
            case '@':
                unit = new BattleshipUnit(2);
                unit.setSide(Side.YOU);
                break;
            case '1':
                unit = new PatrolBoatUnit();
                unit.setSide(Side.OPPONENT);
                break;
            case 'o':
                unit = new MinesweeperUnit();
                unit.setSide(Side.OPPONENT);
                break;
            case 'p':
                unit = new MinesweeperUnit();
                unit.setSide(Side.YOU);
                break;
            case '!':
                unit = new PatrolBoatUnit();
                unit.setSide(Side.YOU);
                break;
            case 'C':
                unit = new PatrolShipUnit(2);
                unit.setSide(Side.OPPONENT);
                break;
            case 'D':
                unit = new PatrolShipUnit(2);
                unit.setSide(Side.YOU);
                break;
            case '2':
                unit = new BattleshipUnit(2);
                unit.setSide(Side.OPPONENT);
                break;
            case '3':
                unit = new BattleshipUnit(3);
                unit.setSide(Side.OPPONENT);
                break;
            case '#':
                unit = new BattleshipUnit(3);
                unit.setSide(Side.YOU);
                break;
            case '4':
                unit = new BattleshipUnit(4);
                unit.setSide(Side.OPPONENT);
                break;
            case '$':
                unit = new BattleshipUnit(4);
                unit.setSide(Side.YOU);
                break;
            case '5':
                unit = new BattleshipUnit(5);
                unit.setSide(Side.OPPONENT);
                break;
            case '%':
                unit = new BattleshipUnit(5);
                unit.setSide(Side.YOU);
                break;
            case '6':
                unit = new BattleshipUnit(6);
                unit.setSide(Side.OPPONENT);
                break;
            case '^':
                unit = new BattleshipUnit(6);
                unit.setSide(Side.YOU);
                break;
            case '7':
                unit = new BattleshipUnit(7);
                unit.setSide(Side.OPPONENT);
                break;
            case '&':
                unit = new BattleshipUnit(7);
                unit.setSide(Side.YOU);
                break;
            case '8':
                unit = new BattleshipUnit(8);
                unit.setSide(Side.OPPONENT);
                break;
            case '9':
                unit = new BattleshipUnit(9);
                unit.setSide(Side.OPPONENT);
                break;
            case 'B':
                unit = new CruiserUnit();
                unit.setSide(Side.OPPONENT);
                break;
            case '0':
                unit = new FlagUnit();
                unit.setSide(Side.YOU);
                break;
            case 'G':
                unit = new FlagUnit();
                unit.setSide(Side.OPPONENT);
                break;
            case 'K':
                unit = new MineUnit();
                unit.setSide(Side.OPPONENT);
                break;
            case 'M':
                unit = new MineUnit();
                unit.setSide(Side.YOU);
                break;
            case 'U':
                unit = new SubmarineUnit();
                unit.setSide(Side.OPPONENT);
                break;
            case 'S':
                unit = new SubmarineUnit();
                unit.setSide(Side.YOU);
                break;
            default:
                break;
        }

        // Opponent units get the selection flag captured by `readSolid`, which needs `solid` to be
        // filled by `load` or `parse`.
        if (unit != null && unit.getSide().isOpponent()) {
            unit.applySelection(solid[gridY][gridX], false, true);
        }

        // The grid position is taken from the call's arguments, not from the layout string, so the
        // unit lands where it was read.
        if (unit != null) {
            unit.setGridX(gridX);
            unit.setGridY(gridY);
        }

        return unit;
    }

    // The layout string lists rows from the top, while gridY counts from the bottom.
    private char layoutCharAt(int gridY, int gridX) {
        // Example: with 7 rows and 5 columns, cell (gridY 0, gridX 2) reads index (7 - 0 - 1) * 5
        // + 2 = 32, in the last row of the string, while gridY 6 reads index 2, in the first row.
        return getLayout().charAt(((this.getRows() - gridY - 1) * this.getColumns()) + gridX);
    }

    @Override
    public int getColumns() {
        return columns;
    }

    @Override
    public int getRows() {
        return rows;
    }

    @Override
    public boolean isFlagGame() {
        // True when either side has a flag, because '0' and 'G' are the only characters that
        // `cellAt` turns into a `FlagUnit`.
        return getLayout().contains("0") || getLayout().contains("G");
    }

    /**
     * Returns null for cells without a symbol, and throws if neither `load` nor `parse` has filled
     * `cellNames`.
     */
    public String nameAt(int gridY, int gridX) {
        return cellNames[gridY][gridX];
    }

    @Override
    public String toString() {
        return new Json().toJson(this);
    }

    public static LevelData parse(String data) {
        // Null and empty input both give null instead of an object, so callers must check the
        // result.
        return data != null && !data.equals("") ? new Json().fromJson(LevelData.class, data) : null;
    }
}
