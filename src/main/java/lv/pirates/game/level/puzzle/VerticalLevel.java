/*
 * Sets up a square puzzle level with a translated title and a fixed layout string. One loop gives
 * both sides identical fleets, with yours created first. isFlagGame returns false, which fits a
 * fleet setup that never calls createFlag.
 */
package lv.pirates.game.level.puzzle;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.battle.Side;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.level.AbstractLevel;

/**
 * Puzzle level on a 7 by 7 board that is not a flag game.
 */
public class VerticalLevel extends AbstractLevel {

    public VerticalLevel(int level) {
        super(level);
    }

    @Override
    protected String getLayout() {
        // Seven chunks of seven characters, 49 in all, matching getRows() and getColumns(), which
        // both return 7.
        return "EE___NN" + "EE_a_YY" +
               "EE___YY" + "EE_a_YY" +
               "EE___YY" + "EE_a_YY" +
               "VV___YY";
    }

    @Override
    public int getRows() {
        return 7;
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
                // Neither side gets a flag. Each side has 14 figures: two patrol boats and 12 power
                // figures ranked 2 to 9, with 2, 3, 4 and 9 appearing twice.
                for (Side side : new Side[]{Side.YOU, Side.OPPONENT}) {
                    // Only patrol boats and power figures are created here, so neither side gets a
                    // mine, minesweeper, cruiser or submarine.
                    createPatrolBoat(side);
                    createPatrolBoat(side);
                    createPowerFigure(side, 2);
                    createPowerFigure(side, 2);
                    createPowerFigure(side, 3);
                    createPowerFigure(side, 3);
                    createPowerFigure(side, 4);
                    createPowerFigure(side, 4);
                    createPowerFigure(side, 5);
                    createPowerFigure(side, 6);
                    createPowerFigure(side, 7);
                    createPowerFigure(side, 8);
                    createPowerFigure(side, 9);
                    createPowerFigure(side, 9);
                }
            }
        };
    }

    @Override
    public String getName() {
        // Looks the title up through the static PiratesGame.instance on every call, so that
        // instance must already exist.
        return PiratesGame.instance.translate("level-vertical");
    }

    @Override
    public boolean isFlagGame() {
        // Hard-coded, so it does not depend on the fleet contents above.
        return false;
    }
}
