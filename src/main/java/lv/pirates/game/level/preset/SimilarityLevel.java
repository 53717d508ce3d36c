package lv.pirates.game.level.preset;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.level.AbstractLevel;

import static lv.pirates.game.battle.Side.OPPONENT;
import static lv.pirates.game.battle.Side.YOU;

/**
 * Challenge level. Both sides get three crews of 3. You add a crew and a sailor of 9; the opponent
 * adds two crews of 9 and a ship.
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
                // The crews of 3 match the opponent's in both count and strength. Only the pieces
                // of 9 differ.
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
