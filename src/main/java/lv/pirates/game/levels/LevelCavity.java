/*
 * Defines a 10 × 7 level with one unbroken 70-character layout string, a fleet created by looping
 * over both sides, and a name read from the game's bundle. Neither side gets mines or
 * minesweepers.
 */
package lv.pirates.game.levels;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.battle.Side;
import lv.pirates.game.level.AbstractLevel;
import lv.pirates.game.fleet.Fleet;

public class LevelCavity extends AbstractLevel {

    public LevelCavity(int level) {
        super(level);
    }

    /**
     * The 70 characters equal getRows() × getColumns() (10 × 7).
     */
    @Override
    protected String getLayout() {
        // With no row breaks, the string is cut every 7 characters into rows, so the first row is
        // "EEEVEEE" and the last is "YYY0YYY"; inserting or removing one character shifts every
        // later row.
        return "EEEVEEEEEV_VEEVV___VVV_____Vk__k__kj__j__jY_____YYY___YYYY)_YYYYYY0YYY";
    }

    @Override
    public int getRows() {
        return 10;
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
                // Both sides get the same 19 pieces, so the fleets start equal in number and kind.
                for (Side side : new Side[]{Side.YOU, Side.OPPONENT}) {
                    // The loop body runs once per side, so adding or removing a figure here
                    // changes both fleets together.
                    createFlag(side);
                    createPatrolBoat(side);
                    createPatrolBoat(side);
                    createSubmarine(side);
                    createPowerFigure(side, 3);
                    createPowerFigure(side, 3);
                    createPowerFigure(side, 4);
                    createPowerFigure(side, 4);
                    createPowerFigure(side, 5);
                    createPowerFigure(side, 5);
                    createPowerFigure(side, 5);
                    createPowerFigure(side, 6);
                    createPowerFigure(side, 6);
                    createPowerFigure(side, 6);
                    createPowerFigure(side, 7);
                    createPowerFigure(side, 7);
                    createPowerFigure(side, 8);
                    createPowerFigure(side, 9);
                    createCruiser(side);
                }
            }
        };
    }

    @Override
    public String getName() {
        return PiratesGame.instance.getBundle().get("level-cavity");
    }
}
