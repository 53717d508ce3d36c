/*
 * Configures a 7-row, 5-column level in which the player's four figures of power 2 to 5, with no
 * flag, face nine opponent pieces that include a flag. The figures come from an anonymous Fleet
 * built in createFleet. isYourFlagOptional returns true, and getDisabledStrategies reports
 * PROTECT_BASE.
 */
package lv.pirates.game.levels;

import java.util.HashSet;
import java.util.Set;

import lv.pirates.game.ai.strategy.BotPlayer;
import lv.pirates.game.battle.Side;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.level.AbstractLevel;

public class OpenSeaLevel extends AbstractLevel {

    public OpenSeaLevel(int levelNumber) {
        super(levelNumber);
    }

    @Override
    protected String getLayout() {
        return "EEGEE_EEE___E__a_a_a_______#___YYY_";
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
                // The player gets one figure at each power from 2 to 5, a total of 2 + 3 + 4 + 5 =
                // 14. That is against the opponent's 3×2 + 3×3 + 2×4 = 23, spread over more
                // figures.
                createPowerFigure(Side.YOU, 2);
                createPowerFigure(Side.YOU, 3);
                createPowerFigure(Side.YOU, 4);
                createPowerFigure(Side.YOU, 5);
                // The opponent has nine figures: three power-2, three power-3, two power-4 and a
                // flag.
                createPowerFigure(Side.OPPONENT, 2);
                createPowerFigure(Side.OPPONENT, 2);
                createPowerFigure(Side.OPPONENT, 2);
                createPowerFigure(Side.OPPONENT, 3);
                createPowerFigure(Side.OPPONENT, 3);
                createPowerFigure(Side.OPPONENT, 3);
                createPowerFigure(Side.OPPONENT, 4);
                createPowerFigure(Side.OPPONENT, 4);
                createFlag(Side.OPPONENT);
            }
        };
    }

    @Override
    public String getName() {
        return null;
    }

    /**
     * setupFigures makes no flag for the player, matching true here.
     */
    @Override
    public boolean isYourFlagOptional() {
        return true;
    }

    @Override
    public Set<?> getDisabledStrategies() {
        // A fresh set is created per call, so callers may change it without affecting other calls.
        Set<BotPlayer.Strategy> set = new HashSet<>();
        set.add(BotPlayer.Strategy.PROTECT_BASE);
        return set;
    }
}
