/*
 * Shakes an actor with ten random 0.02 s jumps whose range shrinks by one unit each step, then
 * snaps it back to (0,0), so it suits an actor whose rest position is the origin.
 */
package lv.pirates.game.battle.ship.effect;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import lv.pirates.game.gameplay.ScreenConfig;

public class DecayShakeEffect
  extends SequenceAction
{
  /**
   * On a screen 800 wide this is 20, so the steps range from ±20 down to ±11.
   */
  public static final float SHAKE_OFFSET = ScreenConfig.width / 40.0F;
  
  public DecayShakeEffect()
  {
    // each step shakes a little less than the one before
    for (int i = 0; i < 10; i++) {
      addAction(createWobbleStep(SHAKE_OFFSET - i, 0.02F));
    }
    addAction(Actions.moveTo(0.0F, 0.0F));
  }
  
  private MoveToAction createWobbleStep(float amount, float time)
  {
    return Actions.moveTo(MathUtils.random(-amount, amount), MathUtils.random(-amount, amount), time);
  }
}
