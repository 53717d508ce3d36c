package lv.pirates.game.levels.campaign;

import java.util.HashSet;
import java.util.Set;

import lv.pirates.game.ai.strategy.BotPlayer;
import lv.pirates.game.battle.Side;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.level.AbstractLevel;
import lv.pirates.game.PiratesGame;

public class EasyHoundLevel extends AbstractLevel {

    public EasyHoundLevel(int number) {
        super(number);
    }

    @Override
    public String getName() {
        return PiratesGame.instance.translate("level-easy-hound");
    }

    @Override
    protected String getLayout() {
        // 7 rows of 5 cells, top row first.
        return "Y___a" +
                "_Y___" +
                "__Y__" +
                "___Y_" +
                "____Y" +
                "EG___" +
                "EE___";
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
    public boolean isYourFlagOptional() {
        return true;
    }

    @Override
    public Fleet createFleet() {
        return new Fleet() {
            @Override
            protected void setupFigures() {
                // All four opponent pieces are revealed, and the first is the flag. You field
                // five power-7 figures.
                createRevealedFlag(Side.OPPONENT);
                createRevealedCruiser(Side.OPPONENT);
                createRevealedPowerFigure(Side.OPPONENT, 9);
                createRevealedPowerFigure(Side.OPPONENT, 8);
                createPowerFigure(Side.YOU, 7);
                createPowerFigure(Side.YOU, 7);
                createPowerFigure(Side.YOU, 7);
                createPowerFigure(Side.YOU, 7);
                createPowerFigure(Side.YOU, 7);
            }
        };
    }

    @Override
    public Set getDisabledStrategies() {
        // A raw Set holding one strategy, PROTECT_BASE. A new set is built on each call.
        Set set = new HashSet();
        set.add(BotPlayer.Strategy.PROTECT_BASE);
        return set;
    }

}
