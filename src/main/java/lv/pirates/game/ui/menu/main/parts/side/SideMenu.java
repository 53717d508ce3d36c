/*
 * Builds one row from two top-bar widgets and passes trophy counts on to the panel, which the row
 * owns.
 */
package lv.pirates.game.ui.menu.main.parts.side;

import com.badlogic.gdx.scenes.scene2d.Group;

import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.levelmap.StatusBar;
import lv.pirates.game.world.ui.menu.topbar.trophy.SignInButton;
import lv.pirates.game.world.ui.menu.topbar.trophy.TrophyPanel;

/**
 * Full-width row under the main menu header: the trophy panel at the left edge and the sign-in
 * button at the right.
 */
public class SideMenu extends Group {

  private TrophyPanel trophyPanel;
  private SignInButton signInButton;

  public SideMenu() {
    trophyPanel = new TrophyPanel();
    signInButton = new SignInButton();

    // The row is as tall as the taller child: a 90-high panel and a 70-high button make a 90-high
    // row. Both children keep y 0, so the shorter one sits at the bottom.
    setSize(ScreenConfig.width, Math.max(trophyPanel.getHeight(), signInButton.getHeight()));

    addActor(trophyPanel);

    signInButton.setX(getWidth() - signInButton.getWidth() - StatusBar.MARGIN);
    addActor(signInButton);
  }

  /**
   * Shows the trophy count on the trophy panel.
   */
  public void setStats(long trophies) {
    trophyPanel.setValue(trophies);
  }
}
