/*
 * Builds the reveal of a hidden board unit. Its fog is hidden, a mine or ship rotate animation is
 * laid over it in the parent, and after 90% of that animation the unit's picture pops in. The
 * sequence runs on whatever actor it is added to, but its inner steps are retargeted at the named
 * child actors, so those children must already exist. Non-flag units also have their water image
 * shown at that same moment; flag units skip that step.
 */
package lv.pirates.game.battle.ship.effect;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import lv.pirates.game.PiratesGame;
import lv.pirates.game.level.widget.AnimatedImage;
import lv.pirates.game.level.widget.BoardPiece;
import lv.pirates.game.world.unit.GameUnit;

public class ShipRevealEffect
  extends SequenceAction
{
  public ShipRevealEffect(BoardPiece shipNode, boolean turning)
  {
    // The node must hold a child named content-ship, which stays fully transparent until the
    // reveal step fades it in.
    Image content = (Image)shipNode.findActor("content-ship");
    content.setOrigin(Align.center);
    content.getColor().a = 0.0F;
    
    Actor contentPanel = shipNode.findActor("content-panel");
    if (contentPanel != null)
    {
      contentPanel.setOrigin(Align.center);
      contentPanel.getColor().a = 0.0F;
    }
    if (turning) {
      PiratesGame.instance.getSounds().play("card-reverse-2");
    }
    // The node must also be a GameUnit, or this cast throws.
    GameUnit unit = (GameUnit)shipNode;
    if (unit.isFlag())
    {
      shipNode.getFogImage().setVisible(false);
      
      AnimatedImage effect;
      if (unit.isMine()) {
        effect = AnimatedImage.createMineRotate();
      } else {
        effect = AnimatedImage.createShipRotate();
      }
      // rotate effect is scaled by 1.3 against the node, and offset by 3% of shipNode.getHeight()
      effect.setSize(shipNode.getWidth() * 1.3F, 1.3F * shipNode.getHeight());
      effect.setPosition(shipNode.getX(Align.center), shipNode.getY(Align.center) + shipNode.getHeight() * 0.03F, Align.center);
      
      shipNode.getParent().addActor(effect);
      addAction(Actions.delay(effect.getDuration() * 0.9F));
    }
    else
    {
      shipNode.getFogImage().setVisible(false);
      
      AnimatedImage effect;
      if (unit.isMine()) {
        effect = AnimatedImage.createMineRotate();
      } else {
        effect = AnimatedImage.createShipRotate();
      }
      effect.setSize(shipNode.getWidth() * 1.3F, 1.3F * shipNode.getHeight());
      effect.setPosition(shipNode.getX(Align.center), shipNode.getY(Align.center) + shipNode.getHeight() * 0.03F, Align.center);
      
      shipNode.getParent().addActor(effect);
      
      Image water = (Image)shipNode.findActor("water");
      Action show = Actions.sequence(Actions.visible(true));
      show.setTarget(water);
      show.setActor(water);
      addAction(Actions.sequence(Actions.delay(effect.getDuration() * 0.9F), show));
    }
    // Content is set to scale 1.2 and zero alpha, then over 0.06 s fades in while shrinking to
    // 0.9, and settles to 1.0 over 0.05 s, a 0.11 s pop.
    Action reveal = Actions.sequence(Actions.scaleTo(1.2F, 1.2F), Actions.alpha(0.0F), Actions.visible(true), Actions.parallel(Actions.fadeIn(0.06F), Actions.scaleTo(0.9F, 0.9F, 0.06F)), Actions.scaleTo(1.0F, 1.0F, 0.05F));
    reveal.setTarget(content);
    reveal.setActor(content);
    
    addAction(reveal);
    if (contentPanel != null)
    {
      // The panel starts after the content finishes and shrinks straight to 1.0, with no
      // undershoot.
      Action panel = Actions.sequence(Actions.scaleTo(1.2F, 1.2F), Actions.alpha(0.0F), Actions.visible(true), Actions.parallel(Actions.fadeIn(0.06F), Actions.scaleTo(1.0F, 1.0F, 0.06F)));
      
      panel.setTarget(contentPanel);
      panel.setActor(contentPanel);
      addAction(panel);
    }
  }
}
