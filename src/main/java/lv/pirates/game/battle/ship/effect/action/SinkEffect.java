/*
 * Plays a sinking: an explosion 1.5 times the ship's size appears over it, and halfway through the
 * explosion the callback runs and the ship is removed from the stage.
 */
package lv.pirates.game.battle.ship.effect.action;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Align;
import lv.pirates.game.board.Board;
import lv.pirates.game.level.widget.AnimatedImage;
import lv.pirates.game.world.unit.GameUnit;

public class SinkEffect
  extends SequenceAction
{
  public SinkEffect(final GameUnit sunkShip, Runnable onComplete, final Board board)
  {
    final AnimatedImage explosion = AnimatedImage.createBomb().sizeToActor(sunkShip, 1.5F);
    
    addAction(Actions.run(new Runnable()
    {
      @Override
      public void run()
      {
        // The centre is read when this step runs, not when the effect is built, so it follows
        // wherever the ship is by then.
        explosion.setPosition(sunkShip.getX() + sunkShip.getWidth() / 2.0F, sunkShip
          .getY() + sunkShip.getHeight() / 2.0F, Align.center);
        board.addOverlayActor(explosion);
      }
    }));
    addAction(Actions.delay(explosion.getDuration() * 0.5F));
    
    addAction(Actions.run(onComplete));
    
    addAction(Actions.removeActor(sunkShip));
  }
}
