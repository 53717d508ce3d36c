/*
 * Defines a 12 × 8 level whose board comes from one 96-character layout string and whose fleet is
 * built by an anonymous Fleet subclass. Both sides get fleets of the same size but a different
 * makeup: YOU's set comes from a one-side loop and the opponent's from a hand-written list, and
 * the two differ only in their power figures. The display name is looked up in the game's bundle
 * on every call rather than stored.
 */
package lv.pirates.game.levels;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.battle.Side;
import lv.pirates.game.level.AbstractLevel;
import lv.pirates.game.fleet.Fleet;

public class LevelBigPyramid extends AbstractLevel {

    public LevelBigPyramid(int level) {
        super(level);
    }

    /**
     * The 96 characters equal getRows() × getColumns() (12 × 8). If the board size changes, this
     * string has to change with it.
     */
    @Override
    protected String getLayout() {
        // Each 8-character piece is one row, so editing a row means keeping it at exactly 8
        // characters or every later cell shifts.
        return "VVEEEEVV" +
                "VVEEEEVV" +
                "_VVVVVV_" +
                "__VVVV__" +
                "___VV___" +
                "k_k__k_k" +
                "j_j__j_j" +
                "___NN___" +
                "__NYYN__" +
                "_YNNNMY_" +
                "NNNNNNNN" +
                "NNNNNNNN";
    }

    @Override
    public int getRows() {
        return 12;
    }

    @Override
    public int getColumns() {
        return 8;
    }

    @Override
    public Fleet createFleet() {
        // Each side gets 28 pieces, but the power figures differ. YOU has three 6s, three 7s and
        // no 9s. The opponent has two of each power from 3 to 9.
        return new Fleet() {
            // setupFigures is overridden inside the anonymous Fleet, and each createFleet call
            // returns a new Fleet instance built from this list.
            @Override
            protected void setupFigures() {
                // Only YOU goes through this loop. The opponent's pieces are listed separately
                // below because the mix differs.
                for (Side side : new Side[]{Side.YOU}) {
                    // With only Side.YOU in the array, the loop body runs once; adding
                    // Side.OPPONENT to it would give the opponent this whole set on top of its
                    // explicit list below, doubling its fleet.
                    createFlag(side);
                    createMine(side);
                    createMine(side);
                    createMine(side);
                    createMine(side);
                    createMinesweeper(side);
                    createMinesweeper(side);
                    createMinesweeper(side);
                    createMinesweeper(side);
                    createPatrolBoat(side);
                    createPatrolBoat(side);
                    createSubmarine(side);
                    createSubmarine(side);
                    createPowerFigure(side, 3);
                    createPowerFigure(side, 3);
                    createPowerFigure(side, 4);
                    createPowerFigure(side, 4);
                    createPowerFigure(side, 5);
                    createPowerFigure(side, 5);
                    // YOU's third 6 and third 7 take the place of the opponent's two 9s, so both
                    // sides still end with 14 power figures.
                    createPowerFigure(side, 6);
                    createPowerFigure(side, 6);
                    createPowerFigure(side, 6);
                    createPowerFigure(side, 7);
                    createPowerFigure(side, 7);
                    createPowerFigure(side, 7);
                    createPowerFigure(side, 8);
                    createPowerFigure(side, 8);
                    createCruiser(side);
                }
                createFlag(Side.OPPONENT);
                createMine(Side.OPPONENT);
                createMine(Side.OPPONENT);
                createMine(Side.OPPONENT);
                createMine(Side.OPPONENT);
                // The opponent's two submarines are created apart: one here and one after the patrol
                // boats.
                createSubmarine(Side.OPPONENT);
                createMinesweeper(Side.OPPONENT);
                createMinesweeper(Side.OPPONENT);
                createMinesweeper(Side.OPPONENT);
                createMinesweeper(Side.OPPONENT);
                createPatrolBoat(Side.OPPONENT);
                createPatrolBoat(Side.OPPONENT);
                createSubmarine(Side.OPPONENT);
                // The opponent gets two figures of each power from 3 to 9, so its highest power is
                // 9, while YOU's highest is 8.
                createPowerFigure(Side.OPPONENT, 3);
                createPowerFigure(Side.OPPONENT, 3);
                createPowerFigure(Side.OPPONENT, 4);
                createPowerFigure(Side.OPPONENT, 4);
                createPowerFigure(Side.OPPONENT, 5);
                createPowerFigure(Side.OPPONENT, 5);
                createPowerFigure(Side.OPPONENT, 6);
                createPowerFigure(Side.OPPONENT, 6);
                createPowerFigure(Side.OPPONENT, 7);
                createPowerFigure(Side.OPPONENT, 7);
                createPowerFigure(Side.OPPONENT, 8);
                createPowerFigure(Side.OPPONENT, 8);
                createPowerFigure(Side.OPPONENT, 9);
                createPowerFigure(Side.OPPONENT, 9);
                createCruiser(Side.OPPONENT);
            }
        };
    }

    @Override
    public String getName() {
        // Reads through the PiratesGame.instance singleton, so the game must already exist when
        // this is called; the text itself comes from the bundle key, not from this class.
        return PiratesGame.instance.getBundle().get("level-big-pyramid");
    }

}
