/*
 * Defines a board of 7 rows by 5 columns from a fixed layout string and gives both sides the same
 * fleet. It also passes one bot option through getBotSettings. AbstractLevel receives the level
 * number, and the overrides here only supply data.
 */
package lv.pirates.game.levels.catalog;

import java.util.HashMap;
import java.util.Map;

import lv.pirates.game.battle.Side;
import lv.pirates.game.ai.strategy.GameOptions;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.level.AbstractLevel;

public class BonusScoreLevel extends AbstractLevel {

  public BonusScoreLevel(int number) {
    super(number);
  }

  @Override
  protected String getLayout() {
    // The string is 35 characters long, which equals getRows() times getColumns() (7 × 5), so
    // change all three together.
    return "EFFFEEF_FEF___Fa_a_aZ___ZZN_NZYYYYY";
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
        // Each side gets the same 11 figures, with YOU's set created first and then OPPONENT's.
        for (Side side : new Side[] { Side.YOU, Side.OPPONENT }) {
          createFlag(side);
          createMine(side);
          createMinesweeper(side);
          createSubmarine(side);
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

  @Override
  public Map<?, ?> getBotSettings() {
    // A new HashMap is built on every call, so a caller that changes it does not alter later
    // results.
    Map<Object, Integer> settings = new HashMap<>();
    settings.put(GameOptions.TOO_LONG_PATH_TO_FOLLOW, 100);
    return settings;
  }
}
