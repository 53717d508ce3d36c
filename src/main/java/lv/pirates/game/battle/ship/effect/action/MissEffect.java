package lv.pirates.game.battle.ship.effect.action;

import com.badlogic.gdx.g.a.a.a_2;
import com.badlogic.gdx.g.a.a.g;
import com.badlogic.gdx.g.a.a.o;
import com.badlogic.gdx.g.a.b_2;
import lv.pirates.game.board2.Board;
import lv.pirates.game.level.widget.AnimatedImage;
import lv.pirates.game.battle.ship.effect.DecayShakeEffect;
import lv.pirates.game.world.unit.GameUnit;

/**
 * follows HitEffect with lifts of the opposite sign, an optional panel and a 2.0 effect size
 */
public class MissEffect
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
    
    // settle returns uShip to where it stood when play began, not to its grid cell as HitEffect
    // does
    float x = uShip.l();
    float y = uShip.m();
    
    b_2 panel = uShip.b("content-panel");
    // without a "content-panel" child, no panel step is added
    if (panel != null)
    {
      panel.c(1);
      com.badlogic.gdx.g.a.a_2 panelAction = a_2.a(a_2.c(1.5F, 1.5F, 0.06F), a_2.c(1.0F, 1.0F, 0.06F));
      
      panelAction.setActor(panel);
      panelAction.setTarget(panel);
      
      a(panelAction);
    }
    g bump = a_2.b(a_2.c(1.2F, 1.2F, 0.12F), a_2.b(0.0F, -LIFT_LARGE, 0.12F));
    bump.setTarget(uShip);
    bump.setActor(uShip);
    
    com.badlogic.gdx.g.a.a_2 move = a_2.a(x, y + LIFT_MEDIUM, 0.06F);
    move.setActor(uShip);
    move.setTarget(uShip);
    
    o flagAction = a_2.b();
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
    // effect is twice the size of lastClickShip and positioned from its coordinates
    AnimatedImage effect = pickEffect(uShip, lastClickShip).sizeToActor(lastClickShip, 2.0F);
    if (lastClickShip.isVisible()) {
      effect.sizeToActor(lastClickShip, 2.0F);
    }
    effect.a(lastClickShip.l() + lastClickShip.n() / 2.0F, lastClickShip
      .m() + lastClickShip.o() / 2.0F, 1);
    
    o hitSequence = a_2.a(a_2.d(effect.getDuration() * 0.5F), flagAction);
    
    AnimatedImage secondary = pickSecondaryEffect(uShip, lastClickShip);
    o secondaryAction = a_2.b();
    if (secondary != null)
    {
      secondary.sizeToActor(uShip, 1.5F);
      secondary.a(uShip.l() + uShip.n() / 2.0F, uShip.m() + uShip.o() / 2.0F, 1);
      
      secondaryAction.a(a_2.d(secondary.getDuration() * 0.5F));
      secondaryAction.a(a_2.a(uShip));
    }
    float targetX = lastClickShip.l();
    float targetY = lastClickShip.m();
    
    // raised shifts lastClickShip by +LIFT_SMALL, the opposite sign to HitEffect
    float lift = this.raised ? LIFT_SMALL : 0.0F;
    o shipPause = a_2.a(a_2.b(0.0F, lift, 0.04F), a_2.a(targetX, targetY, 0.04F));
    
    // each run creates a new DecayShakeEffect, only for a visible lastClickShip, and this comes
    // before the overlays are added
    lastClickShip.a(a_2.a(a_2.d(0.27F), shipPause, a_2.a(new Runnable()
    {
      @Override
      public void run()
      {
        if (lastClickShip.isVisible()) {
          lastClickShip.f().i().a(new DecayShakeEffect());
        }
      }
    }), a_2.a(new Runnable()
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
    
    g settle = a_2.b(a_2.a(x, y, 0.08F), a_2.c(1.0F, 1.0F, 0.08F));
    settle.setActor(uShip);
    settle.setTarget(uShip);
    
    // the panel step, when present, is added ahead of bump, move and settle
    a(bump);
    a(move);
    a(settle);
  }
  
  /**
   * same priority as HitEffect: bomb, then a visible lastClickShip, then size 10, else the enemy
   * boom
   */
  private AnimatedImage pickEffect(GameUnit uShip, GameUnit lastClickShip)
  {
    AnimatedImage effect;
    if ((uShip.removeActiveAction()) || (lastClickShip.removeActiveAction())) {
      effect = AnimatedImage.createBomb();
    } else if (lastClickShip.isVisible()) {
      effect = AnimatedImage.createEnemyBase();
    } else if (lastClickShip.getSize() == 10) {
      effect = AnimatedImage.createExplosion();
    } else {
      effect = AnimatedImage.createEnemyBoom();
    }
    return effect;
  }
  
  /**
   * a second overlay exists only in the bomb case; null means none is added
   */
  private AnimatedImage pickSecondaryEffect(GameUnit uShip, GameUnit lastClickShip)
  {
    AnimatedImage secondary;
    if ((uShip.removeActiveAction()) || (lastClickShip.removeActiveAction())) {
      secondary = AnimatedImage.createBomb();
    } else {
      secondary = null;
    }
    return secondary;
  }
}
