/*
 * Sets up a 7-row, 5-column level in which the opponent guards a flag with three revealed mines
 * and two power-2 figures. The player brings three minesweepers and three power-2 figures but no
 * flag. createFleet returns an anonymous Fleet whose setupFigures adds both sides' figures, and
 * the name comes from the game's translator.
 */
package lv.pirates.game.levels;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.battle.Side;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.level.AbstractLevel;

public class DisarmMineLevel extends AbstractLevel {

    public DisarmMineLevel(int levelNumber) {
        super(levelNumber);
    }

    @Override
    protected String getLayout() {
        return "E_G_EKaKaK________________@@@__YYY_";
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
                // The opponent has six figures: one flag, three revealed mines and two power-2
                // figures.
                createFlag(Side.OPPONENT);
                createRevealedMine(Side.OPPONENT);
                createRevealedMine(Side.OPPONENT);
                createRevealedMine(Side.OPPONENT);
                createPowerFigure(Side.OPPONENT, 2);
                createPowerFigure(Side.OPPONENT, 2);
                // The player's side has six figures, three minesweepers and three power-2 figures,
                // so its power-2 figures outnumber the opponent's three to two.
                createMinesweeper(Side.YOU);
                createMinesweeper(Side.YOU);
                createMinesweeper(Side.YOU);
                createPowerFigure(Side.YOU, 2);
                createPowerFigure(Side.YOU, 2);
                createPowerFigure(Side.YOU, 2);
            }
        };
    }

    @Override
    public String getName() {
        return PiratesGame.instance.translate("level-disarm-mine");
    }

    /**
     * setupFigures gives the player no flag, and this override returns true to match that.
     */
    @Override
    public boolean isYourFlagOptional(){
        return true;
    }
}
