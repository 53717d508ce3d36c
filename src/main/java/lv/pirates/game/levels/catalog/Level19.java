package lv.pirates.game.levels.catalog;

import java.util.HashMap;
import java.util.Map;

import lv.pirates.game.battle.Side;
import lv.pirates.game.ai.strategy.GameOptions;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.level.AbstractLevel;
import lv.pirates.game.PiratesGame;

public class Level19 extends AbstractLevel {

  public Level19(int uniqueSeed) {
    super(uniqueSeed);
  }

  @Override
  protected String getLayout() {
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
  public Fleet createRules() {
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
  public Map<?, ?> getScores() {
    Map<Object, Integer> scores = new HashMap<>();
    scores.put(GameOptions.TOO_LONG_PATH_TO_FOLLOW, 100);
    return scores;
  }

  @Override public boolean isSkippable() {
    return false;
  }
}
