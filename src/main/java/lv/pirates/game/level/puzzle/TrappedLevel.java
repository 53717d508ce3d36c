package lv.pirates.game.level.puzzle;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.battle.Side;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.level.AbstractLevel;

/**
 * Puzzle level on a 7 by 5 board with fleets of equal size but different contents.
 */
public class TrappedLevel extends AbstractLevel {

    public TrappedLevel(int level) {
        super(level);
    }

    @Override
    protected String getLayout() {
        // 7 rows of 5 cells, top row first.
        return ")aVEG" +
                "KSVEE" +
                "_aVVB" +
                "_____" +
                "_____" +
                "_NpN_" +
                "Y0YYY";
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
                // Your 10 figures include a submarine and a minesweeper, which the opponent lacks.
                // Your power figures run from 9 down to 5.
                createFlag(Side.YOU);
                createCruiser(Side.YOU);
                createSubmarine(Side.YOU);
                createPatrolBoat(Side.YOU);
                createMinesweeper(Side.YOU);
                createPowerFigure(Side.YOU, 9);
                createPowerFigure(Side.YOU, 8);
                createPowerFigure(Side.YOU, 7);
                createPowerFigure(Side.YOU, 6);
                createPowerFigure(Side.YOU, 5);

                // The opponent's 10 figures include a revealed mine and doubled 9 and 6 power
                // figures, giving it more high-ranked pieces than you.
                createFlag(Side.OPPONENT);
                createCruiser(Side.OPPONENT);
                createPatrolBoat(Side.OPPONENT);
                createRevealedMine(Side.OPPONENT);
                createPowerFigure(Side.OPPONENT, 9);
                createPowerFigure(Side.OPPONENT, 9);
                createPowerFigure(Side.OPPONENT, 8);
                createPowerFigure(Side.OPPONENT, 7);
                createPowerFigure(Side.OPPONENT, 6);
                createPowerFigure(Side.OPPONENT, 6);
            }
        };
    }

    @Override
    public String getName() {
        return PiratesGame.instance.translate("level-trapped");
    }

}
