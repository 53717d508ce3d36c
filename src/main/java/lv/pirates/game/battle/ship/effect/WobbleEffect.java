/*
 * Rocks an actor forever: a count of -1 repeats the sequence without end, and rotations of -2, +4
 * and -2 degrees over 0.07, 0.14 and 0.07 s cancel out, so each 0.28 s cycle ends at the starting
 * angle.
 */
package lv.pirates.game.battle.ship.effect;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

public class WobbleEffect
  extends RepeatAction
{
  public WobbleEffect()
  {
    setCount(-1);
    
    SequenceAction sequence = new SequenceAction();
    sequence.addAction(createRotateStep(-2.0F, 0.07F));
    sequence.addAction(createRotateStep(2.0F * 2.0F, 2.0F * 0.07F));
    sequence.addAction(createRotateStep(-2.0F, 0.07F));
    
    setAction(sequence);
  }
  
  Action createRotateStep(float amount, float duration)
  {
    RotateByAction action = new RotateByAction();
    action.setAmount(amount);
    action.setDuration(duration);
    return action;
  }
}
