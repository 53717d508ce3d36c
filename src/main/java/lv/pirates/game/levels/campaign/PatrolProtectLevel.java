/*
 * Sets up a patrol campaign level on an 8-by-5 board where your flag, two patrol boats and two
 * power-4 figures face five opponent pieces. It uses the same translation key as PatrolLevel for
 * its name. createFleet returns a new Fleet on each call, and getDisabledStrategies hands back a
 * set holding one bot strategy.
 */
package lv.pirates.game.levels.campaign;

import java.util.HashSet;
import java.util.Set;

import lv.pirates.game.ai.strategy.BotPlayer;
import lv.pirates.game.battle.Side;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.level.AbstractLevel;
import lv.pirates.game.PiratesGame;

public class PatrolProtectLevel extends AbstractLevel {

    public PatrolProtectLevel(int number) {
        super(number);
    }

    @Override
    public String getName() {
        return PiratesGame.instance.translate("level-patrol");
    }

    @Override
    protected String getLayout() {
        // Eight five-character rows, top row first; getRows returns 8 to match the 40 characters.
        return
            "EEGEE" +
                "_____" +
                "_a_a_" +
                "_____" +
                "_____" +
                "a_a_a" +
                "_____" +
                "YY0YY";
    }

    @Override
    public int getColumns() {
        return 5;
    }

    @Override
    public int getRows() {
        return 8;

    }

    @Override
    public Fleet createFleet() {
        return new Fleet() {
            @Override
            protected void setupFigures() {

                // The opponent has five figures: one revealed flag plus powers 4, 5, 6 and 7. You
                // have two patrol boats, a flag and two power-4 figures.
                createRevealedFlag(Side.OPPONENT);
                // The hidden opponent power sums to 4 + 5 + 6 + 7 = 22, against your 4 + 4 = 8.
                createPowerFigure(Side.OPPONENT, 4);
                createPowerFigure(Side.OPPONENT, 5);
                createPowerFigure(Side.OPPONENT, 6);
                createPowerFigure(Side.OPPONENT, 7);


                createPatrolBoat(Side.YOU);
                createPatrolBoat(Side.YOU);
                createFlag(Side.YOU);
                createPowerFigure(Side.YOU, 4);
                createPowerFigure(Side.YOU, 4);
            }
        };
    }


    /**
     * A new HashSet is built on each call, so a change a caller makes to the returned set never
     * reaches later calls.
     */
    @Override
    public Set<?> getDisabledStrategies() {
        // A raw set returned as Set<?>. It holds only the PROTECT_BASE strategy.
        Set set = new HashSet();
        set.add(BotPlayer.Strategy.PROTECT_BASE);
        return set;
    }
}
