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
 * uShip bumps, shifts by LIFT_MEDIUM and settles back to its grid cell, while lastClickShip gets
 * its own timed sequence
 */
public class HitEffect
  extends SequenceAction
  implements CombatEffect
{
  private Board board;
  private boolean raised = true;
  
  public void setRaised(boolean raised)
  {
    this.raised = raised;
  }
  
  @Override
  public void play(GameUnit uShip, final GameUnit lastClickShip, Board board)
  {
    this.board = board;
    
    // start is grid cell times cell size, e.g. cell 3 with a cell size of 40 gives 120; settle
    // returns here, not to the current position
    float oldX = uShip.getGridX();
    float startX = board.getCellSize() * oldX;
    float oldY = uShip.getGridY();
    float startY = board.getCellSize() * oldY;
    
    // "content-panel" is required here, unlike in MissEffect
    final Actor panel = uShip.findActor("content-panel");
    panel.setOrigin(Align.center);
    Action panelAction = Actions.sequence(Actions.scaleTo(1.5F, 1.5F, 0.06F), Actions.scaleTo(1.0F, 1.0F, 0.06F));
    
    panelAction.setActor(panel);
    panelAction.setTarget(panel);
    
    ParallelAction bump = Actions.parallel(Actions.scaleTo(1.2F, 1.2F, 0.12F), Actions.moveBy(0.0F, LIFT_LARGE, 0.12F));
    bump.setTarget(uShip);
    bump.setActor(uShip);
    
    Action move = Actions.moveTo(startX, startY - LIFT_MEDIUM, 0.06F);
    move.setActor(uShip);
    move.setTarget(uShip);
    
    SequenceAction flagAction = Actions.sequence();
    // only a flag lastClickShip touches its "content-flag" child
    if (!lastClickShip.isFlag()) {
      flagAction.addAction(Actions.removeActor());
    } else {
      flagAction.addAction(Actions.run(new Runnable()
      {
        @Override
        public void run()
        {
          lastClickShip.findActor("content-flag").remove();
        }
      }));
    }
    // effect is 1.5 times lastClickShip and positioned from its coordinates
    final AnimatedImage effect = pickEffect(uShip, lastClickShip).sizeToActor(lastClickShip, 1.5F);
    effect.setPosition(lastClickShip.getX() + lastClickShip.getWidth() / 2.0F, lastClickShip
      .getY() + lastClickShip.getHeight() / 2.0F, Align.center);
    
    SequenceAction hitSequence = Actions.sequence(Actions.delay(effect.getDuration() * 0.5F), flagAction);
    
    final AnimatedImage secondary = pickSecondaryEffect(uShip, lastClickShip);
    SequenceAction secondaryAction = Actions.sequence();
    if (secondary != null)
    {
      secondary.sizeToActor(uShip, 1.5F);
      secondary.setPosition(uShip.getX() + uShip.getWidth() / 2.0F, uShip.getY() + uShip.getHeight() / 2.0F, Align.center);
      
      secondaryAction.addAction(Actions.delay(secondary.getDuration() * 0.5F));
      secondaryAction.addAction(Actions.removeActor());
    }
    float x = lastClickShip.getX();
    float y = lastClickShip.getY();
    
    // raised shifts lastClickShip by -LIFT_SMALL, false leaves no offset; MissEffect uses the
    // opposite sign
    float lift = this.raised ? -LIFT_SMALL : 0.0F;
    SequenceAction shipPause = Actions.sequence(Actions.moveBy(0.0F, lift, 0.04F), Actions.moveTo(x, y, 0.04F));
    
    // overlays are added only when this step runs, after the 0.27 and shipPause steps
    lastClickShip.addAction(Actions.sequence(Actions.delay(0.27F), shipPause, Actions.run(new Runnable()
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
    settle.setActor(uShip);
    settle.setTarget(uShip);
    
    addAction(panelAction);
    addAction(bump);
    addAction(move);
    addAction(settle);
  }
  
  /**
   * priority: bomb if either ship passes isMine, then a flag lastClickShip, then
   * size 10, else the small blue effect
   */
  private AnimatedImage pickEffect(GameUnit uShip, GameUnit lastClickShip)
  {
    AnimatedImage effect;
    if ((uShip.isMine()) || (lastClickShip.isMine())) {
      effect = AnimatedImage.createBomb();
    } else if (lastClickShip.isFlag()) {
      effect = AnimatedImage.createPlayerBase();
    } else if (lastClickShip.getSize() == 10) {
      effect = AnimatedImage.createBlueBig();
    } else {
      effect = AnimatedImage.createBlueSmall();
    }
    return effect;
  }
  
  private AnimatedImage pickSecondaryEffect(GameUnit uShip, GameUnit lastClickShip)
  {
    AnimatedImage secondary;
    // a second overlay exists only in the bomb case; null means none is added
    if ((uShip.isMine()) || (lastClickShip.isMine())) {
      secondary = AnimatedImage.createBomb();
    } else {
      secondary = null;
    }
    return secondary;
  }
}
