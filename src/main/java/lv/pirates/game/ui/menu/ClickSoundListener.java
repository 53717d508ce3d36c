/*
 * Plays the menu click sound when a touch that started on the actor is released.
 */
package lv.pirates.game.ui.menu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import lv.pirates.game.PiratesGame;

public class ClickSoundListener extends InputListener {

  @Override
  public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
    // Returning true claims the touch, which is what makes scene2d deliver touchUp to this
    // listener at all. The sound then plays even if the finger is released outside the actor.
    return true;
  }

  @Override
  public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
    PiratesGame.instance.getSounds().play("menu-click");
  }
}
