/*
 * Describes an 8-by-7 board and a mirrored fleet. Each side has a flag, a cruiser created already
 * revealed, and eleven power figures running from two 9s down to a single 4.
 */
package lv.pirates.game.levels.catalog;

import lv.pirates.game.battle.Side;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.level.AbstractLevel;

public class FreeLevel extends AbstractLevel {

  public FreeLevel(int number) {
    super(number);
  }

  @Override
  protected String getLayout() {
    // The string has 56 characters, which equals 8 rows × 7 columns, so resize the board and the
    // string together.
    return "EEEBEEEVVV_VVV_______aaa_aaa_a___a_aaa_aaaY)(*YYY0YY_YYY";
  }

  @Override
  public int getRows() {
    return 8;
  }

  @Override
  public int getColumns() {
    return 7;
  }

  @Override
  public Fleet createFleet() {
    return new Fleet() {
      @Override protected void setupFigures() {
        // Each side gets 13 figures: a flag, a revealed cruiser, and powers 9, 9, 8, 8, 7, 7, 6,
        // 6, 5, 5, 4.
        for (Side side : new Side[] { Side.YOU, Side.OPPONENT }) {
          createFlag(side);
          createRevealedCruiser(side);
          createPowerFigure(side, 9);
          createPowerFigure(side, 9);
          createPowerFigure(side, 8);
          createPowerFigure(side, 8);
          createPowerFigure(side, 7);
          createPowerFigure(side, 7);
          createPowerFigure(side, 6);
          createPowerFigure(side, 6);
          createPowerFigure(side, 5);
          createPowerFigure(side, 5);
          createPowerFigure(side, 4);
        }
      }
    };
  }

  @Override
  public String getName() {
    return null;
  }
}
