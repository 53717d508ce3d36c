package lv.pirates.game.battle.ship.effect;

import com.badlogic.gdx.g.a.a.a_2;
import com.badlogic.gdx.g.a.a.o;
import com.badlogic.gdx.g.a.b_2;
import lv.pirates.game.PiratesGame;
import lv.pirates.game.level.widget.AnimatedImage;
import lv.pirates.game.level.widget.LevelNode;
import lv.pirates.game.world.unit.GameUnit;

public class ShipRevealEffect
  extends o
{
  /**
   * shipNode must be a GameUnit with a "content-ship" child, and needs a "water" child when not
   * visible; "content-panel" is optional
   */
  public ShipRevealEffect(LevelNode shipNode, boolean turning)
  {
    com.badlogic.gdx.g.a.b.b_2 content = (com.badlogic.gdx.g.a.b.b_2)shipNode.b("content-ship");
    content.c(1);
    content.z().L = 0.0F;
    
    b_2 backup = shipNode.b("content-panel");
    if (backup != null)
    {
      backup.c(1);
      backup.z().L = 0.0F;
    }
    if (turning) {
      PiratesGame.instance.getSounds().play("card-reverse-2");
    }
    GameUnit unit = (GameUnit)shipNode;
    if (unit.isVisible())
    {
      shipNode.N().a(false);
      
      AnimatedImage effect;
      if (unit.removeActiveAction()) {
        effect = AnimatedImage.createMineRotate();
      } else {
        effect = AnimatedImage.createShipRotate();
      }
      // rotate effect is scaled by 1.3 against the node, and offset by 3% of shipNode.o()
      effect.c(shipNode.n() * 1.3F, 1.3F * shipNode.o());
      effect.a(shipNode.a_(1), shipNode.b(1) + shipNode.o() * 0.03F, 1);
      
      shipNode.h().b(effect);
      // timed at 0.9 of the rotate effect's duration, e.g. 0.9 for an effect of 1.0
      a(a_2.d(effect.getDuration() * 0.9F));
    }
    else
    {
      shipNode.N().a(false);
      
      AnimatedImage effect;
      if (unit.removeActiveAction()) {
        effect = AnimatedImage.createMineRotate();
      } else {
        effect = AnimatedImage.createShipRotate();
      }
      effect.c(shipNode.n() * 1.3F, 1.3F * shipNode.o());
      effect.a(shipNode.a_(1), shipNode.b(1) + shipNode.o() * 0.03F, 1);
      
      shipNode.h().b(effect);
      
      // setTarget and setActor point this step at the water child rather than at the ship node
      com.badlogic.gdx.g.a.b.b_2 water = (com.badlogic.gdx.g.a.b.b_2)shipNode.b("water");
      com.badlogic.gdx.g.a.a_2 show = a_2.a(a_2.a(true));
      show.setTarget(water);
      show.setActor(water);
      a(a_2.a(a_2.d(effect.getDuration() * 0.9F), show));
    }
    // content goes through 1.2, 0.9 and ends at 1.0, while the panel stops at 1.0 directly
    com.badlogic.gdx.g.a.a_2 reveal = a_2.a(a_2.c(1.2F, 1.2F), a_2.a(0.0F), a_2.a(true), a_2.b(a_2.c(0.06F), a_2.c(0.9F, 0.9F, 0.06F)), a_2.c(1.0F, 1.0F, 0.05F));
    reveal.setTarget(content);
    reveal.setActor(content);
    
    a(reveal);
    if (backup != null)
    {
      com.badlogic.gdx.g.a.a_2 panel = a_2.a(a_2.c(1.2F, 1.2F), a_2.a(0.0F), a_2.a(true), a_2.b(a_2.c(0.06F), a_2.c(1.0F, 1.0F, 0.06F)));
      
      panel.setTarget(backup);
      panel.setActor(backup);
      a(panel);
    }
  }
}
