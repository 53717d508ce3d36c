package lv.pirates.game.level.puzzle;

import java.util.HashSet;
import java.util.Set;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.ai.strategy.BotPlayer;
import lv.pirates.game.battle.Side;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.level.AbstractLevel;

/**
 * Puzzle level on an 8 by 5 board. It switches off the bot's PROTECT_BASE strategy.
 */
public class OppositeSidesLevel extends AbstractLevel {

    public OppositeSidesLevel(int level) {
        super(level);
    }

    @Override
    protected String getLayout() {
        // 8 rows of 5 cells, top row first.
        return "GkEEE" +
                "BhEEE" +
                "KjEEE" +
                "_____" +
                "_____" +
                "YYYkM" +
                "YYYh)" +
                "YYYj0";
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
                // Both sides get 12 figures with the same types and ranks: one cruiser, one revealed
                // mine, two minesweepers, two patrol boats, power figures 2, 3, 3, 4 and 5, and one
                // flag.
                createCruiser(Side.YOU);
                createRevealedMine(Side.YOU);
                createMinesweeper(Side.YOU);
                createMinesweeper(Side.YOU);
                createPatrolBoat(Side.YOU);
                createPatrolBoat(Side.YOU);
                createPowerFigure(Side.YOU, 2);
                createPowerFigure(Side.YOU, 3);
                createPowerFigure(Side.YOU, 3);
                createPowerFigure(Side.YOU, 4);
                createPowerFigure(Side.YOU, 5);
                createFlag(Side.YOU);

                // Only the opponent's cruiser and flag are revealed variants. Yours use the plain
                // create calls.
                createRevealedCruiser(Side.OPPONENT);
                createRevealedMine(Side.OPPONENT);
                createMinesweeper(Side.OPPONENT);
                createMinesweeper(Side.OPPONENT);
                createPatrolBoat(Side.OPPONENT);
                createPatrolBoat(Side.OPPONENT);
                createPowerFigure(Side.OPPONENT, 2);
                createPowerFigure(Side.OPPONENT, 3);
                createPowerFigure(Side.OPPONENT, 3);
                createPowerFigure(Side.OPPONENT, 4);
                createPowerFigure(Side.OPPONENT, 5);
                createRevealedFlag(Side.OPPONENT);
            }
        };
    }

    @Override
    public String getName() {
        return PiratesGame.instance.translate("level-opposite-sides");
    }

    @Override
    public Set<?> getDisabledStrategies() {
        Set set = new HashSet<>();
        set.add(BotPlayer.Strategy.PROTECT_BASE);
        return set;
    }
}
