/*
 * Gives a 7-by-5 board and a mirrored fleet of seven figures per side with no flags, and marks the
 * level as not a flag game. The name is a translation looked up through PiratesGame.instance.
 */
package lv.pirates.game.levels.catalog;

import lv.pirates.game.battle.Side;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.level.AbstractLevel;
import lv.pirates.game.PiratesGame;

public class ScatterLevel extends AbstractLevel {

  public ScatterLevel(int number) {
    super(number);
  }

  @Override
  protected String getLayout() {
    // The string has 35 characters, equal to 7 rows × 5 columns.
    return "_9B8______!SU_7__a_61a&^_______()*_";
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
        // Each side gets a patrol boat, a cruiser, a submarine and powers 9 down to 6. There is no
        // createFlag call, which matches isFlagGame returning false.
        for (Side side : new Side[] { Side.YOU, Side.OPPONENT }) {
          createPatrolBoat(side);
          createCruiser(side);
          createSubmarine(side);
          createPowerFigure(side, 9);
          createPowerFigure(side, 8);
          createPowerFigure(side, 7);
          createPowerFigure(side, 6);
        }
      }
    };
  }

  @Override
  public String getName() {
    return PiratesGame.instance.translate("level-scatter");
  }

  @Override public boolean isFlagGame() {
    return false;
  }
}
