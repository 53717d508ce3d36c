/*
 * Defines a 9 by 7 bonus level whose board comes from a fixed layout string. One loop builds both
 * fleets, so you and the opponent start with identical figures. It overrides neither getName nor
 * isFlagGame, so the title and the flag rule come from AbstractLevel.
 */
package lv.pirates.game.level.bonus;

import lv.pirates.game.battle.Side;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.level.AbstractLevel;

public class FirstBonusLevel extends AbstractLevel {

    public FirstBonusLevel(int level) {
        super(level);
    }

    @Override
    protected String getLayout() {
        // Nine chunks of seven characters, 63 in all, matching getRows() times getColumns() below;
        // changing the length of a chunk would break that match.
        return "EEEEEEE" + "VVVVVVV" +
               "VVVVVVV" + "_______" +
               "___a___" +
               "_______" +
               "NNNNNNN" + "YYYNYYY" +
               "NNNNNNN";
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
        // A new anonymous Fleet is built on each call, and its setupFigures override holds this
        // level's whole figure list.
        return new Fleet() {
            @Override
            protected void setupFigures() {
                // Each side gets 21 figures: a flag, three mines, three minesweepers, three
                // patrol boats, a cruiser, and ten power figures ranked 9 down to 2, with 4 and 3
                // appearing twice.
                for (Side side : new Side[]{Side.YOU, Side.OPPONENT}) {
                    // Side.YOU comes first in the loop array, so every one of your figures is
                    // created before any opponent figure.
                    createFlag(side);
                    createMine(side);
                    createMine(side);
                    createMine(side);
                    createMinesweeper(side);
                    createMinesweeper(side);
                    createMinesweeper(side);
                    createPatrolBoat(side);
                    createPatrolBoat(side);
                    createPatrolBoat(side);
                    createCruiser(side);
                    createPowerFigure(side, 9);
                    createPowerFigure(side, 8);
                    createPowerFigure(side, 7);
                    createPowerFigure(side, 6);
                    createPowerFigure(side, 5);
                    createPowerFigure(side, 4);
                    createPowerFigure(side, 4);
                    createPowerFigure(side, 3);
                    createPowerFigure(side, 3);
                    createPowerFigure(side, 2);
                }
            }
        };
    }

}
