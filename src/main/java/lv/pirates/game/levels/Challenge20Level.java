/*
 * Defines a 9-row, 7-column level from a fixed layout string, with a fleet that gives both sides
 * the same piece set and a name looked up by key. AbstractLevel receives the level number. The
 * board size from getRows and getColumns must match the layout, which holds one character per
 * cell. A level with a different shape has to change all three together.
 */
package lv.pirates.game.levels;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.battle.Side;
import lv.pirates.game.level.AbstractLevel;
import lv.pirates.game.fleet.Fleet;

public class Challenge20Level extends AbstractLevel {

    /**
     * The number is handed unchanged to AbstractLevel; this class keeps no state of its own.
     */
    public Challenge20Level(int level) {
        super(level);
    }

    /**
     * The 63 characters equal getRows() × getColumns() (9 × 7).
     */
    @Override
    protected String getLayout() {
        return "EEEEEEEEEEEEEEVVVVVVVk_lmn_kh_____hh_lmn_hNZNNNZNYYYYYYYYYYYYYY";
    }

    @Override
    public int getRows() {
        return 9;
    }

    @Override
    public int getColumns() {
        return 7;
    }

    @Override
    public Fleet createFleet() {
        // An anonymous Fleet whose setupFigures override decides which pieces each side starts
        // with. Looping over both sides keeps the two sets identical, so changing a count there
        // changes it for both players.
        return new Fleet() {
            @Override
            protected void setupFigures() {
                // Each side gets the same 21 pieces: a flag, a cruiser, three mines, three
                // minesweepers, three patrol boats and power figures 2 to 9 with 2 and 3 doubled.
                for (Side side : new Side[]{Side.YOU, Side.OPPONENT}) {
                    createFlag(side);
                    createCruiser(side);
                    createMine(side);
                    createMine(side);
                    createMine(side);
                    createMinesweeper(side);
                    createMinesweeper(side);
                    createMinesweeper(side);
                    createPatrolBoat(side);
                    createPatrolBoat(side);
                    createPatrolBoat(side);
                    createPowerFigure(side, 2);
                    createPowerFigure(side, 2);
                    createPowerFigure(side, 3);
                    createPowerFigure(side, 3);
                    createPowerFigure(side, 4);
                    createPowerFigure(side, 5);
                    createPowerFigure(side, 6);
                    createPowerFigure(side, 7);
                    createPowerFigure(side, 8);
                    createPowerFigure(side, 9);
                }
            }
        };
    }

    @Override
    public String getName() {
        // Looks the name up through the resource bundle with get, while the catalog levels in this
        // package family use translate with the same kind of key.
        return PiratesGame.instance.getBundle().get("level-20");
    }
}
