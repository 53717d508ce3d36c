/*
 * Defines a 5-by-7 level as an AbstractLevel with mirrored fleets, with overrides for the layout,
 * dimensions, fleet, translated name, one disabled bot strategy and the flag rule. setupFigures
 * builds YOU's ten figures before the opponent's ten in a single loop.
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

public class WarFogLevel extends AbstractLevel {
    public WarFogLevel(int level) {
        super(level);
    }

    // board cells row by row, one character each
    @Override
    protected String getLayout() {
        // Seven rows of five characters make 35 in all, matching getRows times getColumns.
        return "EEEEE" +
                "FVVVF" +
                "a___a" +
                "__a__" +
                "a___a" +
                "ZNMNZ" +
                "YYYYY";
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
                // The loop gives each side ten figures: a flag, a minesweeper, a mine and power
                // figures 2 through 8. Any change inside the loop applies to both sides.
                for (Side side : new Side[]{YOU, OPPONENT}) {
                    // The flag comes first in each side's group, so the twenty calls run from
                    // YOU's flag through power 8, then repeat for the opponent in the same order.
                    createFlag(side);
                    createMinesweeper(side);
                    createMine(side);
                    createPowerFigure(side, 2);
                    createPowerFigure(side, 3);
                    createPowerFigure(side, 4);
                    createPowerFigure(side, 5);
                    createPowerFigure(side, 6);
                    createPowerFigure(side, 7);
                    createPowerFigure(side, 8);
                }
            }
        };
    }

    @Override
    public String getName() {
        return PiratesGame.instance.translate("level-war-fog");
    }

    /**
     * A raw Set is rebuilt on every call and contains only PROTECT_BASE.
     */
    @Override
    public Set getDisabledStrategies() {
        Set strategies = new HashSet();
        strategies.add(BotPlayer.Strategy.PROTECT_BASE);
        return strategies;
    }

    /**
     * Returns true even though the loop does create a flag for YOU.
     */
    @Override
    public boolean isYourFlagOptional() {
        return true;
    }
}
