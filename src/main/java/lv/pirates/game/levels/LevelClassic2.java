/*
 * Defines the second classic level: a 10 × 8 board given as one layout string, and a fleet of 24
 * figures per side. Both sides share the same 12 base figures, then each adds a flag, four mines,
 * four minesweepers, a cruiser and two high-power figures.
 */
package lv.pirates.game.levels;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.battle.Side;
import lv.pirates.game.level.AbstractLevel;
import lv.pirates.game.fleet.Fleet;

public class LevelClassic2 extends AbstractLevel {

    public LevelClassic2(int level) {
        super(level);
    }

    @Override
    protected String getLayout() {
        // Ten groups of 8 characters, 80 in all, matching getRows() × getColumns(); the three E
        // rows and the three Y rows hold 24 cells each, the same as each side's figure count.
        return "EEEEEEEE" +
                "EEEEEEEE" +
                "EEEEEEEE" +
                "________" +
                "ln_ln_ln" +
                "df_df_df" +
                "________" +
                "YYYYYYYY" +
                "YYYYYYYY" +
                "YYYYYYYY";
    }

    @Override
    public int getRows() {
        return 10;
    }

    @Override
    public int getColumns() {
        return 8;
    }

    @Override
    public Fleet createFleet() {
        return new Fleet() {
            @Override
            protected void setupFigures() {
                // Each side gets one submarine, two patrol boats and power figures 2, 2, 3, 3, 4,
                // 5, 6, 7 and 8, twelve figures in all.
                for (Side side : new Side[]{Side.YOU, Side.OPPONENT}) {
                    createSubmarine(side);
                    createPatrolBoat(side);
                    createPatrolBoat(side);
                    createPowerFigure(side, 2);
                    createPowerFigure(side, 2);
                    createPowerFigure(side, 3);
                    createPowerFigure(side, 3);
                    createPowerFigure(side, 4);
                    createPowerFigure(side, 5);
                    createPowerFigure(side, 6);
                    createPowerFigure(side, 7);
                    createPowerFigure(side, 8);
                }
                // Twelve opponent extras; power 9 is added twice, so the opponent's top powers are
                // 8, 9 and 9.
                createFlag(Side.OPPONENT);
                createMine(Side.OPPONENT);
                createMine(Side.OPPONENT);
                createMine(Side.OPPONENT);
                createMine(Side.OPPONENT);
                createMinesweeper(Side.OPPONENT);
                createMinesweeper(Side.OPPONENT);
                createMinesweeper(Side.OPPONENT);
                createMinesweeper(Side.OPPONENT);
                createPowerFigure(Side.OPPONENT, 9);
                createPowerFigure(Side.OPPONENT, 9);
                createCruiser(Side.OPPONENT);

                // Twelve player extras; power 8 and 9 are added once each, so the player's top
                // powers are 8, 8 and 9.
                createFlag(Side.YOU);
                createMine(Side.YOU);
                createMine(Side.YOU);
                createMine(Side.YOU);
                createMine(Side.YOU);
                createMinesweeper(Side.YOU);
                createMinesweeper(Side.YOU);
                createMinesweeper(Side.YOU);
                createMinesweeper(Side.YOU);
                createPowerFigure(Side.YOU, 8);
                createPowerFigure(Side.YOU, 9);
                createCruiser(Side.YOU);
            }
        };
    }

    @Override
    public String getName() {
        // The shown name comes from bundle key level-classic-2.
        return PiratesGame.instance.getBundle().get("level-classic-2");
    }
}
