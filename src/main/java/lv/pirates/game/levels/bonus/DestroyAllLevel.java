/*
 * Sets up the destroy-all bonus level, a 9-by-7 board on which both sides receive the same
 * twenty-piece fleet. getName translates its key through PiratesGame.instance. getLayout returns
 * the grid as nine seven-character rows, and getRows and getColumns return the matching 9 and 7.
 * createFleet returns a new Fleet whose setupFigures builds both sides in one loop.
 */
package lv.pirates.game.levels.bonus;

import lv.pirates.game.battle.Side;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.level.AbstractLevel;
import lv.pirates.game.PiratesGame;

public class DestroyAllLevel extends AbstractLevel {

    public DestroyAllLevel(int number) {
        super(number);
    }

    @Override
    public String getName() {
        return PiratesGame.instance.translate("level-destroy-all");
    }



    @Override
    protected String getLayout() {

        // Nine rows of seven characters, 63 in all; the values from getRows and getColumns below
        // multiply to this length.
        return
                // 9 rows, 7 columns
                "EEEGEEE" +
                        "EEEaEEE" +
                        "EEEEEEE" +
                        "_______" +
                        "a_a_a_a" +
                        "_______" +
                        "YYYYYYY" +
                        "YYYaYYY" +
                        "YYY0YYY";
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
                // Both sides get the same twenty pieces: one revealed flag, two each of mines,
                // minesweepers and patrol boats, and thirteen power figures (2, 2, 3, 3, 4, 4,
                // 5, 5, 6, 7, 8, 9, 9).
                for (Side side : new Side[]{Side.YOU, Side.OPPONENT}) {
                    // Both sides' flags are created revealed, while every other piece uses the
                    // plain create calls.
                    createRevealedFlag(side);
                    // Mine
                    createMine(side);
                    createMine(side);
                    // Minesweeper
                    createMinesweeper(side);
                    createMinesweeper(side);
                    // Patrol boat
                    createPatrolBoat(side);
                    createPatrolBoat(side);
                    // POWER FIGURES
                    createPowerFigure(side, 2);
                    // Counting the power-2 figure above, the thirteen power figures sum to 2 + 2 +
                    // 3 + 3 + 4 + 4 + 5 + 5 + 6 + 7 + 8 + 9 + 9 = 67 for each side.
                    createPowerFigure(side, 2);
                    createPowerFigure(side, 3);
                    createPowerFigure(side, 3);
                    createPowerFigure(side, 4);
                    createPowerFigure(side, 4);
                    createPowerFigure(side, 5);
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
}
