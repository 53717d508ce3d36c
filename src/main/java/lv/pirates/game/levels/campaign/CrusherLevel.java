/*
 * Sets up the crusher campaign level, a 7-by-5 board where a single cruiser for your side faces a
 * twenty-piece opponent fleet. getName translates its key, and getLayout returns the grid as one
 * unbroken string. createFleet returns a new Fleet on each call, and isYourFlagOptional returns
 * true because YOU gets no flag.
 */
package lv.pirates.game.levels.campaign;

import lv.pirates.game.battle.Side;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.level.AbstractLevel;
import lv.pirates.game.PiratesGame;

public class CrusherLevel extends AbstractLevel {

    public CrusherLevel(int number) {
        super(number);
    }

    @Override
    public String getName() {
        return PiratesGame.instance.translate("level-crusher");
    }

    @Override
    protected String getLayout() {
        // This is one string with no row breaks. Read in fives, it is EEEEE, then three rows of V,
        // then _____, _____ and __Y__, which gives 35 characters for 7 rows of 5.
        return "EEEEEVVVVVVVVVVVVVVV____________Y__";
    }

    @Override
    public int getRows() {
        return 7;

    }

    @Override
    public int getColumns() {
        return 5;
    }

    @Override
    public boolean isYourFlagOptional() {
        return true;
    }

    @Override
    public Fleet createFleet() {
        return new Fleet() {
            @Override
            protected void setupFigures() {
                // The opponent gets twenty pieces: a flag plus nineteen power figures (four 7s,
                // five 8s, five 9s, two 6s, two 5s and one 4). You get only a cruiser.
                createFlag(Side.OPPONENT);
                // The nineteen opponent power figures sum to 4 + 5·2 + 6·2 + 7·4 + 8·5 + 9·5 =
                // 139.
                createPowerFigure(Side.OPPONENT, 7);
                createPowerFigure(Side.OPPONENT, 7);
                createPowerFigure(Side.OPPONENT, 7);
                createPowerFigure(Side.OPPONENT, 7);
                createPowerFigure(Side.OPPONENT, 8);
                createPowerFigure(Side.OPPONENT, 8);
                createPowerFigure(Side.OPPONENT, 8);
                createPowerFigure(Side.OPPONENT, 8);
                createPowerFigure(Side.OPPONENT, 8);
                createPowerFigure(Side.OPPONENT, 9);
                createPowerFigure(Side.OPPONENT, 9);
                createPowerFigure(Side.OPPONENT, 9);
                createPowerFigure(Side.OPPONENT, 9);
                createPowerFigure(Side.OPPONENT, 9);
                createPowerFigure(Side.OPPONENT, 6);
                createPowerFigure(Side.OPPONENT, 6);
                createPowerFigure(Side.OPPONENT, 5);
                createPowerFigure(Side.OPPONENT, 5);
                createPowerFigure(Side.OPPONENT, 4);
                createCruiser(Side.YOU);
            }
        };
    }
}
