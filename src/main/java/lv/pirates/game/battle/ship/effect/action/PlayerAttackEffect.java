/*
 * Builds the animation for a player unit striking a target, filling this SequenceAction with
 * attacker steps and queuing a separate timed sequence on target, in the same way as
 * OpponentAttackEffect. The attacker sinks by LIFT_LARGE, rises LIFT_MEDIUM above its starting
 * position and settles back; the panel pulse runs only when a "content-panel" child exists. Target
 * pauses, and a flag target also shakes the stage root before the overlays are added to the board.
 * After half the effect's duration, target is removed or loses its flag.
 */
package lv.pirates.game.battle.ship.effect.action;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Align;
import lv.pirates.game.board.Board;
import lv.pirates.game.level.widget.AnimatedImage;
import lv.pirates.game.battle.ship.effect.DecayShakeEffect;
import lv.pirates.game.world.unit.GameUnit;

/**
 * follows OpponentAttackEffect with lifts of the opposite sign, an optional panel and a 2.0 effect
 * size
 */
public class PlayerAttackEffect
  extends SequenceAction
  implements CombatEffect
{
  private Board board;
  /**
   * True by default; false keeps target still during its pause.
   */
  private boolean raised = true;
  
  public void setRaised(boolean raised)
  {
    this.raised = raised;
  }
  
  @Override
  public void play(GameUnit attacker, final GameUnit target, Board board)
  {
    this.board = board;
    
    // settle returns attacker to where it stood when play began, not to its grid cell as OpponentAttackEffect
    // does
    float x = attacker.getX();
    // Captured before any step runs, so a unit still moving when play is called settles where it
    // was at that moment.
    float y = attacker.getY();
    
    Actor panel = attacker.findActor("content-panel");
    // without a "content-panel" child, no panel step is added
    if (panel != null)
    {
      panel.setOrigin(Align.center);
      Action panelAction = Actions.sequence(Actions.scaleTo(1.5F, 1.5F, 0.06F), Actions.scaleTo(1.0F, 1.0F, 0.06F));
      
      panelAction.setActor(panel);
      // Pinned to panel as in OpponentAttackEffect, so the pulse stays on the panel whatever actor
      // runs the sequence.
      panelAction.setTarget(panel);
      
      addAction(panelAction);
    }
    ParallelAction bump = Actions.parallel(Actions.scaleTo(1.2F, 1.2F, 0.12F), Actions.moveBy(0.0F, -LIFT_LARGE, 0.12F));
    bump.setTarget(attacker);
    bump.setActor(attacker);
    
    // Example: an attacker starting at y 200 ends this step at 200 + LIFT_MEDIUM, and settle then
    // brings it back to 200 over 0.08 seconds.
    Action move = Actions.moveTo(x, y + LIFT_MEDIUM, 0.06F);
    move.setActor(attacker);
    move.setTarget(attacker);
    
    SequenceAction flagAction = Actions.sequence();
    if (!target.isFlag()) {
      // Runs in target's sequence, so a non-flag target is removed from its parent.
      flagAction.addAction(Actions.removeActor());
    } else {
      flagAction.addAction(Actions.run(new Runnable()
      {
        @Override
        public void run()
        {
          target.findActor("content-flag").remove();
        }
      }));
    }
    // effect is twice the size of target and positioned from its coordinates
    AnimatedImage effect = pickEffect(attacker, target).sizeToActor(target, 2.0F);
    if (target.isFlag()) {
      effect.sizeToActor(target, 2.0F);
    }
    effect.setPosition(target.getX() + target.getWidth() / 2.0F, target
      .getY() + target.getHeight() / 2.0F, Align.center);
    
    // With a 0.4 second effect, flagAction runs 0.2 seconds after the overlays are added.
    SequenceAction hitSequence = Actions.sequence(Actions.delay(effect.getDuration() * 0.5F), flagAction);
    
    AnimatedImage secondary = pickSecondaryEffect(attacker, target);
    SequenceAction secondaryAction = Actions.sequence();
    if (secondary != null)
    {
      secondary.sizeToActor(attacker, 1.5F);
      secondary.setPosition(attacker.getX() + attacker.getWidth() / 2.0F, attacker.getY() + attacker.getHeight() / 2.0F, Align.center);
      
      secondaryAction.addAction(Actions.delay(secondary.getDuration() * 0.5F));
      // Unlike the hit step, this names attacker directly, so the bomb case removes the attacker,
      // not target.
      secondaryAction.addAction(Actions.removeActor(attacker));
    }
    float targetX = target.getX();
    float targetY = target.getY();
    
    // raised shifts target by +LIFT_SMALL, the opposite sign to OpponentAttackEffect
    float lift = this.raised ? LIFT_SMALL : 0.0F;
    // The pause lasts 0.08 seconds in total; with the 0.27 delay, the shake check and the overlays
    // run 0.35 seconds after target starts acting.
    SequenceAction shipPause = Actions.sequence(Actions.moveBy(0.0F, lift, 0.04F), Actions.moveTo(targetX, targetY, 0.04F));
    
    // each run creates a new DecayShakeEffect, only for a flag target, and this comes
    // before the overlays are added
    target.addAction(Actions.sequence(Actions.delay(0.27F), shipPause, Actions.run(new Runnable()
    {
      @Override
      public void run()
      {
        if (target.isFlag()) {
          // getStage() is read when this step runs, so target must still be on a stage at that
          // point.
          target.getStage().getRoot().addAction(new DecayShakeEffect());
        }
      }
    }), Actions.run(new Runnable()
    {
      @Override
      public void run()
      {
        board.addOverlayActor(effect);
        if (secondary != null) {
          board.addOverlayActor(secondary);
        }
      }
    }), Actions.parallel(hitSequence, secondaryAction)));
    
    ParallelAction settle = Actions.parallel(Actions.moveTo(x, y, 0.08F), Actions.scaleTo(1.0F, 1.0F, 0.08F));
    settle.setActor(attacker);
    settle.setTarget(attacker);
    
    // the panel step, when present, is added ahead of bump, move and settle
    addAction(bump);
    addAction(move);
    addAction(settle);
  }
  
  /**
   * same priority as OpponentAttackEffect: bomb, then a flag target, then size 10, else the enemy
   * boom
   */
  private AnimatedImage pickEffect(GameUnit attacker, GameUnit target)
  {
    AnimatedImage effect;
    if ((attacker.isMine()) || (target.isMine())) {
      effect = AnimatedImage.createBomb();
    } else if (target.isFlag()) {
      effect = AnimatedImage.createEnemyBase();
    } else if (target.getSize() == 10) {
      effect = AnimatedImage.createExplosion();
    } else {
      effect = AnimatedImage.createEnemyBoom();
    }
    return effect;
  }
  
  /**
   * a second overlay exists only in the bomb case; null means none is added
   */
  private AnimatedImage pickSecondaryEffect(GameUnit attacker, GameUnit target)
  {
    AnimatedImage secondary;
    if ((attacker.isMine()) || (target.isMine())) {
      secondary = AnimatedImage.createBomb();
    } else {
      secondary = null;
    }
    return secondary;
  }
}
