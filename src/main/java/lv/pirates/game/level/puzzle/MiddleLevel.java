package lv.pirates.game.level.puzzle;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.battle.Side;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.level.AbstractLevel;

/**
 * Puzzle level on a 9 by 7 board with mirrored fleets.
 */
public class MiddleLevel extends AbstractLevel {

    public MiddleLevel(int level) {
        super(level);
    }

    @Override
    protected String getLayout() {
        // 9 rows of 7 cells, top row first.
        return "_EEEEE_" +
                "_VVVVV_" +
                "_vc_bn_" +
                "_j___j_" +
                "_______" +
                "_k___k_" +
                "_dc_bf_" +
                "_NNNNN_" +
                "_YYYYY_";
    }

    @Override
    public int getColumns() {
        return 7;
    }

    @Override
    public int getRows() {
        return 9;
    }

    @Override
    public Fleet createFleet() {
        return new Fleet() {
            @Override
            protected void setupFigures() {
                // Opponent figures are created before yours here, unlike the YOU-first loops in
                // other levels. Each side gets 10 figures: two patrol boats, a cruiser, a flag, and
                // power figures 5, 6, 7, 8, 8 and 9.
                for (Side side : new Side[]{Side.OPPONENT, Side.YOU}) {
                    createPatrolBoat(side);
                    createPatrolBoat(side);
                    createCruiser(side);
                    createFlag(side);
                    createPowerFigure(side, 5);
                    createPowerFigure(side, 6);
                    createPowerFigure(side, 7);
                    createPowerFigure(side, 8);
                    createPowerFigure(side, 8);
                    createPowerFigure(side, 9);
                }
            }
        };
    }

    @Override
    public String getName() {
        return PiratesGame.instance.translate("level-middle");
    }
}
