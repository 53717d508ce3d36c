/*
 * Defines a 7-row, 5-column level with no flags. The opponent's revealed mine and three power-2
 * figures meet the player's unrevealed mine, minesweeper and two power-4 figures. createFleet
 * supplies the figures through an anonymous Fleet, isFlagGame returns false, and the name is
 * looked up by translation key.
 */
package lv.pirates.game.levels;

import lv.pirates.game.battle.Side;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.level.AbstractLevel;
import lv.pirates.game.PiratesGame;

public class MineToDestroyLevel extends AbstractLevel {

    public MineToDestroyLevel(int levelNumber) {
        super(levelNumber);
    }

    @Override
    protected String getLayout() {
        return "E_E_E_vgn__h_hK_h_h_Mj_j___a__p_Y_Y";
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
                // The opponent fields four figures: one revealed mine and three power-2 figures.
                createRevealedMine(Side.OPPONENT);
                createPowerFigure(Side.OPPONENT, 2);
                createPowerFigure(Side.OPPONENT, 2);
                createPowerFigure(Side.OPPONENT, 2);
                // The player fields four figures: a mine, a minesweeper and two power-4 figures.
                createMine(Side.YOU);
                createMinesweeper(Side.YOU);
                // Each of the player's power figures has twice the power of each opponent power
                // figure, 4 against 2.
                createPowerFigure(Side.YOU, 4);
                createPowerFigure(Side.YOU, 4);
            }
        };
    }

    /**
     * Neither side receives a flag in setupFigures, consistent with this returning false.
     */
    @Override
    public boolean isFlagGame() {
        return false;
    }

    @Override
    public String getName() {
        return PiratesGame.instance.translate("level-mine-to-destroy");
    }

}
