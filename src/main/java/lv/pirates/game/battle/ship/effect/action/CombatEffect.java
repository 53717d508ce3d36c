/*
 * Contract for an attack animation from an attacker to a target on a board, plus lift heights of
 * 20% and 10% of the cell size.
 */
package lv.pirates.game.battle.ship.effect.action;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.board.Board;
import lv.pirates.game.world.unit.GameUnit;

public abstract interface CombatEffect
{
  /**
   * These are computed when the interface is first initialised, so PiratesGame.instance must
   * already be set by then.
   */
  public static final float LIFT_LARGE = PiratesGame.instance.getCellSize() * 0.2F;
  public static final float LIFT_MEDIUM = PiratesGame.instance.getCellSize() * 0.1F;
  public static final float LIFT_SMALL = PiratesGame.instance.getCellSize() * 0.1F;
  
  public abstract void play(GameUnit attacker, GameUnit target, Board board);
}
