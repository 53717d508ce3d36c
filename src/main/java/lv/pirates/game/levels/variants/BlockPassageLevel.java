/*
 * Builds a 5-wide, 7-tall mirrored level as an AbstractLevel, with overrides for the layout,
 * dimensions, fleet, translated name and one disabled bot strategy. Both fleets are made by one
 * loop, so the two sides always hold the same seven kinds of figure.
 */
package lv.pirates.game.levels.variants;

import java.util.HashSet;
import java.util.Set;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.battle.Side;
import lv.pirates.game.ai.strategy.BotPlayer;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.level.AbstractLevel;

import static lv.pirates.game.battle.Side.OPPONENT;
import static lv.pirates.game.battle.Side.YOU;

/**
 * Both sides get a flag, a patrol boat and power figures from 9 down to 5.
 */
public class BlockPassageLevel extends AbstractLevel {
    public BlockPassageLevel(int level) {
        super(level);
    }

    // board cells row by row, one character each
    @Override
    protected String getLayout() {
        // Seven five-character rows make 35 characters, matching getRows times getColumns.
        return "571kG" +
                "689h_" +
                "___j_" +
                "_____" +
                "___k_" +
                "^*%h_" +
                "&(!j0";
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
                // YOU comes first in the array, so all seven of your figures are created before
                // the opponent's, fourteen in total. Any edit inside the loop changes both sides.
                for (Side side : new Side[]{YOU, OPPONENT}) {
                    createFlag(side);
                    createPatrolBoat(side);
                    createPowerFigure(side, 9);
                    createPowerFigure(side, 8);
                    createPowerFigure(side, 7);
                    createPowerFigure(side, 6);
                    createPowerFigure(side, 5);
                }
            }
        };
    }

    @Override
    public String getName() {
        return PiratesGame.instance.translate("level-block-passage");
    }

    @Override
    public Set<?> getDisabledStrategies() {
        // A new raw set is built on each call, holding PROTECT_BASE only.
        Set strategies = new HashSet();
        strategies.add(BotPlayer.Strategy.PROTECT_BASE);
        return strategies;
    }
}
