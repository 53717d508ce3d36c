/*
 * Defines a 7-row, 5-column level where each side has a flag and five power figures of close
 * strength. createFleet returns an anonymous Fleet that adds the player's pieces before the
 * opponent's, and getName looks up a translated title. Flag, bonus-score and strategy behaviour
 * come from AbstractLevel, since none of those methods is overridden here.
 */
package lv.pirates.game.levels;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.battle.Side;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.level.AbstractLevel;

public class ProtectYourBaseLevel extends AbstractLevel {

    public ProtectYourBaseLevel(int levelNumber) {
        super(levelNumber);
    }

    @Override
    protected String getLayout() {
        return "EEGEE__4_________a_________@__YY0YY";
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
    public Fleet createFleet() {
        return new Fleet() {
            @Override
            protected void setupFigures() {
                // The player has figures of power 2, 2, 3, 4 and 4, plus a flag.
                createPowerFigure(Side.YOU, 2);
                // The player's powers sum to 2 + 2 + 3 + 4 + 4 = 15, one more than the opponent's
                // 2 + 2 + 3 + 3 + 4 = 14. The two fleets differ only in one power-4 figure against
                // a power-3 figure.
                createPowerFigure(Side.YOU, 2);
                createPowerFigure(Side.YOU, 3);
                createPowerFigure(Side.YOU, 4);
                createPowerFigure(Side.YOU, 4);
                createFlag(Side.YOU);
                // The opponent has figures of power 2, 2, 3, 3 and 4, plus a flag.
                createPowerFigure(Side.OPPONENT, 2);
                createPowerFigure(Side.OPPONENT, 2);
                createPowerFigure(Side.OPPONENT, 3);
                createPowerFigure(Side.OPPONENT, 3);
                createPowerFigure(Side.OPPONENT, 4);
                createFlag(Side.OPPONENT);
            }
        };
    }

    @Override
    public String getName() {
        return PiratesGame.instance.translate("level-protect-your-base");
    }
}
