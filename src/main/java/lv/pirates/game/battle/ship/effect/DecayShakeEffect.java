package lv.pirates.game.battle.ship.effect;

import com.badlogic.gdx.g.a.a.a_2;
import com.badlogic.gdx.g.a.a.f;
import com.badlogic.gdx.g.a.a.o;
import com.badlogic.gdx.math.e;
import lv.pirates.game.gameplay.ScreenConfig;

public class DecayShakeEffect
  extends o
{
  public static final float SHAKE_OFFSET = ScreenConfig.width / 40.0F;
  
  public DecayShakeEffect()
  {
    // each step shakes a little less than the one before
    for (int i = 0; i < 10; i++) {
      // offset drops by one unit per step, e.g. width 800 gives SHAKE_OFFSET 20 and steps from 20
      // down to 11
      a(createWobbleStep(SHAKE_OFFSET - i, 0.02F));
    }
    a(a_2.a(0.0F, 0.0F));
  }
  
  private f createWobbleStep(float amount, float time)
  {
    return a_2.a(e.a(-amount, amount), e.a(-amount, amount), time);
  }
}
