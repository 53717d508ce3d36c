package lv.pirates.game.battle.ship.effect.action;

import com.badlogic.gdx.g.a.a.a_2;
import com.badlogic.gdx.g.a.a.o;
import lv.pirates.game.board2.Board;
import lv.pirates.game.level.widget.AnimatedImage;
import lv.pirates.game.world.unit.GameUnit;

public class SinkEffect
  extends o
{
  public SinkEffect(final GameUnit sunkShip, Runnable onComplete, final Board board)
  {
    // explosion is 1.5 times the sunk ship and positioned only when the first step runs, so it
    // uses the ship's coordinates at that moment
    final AnimatedImage explosion = AnimatedImage.createBomb().sizeToActor(sunkShip, 1.5F);
    
    a(a_2.a(new Runnable()
    {
      @Override
      public void run()
      {
        explosion.a(sunkShip.l() + sunkShip.n() / 2.0F, sunkShip
          .m() + sunkShip.o() / 2.0F, 1);
        board.addOverlayActor(explosion);
      }
    }));
    // onComplete follows half the explosion's duration, e.g. 0.5 for an explosion of 1.0
    a(a_2.d(explosion.getDuration() * 0.5F));
    
    a(a_2.a(onComplete));
    
    a(a_2.a(sunkShip));
  }
}
