package lv.pirates.game.level.bonus;

import lv.pirates.game.battle.Side;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.level.AbstractLevel;

/**
 * Bonus level with different fleets per side. It is not a flag game and it has no title.
 */
public class SecondBonusLevel extends AbstractLevel {

    public SecondBonusLevel(int level) {
        super(level);
    }

    @Override
    protected String getLayout() {
        // The nine 7-character pieces total 63 characters, which is getRows() 9 times getColumns()
        // 7.
        return "EEEEEEE" + "EEEEEEE" +
               "EEEEEEE" + "_______" +
               "M______" + "YMM____" + "YYYMM__" +
               "YY_YYM_" +
               "_YYYYY_";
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
                // Neither side gets a flag here. Your 19 figures are six mines, a cruiser, four
                // patrol boats and one power figure of each rank from 9 to 2.
                createMine(Side.YOU);
                createMine(Side.YOU);
                createMine(Side.YOU);
                createMine(Side.YOU);
                createMine(Side.YOU);
                createMine(Side.YOU);
                createCruiser(Side.YOU);
                createPatrolBoat(Side.YOU);
                createPatrolBoat(Side.YOU);
                createPatrolBoat(Side.YOU);
                createPatrolBoat(Side.YOU);
                createPowerFigure(Side.YOU, 9);
                createPowerFigure(Side.YOU, 8);
                createPowerFigure(Side.YOU, 7);
                createPowerFigure(Side.YOU, 6);
                createPowerFigure(Side.YOU, 5);
                createPowerFigure(Side.YOU, 4);
                createPowerFigure(Side.YOU, 3);
                createPowerFigure(Side.YOU, 2);

                // The opponent gets 21 figures: a minesweeper, three patrol boats, a cruiser and 16
                // power figures. Six of those power figures are rank 2, and 9, 8 and 3 each appear
                // twice.
                createMinesweeper(Side.OPPONENT);
                createPatrolBoat(Side.OPPONENT);
                createPatrolBoat(Side.OPPONENT);
                createPatrolBoat(Side.OPPONENT);
                createCruiser(Side.OPPONENT);
                createPowerFigure(Side.OPPONENT, 9);
                createPowerFigure(Side.OPPONENT, 9);
                createPowerFigure(Side.OPPONENT, 8);
                createPowerFigure(Side.OPPONENT, 8);
                createPowerFigure(Side.OPPONENT, 7);
                createPowerFigure(Side.OPPONENT, 6);
                createPowerFigure(Side.OPPONENT, 5);
                createPowerFigure(Side.OPPONENT, 4);
                createPowerFigure(Side.OPPONENT, 3);
                createPowerFigure(Side.OPPONENT, 3);
                createPowerFigure(Side.OPPONENT, 2);
                createPowerFigure(Side.OPPONENT, 2);
                createPowerFigure(Side.OPPONENT, 2);
                createPowerFigure(Side.OPPONENT, 2);
                createPowerFigure(Side.OPPONENT, 2);
                createPowerFigure(Side.OPPONENT, 2);
            }
        };
    }

    @Override
    public String getName() {
        // Returns null rather than a bundle key, so any caller that shows level names must handle
        // a missing name.
        return null;
    }

    @Override
    public boolean isFlagGame() {
        return false;
    }
}
