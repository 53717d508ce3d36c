/*
 * Sets up the checkers bonus level, a 10-by-8 board where both sides get the same fleet of one
 * flag and eleven power-2 figures. getName looks up the translated name through
 * PiratesGame.instance. getLayout builds the board from short repeated pieces, and hasBonusScore
 * returns false for this level.
 */
package lv.pirates.game.levels.bonus;

import lv.pirates.game.battle.Side;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.level.AbstractLevel;
import lv.pirates.game.PiratesGame;

public class CheckersLevel extends AbstractLevel {

    public CheckersLevel(int number) {
        super(number);
    }

    @Override
    public String getName() {
        return PiratesGame.instance.translate("level-checkers");
    }

    @Override
    protected String getLayout() {
        // Every row is eight characters. The first and last rows are b, six g and c. In between
        // come three rows of four alternating pairs, two all-underscore rows, and three more rows
        // of pairs, for 10 rows and 80 characters in all.
        return  "b" + "gggggg" + "c" +
                "E_" + "E_" + "E_" + "E_" +
                "_E" + "_E" + "_E" + "_E" +
                "E_" + "E_" + "E_" + "E_" +
                "________" + "________" +
                "_Y" + "_Y" + "_Y" + "_Y" +
                "Y_" + "Y_" + "Y_" + "Y_" +
                "_Y" + "_Y" + "_Y" + "_Y" +
                "b" + "gggggg" + "c";
    }

    @Override
    public int getRows() {
        return 10;
    }

    @Override
    public int getColumns() {
        return 8;
    }

    /**
     * Overrides the inherited answer with false for this level.
     */
    @Override
    public boolean hasBonusScore() {
        return false;
    }

    @Override
    public Fleet createFleet() {
        return new Fleet() {
            @Override
            protected void setupFigures() {
                // Each side gets one flag and eleven power-2 figures, twelve pieces per side.
                for (Side side : new Side[]{Side.YOU, Side.OPPONENT}) {
                    createFlag(side);
                    createPowerFigure(side, 2);
                    createPowerFigure(side, 2);
                    createPowerFigure(side, 2);
                    createPowerFigure(side, 2);
                    createPowerFigure(side, 2);
                    createPowerFigure(side, 2);
                    createPowerFigure(side, 2);
                    createPowerFigure(side, 2);
                    createPowerFigure(side, 2);
                    createPowerFigure(side, 2);
                    createPowerFigure(side, 2);
                }
            }
        };
    }
}
