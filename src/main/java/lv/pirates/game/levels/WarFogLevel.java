/*
 * Sets up a 7-row, 5-column level where three player figures of power 3, 5 and 6 face an opponent
 * with a flag and four figures of power 2 to 5. createFleet builds the pieces through an anonymous
 * Fleet. The level reports PROTECT_BASE from getDisabledStrategies, turns bonus score off and
 * returns true from isYourFlagOptional.
 */
package lv.pirates.game.levels;

import java.util.HashSet;
import java.util.Set;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.ai.strategy.BotPlayer;
import lv.pirates.game.battle.Side;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.level.AbstractLevel;

public class WarFogLevel extends AbstractLevel {

    public WarFogLevel(int levelNumber) {
        super(levelNumber);
    }

    @Override
    protected String getLayout() {
        return "EE5EG__________bc_bc_______#___Y_Y_";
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
                // The opponent has a flag plus one figure each of power 2, 3, 4 and 5.
                createFlag(Side.OPPONENT);
                createPowerFigure(Side.OPPONENT, 2);
                createPowerFigure(Side.OPPONENT, 3);
                createPowerFigure(Side.OPPONENT, 4);
                createPowerFigure(Side.OPPONENT, 5);
                // The player gets no flag here, and its power-6 figure is the highest power
                // created in this level.
                createPowerFigure(Side.YOU, 3);
                createPowerFigure(Side.YOU, 5);
                createPowerFigure(Side.YOU, 6);
            }
        };
    }

    @Override
    public String getName() {
        return PiratesGame.instance.translate("level-war-fog");
    }

    @Override
    public Set getDisabledStrategies() {
        // Built anew on each call with a single entry, the same way OpenSeaLevel and
        // GuardBaseLevel build theirs.
        Set<BotPlayer.Strategy> set = new HashSet<>();
        set.add(BotPlayer.Strategy.PROTECT_BASE);
        return set;
    }

    @Override
    public boolean hasBonusScore() {
        return false;
    }

    @Override
    public boolean isYourFlagOptional(){
        return true;
    }
}
