/*
 * Sets up a 7-by-5 board and gives both sides the same 13 figures, including two mines and two
 * minesweepers each.
 */
package lv.pirates.game.levels.catalog;

import lv.pirates.game.battle.Side;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.level.AbstractLevel;

public class FreeLevelTwo extends AbstractLevel {

  public FreeLevelTwo(int number) {
    super(number);
  }

  @Override
  protected String getLayout() {
    // The string is 35 characters long, which equals 7 rows × 5 columns.
    return "EEEEE_E_E_FFFFF_a_a_ZZZZZ_Y_Y_YYYYY";
  }

  @Override
  public int getRows() {
    return 7;
  }

  @Override
  public int getColumns() {
    return 5;
  }

  @Override
  public Fleet createFleet() {
    return new Fleet() {
      @Override protected void setupFigures() {
        // The loop fills YOU first, then OPPONENT, each with a flag, two mines, two minesweepers,
        // a cruiser, a patrol boat and powers 9 down to 5.
        for (Side side : new Side[] { Side.YOU, Side.OPPONENT }) {
          createFlag(side);
          createMine(side);
          createMine(side);
          createMinesweeper(side);
          createMinesweeper(side);
          createCruiser(side);
          createPatrolBoat(side);
          createPowerFigure(side, 9);
          createPowerFigure(side, 8);
          createPowerFigure(side, 7);
          createPowerFigure(side, 6);
          createPowerFigure(side, 5);
        }
      }
    };
  }

  @Override
  public String getName() {
    return null;
  }
}
