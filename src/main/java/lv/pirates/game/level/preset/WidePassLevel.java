/*
 * Defines a preset level on a 10 by 8 grid where each side has 24 figures and the two fleets
 * differ only in their power figures. The class returns a constant layout, the grid size and a
 * translated name. Its anonymous Fleet creates YOU's figures in full before OPPONENT's, and the
 * level number is passed to AbstractLevel.
 */
package lv.pirates.game.level.preset;

import lv.pirates.game.battle.Side;
import lv.pirates.game.level.AbstractLevel;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.PiratesGame;

public class WidePassLevel extends AbstractLevel{

    public WidePassLevel(int number) {
        // Hands the number unchanged to AbstractLevel.
        super(number);
    }

    @Override
    protected String getLayout() {
        return "EEVVVVEEVVVVVVVVVVVVVVVV________ln____lndf____df________NNYYYYNNNNNNNNNNNNNNNNNN";
    }

    @Override
    public int getRows() {
        // 10 rows by 8 columns give 80 cells for the 48 figures of both sides.
        return 10;
    }

    @Override
    public int getColumns() {
        return 8;
    }

    @Override
    public Fleet createFleet() {
        // Every call returns a new anonymous Fleet rather than a shared one.
        return new Fleet() {
            @Override
            protected void setupFigures() {
                // Both sides have 24 figures with the same special figures: a flag, two mines, two
                // minesweepers, two patrol boats and a cruiser. Only the power figures differ. YOU
                // has three each of power 3 and 4 and a single 8 and 9, while OPPONENT has pairs
                // from 2 to 9.
                createFlag(Side.YOU);
                createMine(Side.YOU);
                createMine(Side.YOU);
                createMinesweeper(Side.YOU);
                createMinesweeper(Side.YOU);
                createPatrolBoat(Side.YOU);
                createPatrolBoat(Side.YOU);
                // YOU's 16 power figures match OPPONENT's in count: the extra 3 and 4 make up for
                // having only one 8 and one 9.
                createPowerFigure(Side.YOU, 2);
                createPowerFigure(Side.YOU, 2);
                createPowerFigure(Side.YOU, 3);
                createPowerFigure(Side.YOU, 3);
                createPowerFigure(Side.YOU, 3);
                createPowerFigure(Side.YOU, 4);
                createPowerFigure(Side.YOU, 4);
                createPowerFigure(Side.YOU, 4);
                createPowerFigure(Side.YOU, 5);
                createPowerFigure(Side.YOU, 5);
                createPowerFigure(Side.YOU, 6);
                createPowerFigure(Side.YOU, 6);
                createPowerFigure(Side.YOU, 7);
                createPowerFigure(Side.YOU, 7);
                // Only one power 8 and one power 9 here, where OPPONENT has two of each.
                createPowerFigure(Side.YOU, 8);
                createPowerFigure(Side.YOU, 9);
                createCruiser(Side.YOU);
                // The OPPONENT fleet starts here, directly after YOU's cruiser, with no marker
                // between the two sides.
                createFlag(Side.OPPONENT);
                createMine(Side.OPPONENT);
                createMine(Side.OPPONENT);
                createMinesweeper(Side.OPPONENT);
                createMinesweeper(Side.OPPONENT);
                createPatrolBoat(Side.OPPONENT);
                createPatrolBoat(Side.OPPONENT);
                // OPPONENT's power figures come in pairs from 2 to 9, 16 in all.
                createPowerFigure(Side.OPPONENT, 2);
                createPowerFigure(Side.OPPONENT, 2);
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
        // The display name is looked up through the shared PiratesGame instance under a fixed key.
        return PiratesGame.instance.translate("level-wide-pass");
    }
}
