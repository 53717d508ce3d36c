/*
 * Sets up the too-close campaign level, a 7-by-5 board where both sides get the same nine pieces.
 * getName translates its key through PiratesGame.instance. getLayout returns seven five-character
 * rows, and getColumns and getRows return 5 and 7 to match. createFleet returns a new Fleet on
 * each call.
 */
package lv.pirates.game.levels.campaign;

import lv.pirates.game.battle.Side;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.level.AbstractLevel;
import lv.pirates.game.PiratesGame;

public class TooCloseLevel extends AbstractLevel {

    public TooCloseLevel(int number) {
        super(number);
    }

    @Override
    public String getName() {
        return PiratesGame.instance.translate("level-too-close");
    }

    @Override
    protected String getLayout() {
        // 7 rows of 5 cells, top row first.
        return "_EEE_" +
                "aFBFa" +
                "_FFF_" +
                "a___a" +
                "_NMN_" +
                "aN)Na" +
                "_Y0Y_";
    }

    /**
     * 5 × 7 = 35, which is the length of the layout string.
     */
    @Override
    public int getColumns() {
        return 5;
    }

    @Override
    public int getRows() {
        return 7;
    }


    @Override
    public Fleet createFleet() {
        return new Fleet() {
            @Override
            protected void setupFigures() {
                // Each side gets the same nine pieces, YOU first: a cruiser, minesweeper, patrol
                // boat, flag, mine and power figures 7, 7, 8 and 9. Keep the two lists matched when
                // editing.
                createCruiser(Side.YOU);
                createMinesweeper(Side.YOU);
                createPatrolBoat(Side.YOU);
                createFlag(Side.YOU);
                createMine(Side.YOU);
                // The power figures sum to 7 + 7 + 8 + 9 = 31 for each side.
                createPowerFigure(Side.YOU, 7);
                createPowerFigure(Side.YOU, 7);
                createPowerFigure(Side.YOU, 8);
                createPowerFigure(Side.YOU, 9);
                // The opponent's pieces follow here in the same order as the YOU list above.
                createCruiser(Side.OPPONENT);
                createMinesweeper(Side.OPPONENT);
                createPatrolBoat(Side.OPPONENT);
                createFlag(Side.OPPONENT);
                createMine(Side.OPPONENT);
                createPowerFigure(Side.OPPONENT, 7);
                createPowerFigure(Side.OPPONENT, 7);
                createPowerFigure(Side.OPPONENT, 8);
                createPowerFigure(Side.OPPONENT, 9);


            }
        };
    }

}
