package lv.pirates.game.ui.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.common.KeyActionListener;
import lv.pirates.game.gameplay.DualStageScreen;
import lv.pirates.game.levelmap.SpawnPoint;
import lv.pirates.game.ui.dialogs.NewShipScreen;

public class NewShipDebugScreen extends DualStageScreen {

  public NewShipDebugScreen() {
    createUiStage();
    // Key code 48 opens the new ship screen
    KeyActionListener.attachKeyAction(getStage(), 48, new Runnable() {
      @Override
      public void run() {
        addActor(new NewShipScreen(SpawnPoint.SpawnKind.ship_cruiser));
      }
    });
  }

  private void createUiStage() {
    Image background = PiratesGame.instance.getAtlases().getImage("backgrounds", "menu-background");
    background.setScaling(Scaling.fill);
    background.setAlign(5);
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
    // color buffer bit
    Gdx.gl.glClear(16384);

    stage.act(delta);
    stage.draw();
  }
}
