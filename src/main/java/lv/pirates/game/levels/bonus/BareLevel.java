/*
 * Sets up an unnamed 7-by-5 bonus level in which each side fields five power figures and only the
 * opponent gets a flag. getLayout, getRows and getColumns give the grid. createFleet returns a new
 * Fleet on each call, and isYourFlagOptional returns true because no flag is created for YOU.
 */
package lv.pirates.game.levels.bonus;

import lv.pirates.game.battle.Side;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.level.AbstractLevel;

public class BareLevel extends AbstractLevel {

    public BareLevel(int number) {
        super(number);
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    protected String getLayout() {
        // 7 rows of 5 cells, top row first.
        return "EEGEE" +
                "__4__" +
                "_a_a_" +
                "_____" +
                "a_a_a" +
                "_____" +
                "YYYYY";
    }

    /**
     * 7 × 5 = 35, which is the length of the seven five-character layout rows.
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
                // Power is close to even: your figures sum to 2 + 3 + 3 + 3 + 4 = 15 and the
                // opponent's to 4 + 3 + 3 + 2 + 2 = 14. Only the opponent also gets a flag.
                createPowerFigure(Side.YOU, 2);
                createPowerFigure(Side.YOU, 3);
                createPowerFigure(Side.YOU, 3);
                createPowerFigure(Side.YOU, 3);
                createPowerFigure(Side.YOU, 4);
                createPowerFigure(Side.OPPONENT, 4);
                createPowerFigure(Side.OPPONENT, 3);
                createPowerFigure(Side.OPPONENT, 3);
                createPowerFigure(Side.OPPONENT, 2);
                createPowerFigure(Side.OPPONENT, 2);

                createFlag(Side.OPPONENT);
            }
        };
    }

    /**
     * Returns true; the fleet gives Side.YOU power figures only and no flag.
     */
    @Override
    public boolean isYourFlagOptional() {
        return true;
    }
}
