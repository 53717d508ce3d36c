/*
 * Sets up an unnamed, small 7-by-5 bonus level in which both sides get the same nine pieces from
 * one loop. getLayout supplies seven five-character rows, and getRows and getColumns return 7 and
 * 5 to match. createFleet returns a new Fleet on each call.
 */
package lv.pirates.game.levels.bonus;

import lv.pirates.game.battle.Side;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.level.AbstractLevel;

public class ShortLevel extends AbstractLevel {
    public ShortLevel(int number) {
        super(number);
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    protected String getLayout() {
        // 7 rows of 5 cells, top row first.
        return "EEEEE" +
                "_VVV_" +
                "__V__" +
                "_a_a_" +
                "__N__" +
                "_YNY_" +
                "NYYYN";
    }

    /**
     * 7 × 5 = 35, which is the length of the layout string.
     */
    @Override
    public int getRows() {
        return 7;
    }

    @Override
    public int getColumns() {
        return 5;
    }

    @Override
    public Fleet createFleet() {
        return new Fleet() {
            @Override
            protected void setupFigures() {
                // Both sides get the same nine pieces: a mine, minesweeper, flag, patrol boat and
                // power figures 2, 2, 3, 4 and 5.
                for(Side side: new Side[]{Side.YOU, Side.OPPONENT}) {
                    createMine(side);
                    createMinesweeper(side);
                    createFlag(side);
                    createPatrolBoat(side);
                    // The power figures sum to 2 + 2 + 3 + 4 + 5 = 16 for each side.
                    createPowerFigure(side, 2);
                    createPowerFigure(side, 2);
                    createPowerFigure(side, 3);
                    createPowerFigure(side, 4);
                    createPowerFigure(side, 5);
                }
            }
        };
    }
}
