/*
 * Sets up an 8 by 5 puzzle level with a translated title. Both sides get the same figure types and
 * ranks, written as two separate blocks with yours first. The layout string fixes the board, and
 * isFlagGame is left to AbstractLevel.
 */
package lv.pirates.game.level.puzzle;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.battle.Side;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.level.AbstractLevel;

public class SawLevel extends AbstractLevel {

    public SawLevel(int level) {
        super(level);
    }

    /**
     * 40 characters in all, matching getRows() times getColumns().
     */
    @Override
    protected String getLayout() {
        // 8 rows of 5 cells, top row first.
        return "bcEEE" +
                "EEBGa" +
                "a____" +
                "___bc" +
                "bc___" +
                "____a" +
                "a0YYY" +
                ")YYbc";
    }

    @Override
    public int getColumns() {
        return 5;
    }

    @Override
    public int getRows() {
        return 8;
    }

    @Override
    public Fleet createFleet() {
        return new Fleet() {
            @Override
            protected void setupFigures() {
                // Each side gets 7 figures: a cruiser, two patrol boats, a flag and power figures
                // 7, 8 and 9. Your power figures are created in the order 8, 7, 9.
                createCruiser(Side.YOU);
                createPatrolBoat(Side.YOU);
                createPatrolBoat(Side.YOU);
                createFlag(Side.YOU);

                // These are the same three ranks as the opponent's 7, 8, 9 below, so the two
                // fleets match in rank.
                createPowerFigure(Side.YOU, 8);
                createPowerFigure(Side.YOU, 7);
                createPowerFigure(Side.YOU, 9);

                // The opponent block repeats your four non-power calls in the same order.
                createCruiser(Side.OPPONENT);
                createPatrolBoat(Side.OPPONENT);
                createPatrolBoat(Side.OPPONENT);
                createFlag(Side.OPPONENT);

                createPowerFigure(Side.OPPONENT, 7);
                createPowerFigure(Side.OPPONENT, 8);
                createPowerFigure(Side.OPPONENT, 9);
            }

        };
    }

    @Override
    public String getName() {
        // PiratesGame.instance is dereferenced directly, so it must be set before this runs.
        return PiratesGame.instance.translate("level-saw");
    }

}
