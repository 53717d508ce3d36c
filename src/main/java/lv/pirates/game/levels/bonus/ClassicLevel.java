package lv.pirates.game.levels.bonus;

import lv.pirates.game.battle.Side;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.level.AbstractLevel;
import lv.pirates.game.PiratesGame;

public class ClassicLevel extends AbstractLevel {

    public ClassicLevel(int number) {
        super(number);
    }

    @Override
    public String getName() {
        return PiratesGame.instance.translate("level-classic-0");
    }

    @Override
    protected String getLayout() {
        // 9 rows of 7 cells, top row first.
        return "EEVVVEE" +
                "EKVVVKE" +
                "__VVV__" +
                "k_____k" +
                "h_a_a_h" +
                "j_____j" +
                "__NNN__" +
                "YMYYYYY" +
                "YY0YYMY";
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
                // This is the shared base for both sides: two minesweepers, two patrol boats and
                // power figures 2, 2 and 3 through 9, thirteen pieces each.
                for (Side side : new Side[]{Side.YOU, Side.OPPONENT}) {
                    createMinesweeper(side);
                    createMinesweeper(side);
                    createPatrolBoat(side);
                    createPatrolBoat(side);
                    createPowerFigure(side, 2);
                    createPowerFigure(side, 2);
                    createPowerFigure(side, 3);
                    createPowerFigure(side, 4);
                    createPowerFigure(side, 5);
                    createPowerFigure(side, 6);
                    createPowerFigure(side, 7);
                    createPowerFigure(side, 8);
                    createPowerFigure(side, 9);
                }
                // After the loop, each side adds a flag, two mines and a cruiser, for seventeen
                // pieces in all. Only the opponent's mines are revealed.
                createFlag(Side.OPPONENT);
                createRevealedMine(Side.OPPONENT);
                createRevealedMine(Side.OPPONENT);
                createCruiser(Side.OPPONENT);
                //You
                createFlag(Side.YOU);

                createMine(Side.YOU);
                createMine(Side.YOU);
                createCruiser(Side.YOU);
            }
        };
    }
}
