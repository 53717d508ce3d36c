/*
 * Defines extra level 25 for AbstractLevel: a layout string, its 9 rows and 7 columns, a fleet
 * built the same way for both sides, and a translated name.
 */
package lv.pirates.game.level.extra;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.battle.Side;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.level.AbstractLevel;

/**
 * Extra level on a 9 by 7 board where both sides field the same fleet.
 */
public class Challenge25Level extends AbstractLevel {

    public Challenge25Level(int level) {
        super(level);
    }

    /**
     * Under UnitGrid's character table, the top two rows hold 13 enemy cells (E, V, G, B, U) and
     * the bottom two rows hold 13 own cells (Y, N, S and ')'), matching the 13 figures per side
     * created below. The middle rows are water, split by a land column of 'h'.
     */
    @Override
    protected String getLayout() {
        // 9 rows of 7 cells, top row first.
        return "EEVVVEG" +
                "EEEkEBU" +
                "___h___" +
                "___h___" +
                "a_aha_a" +
                "___h___" +
                "___h___" +
                ")SYjYYY" +
                "YYNNNYY";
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
        return new Fleet() {
            @Override
            protected void setupFigures() {
                // Each side gets 13 figures: a flag, two patrol boats, eight power figures ranked 5
                // to 9, a submarine and a cruiser.
                for (Side side : new Side[]{Side.YOU, Side.OPPONENT}) {
                    // Side.YOU comes first in the array, so all own figures are created before any
                    // opponent figure.
                    createFlag(side);
                    createPatrolBoat(side);
                    createPatrolBoat(side);
                    createPowerFigure(side, 5);
                    createPowerFigure(side, 6);
                    createPowerFigure(side, 6);
                    createPowerFigure(side, 7);
                    createPowerFigure(side, 7);
                    createPowerFigure(side, 8);
                    createPowerFigure(side, 8);
                    createPowerFigure(side, 9);
                    createSubmarine(side);
                    createCruiser(side);
                }
            }
        };
    }

    @Override
    public String getName() {
        // The key is looked up again each time getName is called.
        return PiratesGame.instance.translate("level-25");
    }
}
