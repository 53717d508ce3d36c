/*
 * Defines a 7-row, 5-column level in which the player's three figures face three revealed opponent
 * figures, and neither side has a flag. The figures are built by an anonymous Fleet subclass.
 * isFlagGame and hasBonusScore both return false.
 */
package lv.pirates.game.levels;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.battle.Side;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.level.AbstractLevel;

public class FirstLevel extends AbstractLevel {

    public FirstLevel(int levelNumber) {
        super(levelNumber);
    }

    @Override
    protected String getLayout() {
        return "kEaEkh_E_hh___hhc_bhh___hh_@_hjY_$j";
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
                // The player's powers are 4, 4 and 2, a total of 10. That equals the opponent's 3
                // + 4 + 3 = 10, but the player's figures are not revealed.
                createPowerFigure(Side.YOU, 4);
                createPowerFigure(Side.YOU, 4);
                createPowerFigure(Side.YOU, 2);
                // All three opponent figures are revealed, with power 3, 4 and 3.
                createRevealedPowerFigure(Side.OPPONENT, 3);
                createRevealedPowerFigure(Side.OPPONENT, 4);
                createRevealedPowerFigure(Side.OPPONENT, 3);
            }

        };
    }

    @Override
    public String getName() {
        return PiratesGame.instance.translate("level-first");
    }

    /**
     * Neither side gets a flag in setupFigures, which fits this returning false.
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
