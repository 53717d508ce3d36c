package lv.pirates.game.level.extra;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.battle.Side;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.level.AbstractLevel;

/**
 * Extra level on a 9 by 7 board where both sides field the same fleet.
 */
public class Level25 extends AbstractLevel {

    public Level25(int level) {
        super(level);
    }

    @Override
    protected String getLayout() {
        // The three literals join into one 63-character string, which is getRows() 9 times
        // getColumns() 7. Change the string length whenever either dimension changes.
        return "EEVVVEGEEEkEBU___h______h___" +
               "a_aha_a___h______h___)SYjYYY" +
               "YYNNNYY";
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
    public Fleet createRules() {
        return new Fleet() {
            @Override
            protected void setupFigures() {
                // Each side gets 13 figures: a ship, two mines, eight power figures ranked 5 to 9,
                // a Dutchman and a submarine.
                for (Side side : new Side[]{Side.YOU, Side.OPPONENT}) {
                    createFlag(side);
                    createPatrolBoat(side);
                    createPatrolBoat(side);
                    createPowerFigure(side, 5);
                    createPowerFigure(side, 6);
                    createPowerFigure(side, 6);
                    createPowerFigure(side, 7);
                    createPowerFigure(side, 7);
                    createPowerFigure(side, 8);
                    createPowerFigure(side, 8);
                    createPowerFigure(side, 9);
                    createSubmarine(side);
                    createCruiser(side);
                }
            }
        };
    }

    @Override
    public String getName() {
        return PiratesGame.instance.translate("level-25");
    }
}
