/*
 * Builds the animation for an opponent unit striking a target on the board. play fills this
 * SequenceAction with four attacker steps that run one after another (a panel pulse, a bump, a dip
 * below the cell and a settle). It separately queues a timed sequence on target that pauses it,
 * adds the hit overlays to the board, and then removes target or its flag. pickEffect and
 * pickSecondaryEffect choose the overlays from the mine, flag and size checks on the two units.
 * The attacker steps wait until this sequence is added to an actor, while target's sequence is
 * queued at once.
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
import lv.pirates.game.world.unit.GameUnit;

/**
 * attacker bumps, shifts by LIFT_MEDIUM and settles back to its grid cell, while target gets
 * its own timed sequence
 */
public class OpponentAttackEffect
  extends SequenceAction
  implements CombatEffect
{
  private Board board;
  /**
   * True by default; setRaised(false) removes the small hop that target makes before the hit.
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
    
    // start is grid cell times cell size, e.g. cell 3 with a cell size of 40 gives 120; settle
    // returns here, not to the current position
    float oldX = attacker.getGridX();
    float startX = board.getCellSize() * oldX;
    float oldY = attacker.getGridY();
    float startY = board.getCellSize() * oldY;
    
    // "content-panel" is required here, unlike in PlayerAttackEffect
    final Actor panel = attacker.findActor("content-panel");
    panel.setOrigin(Align.center);
    Action panelAction = Actions.sequence(Actions.scaleTo(1.5F, 1.5F, 0.06F), Actions.scaleTo(1.0F, 1.0F, 0.06F));
    
    panelAction.setActor(panel);
    // Setting the target pins this step to panel, so it still scales the panel when another actor
    // runs the whole sequence; Action.setActor only fills an empty target.
    panelAction.setTarget(panel);
    
    // Scales the attacker to 1.2 while moving it up by LIFT_LARGE, both over 0.12 seconds.
    ParallelAction bump = Actions.parallel(Actions.scaleTo(1.2F, 1.2F, 0.12F), Actions.moveBy(0.0F, LIFT_LARGE, 0.12F));
    bump.setTarget(attacker);
    bump.setActor(attacker);
    
    // An absolute move, so the step ends LIFT_MEDIUM below the cell position whatever bump left.
    // The attacker steps add up to 0.12 + 0.12 + 0.06 + 0.08 = 0.38 seconds.
    Action move = Actions.moveTo(startX, startY - LIFT_MEDIUM, 0.06F);
    move.setActor(attacker);
    move.setTarget(attacker);
    
    SequenceAction flagAction = Actions.sequence();
    // only a flag target touches its "content-flag" child
    if (!target.isFlag()) {
      // Runs inside target's sequence, so the action's actor is target, and target itself is
      // removed from its parent.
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
    // effect is 1.5 times target and positioned from its coordinates
    final AnimatedImage effect = pickEffect(attacker, target).sizeToActor(target, 1.5F);
    effect.setPosition(target.getX() + target.getWidth() / 2.0F, target
      .getY() + target.getHeight() / 2.0F, Align.center);
    
    // Example: an effect lasting 0.4 seconds waits 0.2 seconds before flagAction runs.
    SequenceAction hitSequence = Actions.sequence(Actions.delay(effect.getDuration() * 0.5F), flagAction);
    
    final AnimatedImage secondary = pickSecondaryEffect(attacker, target);
    SequenceAction secondaryAction = Actions.sequence();
    if (secondary != null)
    {
      secondary.sizeToActor(attacker, 1.5F);
      secondary.setPosition(attacker.getX() + attacker.getWidth() / 2.0F, attacker.getY() + attacker.getHeight() / 2.0F, Align.center);
      
      secondaryAction.addAction(Actions.delay(secondary.getDuration() * 0.5F));
      // Also runs inside target's sequence, so in the bomb case this removes target once half the
      // secondary duration has passed.
      secondaryAction.addAction(Actions.removeActor());
    }
    float x = target.getX();
    float y = target.getY();
    
    // raised shifts target by -LIFT_SMALL, false leaves no offset; PlayerAttackEffect uses the
    // opposite sign
    float lift = this.raised ? -LIFT_SMALL : 0.0F;
    // Moves target by lift over 0.04 seconds and back to its recorded x, y over another 0.04. With
    // the 0.27 delay, the overlays therefore appear 0.35 seconds after target starts acting.
    SequenceAction shipPause = Actions.sequence(Actions.moveBy(0.0F, lift, 0.04F), Actions.moveTo(x, y, 0.04F));
    
    // overlays are added only when this step runs, after the 0.27 and shipPause steps
    target.addAction(Actions.sequence(Actions.delay(0.27F), shipPause, Actions.run(new Runnable()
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
    
    ParallelAction settle = Actions.parallel(Actions.moveTo(startX, startY, 0.08F), Actions.scaleTo(1.0F, 1.0F, 0.08F));
    settle.setActor(attacker);
    settle.setTarget(attacker);
    
    addAction(panelAction);
    addAction(bump);
    addAction(move);
    addAction(settle);
  }
  
  /**
   * priority: bomb if either ship passes isMine, then a flag target, then
   * size 10, else the small blue effect
   */
  private AnimatedImage pickEffect(GameUnit attacker, GameUnit target)
  {
    AnimatedImage effect;
    if ((attacker.isMine()) || (target.isMine())) {
      effect = AnimatedImage.createBomb();
    } else if (target.isFlag()) {
      effect = AnimatedImage.createPlayerBase();
    } else if (target.getSize() == 10) {
      effect = AnimatedImage.createBlueBig();
    } else {
      effect = AnimatedImage.createBlueSmall();
    }
    return effect;
  }
  
  private AnimatedImage pickSecondaryEffect(GameUnit attacker, GameUnit target)
  {
    AnimatedImage secondary;
    // a second overlay exists only in the bomb case; null means none is added
    if ((attacker.isMine()) || (target.isMine())) {
      secondary = AnimatedImage.createBomb();
    } else {
      secondary = null;
    }
    return secondary;
  }
}
