/*
 * Sets up an asymmetric 7-by-5 board. YOU get six power figures created revealed plus a submarine
 * but no flag. OPPONENT gets a cruiser, six hidden power figures and a revealed flag.
 * isYourFlagOptional returns true, matching YOU having no flag.
 */
package lv.pirates.game.levels.catalog;

import lv.pirates.game.battle.Side;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.level.AbstractLevel;

public class GuardedLevel extends AbstractLevel {

  public GuardedLevel(int number) {
    super(number);
  }

  @Override
  protected String getLayout() {
    // The string has 35 characters for the 7 × 5 board.
    return "_aGa__797_a898a__B___a_a__Y_Y_YS&YY";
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
      // There is no loop here: each side's figures are listed separately, YOU's seven first and
      // then OPPONENT's eight.
      @Override protected void setupFigures() {
        createRevealedPowerFigure(Side.YOU, 9);
        createRevealedPowerFigure(Side.YOU, 9);
        createRevealedPowerFigure(Side.YOU, 8);
        createRevealedPowerFigure(Side.YOU, 8);
        createRevealedPowerFigure(Side.YOU, 7);
        createRevealedPowerFigure(Side.YOU, 7);
        createSubmarine(Side.YOU);
        createCruiser(Side.OPPONENT);
        createPowerFigure(Side.OPPONENT, 9);
        createPowerFigure(Side.OPPONENT, 9);
        createPowerFigure(Side.OPPONENT, 8);
        createPowerFigure(Side.OPPONENT, 8);
        createPowerFigure(Side.OPPONENT, 7);
        createPowerFigure(Side.OPPONENT, 7);
        createRevealedFlag(Side.OPPONENT);
      }
    };
  }

  @Override public boolean isYourFlagOptional() {
    return true;
  }

  @Override
  public String getName() {
    return null;
  }
}
