package lv.pirates.game.level.preset;

import java.util.HashSet;
import java.util.Set;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.ai.strategy.BotPlayer;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.level.AbstractLevel;

import static lv.pirates.game.battle.Side.OPPONENT;
import static lv.pirates.game.battle.Side.YOU;

/**
 * Challenge level: your minesweeper and two patrol boats against a mine, three power-9 figures and
 * two flags.
 */
public class StarLevel extends AbstractLevel {
    public StarLevel(int level) {
        super(level);
    }

    // board cells row by row, one character each
    @Override
    protected String getLayout() {
        return "_EEE_" +
                "a___a" +
                "Ga_aG" +
                "__K__" +
                "_a_a_" +
                "a___a" +
                "_YYY_";
    }

    /**
     * Width is declared before height here. The board is still 5 by 7, 35 cells.
     */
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
                createMinesweeper(YOU);
                createPatrolBoat(YOU);
                createPatrolBoat(YOU);

                createMine(OPPONENT);
                createPowerFigure(OPPONENT, 9); createPowerFigure(OPPONENT, 9); createPowerFigure(OPPONENT, 9);
                // Two opponent flags. Apart from TallBoardLevel, the other levels give a side at
                // most one.
                createFlag(OPPONENT); createFlag(OPPONENT);
            }
        };
    }

    @Override
    public boolean isYourFlagOptional() {
        return true;
    }

    @Override
    public Set<?> getDisabledStrategies() {
        // Protect base is the only strategy switched off. A new raw set is built on every call.
        Set strategies = new HashSet();
        strategies.add(BotPlayer.Strategy.PROTECT_BASE);
        return strategies;
    }

    @Override
    public String getName() {
        return PiratesGame.instance.translate("level-star");
    }
}
