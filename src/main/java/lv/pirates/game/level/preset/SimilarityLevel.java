package lv.pirates.game.level.preset;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.level.AbstractLevel;

import static lv.pirates.game.battle.Side.OPPONENT;
import static lv.pirates.game.battle.Side.YOU;

/**
 * Challenge level. Both sides get three power-3 figures. You add two power-9 figures; the opponent
 * adds two power-9 figures and a flag.
 */
public class SimilarityLevel extends AbstractLevel {
    public SimilarityLevel(int level) {
        super(level);
    }

    // board cells row by row, one character each
    @Override
    protected String getLayout() {
        return "3_3_3" +
                "a_a_a" +
                "_(_(_" +
                "_aGa_" +
                "_9_9_" +
                "a_a_a" +
                "Y_Y_Y";
    }

    @Override
    public int getRows() {
        // 5 wide by 7 tall gives 35 cells.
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
                // Both sides get the same power figures, three of 3 and two of 9. Only the opponent
                // also gets a flag.
                createPowerFigure(YOU, 3); createPowerFigure(YOU, 3); createPowerFigure(YOU, 3);
                createPowerFigure(YOU, 9); createPowerFigure(YOU, 9);

                createPowerFigure(OPPONENT, 3); createPowerFigure(OPPONENT, 3); createPowerFigure(OPPONENT, 3);
                createPowerFigure(OPPONENT, 9); createPowerFigure(OPPONENT, 9);
                createFlag(OPPONENT);
            }
        };
    }

    @Override
    public boolean isYourFlagOptional() {
        return true;
    }

    @Override
    public String getName() {
        return PiratesGame.instance.translate("level-similarity");
    }
}
