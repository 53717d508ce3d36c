/*
 * Supplies the rule tests with a level defined inline. The row strings are joined into one layout,
 * the width comes from the first row and the height from the row count, and the unit words become
 * a Fleet only when createFleet is called. without swaps in the disabled strategies and returns
 * this same level, so it chains after the constructor. model() then wires a Board and a BoardLogic
 * to this level and to each other.
 */
package lv.pirates.game.board;

import java.util.Collections;
import java.util.Set;

import lv.pirates.game.battle.Side;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.level.AbstractLevel;

/**
 * A level for the rule tests: layout rows top first, and a fleet written as words, e.g.
 * "you 3, foe mine, foe flag" (also sweeper, sub, patrol, shown-mine).
 */
public class LayoutLevel extends AbstractLevel {

    private final boolean flagGame;
    private final String units;
    private final String[] rows;
    private Set<?> disabledStrategies = Collections.emptySet();

    public LayoutLevel(boolean flagGame, String units, String... rows) {
        super(0);
        this.flagGame = flagGame;
        this.units = units;
        this.rows = rows;
    }

    /**
     * Replaces the set rather than adding to it, and changes this level in place, so a second call
     * discards the first set.
     */
    public LayoutLevel without(Set<?> strategies) {
        disabledStrategies = strategies;
        return this;
    }

    /** The level's model on the game's own board view, joined as MatchController joins them. */
    public BoardLogic model() {
        Board board = new Board();
        // The board gets the definition before the model is built, and the model is set back on
        // the board afterwards, so each ends up holding the other.
        board.applyDefinition(this);
        BoardLogic model = new BoardLogic(board, this);
        board.setModel(model);
        return model;
    }

    @Override protected String getLayout() {
        // No separator is added, so every row should be getColumns() long: rows "ab" and "cd" give
        // "abcd", read back as two rows of two.
        return String.join("", rows);
    }

    @Override public int getColumns() {
        // Taken from the first row alone; with no rows this throws ArrayIndexOutOfBoundsException.
        return rows[0].length();
    }

    @Override public int getRows() {
        return rows.length;
    }

    @Override public boolean isFlagGame() {
        return flagGame;
    }

    @Override public Set<?> getDisabledStrategies() {
        return disabledStrategies;
    }

    @Override public Fleet createFleet() {
        return new Fleet() {
            @Override protected void setupFigures() {
                // Splits on comma plus space exactly, so "you 3,foe mine" stays one word.
                for (String unit : units.split(", ")) {
                    // Any word not starting with "you" is the opponent's; the "foe" prefix itself
                    // is never checked.
                    Side side = unit.startsWith("you") ? Side.YOU : Side.OPPONENT;
                    // Drops the four-character prefix "you " or "foe ": "you 3" leaves "3".
                    switch (unit.substring(4)) {
                        case "flag": createFlag(side); break;
                        case "mine": createMine(side); break;
                        case "shown-mine": createRevealedMine(side); break;
                        case "sweeper": createMinesweeper(side); break;
                        case "sub": createSubmarine(side); break;
                        case "patrol": createPatrolBoat(side); break;
                        // A strength of 10 makes a cruiser rather than a power figure.
                        case "10": createCruiser(side); break;
                        // Any other suffix must be an integer, or parseInt throws
                        // NumberFormatException; "foe 7" makes an opponent power figure of 7.
                        default: createPowerFigure(side, Integer.parseInt(unit.substring(4)));
                    }
                }
            }
        };
    }
}
