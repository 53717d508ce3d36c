/*
 * Sets up an 8 by 7 level with a translated title. The layout string fixes the board and
 * createFleet fixes the pieces. A single loop gives both sides the same figures, yours created
 * first. isFlagGame is not overridden, so its value comes from AbstractLevel.
 */
package lv.pirates.game.level.extra;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.battle.Side;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.level.AbstractLevel;

public class WallLevel extends AbstractLevel {

    public WallLevel(int level) {
        super(level);
    }

    @Override
    protected String getLayout() {
        // Eight chunks of seven characters, 56 in all, matching getRows() times getColumns().
        return "EEEGEEE" + "VVVKVVV" +
               "_______" +
               "MMMaMMM" +
               "KKK)KKK" +
               "___M___" +
               "YYY_YYY" +
               "YYY_YYY";
    }

    @Override
    public int getRows() {
        return 8;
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
                // Each side gets 20 figures. Seven revealed mines and four minesweepers make up
                // over half of them, alongside a flag, five power figures (6, 7, 8, 9, 9), a
                // cruiser, a submarine and a single patrol boat.
                for (Side side : new Side[]{Side.YOU, Side.OPPONENT}) {
                    // YOU is first in the loop array, so all of your figures are created before
                    // the opponent's.
                    createFlag(side);
                    // There are seven revealed-mine calls per side, and changing that count
                    // changes each side's total of 20.
                    createRevealedMine(side);
                    createRevealedMine(side);
                    createRevealedMine(side);
                    createRevealedMine(side);
                    createRevealedMine(side);
                    createRevealedMine(side);
                    createRevealedMine(side);
                    createMinesweeper(side);
                    createMinesweeper(side);
                    createMinesweeper(side);
                    createMinesweeper(side);
                    createPowerFigure(side, 6);
                    createPowerFigure(side, 7);
                    createPowerFigure(side, 8);
                    createPowerFigure(side, 9);
                    createPowerFigure(side, 9);
                    createCruiser(side);
                    createSubmarine(side);
                    createPatrolBoat(side);
                }
            }
        };
    }

    @Override
    public String getName() {
        // Dereferences the static PiratesGame.instance, so calling this before that instance is
        // set throws a NullPointerException; translate runs again on every call.
        return PiratesGame.instance.translate("level-wall");
    }
}
