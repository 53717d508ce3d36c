package lv.pirates.game.level.preset;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.level.AbstractLevel;
import lv.pirates.game.world.unit.GameUnit;

import static lv.pirates.game.battle.Side.OPPONENT;
import static lv.pirates.game.battle.Side.YOU;

/**
 * Both sides get two flags and nine power figures. Your seven mines are set against seven
 * opponent mines.
 */
public class TallBoardLevel extends AbstractLevel {
    public TallBoardLevel(int level) {
        super(level);
    }

    // board cells row by row, one character each
    @Override
    protected String getLayout() {
        return "YEEEEKY" +
                "GEEEEEK" +
                "E______" +
                "bgwgcKa" +
                "YYh____" +
                "KbxKbgc" +
                "_YY__YY" +
                "bggcKbc" +
                "YY___YY" +
                "YkKbgc_" +
                "Yj_YYYY";
    }


    @Override
    public int getRows() {
        // 11 rows by 7 columns gives 77 cells, the tallest board among these levels.
        return 11;
    }

    @Override
    public int getColumns() {
        return 7;
    }

    @Override
    public Fleet createFleet() {
        return new Fleet() {
            @Override
            public GameUnit pickRandomOwn() {
                // Each call takes the front of the list, so list order is the only thing that sets
                // the sequence.
                return ownFigures.remove(0);
            }

            @Override
            public GameUnit pickRandomOpponent() {
                return opponentFigures.remove(0);
            }

            @Override
            protected void setupFigures() {
                createFlag(YOU);
                createPowerFigure(YOU, 5);
                createPowerFigure(YOU, 6);

                // Mines are interleaved with power figures. Keep the groups in place if the order
                // of handing them out matters.
                createMine(YOU);
                createMine(YOU);

                createPowerFigure(YOU, 7);
                createPowerFigure(YOU, 7);

                createMine(YOU);
                createPowerFigure(YOU, 6);

                createMine(YOU);
                createMine(YOU);

                createMine(YOU);
                createPowerFigure(YOU, 8);

                createPowerFigure(YOU, 9);
                createMine(YOU);

                createPowerFigure(YOU, 9);
                createPowerFigure(YOU, 8);

                createFlag(YOU);



                // Seven mines, the same number as on your side.
                createMine(OPPONENT);
                createMine(OPPONENT);
                createMine(OPPONENT);
                createMine(OPPONENT);
                createMine(OPPONENT);
                createMine(OPPONENT);
                createMine(OPPONENT);


                createFlag(OPPONENT);

                createPowerFigure(OPPONENT, 5);

                createPowerFigure(OPPONENT, 6);
                createPowerFigure(OPPONENT, 6);

                createPowerFigure(OPPONENT, 7);
                createPowerFigure(OPPONENT, 7);

                createPowerFigure(OPPONENT, 8);
                createPowerFigure(OPPONENT, 8);

                createPowerFigure(OPPONENT, 9);
                createPowerFigure(OPPONENT, 9);

                // Both sides add a second flag as the last piece.
                createFlag(OPPONENT);


            }
        };
    }

    @Override
    public String getName() {
        return PiratesGame.instance.translate("level-tall-board");
    }
}
