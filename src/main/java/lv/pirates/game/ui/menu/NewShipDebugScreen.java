/*
 * Gives the new-ship popup a screen of its own. The constructor lays the background on the UI
 * stage and binds T on the main stage. The back action builds a fresh MainMenuScreen, and render
 * drives only the stage field.
 */
package lv.pirates.game.ui.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.common.KeyActionListener;
import lv.pirates.game.gameplay.DualStageScreen;
import lv.pirates.game.levelmap.SpawnPoint;
import lv.pirates.game.ui.dialogs.NewShipPopup;

/**
 * Debug screen with the menu background alone: T opens the new-ship popup for the cruiser, back
 * returns to the main menu.
 */
public class NewShipDebugScreen extends DualStageScreen {

  public NewShipDebugScreen() {
    buildBackground();
    // Each press adds another popup, and nothing here removes an earlier one first, so repeated
    // presses stack them.
    KeyActionListener.attachKeyAction(getStage(), Keys.T, new Runnable() {
      @Override
      public void run() {
        addActor(new NewShipPopup(SpawnPoint.SpawnKind.ship_cruiser));
      }
    });
  }

  private void buildBackground() {
    Image background = PiratesGame.instance.getAtlases().getImage("backgrounds", "menu-background");
    // Scaling.fill keeps the aspect ratio and covers the whole box; with bottom-centre alignment
    // below, the overflow is cut from the top and both sides.
    background.setScaling(Scaling.fill);
    background.setAlign(Align.center | Align.bottom);
    background.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    addUiActor(background);
  }

  @Override
  public void onBackPressed() {
    PiratesGame.instance.setScreen(new MainMenuScreen());
  }

  @Override
  public void render(float delta) {
    // Each frame clears to solid blue before the stage draws.
    Gdx.gl.glClearColor(0f, 0f, 1f, 1);
    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

    stage.act(delta);
    stage.draw();
  }
}
