/*
 * Defines a preset level on a 9 by 7 grid that is not a flag game: isFlagGame returns false, and
 * neither fleet creates a flag. Besides that override, it returns a constant layout, the grid
 * size, a translated name and an anonymous Fleet. Its setupFigures creates OPPONENT's figures
 * first and YOU's second, the reverse of the order used by the other presets here.
 */
package lv.pirates.game.level.preset;

import lv.pirates.game.battle.Side;
import lv.pirates.game.level.AbstractLevel;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.PiratesGame;

public class OutsideLevel extends AbstractLevel {

    public OutsideLevel(int number) {
        // Passes the number unchanged to AbstractLevel.
        super(number);
    }

    @Override
    protected String getLayout() {
        return "NNNNNNNY_____YY_EEE_YY_EEE_YY_VEV_YY_VVV_YY_VVV_YY_____YYYNNNYY";
    }

    @Override
    public int getRows() {
        // 9 rows by 7 columns give 63 cells for the 43 figures of both fleets.
        return 9;
    }

    @Override
    public int getColumns() {
        return 7;
    }

    @Override
    public boolean isFlagGame() {
        // Returning false matches setupFigures below, where no createFlag call appears for either
        // side.
        return false;
    }

    @Override
    public Fleet createFleet() {
        // Each call returns a new anonymous Fleet object.
        return new Fleet() {

            // Neither side gets a flag here (nor in the gateway, go-around and hound levels).
            // OPPONENT has 15 figures and ends with a cruiser. YOU has 28 figures: three power 2,
            // four each of power 3 to 5, and a submarine instead of a cruiser.
            @Override
            protected void setupFigures() {
                // OPPONENT
                createMine(Side.OPPONENT);
                // OPPONENT holds three mines against YOU's two, and one figure each of power 2 to
                // 8 with two of power 9.
                createMine(Side.OPPONENT);
                createMine(Side.OPPONENT);
                createMinesweeper(Side.OPPONENT);
                createMinesweeper(Side.OPPONENT);
                createPowerFigure(Side.OPPONENT, 2);
                createPowerFigure(Side.OPPONENT, 3);
                createPowerFigure(Side.OPPONENT, 4);
                createPowerFigure(Side.OPPONENT, 5);
                createPowerFigure(Side.OPPONENT, 6);
                createPowerFigure(Side.OPPONENT, 7);
                createPowerFigure(Side.OPPONENT, 8);
                createPowerFigure(Side.OPPONENT, 9);
                createPowerFigure(Side.OPPONENT, 9);
                createCruiser(Side.OPPONENT);

                // YOU
                createMinesweeper(Side.YOU);
                // YOU's list opens with minesweepers before mines, the reverse of OPPONENT's order
                // above.
                createMinesweeper(Side.YOU);
                createMine(Side.YOU);
                createMine(Side.YOU);
                createPowerFigure(Side.YOU, 2);
                createPowerFigure(Side.YOU, 2);
                createPowerFigure(Side.YOU, 2);
                createPowerFigure(Side.YOU, 3);
                createPowerFigure(Side.YOU, 3);
                createPowerFigure(Side.YOU, 3);
                createPowerFigure(Side.YOU, 3);
                createPowerFigure(Side.YOU, 4);
                createPowerFigure(Side.YOU, 4);
                createPowerFigure(Side.YOU, 4);
                createPowerFigure(Side.YOU, 4);
                createPowerFigure(Side.YOU, 5);
                createPowerFigure(Side.YOU, 5);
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
                // The submarine closes YOU's list as figure 28, and YOU gets no cruiser in this
                // level.
                createSubmarine(Side.YOU);
            }
        };
    }

    @Override
    public String getName() {
        // The display name is looked up through the shared PiratesGame instance under a fixed key.
        return PiratesGame.instance.translate("level-outside");
    }
}
