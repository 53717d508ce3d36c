/*
 * Sets up a 7-by-5 board where OPPONENT has only a revealed cruiser and YOU have ten identical
 * power-2 figures. Neither side has a flag, and isFlagGame returns false. The name is looked up
 * through PiratesGame.instance.
 */
package lv.pirates.game.levels.catalog;

import lv.pirates.game.battle.Side;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.level.AbstractLevel;
import lv.pirates.game.PiratesGame;

public class TenLevel extends AbstractLevel {

  public TenLevel(int number) {
    super(number);
  }

  @Override
  protected String getLayout() {
    // The string has 35 characters for 7 rows × 5 columns.
    return "__E______________________YYYYYYYYYY";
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
        createRevealedCruiser(Side.OPPONENT);

        // There are ten calls with power 2, one per figure, so adding or removing a call changes
        // YOU's count from ten.
        createPowerFigure(Side.YOU, 2);
        createPowerFigure(Side.YOU, 2);
        createPowerFigure(Side.YOU, 2);
        createPowerFigure(Side.YOU, 2);
        createPowerFigure(Side.YOU, 2);
        createPowerFigure(Side.YOU, 2);
        createPowerFigure(Side.YOU, 2);
        createPowerFigure(Side.YOU, 2);
        createPowerFigure(Side.YOU, 2);
        createPowerFigure(Side.YOU, 2);
      }
    };
  }

  @Override
  public String getName() {
    return PiratesGame.instance.translate("level-ten");
  }

  @Override public boolean isFlagGame() {
    return false;
  }
}
