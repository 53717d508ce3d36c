/*
 * Defines a 7-row, 5-column level where both sides have a flag. The opponent adds three revealed
 * mines and three power figures, and the player adds three power figures. createFleet builds every
 * piece through an anonymous Fleet, and getName returns a translated title, while other level
 * settings are left to AbstractLevel.
 */
package lv.pirates.game.levels;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.battle.Side;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.level.AbstractLevel;

public class WatchOutForMinesLevel extends AbstractLevel {

    public WatchOutForMinesLevel(int levelNumber) {
        super(levelNumber);
    }

    @Override
    protected String getLayout() {
        return "_EGE___E_______K_K_K_______Y___$0Y_";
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
    public Fleet createFleet() {
        return new Fleet() {
            @Override
            protected void setupFigures() {
                // The opponent has three revealed mines, figures of power 2, 3 and 4, and a flag.
                createRevealedMine(Side.OPPONENT);
                createRevealedMine(Side.OPPONENT);
                createRevealedMine(Side.OPPONENT);
                createPowerFigure(Side.OPPONENT, 2);
                createPowerFigure(Side.OPPONENT, 3);
                createPowerFigure(Side.OPPONENT, 4);
                createFlag(Side.OPPONENT);
                // The player has a flag and figures of power 2, 4 and 4.
                createFlag(Side.YOU);
                // The player's powers 2, 4 and 4 total 10, against the opponent's 2 + 3 + 4 = 9,
                // and no minesweeper is created for the player.
                createPowerFigure(Side.YOU, 2);
                createPowerFigure(Side.YOU, 4);
                createPowerFigure(Side.YOU, 4);
            }
        };
    }

    @Override
    public String getName() {
        return PiratesGame.instance.translate("level-watch-out-for-enemy-mines");
    }
}
