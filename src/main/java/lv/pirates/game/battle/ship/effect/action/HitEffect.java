package lv.pirates.game.battle.ship.effect.action;

import com.badlogic.gdx.g.a.a.a_2;
import com.badlogic.gdx.g.a.a.g;
import com.badlogic.gdx.g.a.a.o;
import com.badlogic.gdx.g.a.b_2;
import lv.pirates.game.board2.Board;
import lv.pirates.game.level.widget.AnimatedImage;
import lv.pirates.game.world.unit.GameUnit;

/**
 * uShip bumps, shifts by LIFT_MEDIUM and settles back to its grid cell, while lastClickShip gets
 * its own timed sequence
 */
public class HitEffect
  extends o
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
    final b_2 panel = uShip.b("content-panel");
    panel.c(1);
    com.badlogic.gdx.g.a.a_2 panelAction = a_2.a(a_2.c(1.5F, 1.5F, 0.06F), a_2.c(1.0F, 1.0F, 0.06F));
    
    panelAction.setActor(panel);
    panelAction.setTarget(panel);
    
    g bump = a_2.b(a_2.c(1.2F, 1.2F, 0.12F), a_2.b(0.0F, LIFT_LARGE, 0.12F));
    bump.setTarget(uShip);
    bump.setActor(uShip);
    
    com.badlogic.gdx.g.a.a_2 move = a_2.a(startX, startY - LIFT_MEDIUM, 0.06F);
    move.setActor(uShip);
    move.setTarget(uShip);
    
    o flagAction = a_2.b();
    // only a visible lastClickShip touches its "content-flag" child
    if (!lastClickShip.isVisible()) {
      flagAction.a(a_2.a());
    } else {
      flagAction.a(a_2.a(new Runnable()
      {
        @Override
        public void run()
        {
          lastClickShip.b("content-flag").w_();
        }
      }));
    }
    // effect is 1.5 times lastClickShip and positioned from its coordinates
    final AnimatedImage effect = pickEffect(uShip, lastClickShip).sizeToActor(lastClickShip, 1.5F);
    effect.a(lastClickShip.l() + lastClickShip.n() / 2.0F, lastClickShip
      .m() + lastClickShip.o() / 2.0F, 1);
    
    o hitSequence = a_2.a(a_2.d(effect.getDuration() * 0.5F), flagAction);
    
    final AnimatedImage secondary = pickSecondaryEffect(uShip, lastClickShip);
    o secondaryAction = a_2.b();
    if (secondary != null)
    {
      secondary.sizeToActor(uShip, 1.5F);
      secondary.a(uShip.l() + uShip.n() / 2.0F, uShip.m() + uShip.o() / 2.0F, 1);
      
      secondaryAction.a(a_2.d(secondary.getDuration() * 0.5F));
      secondaryAction.a(a_2.a());
    }
    float x = lastClickShip.l();
    float y = lastClickShip.m();
    
    // raised shifts lastClickShip by -LIFT_SMALL, false leaves no offset; MissEffect uses the
    // opposite sign
    float lift = this.raised ? -LIFT_SMALL : 0.0F;
    o shipPause = a_2.a(a_2.b(0.0F, lift, 0.04F), a_2.a(x, y, 0.04F));
    
    // overlays are added only when this step runs, after the 0.27 and shipPause steps
    lastClickShip.a(a_2.a(a_2.d(0.27F), shipPause, a_2.a(new Runnable()
    {
      @Override
      public void run()
      {
        board.addOverlayActor(effect);
        if (secondary != null) {
          board.addOverlayActor(secondary);
        }
      }
    }), a_2.b(hitSequence, secondaryAction)));
    
    g settle = a_2.b(a_2.a(startX, startY, 0.08F), a_2.c(1.0F, 1.0F, 0.08F));
    settle.setActor(uShip);
    settle.setTarget(uShip);
    
    a(panelAction);
    a(bump);
    a(move);
    a(settle);
  }
  
  /**
   * priority: bomb if either ship passes removeActiveAction, then a visible lastClickShip, then
   * size 10, else the small blue effect
   */
  private AnimatedImage pickEffect(GameUnit uShip, GameUnit lastClickShip)
  {
    AnimatedImage effect;
    if ((uShip.removeActiveAction()) || (lastClickShip.removeActiveAction())) {
      effect = AnimatedImage.createBomb();
    } else if (lastClickShip.isVisible()) {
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
    if ((uShip.removeActiveAction()) || (lastClickShip.removeActiveAction())) {
      secondary = AnimatedImage.createBomb();
    } else {
      secondary = null;
    }
    return secondary;
  }
}
