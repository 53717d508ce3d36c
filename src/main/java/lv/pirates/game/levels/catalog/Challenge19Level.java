/*
 * Sets up a 9-row, 7-column level with an uneven fleet: the opponent has one revealed cruiser and
 * the player two revealed patrol boats. Its 63-character layout fills one cell per character. It
 * also sets one bot option and reports that it is not a flag game.
 */
package lv.pirates.game.levels.catalog;

import java.util.HashMap;
import java.util.Map;

import lv.pirates.game.battle.Side;
import lv.pirates.game.ai.strategy.GameOptions;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.level.AbstractLevel;
import lv.pirates.game.PiratesGame;

public class Challenge19Level extends AbstractLevel {

  public Challenge19Level(int number) {
    super(number);
  }

  @Override
  protected String getLayout() {
    // 63 characters, nine groups of seven, matching getRows() × getColumns().
    return "a_a_a_a___E___a_a_a_a_______a_a_a_a_______a_a_a_a_Y___Y_a_a_a_a";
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
        createRevealedCruiser(Side.OPPONENT);
        createRevealedPatrolBoat(Side.YOU);
        createRevealedPatrolBoat(Side.YOU);
      }
    };
  }

  @Override
  public String getName() {
    return PiratesGame.instance.translate("level-19");
  }

  @Override
  public Map<?, ?> getBotSettings() {
    // A new map is built on every call and holds a single entry. Object keys let it be returned as
    // Map<?, ?>.
    Map<Object, Integer> settings = new HashMap<>();
    settings.put(GameOptions.TOO_LONG_PATH_TO_FOLLOW, 100);
    return settings;
  }

  /**
   * Returns false unconditionally, and the fleet above creates no flag for either side.
   */
  @Override public boolean isFlagGame() {
    return false;
  }
}
