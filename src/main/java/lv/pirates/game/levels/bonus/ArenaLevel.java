/*
 * Sets up an unnamed 7-by-5 bonus level in which the two sides get uneven fleets and your side has
 * no flag. getLayout, getRows and getColumns describe the grid. createFleet returns a new Fleet on
 * each call, and that Fleet's setupFigures override adds every piece. isYourFlagOptional answers
 * true, in step with the flagless YOU side.
 */
package lv.pirates.game.levels.bonus;

import lv.pirates.game.battle.Side;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.level.AbstractLevel;

public class ArenaLevel extends AbstractLevel {
    public ArenaLevel(int number) {
        super(number);
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    protected String getLayout() {
        // 7 rows of 5 cells, top row first.
        return "EEKEE" +
                "_VVV_" +
                "__V__" +
                "lnKln" +
                "df_df" +
                "YY_YY" +
                "YY_YY";
    }

    /**
     * Rows times columns, 7 × 5 = 35, equals the length of the layout string, so change these
     * together with getLayout.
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
        // The sides are uneven. The opponent has ten pieces (two mines, power 9, 9, 8, 8, 7, 7
        // and 6, and a flag). You have eight (a cruiser, two minesweepers and power 9, 9, 8, 8
        // and 7).
        return new Fleet() {
            @Override
            protected void setupFigures() {
                // OPPONENT
                createMine(Side.OPPONENT);
                createMine(Side.OPPONENT);

                // Leaving out the mines and the flag, the opponent's power sums to 9 + 9 + 8 + 8 +
                // 7 + 7 + 6 = 54.
                createPowerFigure(Side.OPPONENT, 9);
                createPowerFigure(Side.OPPONENT, 9);

                createPowerFigure(Side.OPPONENT, 8);
                createPowerFigure(Side.OPPONENT, 8);

                createPowerFigure(Side.OPPONENT, 7);
                createPowerFigure(Side.OPPONENT, 7);

                createPowerFigure(Side.OPPONENT, 6);
                createFlag(Side.OPPONENT);


                //YOU
                createCruiser(Side.YOU);
                createMinesweeper(Side.YOU);
                createMinesweeper(Side.YOU);
                // Your power figures sum to 9 + 9 + 8 + 8 + 7 = 41, and your cruiser and
                // minesweepers come on top of that.
                createPowerFigure(Side.YOU, 9);
                createPowerFigure(Side.YOU, 9);

                createPowerFigure(Side.YOU, 8);
                createPowerFigure(Side.YOU, 8);

                createPowerFigure(Side.YOU, 7);
            }
        };
    }

    /**
     * Returns true; setupFigures creates a flag only for Side.OPPONENT and none for Side.YOU.
     */
    @Override
    public boolean isYourFlagOptional() {
        return true;
    }

}
