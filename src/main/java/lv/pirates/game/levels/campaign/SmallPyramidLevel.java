/*
 * Sets up the small pyramid campaign level, a 10-by-7 board where both sides receive the same
 * sixteen-piece fleet. getRows and getColumns return 10 and 7, matching the ten seven-character
 * rows of getLayout. getName translates its key through PiratesGame.instance. createFleet returns
 * a new Fleet on each call, and its setupFigures lists the opponent's pieces first and then
 * repeats the list for Side.YOU.
 */
package lv.pirates.game.levels.campaign;

import lv.pirates.game.battle.Side;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.level.AbstractLevel;
import lv.pirates.game.PiratesGame;

public class SmallPyramidLevel extends AbstractLevel {
    public SmallPyramidLevel(int number) {
        super(number);
    }

    /**
     * 10 × 7 = 70, which is the length of the layout string.
     */
    @Override
    public int getRows() {
        return 10;
    }

    @Override
    public int getColumns() {
        return 7;
    }

    @Override
    public String getName() {
        return PiratesGame.instance.translate("level-small-pyramid");
    }

    /**
     * The pyramid shape comes from the underscores. The top four rows hold 0, 2, 4 and 6
     * underscores, and the bottom three hold 4, 2 and 0, while every row stays seven wide.
     */
    @Override
    protected String getLayout() {
        // 10 rows of 7 cells, top row first.
        return "FFFEFFF" +
                "_FFEFF_" +
                "__FKF__" +
                "___V___" +
                "k_k_k_k" +
                "j_j_j_j" +
                "___N___" +
                "__YYY__" +
                "_YYYYY_" +
                "YYYYYYY";
    }

    @Override
    public Fleet createFleet() {
        return new Fleet() {
            @Override
            protected void setupFigures() {
                // Both sides receive the same sixteen pieces in the same order: a flag, two mines,
                // two minesweepers, two patrol boats, power figures 2 through 9 and a cruiser.
                // The YOU list below repeats this one rather than looping, so edit both lists
                // together to keep the sides equal.
                createFlag(Side.OPPONENT);
                createMine(Side.OPPONENT);
                createMine(Side.OPPONENT);
                createMinesweeper(Side.OPPONENT);
                createMinesweeper(Side.OPPONENT);
                createPatrolBoat(Side.OPPONENT);
                createPatrolBoat(Side.OPPONENT);
                // The power figures run once through 2 to 9 and sum to 44 for each side.
                createPowerFigure(Side.OPPONENT, 2);
                createPowerFigure(Side.OPPONENT, 3);
                createPowerFigure(Side.OPPONENT, 4);
                createPowerFigure(Side.OPPONENT, 5);
                createPowerFigure(Side.OPPONENT, 6);
                createPowerFigure(Side.OPPONENT, 7);
                createPowerFigure(Side.OPPONENT, 8);
                createPowerFigure(Side.OPPONENT, 9);
                createCruiser(Side.OPPONENT);
                
                ///////////////// YOU
                createFlag(Side.YOU);
                createMine(Side.YOU);
                createMine(Side.YOU);
                createMinesweeper(Side.YOU);
                createMinesweeper(Side.YOU);
                createPatrolBoat(Side.YOU);
                createPatrolBoat(Side.YOU);
                createPowerFigure(Side.YOU, 2);
                createPowerFigure(Side.YOU, 3);
                createPowerFigure(Side.YOU, 4);
                createPowerFigure(Side.YOU, 5);
                createPowerFigure(Side.YOU, 6);
                createPowerFigure(Side.YOU, 7);
                createPowerFigure(Side.YOU, 8);
                createPowerFigure(Side.YOU, 9);
                createCruiser(Side.YOU);

            }
        };
    }
}
