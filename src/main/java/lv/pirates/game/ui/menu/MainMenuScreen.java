/*
 * Builds the main menu screen and lays out its widgets top to bottom: the header, the side menu,
 * the chest panel, the mode carousel and the bottom action bar. The carousel's size comes from the
 * vertical space left between the chest panel and the action bar. The constructor starts the menu
 * music, binds debug key shortcuts to the stage and reports a screen view. Each time the screen is
 * shown, show refreshes the side menu's rank stats from the session.
 */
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
import lv.pirates.game.ui.dialogs.NewShipPopup;

public class MainMenuScreen extends DualStageScreen {

  /**
   * The side menu's position depends on the header's.
   */
  private StatusBar header;
  private ActionBar buttonPanel;
  private SideMenu sideMenu;
  /**
   * Its Y sets the top limit of the mode carousel.
   */
  private ChestPanel chestPanel;

  /**
   * Order matters: each builder positions against an earlier widget. sideMenu goes below header,
   * chestPanel below sideMenu, and the carousel fills the gap between buttonPanel and chestPanel.
   */
  public MainMenuScreen() {
    buildBackground();
    buildHeader();
    buildSideMenu();
    buildChestPanel();
    buildButtonPanel();
    buildModeCarousel();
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
        addActor(new NewShipPopup(SpawnPoint.SpawnKind.ship_minesweeper));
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
    // Fill scaling with bottom-center alignment covers the whole window. Any overflow is cropped
    // at the top and sides, while the bottom edge stays in view.
    bg.setScaling(Scaling.fill);
    bg.setAlign(Align.center | Align.bottom);
    bg.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

    // Added through addUiActor, unlike the other widgets, which go through addActor.
    addUiActor(bg);
  }

  private void buildHeader() {
    header = new StatusBar();
    addActor(header);
  }

  private void buildSideMenu() {
    sideMenu = new SideMenu();
    // The side menu's top edge lines up with the header's bottom edge.
    sideMenu.setY(header.getY() - sideMenu.getHeight());
    addActor(sideMenu);
  }

  private void buildChestPanel() {
    chestPanel = new ChestPanel();
    // Leaves a gap of 10% of the chest panel's own height below the side menu, and centers the
    // panel horizontally.
    chestPanel.setY(sideMenu.getY() - chestPanel.getHeight() * 1.1f);
    chestPanel.setX((ScreenConfig.width - chestPanel.getWidth()) / 2f);
    addActor(chestPanel);
  }

  private void buildButtonPanel() {
    buttonPanel = new ActionBar();
    // Sits 2% of the screen height above the bottom; its top is the carousel's lower limit.
    buttonPanel.setY(ScreenConfig.height * 0.02f);
    addActor(buttonPanel);
  }

  private void buildModeCarousel() {
    // Example: gap = 400 gives pad = 20, a carousel size of 360, and y = buttonTop + 10.
    float gap = chestPanel.getY() - buttonPanel.getTop();
    float pad = gap * 0.05f;
    ModeCarousel carousel = new ModeCarousel(gap - pad * 2);
    carousel.setY(buttonPanel.getTop() + pad * 0.5f);
    addActor(carousel);
  }

  private void arrangeWidgets() {
    // The carousel is added after these widgets, so they are brought forward to draw over it.
    chestPanel.toFront();
    buttonPanel.toFront();
  }

  public ChestPanel getChestPanel() {
    return chestPanel;
  }

  public StatusBar getHeader() {
    return header;
  }

  @Override
  public void show() {
    super.show();
    // Runs on every show, not just once, so the rank stays current when the player returns to the
    // menu.
    updateMenuStats();
  }

  private void updateMenuStats() {
    sideMenu.setStats(PiratesGame.instance.getSession().getGameCenterRank());
  }
}
