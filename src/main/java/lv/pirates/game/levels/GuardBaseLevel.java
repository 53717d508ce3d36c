/*
 * Configures a 7-row, 5-column level in which the player's two power-5 figures face an opponent
 * holding a flag and three figures. getDisabledStrategies reports PROTECT_BASE, the player needs
 * no flag, bonus score is off, and getUnscoredPower reports 10.
 */
package lv.pirates.game.levels;

import java.util.HashSet;
import java.util.Set;

import lv.pirates.game.ai.strategy.BotPlayer;
import lv.pirates.game.battle.Side;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.level.AbstractLevel;

public class GuardBaseLevel extends AbstractLevel {

    public GuardBaseLevel(int levelNumber) {
        super(levelNumber);
    }

    @Override
    protected String getLayout(){
        return "a_G_a_EEE_a_a_a_____bc_bc_____YbgcY";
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
                // The player has two power-5 figures. The opponent has figures of power 4, 4 and
                // 5, plus a flag.
                createPowerFigure(Side.YOU, 5);
                createPowerFigure(Side.YOU, 5);
                createPowerFigure(Side.OPPONENT, 4);
                createPowerFigure(Side.OPPONENT, 4);
                createPowerFigure(Side.OPPONENT, 5);
                createFlag(Side.OPPONENT);
            }
        };
    }

    /**
     * setupFigures creates no flag for the player, and this returns true to match.
     */
    @Override
    public boolean isYourFlagOptional() {
        return true;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public Set<?> getDisabledStrategies() {
        // A new HashSet is built on each call, so a caller that changes the returned set does not
        // affect later calls.
        Set<BotPlayer.Strategy> set = new HashSet<>();
        set.add(BotPlayer.Strategy.PROTECT_BASE);
        return set;
    }

    @Override
    public boolean hasBonusScore() {
        return false;
    }

    @Override
    public int getUnscoredPower() {
        // 10 is above every power created in this fleet, whose highest is 5.
        return 10;
    }
}
