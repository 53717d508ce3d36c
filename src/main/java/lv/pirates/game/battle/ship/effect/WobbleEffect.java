package lv.pirates.game.battle.ship.effect;

import com.badlogic.gdx.g.a.a.j;
import com.badlogic.gdx.g.a.a.k;
import com.badlogic.gdx.g.a.a.o;

public class WobbleEffect
  extends j
{
  public WobbleEffect()
  {
    a(-1);
    
    o sequence = new o();
    sequence.a(createMoveStep(-2.0F, 0.07F));
    // middle step moves twice as far for twice as long, so the three steps net to zero: -2 + 4 - 2
    sequence.a(createMoveStep(2.0F * 2.0F, 2.0F * 0.07F));
    sequence.a(createMoveStep(-2.0F, 0.07F));
    
    a(sequence);
  }
  
  com.badlogic.gdx.g.a.a_2 createMoveStep(float move, float speed)
  {
    k action = new k();
    action.c(move);
    action.d(speed);
    return action;
  }
}
