/*
 * Sets up the unnamed opening campaign level, a 7-by-5 board where two of your power-2 figures
 * face one revealed power-3 figure. getLayout supplies the grid and createFleet returns a new
 * Fleet on each call. isFlagGame returns false, and neither side is given a flag.
 */
package lv.pirates.game.levels.campaign;

import lv.pirates.game.battle.Side;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.level.AbstractLevel;

public class OpeningLevel extends AbstractLevel {
    public OpeningLevel(int number) {
        super(number);
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    protected String getLayout() {
        // Seven five-character rows, top row first, 35 characters in all.
        return
            "__E__" +
            "_bgc_" +
            "__a__" +
            "_bgc_" +
            "__a__" +
            "_bgc_" +
            "Y___Y";

    }

    @Override
    public int getColumns() {
        return 5;
    }

    @Override
    public int getRows() {
        return 7;
    }

    @Override
    public Fleet createFleet() {
        // You get two power-2 figures against a single revealed power-3 opponent figure.
        return new Fleet() {
            @Override
            protected void setupFigures() {
                createPowerFigure(Side.YOU, 2);
                createPowerFigure(Side.YOU, 2);
                createRevealedPowerFigure(Side.OPPONENT, 3);
            }
        };
    }

    @Override
    public boolean isFlagGame() {
        return false;
    }
}
