/*
 * Defines a preset level on an 11 by 9 grid in which both sides receive an identical fleet. The
 * class supplies a constant layout string, the grid size, a fleet built by an anonymous Fleet
 * subclass, and a translated display name. The level number is handed to AbstractLevel through the
 * constructor.
 */
package lv.pirates.game.level.preset;

import lv.pirates.game.battle.Side;
import lv.pirates.game.level.AbstractLevel;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.PiratesGame;

public class EmptyFieldLevel extends AbstractLevel{

    public EmptyFieldLevel(int number) {
        // Passes the number unchanged to AbstractLevel; this class declares no fields of its own.
        super(number);
    }

    @Override
    protected String getLayout() {
        // The layout is a constant, so every instance of this level starts from the same string.
        return "EEEEEEEEEEEEEEEEEEVVVVVVVVVVVVVVVVVV___________________________YYYYYYYYYNNNNNNNNNNNNNNNNNNNNNNNNNNN";
    }

    @Override
    public int getRows() {
        // With 9 columns, 11 rows give 99 cells, against 72 figures for the two fleets together.
        return 11;
    }

    @Override
    public int getColumns() {
        return 9;
    }

    @Override
    public Fleet createFleet() {
        // Each call returns a new anonymous Fleet, so separate calls never share one fleet object.
        return new Fleet() {

            @Override
            protected void setupFigures() {
                // Both sides get the same 36 figures. 15 are special: one flag, four mines, four
                // minesweepers, four patrol boats, one submarine and one cruiser. The other 21 are
                // power figures: three of power 2, four each of 3 and 4, and two each of 5 to 9.
                for (Side side : new Side[]{Side.YOU, Side.OPPONENT}) {
                    // The loop handles YOU first, so all 36 of YOU's figures are created before
                    // any of OPPONENT's.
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
                    createPatrolBoat(side);
                    createPatrolBoat(side);

                    createSubmarine(side);

                    createPowerFigure(side, 2);
                    createPowerFigure(side, 2);
                    createPowerFigure(side, 2);

                    createPowerFigure(side, 3);
                    createPowerFigure(side, 3);
                    createPowerFigure(side, 3);
                    createPowerFigure(side, 3);

                    createPowerFigure(side, 4);
                    createPowerFigure(side, 4);
                    createPowerFigure(side, 4);
                    createPowerFigure(side, 4);

                    createPowerFigure(side, 5);
                    createPowerFigure(side, 5);

                    createPowerFigure(side, 6);
                    createPowerFigure(side, 6);

                    createPowerFigure(side, 7);
                    createPowerFigure(side, 7);

                    createPowerFigure(side, 8);
                    createPowerFigure(side, 8);

                    createPowerFigure(side, 9);
                    createPowerFigure(side, 9);

                    // The cruiser is created last for each side, after every power figure.
                    createCruiser(side);
                }
            }
        };
    }

    @Override
    public String getName() {
        // The name comes from the shared PiratesGame instance under a fixed key, so the display
        // text is not held in this class.
        return PiratesGame.instance.translate("level-empty-field");
    }
}
