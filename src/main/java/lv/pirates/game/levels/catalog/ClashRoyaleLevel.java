/*
 * Builds a 9-by-7 board from a fixed layout and a mirrored fleet. Each side holds three revealed
 * flags, two patrol boats, a submarine, a cruiser and seven power figures. The name comes from the
 * game's translate lookup, so PiratesGame.instance must be set before getName is called.
 */
package lv.pirates.game.levels.catalog;

import lv.pirates.game.battle.Side;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.level.AbstractLevel;
import lv.pirates.game.PiratesGame;

public class ClashRoyaleLevel extends AbstractLevel {

  public ClashRoyaleLevel(int number) {
    super(number);
  }

  @Override
  protected String getLayout() {
    // The string has 63 characters, matching 9 rows × 7 columns.
    return "GEEGEEGEEEEEEE______________a_bgc_a______________YYYYYYY0YY0YY0";
  }

  @Override
  public int getRows() {
    return 9;
  }

  @Override
  public int getColumns() {
    return 7;
  }

  @Override
  public Fleet createFleet() {
    return new Fleet() {
      @Override protected void setupFigures() {
        // There are 14 figures per side, 28 in all.
        for (Side side : new Side[]{ Side.YOU, Side.OPPONENT }) {
          createRevealedFlag(side);
          createRevealedFlag(side);
          createRevealedFlag(side);
          createPatrolBoat(side);
          createPatrolBoat(side);
          createSubmarine(side);
          createPowerFigure(side, 6);
          createPowerFigure(side, 7);
          createPowerFigure(side, 7);
          createPowerFigure(side, 8);
          createPowerFigure(side, 8);
          createPowerFigure(side, 9);
          createPowerFigure(side, 9);
          createCruiser(side);
        }
      }
    };
  }

  @Override
  public String getName() {
    return PiratesGame.instance.translate("level-clash-royale");
  }
}
