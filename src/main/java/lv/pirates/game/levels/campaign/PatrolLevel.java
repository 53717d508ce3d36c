/*
 * Sets up the patrol campaign level, a 7-by-5 board where your revealed flag and patrol boat face
 * a revealed flag, two revealed mines and a hidden power-9 figure. getName translates its key and
 * createFleet returns a new Fleet on each call. hasBonusScore returns false, and getMoveLimit
 * reports a limit of 9.
 */
package lv.pirates.game.levels.campaign;

import lv.pirates.game.battle.Side;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.level.AbstractLevel;
import lv.pirates.game.PiratesGame;

public class PatrolLevel extends AbstractLevel {

    /**
     * This field is static and not final, so a single value, 9, is shared by every PatrolLevel and
     * read by getMoveLimit.
     */
    private static int moveLimit = 9;

    public PatrolLevel(int number) {
        super(number);
    }

    @Override
    public String getName() {
        return PiratesGame.instance.translate("level-patrol");
    }

    @Override
    protected String getLayout() {
        // 7 rows of 5 cells, top row first.
        return "bcGkE" +
                "___h_" +
                "_aKyc" +
                "_____" +
                "bcKa_" +
                "Y____" +
                "0bggc";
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
    public boolean hasBonusScore(){
        return false;
    }

    @Override
    public Fleet createFleet() {
        return new Fleet() {
            @Override
            protected void setupFigures() {
                // The opponent has a revealed flag, a power-9 figure and two
                // revealed mines. You have one revealed flag and one revealed patrol boat.
                createRevealedFlag(Side.OPPONENT);
                createPowerFigure(Side.OPPONENT, 9);
                createRevealedMine(Side.OPPONENT);
                createRevealedMine(Side.OPPONENT);


                createRevealedFlag(Side.YOU);
                createRevealedPatrolBoat(Side.YOU);
            }
        };
    }

    /**
     * Returns the shared static moveLimit, which is 9.
     */
    public int getMoveLimit() {
        return moveLimit;
    }
}
