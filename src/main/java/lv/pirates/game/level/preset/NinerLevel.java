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
import lv.pirates.game.board.grid.model.Cell;

import static lv.pirates.game.battle.Side.OPPONENT;
import static lv.pirates.game.battle.Side.YOU;

/**
 * The opponent gets a ship, a sailor of 2 and crews 3 to 9. You get crews 3 to 9 in mixed order,
 * an anchor and a ship.
 */
public class NinerLevel extends AbstractLevel {
    public NinerLevel(int level) {
        super(level);
    }

    // board cells row by row, one character each
    @Override
    protected String getLayout() {
        return "__Y_____" +
                "lc_bn_EhY" +
                "YYh__hYYYh" +
                "__hYY_hE" +
                "EdgggfE__EE" +
                "EEE";
    }

    @Override
    public int getHeight() {
        return 7;
    }

    @Override
    public int getWidth() {
        return 7;
    }

    @Override
    public Fleet createFleet() {
        return new Fleet() {
            @Override
            public Cell nextFigure() {
                // Always takes the first remaining entry, so figures come out in list order.
                // Nothing here checks for an empty list first.
                return figures.remove(0);
            }

            @Override
            public Cell nextPriorityFigure() {
                // Priority figures follow the same front-first rule.
                return priorityFigures.remove(0);
            }

            @Override
            protected void populate() {
                addShip(OPPONENT);
                addSailor(OPPONENT, 2);
                addCrew(OPPONENT, 3);
                addCrew(OPPONENT, 4);
                addCrew(OPPONENT, 5);
                addCrew(OPPONENT, 6);
                addCrew(OPPONENT, 7);
                addCrew(OPPONENT, 8);
                addCrew(OPPONENT, 9);

                // Your pieces are added as 8, 5, anchor, ship, 9, 6, 3, 7, 4. nextFigure reads
                // from the front of a list, so keep this call order when editing.
                addCrew(YOU, 8);
                addCrew(YOU ,5);
                addAnchor(YOU);

                addShip(YOU);

                addCrew(YOU, 9);
                addCrew(YOU, 6);
                addCrew(YOU, 3);

                addCrew(YOU, 7);
                addCrew(YOU, 4);
            }
        };
    }

    @Override
    public String getTitle() {
        return PiratesGame.instance.getBundle().translate("level-niner");
    }

    @Override
    public Set<?> getBotStrategies() {
        Set strategies = new HashSet();
        strategies.add(BotPlayer.Strategy.PROTECT_BASE);
        return strategies;
    }

    @Override
    public Map getGameOptions() {
        Map map = new HashMap();
        // Of these levels, only this one switches on figure exchange.
        map.put(GameOptions.ALLOW_EXCHANGE_FIGURES, true);
        map.put(GameOptions.TOO_LONG_PATH_TO_FOLLOW, 100);
        return map;
    }
}
