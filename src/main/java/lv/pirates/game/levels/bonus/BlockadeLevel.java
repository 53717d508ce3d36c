/*
 * Sets up an unnamed 9-by-7 bonus level in which most opponent pieces start revealed and your side
 * brings a ladder of power figures. getLayout supplies nine seven-character rows, and getRows and
 * getColumns return 9 and 7 to match. createFleet builds a new Fleet on each call.
 * isYourFlagOptional returns true because Side.YOU gets no flag.
 */
package lv.pirates.game.levels.bonus;

import lv.pirates.game.battle.Side;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.level.AbstractLevel;

public class BlockadeLevel extends AbstractLevel {
    public BlockadeLevel(int number) {
        super(number);
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    protected String getLayout() {
        // 9 rows of 7 cells, top row first.
        return "E_kGk_E" +
                "__h7h__" +
                "__h8h__" +
                "__h9h__" +
                "__hKh__" +
                "_lf_dn_" +
                "_h_#$h_" +
                "_h%^&h_" +
                "_j*(pj_";
    }

    /**
     * 9 × 7 = 63 cells, which is the length of the layout string.
     */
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
        return new Fleet() {
            @Override
            protected void setupFigures() {
                // The opponent has seven pieces: three revealed power figures (9, 8, 7), a revealed
                // flag, two power-2 figures and a revealed mine. You get power figures 3 through 9
                // and one minesweeper.
                createRevealedPowerFigure(Side.OPPONENT, 9);
                createRevealedPowerFigure(Side.OPPONENT, 8);
                createRevealedPowerFigure(Side.OPPONENT, 7);
                createRevealedFlag(Side.OPPONENT);

                createPowerFigure(Side.OPPONENT, 2);
                createPowerFigure(Side.OPPONENT, 2);

                createRevealedMine(Side.OPPONENT);

                // Your seven power figures sum to 3 + 4 + 5 + 6 + 7 + 8 + 9 = 42, while the two
                // hidden opponent figures are power 2 each.
                createPowerFigure(Side.YOU, 3);
                createPowerFigure(Side.YOU, 4);
                createPowerFigure(Side.YOU, 5);
                createPowerFigure(Side.YOU, 6);
                createPowerFigure(Side.YOU, 7);
                createPowerFigure(Side.YOU, 8);
                createPowerFigure(Side.YOU, 9);
                createMinesweeper(Side.YOU);
            }
        };
    }

    /**
     * Returns true; no createFlag or createRevealedFlag call targets Side.YOU.
     */
    @Override
    public boolean isYourFlagOptional() {
        return true;
    }
}
