/*
 * Sets up the tetris bonus level, an 8-by-7 board where both sides receive the same eight-piece
 * fleet from one loop. getName translates its key through PiratesGame.instance. getLayout returns
 * eight seven-character rows, and getRows and getColumns return 8 and 7 to match. createFleet
 * returns a new Fleet on each call.
 */
package lv.pirates.game.levels.bonus;

import lv.pirates.game.battle.Side;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.level.AbstractLevel;
import lv.pirates.game.PiratesGame;

public class TetrisLevel extends AbstractLevel {


    public TetrisLevel(int number) {
        super(number);
    }

    @Override
    public String getName() {
        return PiratesGame.instance.translate("level-tetris");
    }

    @Override
    protected String getLayout() {
        // 8 rows of 7 cells, top row first.
        return "lcEEEbn" +
                "hVEEEVh" +
                "j_____j" +
                "__bn___" +
                "___dc__" +
                "k_____k" +
                "hNYYYNh" +
                "dcYYYbf";
    }

    /**
     * 8 × 7 = 56, which is the length of the layout string.
     */
    @Override
    public int getRows() {
        return 8;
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
                // Each side gets the same eight pieces: a flag, cruiser, submarine, patrol boat and
                // power figures 5 through 8.
                for(Side side: new Side[]{Side.YOU, Side.OPPONENT}) {
                   createFlag(side);
                   createCruiser(side);
                   createSubmarine(side);
                   createPatrolBoat(side);
                    // The power figures sum to 5 + 6 + 7 + 8 = 26 for each side.
                    createPowerFigure(side, 5);
                    createPowerFigure(side, 6);
                    createPowerFigure(side, 7);
                    createPowerFigure(side, 8);
               }
            }
        };
    }
}
