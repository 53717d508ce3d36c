package lv.pirates.game.levels;

import java.util.HashSet;
import java.util.Set;

import lv.pirates.game.ai.strategy.BotPlayer;
import lv.pirates.game.battle.Side;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.level.AbstractLevel;

public class BaseDefenseLevel extends AbstractLevel {

    public BaseDefenseLevel(int levelNumber) {
        super(levelNumber);
    }

    @Override
    protected String getLayout(){
        // The string is 42 characters long because this grid is 7 × 6 rather than 7 × 5. The
        // length follows getRows() × getColumns().
        return "_GEEE__KEKE_______a_bc_a_______YYYY__YY0Y_";
    }

    @Override
    public int getRows() {
        return 7;
    }

    @Override
    public int getColumns() {
        return 6;
    }

    @Override
    public Fleet createFleet(){
       return new Fleet(){
            @Override
            protected void setupFigures(){
                // The opponent has eight figures: two revealed mines, a flag, a revealed patrol
                // boat, two power-3 figures and two power-4 figures.
                createRevealedMine(Side.OPPONENT);
                createRevealedMine(Side.OPPONENT);
                createFlag(Side.OPPONENT);
                createRevealedPatrolBoat(Side.OPPONENT);
                createPowerFigure(Side.OPPONENT, 3);
                createPowerFigure(Side.OPPONENT, 3);
                createPowerFigure(Side.OPPONENT, 4);
                createPowerFigure(Side.OPPONENT, 4);
                // The player has eight figures: two minesweepers, a flag, a revealed patrol
                // boat, one power-3 figure and three power-4 figures.
                createMinesweeper(Side.YOU);
                createMinesweeper(Side.YOU);
                createFlag(Side.YOU);
                createRevealedPatrolBoat(Side.YOU);
                createPowerFigure(Side.YOU, 3);
                createPowerFigure(Side.YOU, 4);
                createPowerFigure(Side.YOU, 4);
                createPowerFigure(Side.YOU, 4);
            }
        };
    }

    @Override
    public Set getDisabledStrategies() {
        Set<BotPlayer.Strategy> set = new HashSet<>();
        set.add(BotPlayer.Strategy.PROTECT_BASE);
        return set;
    }

    @Override
    public String getName() {
        // This level has no display name and returns null.
        return null;
    }
}
