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
        // The uneven pieces total 7 + 7 + 4 + 6 + 4 + 5 + 2 = 35 characters for 7 rows × 5
        // columns.
        return "EEKEE_V" + "VV___V_" + "_lnK" + "lndf_d" + "fYY_" + "YYYY_" + "YY";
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
    public Fleet createRules() {
        // The sides are uneven. The opponent has ten pieces (two decoys, power 9, 9, 8, 8, 7, 7
        // and 6, and a ship). You have eight (a submarine, two minesweepers and power 9, 9, 8, 8
        // and 7).
        return new Fleet() {
            @Override
            protected void setupFigures() {
                // OPPONENT
                createMine(Side.OPPONENT);
                createMine(Side.OPPONENT);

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
                createPowerFigure(Side.YOU, 9);
                createPowerFigure(Side.YOU, 9);

                createPowerFigure(Side.YOU, 8);
                createPowerFigure(Side.YOU, 8);

                createPowerFigure(Side.YOU, 7);
            }
        };
    }

    @Override
    public boolean isHidden() {
        return true;
    }

}
