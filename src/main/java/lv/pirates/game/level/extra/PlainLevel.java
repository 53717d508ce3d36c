package lv.pirates.game.level.extra;

import lv.pirates.game.battle.Side;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.level.AbstractLevel;

/**
 * Level with uneven fleets where your flag is optional. It has no getName override, so its title
 * is whatever AbstractLevel returns.
 */
public class PlainLevel extends AbstractLevel {

    public PlainLevel(int level) {
        super(level);
    }

    @Override
    protected String getLayout() {
        // 7 rows of 5 cells, top row first.
        return "VEEEV" +
                "_VKV_" +
                "a_5_a" +
                "_a_a_" +
                "_____" +
                "_apa_" +
                "aYYYa";
    }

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
                // Your side gets only 4 figures. The opponent gets 9, including a flag and power
                // figures ranked 3 to 9.
                createMinesweeper(Side.YOU);
                createCruiser(Side.YOU);
                createPowerFigure(Side.YOU, 8);
                createPowerFigure(Side.YOU, 7);

                createRevealedMine(Side.OPPONENT);
                createFlag(Side.OPPONENT);
                createPowerFigure(Side.OPPONENT, 9);
                createPowerFigure(Side.OPPONENT, 8);
                createPowerFigure(Side.OPPONENT, 7);
                createPowerFigure(Side.OPPONENT, 6);
                createPowerFigure(Side.OPPONENT, 5);
                createPowerFigure(Side.OPPONENT, 4);
                createPowerFigure(Side.OPPONENT, 3);
            }
        };
    }

    @Override
    public boolean isYourFlagOptional() {
        return true;
    }
}
