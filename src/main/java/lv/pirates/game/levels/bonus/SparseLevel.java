/*
 * Sets up an unnamed 7-by-5 bonus level in which your three minesweepers and high-power figures
 * face an opponent holding a flag and three mines. getLayout gives the grid as one concatenation.
 * createFleet returns a new Fleet on each call, and isYourFlagOptional returns true because YOU
 * gets no flag.
 */
package lv.pirates.game.levels.bonus;

import lv.pirates.game.battle.Side;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.level.AbstractLevel;

public class SparseLevel extends AbstractLevel {
    public SparseLevel(int number) {
        super(number);
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    protected String getLayout() {
        // Seven five-character rows, top row first, 35 characters in all, to match getRows and
        // getColumns.
        return "EFEFE" + "V_K_V" + "_F_F_" + "a_a_a" + "_____" + "_YYY_" + "YYYYY";
    }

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
                createMinesweeper(Side.YOU);
                createMinesweeper(Side.YOU);
                createMinesweeper(Side.YOU);

                // Your five power figures sum to 7 + 7 + 8 + 8 + 9 = 39, and the opponent's six
                // sum to 8 + 8 + 7 + 7 + 6 + 6 = 42.
                createPowerFigure(Side.YOU, 7);
                createPowerFigure(Side.YOU, 7);
                createPowerFigure(Side.YOU, 8);
                createPowerFigure(Side.YOU, 8);
                createPowerFigure(Side.YOU, 9);

                //OPPONENT

                createPowerFigure(Side.OPPONENT, 8);
                createPowerFigure(Side.OPPONENT, 8);
                createPowerFigure(Side.OPPONENT, 7);

                createPowerFigure(Side.OPPONENT, 7);
                createPowerFigure(Side.OPPONENT, 6);
                createPowerFigure(Side.OPPONENT, 6);

                // The opponent totals ten pieces: six power figures (8, 8, 7, 7, 6, 6), this flag
                // and three mines.
                createFlag(Side.OPPONENT);

                createMine(Side.OPPONENT);
                createMine(Side.OPPONENT);
                createMine(Side.OPPONENT);
            }
        };
    }

    @Override
    public boolean isYourFlagOptional() {
        return true;
    }
}
