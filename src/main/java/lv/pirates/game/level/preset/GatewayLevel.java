/*
 * Sets up a 7-wide, 9-tall preset board as an AbstractLevel subclass, with one override each for
 * the layout string, the dimensions, a fleet built in setupFigures, the win mode, a translated
 * name and the bot settings. No side gets a flag in setupFigures, which fits isFlagGame returning
 * false.
 */
package lv.pirates.game.level.preset;

import java.util.HashMap;
import java.util.Map;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.ai.strategy.GameOptions;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.level.AbstractLevel;

import static lv.pirates.game.battle.Side.OPPONENT;
import static lv.pirates.game.battle.Side.YOU;

/**
 * Your six patrol boats face an opponent mine and power figures 9, 9 and 8.
 */
public class GatewayLevel extends AbstractLevel {
    public GatewayLevel(int level) {
        super(level);
    }

    // board cells row by row, one character each
    @Override
    protected String getLayout() {
        // Nine seven-character strings make 63 characters, matching getRows times getColumns, so
        // keep the string and the two dimensions in step when editing.
        return "E_E_E_E" +
                "k_k_k_k" +
                "j_j_j_j" +
                "_______" +
                "_k_k_k_" +
                "_j_j_j_" +
                "_______" +
                "kYkYkYk" +
                "jYjYjYj";
    }

    @Override
    public int getRows() {
        return 9;
    }

    @Override
    public int getColumns() {
        return 7;
    }

    @Override
    public Fleet createFleet() {
        return new Fleet() {
            @Override
            protected void setupFigures() {
                // Your side is six identical patrol boat calls, all created before any opponent
                // figure.
                createPatrolBoat(YOU);
                createPatrolBoat(YOU);
                createPatrolBoat(YOU);
                createPatrolBoat(YOU);
                createPatrolBoat(YOU);
                createPatrolBoat(YOU);

                // The opponent gets four figures in total: one mine and three power figures.
                createMine(OPPONENT);
                createPowerFigure(OPPONENT, 9);
                createPowerFigure(OPPONENT, 9);
                createPowerFigure(OPPONENT, 8);
            }
        };
    }

    /**
     * False here, and setupFigures creates no flag for either side.
     */
    @Override
    public boolean isFlagGame() {
        return false;
    }

    @Override
    public String getName() {
        return PiratesGame.instance.translate("level-gateway");
    }

    @Override
    public Map<?, ?> getBotSettings() {
        // A raw map, built fresh on each call, whose only entry is TOO_LONG_PATH_TO_FOLLOW set to
        // 100.
        Map map = new HashMap();
        map.put(GameOptions.TOO_LONG_PATH_TO_FOLLOW, 100);
        return map;
    }
}
