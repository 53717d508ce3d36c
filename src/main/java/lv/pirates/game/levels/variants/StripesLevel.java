/*
 * Sets up a narrow 4-wide, 7-tall level as an AbstractLevel in which neither side is given a flag
 * and isFlagGame returns false. One loop in setupFigures builds both fleets, YOU first, so the two
 * stay identical.
 */
package lv.pirates.game.levels.variants;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.battle.Side;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.level.AbstractLevel;

import static lv.pirates.game.battle.Side.OPPONENT;
import static lv.pirates.game.battle.Side.YOU;

public class StripesLevel extends AbstractLevel {
    public StripesLevel(int level) {
        super(level);
    }

    // board cells row by row, one character each
    @Override
    protected String getLayout() {
        // Seven four-character rows give 28 characters, equal to getRows times getColumns; the
        // five middle rows repeat the same pattern.
        return "____" +
                "EYEY" +
                "EYEY" +
                "EYEY" +
                "EYEY" +
                "EYEY" +
                "____";
    }


    @Override
    public int getRows() {
        return 7;
    }

    @Override
    public int getColumns() {
        return 4;
    }

    @Override
    public Fleet createFleet() {
        return new Fleet() {
            @Override
            protected void setupFigures() {
                // Each side gets ten figures: two patrol boats, a mine, a cruiser and power figures
                // 9, 8, 9, 8, 7, 7. The fleets are mirrored.
                for (Side side : new Side[]{YOU, OPPONENT}) {
                    // The loop runs twice, once per side, producing twenty figures in total.
                    createPatrolBoat(side);
                    createPatrolBoat(side);
                    createMine(side);
                    createCruiser(side);
                    createPowerFigure(side, 9);
                    createPowerFigure(side, 8);
                    createPowerFigure(side, 9);
                    createPowerFigure(side, 8);
                    createPowerFigure(side, 7);
                    createPowerFigure(side, 7);
                }
            }
        };
    }

    @Override
    public String getName() {
        return PiratesGame.instance.translate("level-stripes");
    }

    /**
     * False here; no createFlag call appears in setupFigures.
     */
    @Override
    public boolean isFlagGame() {
        return false;
    }
}
