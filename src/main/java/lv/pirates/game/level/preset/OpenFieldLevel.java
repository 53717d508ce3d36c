/*
 * Defines a preset level on a 10 by 8 grid where both sides hold 24 figures of the same kinds and
 * counts. The class returns a constant layout, the grid size, a translated name and a Fleet built
 * by an anonymous subclass. In setupFigures, YOU's figures are created first, then OPPONENT's, and
 * the level number goes unchanged to AbstractLevel.
 */
package lv.pirates.game.level.preset;

import lv.pirates.game.battle.Side;
import lv.pirates.game.level.AbstractLevel;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.PiratesGame;

public class OpenFieldLevel extends AbstractLevel{

    public OpenFieldLevel(int number) {
        // Hands the number to AbstractLevel and stores nothing itself.
        super(number);
    }

    @Override
    protected String getLayout() {
        return "EEEVVEEEEEEVVEEEEEEVVEEEbgc__bgc________________bgc__bgcNNNYYNNNNNNYYNNNNNNYYNNN";
    }

    @Override
    public int getRows() {
        // 10 rows by 8 columns give 80 cells for the 48 figures in play.
        return 10;
    }

    @Override
    public int getColumns() {
        return 8;
    }

    @Override
    public Fleet createFleet() {
        // A fresh anonymous Fleet is returned on every call.
        return new Fleet() {

            @Override
            protected void setupFigures() {

                // Both sides have the same counts of each kind: one flag, two mines, two
                // minesweepers, two patrol boats, pairs of power 2 to 9, and a cruiser. Only
                // YOU's minesweepers and patrol boats are created through the revealed variants.
                // That is why the two sides are written out one by one instead of in a shared loop.
                createFlag(Side.YOU);
                // YOU's mines go through the plain createMine, unlike its minesweepers and patrol
                // boats just below.
                createMine(Side.YOU);
                createMine(Side.YOU);
                createRevealedMinesweeper(Side.YOU);
                createRevealedMinesweeper(Side.YOU);
                createRevealedPatrolBoat(Side.YOU);
                createRevealedPatrolBoat(Side.YOU);
                // From here YOU's list matches OPPONENT's: power 2 to 9 in pairs and then the
                // cruiser, for 24 figures in all.
                createPowerFigure(Side.YOU, 2);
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

                // OPPONENT's block mirrors YOU's call for call, except that it uses
                // createMinesweeper and createPatrolBoat.
                createFlag(Side.OPPONENT);
                createMine(Side.OPPONENT);
                createMine(Side.OPPONENT);
                createMinesweeper(Side.OPPONENT);
                createMinesweeper(Side.OPPONENT);
                createPatrolBoat(Side.OPPONENT);
                createPatrolBoat(Side.OPPONENT);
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
        return PiratesGame.instance.translate("level-open-field");
    }
}
