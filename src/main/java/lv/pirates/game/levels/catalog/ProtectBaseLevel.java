/*
 * Supplies a 7-by-5 board on which all six of OPPONENT's figures are created revealed: two power
 * 9s, a cruiser, a flag and two mines. YOU get five hidden figures and no flag. The level also
 * returns a set of BotPlayer.Strategy values to disable.
 */
package lv.pirates.game.levels.catalog;

import java.util.HashSet;
import java.util.Set;

import lv.pirates.game.battle.Side;
import lv.pirates.game.ai.strategy.BotPlayer;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.level.AbstractLevel;

/**
 * Level where your flag is optional and the protect-base strategy is switched off.
 */
public class ProtectBaseLevel extends AbstractLevel {

  public ProtectBaseLevel(int number) {
    super(number);
  }

  @Override
  protected String getLayout() {
    // The string has 35 characters, matching 7 rows × 5 columns.
    return "__G__k9B9kdnKlf_h_h_lfKdnj___jpYYYp";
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
      // YOU is given no flag here, and isYourFlagOptional below returns true alongside that.
      @Override protected void setupFigures() {
        createRevealedPowerFigure(Side.OPPONENT, 9);
        createRevealedPowerFigure(Side.OPPONENT, 9);
        createRevealedCruiser(Side.OPPONENT);
        createRevealedFlag(Side.OPPONENT);
        createRevealedMine(Side.OPPONENT);
        createRevealedMine(Side.OPPONENT);
        createMinesweeper(Side.YOU);
        createMinesweeper(Side.YOU);
        createPatrolBoat(Side.YOU);
        createSubmarine(Side.YOU);
        createPatrolBoat(Side.YOU);
      }
    };
  }

  @Override
  public String getName() {
    return null;
  }

  @Override public boolean isYourFlagOptional() {
    return true;
  }

  @Override
  public Set<?> getDisabledStrategies() {
    // A new HashSet is built on every call, so callers can change it without affecting the next
    // call.
    Set<Object> strategies = new HashSet<>();
    strategies.add(BotPlayer.Strategy.PROTECT_BASE);
    return strategies;
  }
}
