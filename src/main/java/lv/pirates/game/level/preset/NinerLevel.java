package lv.pirates.game.level.preset;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.ai.strategy.BotPlayer;
import lv.pirates.game.ai.strategy.GameOptions;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.level.AbstractLevel;
import lv.pirates.game.world.unit.GameUnit;

import static lv.pirates.game.battle.Side.OPPONENT;
import static lv.pirates.game.battle.Side.YOU;

/**
 * The opponent gets a flag and power figures 2 to 9. You get power figures 3 to 9 in mixed order,
 * a mine and a flag.
 */
public class NinerLevel extends AbstractLevel {
    public NinerLevel(int level) {
        super(level);
    }

    // board cells row by row, one character each
    @Override
    protected String getLayout() {
        return "__Y____" +
                "_lc_bn_" +
                "EhYYYh_" +
                "_hYYYh_" +
                "_hYY_hE" +
                "EdgggfE" +
                "__EEEEE";
    }

    @Override
    public int getRows() {
        return 7;
    }

    @Override
    public int getColumns() {
        return 7;
    }

    @Override
    public Fleet createFleet() {
        return new Fleet() {
            @Override
            public GameUnit pickRandomOwn() {
                // Always takes the first remaining entry, so figures come out in list order.
                // Nothing here checks for an empty list first.
                return ownFigures.remove(0);
            }

            @Override
            public GameUnit pickRandomOpponent() {
                // Opponent figures follow the same front-first rule.
                return opponentFigures.remove(0);
            }

            @Override
            protected void setupFigures() {
                createFlag(OPPONENT);
                createPowerFigure(OPPONENT, 2);
                createPowerFigure(OPPONENT, 3);
                createPowerFigure(OPPONENT, 4);
                createPowerFigure(OPPONENT, 5);
                createPowerFigure(OPPONENT, 6);
                createPowerFigure(OPPONENT, 7);
                createPowerFigure(OPPONENT, 8);
                createPowerFigure(OPPONENT, 9);

                // Your pieces are added as 8, 5, mine, flag, 9, 6, 3, 7, 4. pickRandomOwn reads
                // from the front of a list, so keep this call order when editing.
                createPowerFigure(YOU, 8);
                createPowerFigure(YOU ,5);
                createMine(YOU);

                createFlag(YOU);

                createPowerFigure(YOU, 9);
                createPowerFigure(YOU, 6);
                createPowerFigure(YOU, 3);

                createPowerFigure(YOU, 7);
                createPowerFigure(YOU, 4);
            }
        };
    }

    @Override
    public String getName() {
        return PiratesGame.instance.translate("level-niner");
    }

    @Override
    public Set<?> getDisabledStrategies() {
        Set strategies = new HashSet();
        strategies.add(BotPlayer.Strategy.PROTECT_BASE);
        return strategies;
    }

    @Override
    public Map getBotSettings() {
        Map map = new HashMap();
        // Of these levels, only this one switches on figure exchange.
        map.put(GameOptions.ALLOW_EXCHANGE_FIGURES, true);
        map.put(GameOptions.TOO_LONG_PATH_TO_FOLLOW, 100);
        return map;
    }
}
