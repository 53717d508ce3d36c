package lv.pirates.game.level.puzzle;

import java.util.HashSet;
import java.util.Set;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.ai.strategy.BotPlayer;
import lv.pirates.game.battle.Side;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.level.AbstractLevel;

/**
 * Puzzle level on an 8 by 5 board. It switches off the bot's DESTROY_MINE strategy.
 */
public class DangerousPathLevel extends AbstractLevel {

    public DangerousPathLevel(int level) {
        super(level);
    }

    @Override
    protected String getLayout() {
        // 8 rows of 5 cells, top row first.
        return "EEEEE" +
                "VV_VV" +
                "__M__" +
                "_k)k_" +
                "_jBj_" +
                "__K__" +
                "NN_NN" +
                "YYYYY";
    }

    @Override
    public int getRows() {
        return 8;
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
                // Both sides first get the same 10 figures: a flag, a revealed mine, a
                // minesweeper, a revealed cruiser, a patrol boat and power figures ranked 5 to 9.
                for (Side side : new Side[]{Side.YOU, Side.OPPONENT}) {
                    createFlag(side);
                    createRevealedMine(side);
                    createMinesweeper(side);
                    createRevealedCruiser(side);
                    createPatrolBoat(side);
                    createPowerFigure(side, 9);
                    createPowerFigure(side, 8);
                    createPowerFigure(side, 7);
                    createPowerFigure(side, 6);
                    createPowerFigure(side, 5);
                }
                // These additions run after the loop, so each side ends with 11 figures. The
                // opponent gets a second 9, and you get a 4.
                createPowerFigure(Side.OPPONENT, 9);
                createPowerFigure(Side.YOU, 4);
            }
        };
    }

    @Override
    public String getName() {
        return PiratesGame.instance.translate("level-dangerous-path");
    }

    @Override
    public Set<?> getDisabledStrategies() {
        // A new set is built on every call, so callers may change the returned set without
        // affecting the level.
        Set set = new HashSet<>();
        set.add(BotPlayer.Strategy.DESTROY_MINE);
        return set;
    }

}
