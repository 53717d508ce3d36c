package lv.pirates.game.ui.menu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.common.KeyActionListener;
import lv.pirates.game.level.DefaultLevel;
import lv.pirates.game.gameplay.DualStageScreen;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.board.GameMode;
import lv.pirates.game.board.LevelScreen;
import lv.pirates.game.ui.bottombar.ActionBar;
import lv.pirates.game.world.ui.menu.topbar.chest.ChestPanel;
import lv.pirates.game.ui.modes.ModeCarousel;
import lv.pirates.game.ui.menu.main.parts.side.SideMenu;
import lv.pirates.game.levelmap.SpawnPoint;
import lv.pirates.game.levelmap.StatusBar;
import lv.pirates.game.ui.dialogs.NewShipScreen;

public class MainMenuScreen extends DualStageScreen {

  private StatusBar header;
  private ActionBar buttonPanel;
  private SideMenu sideMenu;
  private ChestPanel bottomBar;

  /**
   * Order matters: each builder positions against an earlier widget. sideMenu goes below header,
   * bottomBar below sideMenu, and the divider fills the gap between buttonPanel and bottomBar.
   */
  public MainMenuScreen() {
    buildBackground();
    buildHeader();
    buildSideMenu();
    buildBottomBar();
    buildButtonPanel();
    buildDivider();
    arrangeWidgets();

    PiratesGame.instance.getMusic().playMenuMusic();
    // Key shortcuts: T switches to the NewShipDebugScreen, M opens the new-ship popup, and N starts a
    // multiplayer level.
    getStage().addListener(new KeyActionListener(Keys.T, new Runnable() {
      @Override
      public void run() {
        PiratesGame.instance.setScreen(new NewShipDebugScreen());
      }
    }));
    KeyActionListener.attachKeyAction(getStage(), Keys.M, new Runnable() {
      @Override
      public void run() {
        addActor(new NewShipScreen(SpawnPoint.SpawnKind.ship_minesweeper));
      }
    });
    KeyActionListener.attachKeyAction(getStage(), Keys.N, new Runnable() {
      @Override
      public void run() {
        LevelScreen levelScreen = new LevelScreen(GameMode.MULTIPLAYER);
        levelScreen.startLevel(new DefaultLevel());
        PiratesGame.instance.setScreen(levelScreen);
      }
    });


    PiratesGame.getServices().sendScreenView("Menu");
  }

  private void buildBackground() {
    Image bg = PiratesGame.instance.getAtlases()
        .getImage("backgrounds", "menu-background");
    bg.setScaling(Scaling.fill);
    bg.setAlign(Align.center | Align.bottom);
    // Uses the real window size rather than ScreenConfig and is added through addUiActor.
    // Scaling.fill may crop the image, which stays anchored to the bottom centre.
    bg.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

    addUiActor(bg);
  }

  private void buildHeader() {
    header = new StatusBar();
    addActor(header);
  }

  private void buildSideMenu() {
    sideMenu = new SideMenu();
    sideMenu.setY(header.getY() - sideMenu.getHeight());
    addActor(sideMenu);
  }

  private void buildBottomBar() {
    bottomBar = new ChestPanel();
    bottomBar.setY(sideMenu.getY() - bottomBar.getHeight() * 1.1f);
    bottomBar.setX((ScreenConfig.width - bottomBar.getWidth()) / 2f);
    addActor(bottomBar);
  }

  private void buildButtonPanel() {
    buttonPanel = new ActionBar();
    buttonPanel.setY(ScreenConfig.height * 0.02f);
    addActor(buttonPanel);
  }

  private void buildDivider() {
    // w is the vertical gap. Example: w = 400 gives pad = 20, a carousel size of 360, and y =
    // buttonTop + 10.
    float w = bottomBar.getY() - buttonPanel.getTop();
    float pad = w * 0.05f;
    ModeCarousel divider = new ModeCarousel(w - pad * 2);
    divider.setY(buttonPanel.getTop() + pad * 0.5f);
    addActor(divider);
  }

  private void arrangeWidgets() {
    // The divider is added after these widgets, so they are brought forward to draw over it.
    bottomBar.toFront();
    buttonPanel.toFront();
  }

  public ChestPanel createUiStage() {
    return bottomBar;
  }

  public StatusBar getHeader() {
    return header;
  }

  @Override
  public void show() {
    // Stats are refreshed on every show, not only at construction.
    super.show();
    updateMenuStats();
  }

  private void updateMenuStats() {
    sideMenu.setStats(PiratesGame.instance.getSession().getGameCenterRank());
  }
}
