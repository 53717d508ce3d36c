/*
 * Defines a 7-by-9 challenge board as an AbstractLevel, with overrides for the layout, dimensions,
 * fleet, flag rule, disabled bot strategy, translated name and bot settings. setupFigures creates
 * your seven figures before the opponent's twenty-three. Only the opponent gets a flag, which
 * matches isYourFlagOptional returning true.
 */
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

import static lv.pirates.game.battle.Side.OPPONENT;
import static lv.pirates.game.battle.Side.YOU;

/**
 * Challenge level: six minesweepers and a power-2 figure for you, against twenty opponent mines, a
 * flag and two power-8 figures.
 */
public class MinesHeartLevel extends AbstractLevel {
    public MinesHeartLevel(int level) {
        super(level);
    }

    // board cells row by row, one character each
    @Override
    protected String getLayout() {
        // Each of the nine strings must stay seven characters long so that the total of 63 lines
        // up with the dimensions.
        return "E__G__E" +
                "_______" +
                "_KK_KK_" +
                "KKKKKKK" +
                "_KKKKK_" +
                "__KKK__" +
                "___K___" +
                "_______" +
                "YYYYYYY";
    }


    @Override
    public int getRows() {
        // Together with getColumns this gives a board 7 wide and 9 tall, 63 cells.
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
                // Your side is six minesweepers plus one power-2 figure, seven figures in all.
                createMinesweeper(YOU);
                createMinesweeper(YOU);
                createMinesweeper(YOU);
                createMinesweeper(YOU);
                createMinesweeper(YOU);
                createMinesweeper(YOU);
                createPowerFigure(YOU, 2);


                // Twenty identical opponent mine calls follow; adding or removing one changes the
                // opponent total away from 23.
                createMine(OPPONENT);
                createMine(OPPONENT);
                createMine(OPPONENT);
                createMine(OPPONENT);
                createMine(OPPONENT);
                createMine(OPPONENT);
                createMine(OPPONENT);
                createMine(OPPONENT);
                createMine(OPPONENT);
                createMine(OPPONENT);
                createMine(OPPONENT);
                createMine(OPPONENT);
                createMine(OPPONENT);
                createMine(OPPONENT);
                createMine(OPPONENT);
                createMine(OPPONENT);
                createMine(OPPONENT);
                createMine(OPPONENT);
                createMine(OPPONENT);
                createMine(OPPONENT);

                // Three opponent pieces on one line: a flag, then two power-8 figures.
                createFlag(OPPONENT); createPowerFigure(OPPONENT, 8); createPowerFigure(OPPONENT, 8);
            }
        };
    }

    /**
     * setupFigures creates no flag for YOU, and this level returns true.
     */
    @Override
    public boolean isYourFlagOptional() {
        return true;
    }

    @Override
    public Set<?> getDisabledStrategies() {
        // A raw HashSet is built fresh on each call and holds only PROTECT_BASE, so a caller
        // changing it does not affect later results.
        Set strategies = new HashSet();
        strategies.add(BotPlayer.Strategy.PROTECT_BASE);
        return strategies;
    }

    @Override
    public String getName() {
        return PiratesGame.instance.translate("level-mines-heart");
    }

    @Override
    public Map<?, ?> getBotSettings() {
        // A raw map is rebuilt on each call, with TOO_LONG_PATH_TO_FOLLOW at 100 as its one entry,
        // the same value GatewayLevel uses.
        Map map = new HashMap();
        map.put(GameOptions.TOO_LONG_PATH_TO_FOLLOW, 100);
        return map;
    }
}
