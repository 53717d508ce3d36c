/*
 * Defines a level on a 7-row, 5-column board in which each side has exactly one figure and neither
 * side has a flag. The constructor passes the level number to AbstractLevel. The overrides supply
 * the layout, the fleet built in createFleet, a translated name, and false from both isFlagGame
 * and hasBonusScore.
 */
package lv.pirates.game.levels;

import lv.pirates.game.battle.Side;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.level.AbstractLevel;
import lv.pirates.game.PiratesGame;

public class DestroyFigureLevel extends AbstractLevel {

    public DestroyFigureLevel(int levelNumber) {
        super(levelNumber);
    }

    @Override
    public int getColumns() {
        return 5;
    }

    @Override
    public int getRows() {
        return 7;
    }

    @Override
    protected String getLayout() {
        return "_lgn_l_E_nh___hh___hh___hd_Y_f_bgc_";
    }

    @Override
    public Fleet createFleet() {
        return new Fleet() {
            @Override
            protected void setupFigures() {
                // There is one figure per side: the player's power-3 figure against a revealed
                // opponent figure of power 2.
                createPowerFigure(Side.YOU, 3);

                // Only the opponent's figure is created revealed, and it has one less power than
                // the player's power-3 figure.
                createRevealedPowerFigure(Side.OPPONENT, 2);

            }
        };
    }

    @Override
    public String getName() {
        return PiratesGame.instance.translate("level-destroy-figure");
    }

    /**
     * setupFigures creates no flag for either side, which matches this method returning false.
     */
    @Override
    public boolean isFlagGame() {
        return false;
    }

    @Override
    public boolean hasBonusScore() {
        return false;
    }
}
