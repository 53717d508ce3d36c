package lv.pirates.game.level.preset;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.level.AbstractLevel;
import lv.pirates.game.board.grid.model.Cell;

import static lv.pirates.game.battle.Side.OPPONENT;
import static lv.pirates.game.battle.Side.YOU;

/**
 * Both sides get a ship, nine crews and a treasure. Your seven reefs are set against seven
 * opponent mines.
 */
public class TallBoardLevel extends AbstractLevel {
    public TallBoardLevel(int level) {
        super(level);
    }

    // board cells row by row, one character each
    @Override
    protected String getLayout() {
        return "YEEEE" +
                "KYGEEEEEKE" +
                "______" +
                "bgwgcK" +
                "aYYh____" +
                "KbxKbgc_" +
                "YY__YY" +
                "bggcKbc" +
                "YY___Y" +
                "YYkKbgc_" +
                "Yj_" +
                "YYYY";
    }


    @Override
    public int getHeight() {
        // 11 rows by 7 columns gives 77 cells, the tallest board among these levels.
        return 11;
    }

    @Override
    public int getWidth() {
        return 7;
    }

    @Override
    public Fleet createFleet() {
        return new Fleet() {
            @Override
            public Cell nextFigure() {
                // Each call takes the front of the list, so list order is the only thing that sets
                // the sequence.
                return figures.remove(0);
            }

            @Override
            public Cell nextPriorityFigure() {
                return priorityFigures.remove(0);
            }

            @Override
            protected void populate() {
                addShip(YOU);
                addCrew(YOU, 5);
                addCrew(YOU, 6);

                // Reefs are interleaved with crews. Keep the groups in place if the order of
                // handing them out matters.
                addReef(YOU);
                addReef(YOU);

                addCrew(YOU, 7);
                addCrew(YOU, 7);

                addReef(YOU);
                addCrew(YOU, 6);

                addReef(YOU);
                addReef(YOU);

                addReef(YOU);
                addCrew(YOU, 8);

                addCrew(YOU, 9);
                addReef(YOU);

                addCrew(YOU, 9);
                addCrew(YOU, 8);

                addTreasure(YOU);



                // Seven mines, the same number as the reefs on your side.
                addMine(OPPONENT);
                addMine(OPPONENT);
                addMine(OPPONENT);
                addMine(OPPONENT);
                addMine(OPPONENT);
                addMine(OPPONENT);
                addMine(OPPONENT);


                addShip(OPPONENT);

                addCrew(OPPONENT, 5);

                addCrew(OPPONENT, 6);
                addCrew(OPPONENT, 6);

                addCrew(OPPONENT, 7);
                addCrew(OPPONENT, 7);

                addCrew(OPPONENT, 8);
                addCrew(OPPONENT, 8);

                addCrew(OPPONENT, 9);
                addCrew(OPPONENT, 9);

                // Both sides add their treasure as the last piece.
                addTreasure(OPPONENT);


            }
        };
    }

    @Override
    public String getTitle() {
        return PiratesGame.instance.getBundle().translate("level-tall-board");
    }
}
