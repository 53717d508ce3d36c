/*
 * Defines a preset level on a 9 by 7 grid where both sides get the same 18 figures, created by one
 * loop that runs for YOU and then for OPPONENT. The class also returns a constant layout and a
 * translated name.
 */
package lv.pirates.game.level.preset;

import lv.pirates.game.battle.Side;
import lv.pirates.game.level.AbstractLevel;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.PiratesGame;

public class TriangleLevel extends AbstractLevel{

    public TriangleLevel(int number) {
        super(number);
    }

    @Override
    protected String getLayout() {
        return "EEEEEEE_EEEEE___EEE__E__E__Ea_a_a_aY__Y__Y__YYY___YYYYY_YYYYYYY";
    }

    @Override
    public int getRows() {
        // 9 rows by 7 columns give 63 cells for the 36 figures of both sides.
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
                for (Side side : new Side[]{Side.YOU, Side.OPPONENT}) {
                    // Each pass creates 9 special figures (flag, two mines, two minesweepers,
                    // cruiser, submarine, two patrol boats) and 9 power figures.
                    createFlag(side);
                    createMine(side);
                    createMine(side);
                    createMinesweeper(side);
                    createMinesweeper(side);
                    createCruiser(side);
                    createSubmarine(side);
                    createPatrolBoat(side);
                    createPatrolBoat(side);
                    // Power figures are created in descending order, one each from 9 to 3 and then
                    // two of power 2.
                    createPowerFigure(side, 9);
                    createPowerFigure(side, 8);
                    createPowerFigure(side, 7);
                    createPowerFigure(side, 6);
                    createPowerFigure(side, 5);
                    createPowerFigure(side, 4);
                    createPowerFigure(side, 3);
                    createPowerFigure(side, 2);
                    createPowerFigure(side, 2);
                }
            }
        };
    }

    @Override
    public String getName() {
        return PiratesGame.instance.translate("level-triangle");
    }
}
