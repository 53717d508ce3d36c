package lv.pirates.game.levels.bonus;

import lv.pirates.game.battle.Side;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.level.AbstractLevel;
import lv.pirates.game.PiratesGame;

public class SubmarineLevel extends AbstractLevel {

    public SubmarineLevel(int number) {
        super(number);
    }

    @Override
    public String getName() {
        return PiratesGame.instance.translate("level-submarine");
    }

    @Override
    public boolean isYourFlagOptional() {
        return true;
    }

    @Override
    protected String getLayout() {
        // 7 rows of 5 cells, top row first.
        return "(kGkS" +
                "_hBh_" +
                "_h_h_" +
                "KjKjK" +
                "__E__" +
                "_____" +
                "p_Y_p";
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
    public Fleet createFleet() {
        return new Fleet() {
            @Override
            protected void setupFigures() {
                // You get five pieces: a power-9 figure, three minesweepers and a submarine.
                createPowerFigure(Side.YOU, 9);
                createMinesweeper(Side.YOU);
                createMinesweeper(Side.YOU);
                createMinesweeper(Side.YOU);
                createSubmarine(Side.YOU);



                // All six opponent pieces are revealed: a power-8 figure, a cruiser, three mines
                // and a flag.
                createRevealedPowerFigure(Side.OPPONENT, 8);

                createRevealedCruiser(Side.OPPONENT);

                createRevealedMine(Side.OPPONENT);
                createRevealedMine(Side.OPPONENT);
                createRevealedMine(Side.OPPONENT);
                createRevealedFlag(Side.OPPONENT);
            }
        };
    }
}
