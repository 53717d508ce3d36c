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
        // The pieces are not row-aligned: 5 + 7 + 7 + 7 + 9 = 35 characters, equal to 7 rows × 5
        // columns.
        return"Y___a" + "_Y_____" + "Y_____Y" + "_____YE" + "G___EE___";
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
    public boolean isHidden() {
        return true;
    }

    @Override
    public Fleet createRules() {
        return new Fleet() {
            @Override
            protected void setupFigures() {
                // All four opponent pieces are flagged, and the first is the ship. You field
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
    public Set getTags() {
        // A raw Set holding one strategy tag, PROTECT_BASE. A new set is built on each call.
        Set set = new HashSet();
        set.add(BotPlayer.Strategy.PROTECT_BASE);
        return set;
    }

}
