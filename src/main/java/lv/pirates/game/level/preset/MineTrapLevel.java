/*
 * Defines a preset level on a 10 by 9 grid with uneven fleets, 22 figures for YOU and 18 for
 * OPPONENT, and with one setting handed to the bot. It returns a constant layout, the grid size, a
 * translated name and an anonymous Fleet that lists YOU's figures before OPPONENT's.
 * getBotSettings also supplies a map keyed by GameOptions, which the other parts of the class do
 * not use.
 */
package lv.pirates.game.level.preset;

import java.util.HashMap;
import java.util.Map;

import lv.pirates.game.battle.Side;
import lv.pirates.game.ai.strategy.GameOptions;
import lv.pirates.game.level.AbstractLevel;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.PiratesGame;

public class MineTrapLevel extends AbstractLevel{

    public MineTrapLevel(int number) {
        // Passes the number unchanged to AbstractLevel.
        super(number);
    }

    @Override
    protected String getLayout() {
        return "EEEEEEEEEEEEEEEEEE__________a_a_a_a___________________a_a_a_a_a_Y_Y_Y_Y_YYYMYYYMYYMY0YMYYY";
    }

    @Override
    public int getRows() {
        // 10 rows of 9 columns give 90 cells for the 40 figures of both fleets.
        return 10;
    }

    @Override
    public int getColumns() {
        return 9;
    }

    @Override
    public Fleet createFleet() {
        // Each call builds a new anonymous Fleet rather than returning a shared one.
        return new Fleet() {

            @Override
            protected void setupFigures() {

                // The fleets are deliberately uneven. YOU has four mines, four patrol boats and six
                // power 2 figures, with no minesweeper, no power 3 and no cruiser. OPPONENT has
                // only a flag, sixteen power figures in pairs from 2 to 9, and a cruiser.
                createFlag(Side.YOU);
                // Counting the flag, YOU's list totals 22 figures, and its power figures run 2 six
                // times, then 4 to 8 once each and 9 twice.
                createMine(Side.YOU);
                createMine(Side.YOU);
                createMine(Side.YOU);
                createMine(Side.YOU);
                createPatrolBoat(Side.YOU);
                createPatrolBoat(Side.YOU);
                createPatrolBoat(Side.YOU);
                createPatrolBoat(Side.YOU);
                createPowerFigure(Side.YOU, 2);
                createPowerFigure(Side.YOU, 2);
                createPowerFigure(Side.YOU, 2);
                createPowerFigure(Side.YOU, 2);
                createPowerFigure(Side.YOU, 2);
                createPowerFigure(Side.YOU, 2);
                createPowerFigure(Side.YOU, 4);
                createPowerFigure(Side.YOU, 5);
                createPowerFigure(Side.YOU, 6);
                createPowerFigure(Side.YOU, 7);
                createPowerFigure(Side.YOU, 8);
                createPowerFigure(Side.YOU, 9);
                createPowerFigure(Side.YOU, 9);

                // OPPONENT's 18 figures are created only after all of YOU's, starting with its
                // flag.
                createFlag(Side.OPPONENT);
                createPowerFigure(Side.OPPONENT, 2);
                createPowerFigure(Side.OPPONENT, 2);
                createPowerFigure(Side.OPPONENT, 3);
                createPowerFigure(Side.OPPONENT, 3);
                createPowerFigure(Side.OPPONENT, 4);
                createPowerFigure(Side.OPPONENT, 4);
                createPowerFigure(Side.OPPONENT, 5);
                createPowerFigure(Side.OPPONENT, 5);
                createPowerFigure(Side.OPPONENT, 6);
                createPowerFigure(Side.OPPONENT, 6);
                createPowerFigure(Side.OPPONENT, 7);
                createPowerFigure(Side.OPPONENT, 7);
                createPowerFigure(Side.OPPONENT, 8);
                createPowerFigure(Side.OPPONENT, 8);
                createPowerFigure(Side.OPPONENT, 9);
                createPowerFigure(Side.OPPONENT, 9);
                createCruiser(Side.OPPONENT);

            }
        };
    }

    @Override
    public String getName() {
        // The display name is looked up through the shared PiratesGame instance under a fixed key.
        return PiratesGame.instance.translate("level-mine-trap");
    }

    @Override
    public Map getBotSettings() {
        // A new map is built on each call and ends up with a single entry, so changes a caller
        // makes to it do not reach later calls.
        Map map = new HashMap<>();
        // The key is GameOptions.TOO_LONG_PATH_TO_FOLLOW and the value 30 is autoboxed to an
        // Integer.
        map.put(GameOptions.TOO_LONG_PATH_TO_FOLLOW, 30);

        return map;
    }
}
