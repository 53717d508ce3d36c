/*
 * Defines a preset level on an 11 by 7 grid whose two fleets differ in size. The class returns a
 * constant layout, the grid size, a translated name, and a Fleet whose setupFigures writes out
 * each side's figures in turn, YOU first. The level number is passed straight through to
 * AbstractLevel.
 */
package lv.pirates.game.level.preset;

import lv.pirates.game.battle.Side;
import lv.pirates.game.level.AbstractLevel;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.PiratesGame;

public class InsideLevel extends AbstractLevel{


    public InsideLevel(int number) {
        // Hands the number unchanged to AbstractLevel; the class keeps no state of its own.
        super(number);
    }

    @Override
    protected String getLayout() {
        // 11 rows by 7 columns make 77 cells for the 53 figures of both fleets together.
        return "VVVVVVVE_____EE_YYY_EE_YYY_EE_YYY_EE_Y0Y_EE_YYY_EE_YYY_EE_YYY_EE_____EVVVVVVV";
    }

    @Override
    public int getRows() {
        return 11;
    }

    @Override
    public int getColumns() {
        return 7;
    }

    @Override
    public Fleet createFleet() {
        // A new anonymous Fleet is built on every call, so no two calls return the same fleet
        // object.
        return new Fleet() {

            // Each side is written out separately because the fleets differ. YOU gets 21 figures:
            // one power 2 and pairs from 3 to 9. OPPONENT gets 32: six power 2, four each of 3, 4
            // and 5, and pairs from 6 to 9. Both sides start with a revealed flag and end with a
            // cruiser.
            @Override
            protected void setupFigures() {

                // YOU
                createRevealedFlag(Side.YOU);
                // YOU's mines are created before its minesweepers, while OPPONENT's block below
                // does the reverse, so the two lists do not follow the same order.
                createMine(Side.YOU);
                createMine(Side.YOU);

                createMinesweeper(Side.YOU);
                createMinesweeper(Side.YOU);

                // Power figures rise from a single 2 through pairs up to 9, and the cruiser after
                // them closes YOU's list as figure 21.
                createPowerFigure(Side.YOU, 2);
                createPowerFigure(Side.YOU, 3);
                createPowerFigure(Side.YOU, 3);
                createPowerFigure(Side.YOU, 4);
                createPowerFigure(Side.YOU, 4);
                createPowerFigure(Side.YOU, 5);
                createPowerFigure(Side.YOU, 5);
                createPowerFigure(Side.YOU, 6);
                createPowerFigure(Side.YOU, 6);
                createPowerFigure(Side.YOU, 7);
                createPowerFigure(Side.YOU, 7);
                createPowerFigure(Side.YOU, 8);
                createPowerFigure(Side.YOU, 8);
                createPowerFigure(Side.YOU, 9);
                createPowerFigure(Side.YOU, 9);
                createCruiser(Side.YOU);

                // OPPONENT
                createRevealedFlag(Side.OPPONENT);
                // OPPONENT's list begins right after YOU's cruiser, so every YOU figure is created
                // before any OPPONENT figure.
                createMinesweeper(Side.OPPONENT);
                createMinesweeper(Side.OPPONENT);
                createMine(Side.OPPONENT);
                createMine(Side.OPPONENT);
                // Six power 2 figures form the largest group of any one kind in either fleet of
                // this level.
                createPowerFigure(Side.OPPONENT, 2);
                createPowerFigure(Side.OPPONENT, 2);
                createPowerFigure(Side.OPPONENT, 2);
                createPowerFigure(Side.OPPONENT, 2);
                createPowerFigure(Side.OPPONENT, 2);
                createPowerFigure(Side.OPPONENT, 2);
                createPowerFigure(Side.OPPONENT, 3);
                createPowerFigure(Side.OPPONENT, 3);
                createPowerFigure(Side.OPPONENT, 3);
                createPowerFigure(Side.OPPONENT, 3);
                createPowerFigure(Side.OPPONENT, 4);
                createPowerFigure(Side.OPPONENT, 4);
                createPowerFigure(Side.OPPONENT, 4);
                createPowerFigure(Side.OPPONENT, 4);
                createPowerFigure(Side.OPPONENT, 5);
                createPowerFigure(Side.OPPONENT, 5);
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
                // The cruiser is figure 32 for OPPONENT and closes its list, as it does for YOU.
                createCruiser(Side.OPPONENT);
            }
        };
    }

    @Override
    public String getName() {
        // The display name is looked up through the shared PiratesGame instance under a fixed key.
        return PiratesGame.instance.translate("level-inside");
    }
}
