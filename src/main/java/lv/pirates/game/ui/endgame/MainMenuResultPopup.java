/*
 * Fills in three hooks of ResultPopup for a result that leads back to the main menu: the heading
 * label, the listener for the menu button and that button's text. The heading reads the level from
 * whatever screen is current when createLevelLabel runs, so the popup belongs on top of a level
 * being played.
 */
package lv.pirates.game.ui.endgame;

import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import lv.pirates.game.PiratesGame;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.board.GameMode;
import lv.pirates.game.board.LevelScreen;
import lv.pirates.game.ui.menu.MainMenuScreen;

/**
 * Result popup whose close action opens the main menu. Its heading shows the current level's full
 * name.
 */
public class MainMenuResultPopup extends ResultPopup {
    public MainMenuResultPopup(boolean winner, GameMode mode) {
        super(winner, mode);
    }

    @Override
    protected Label createLevelLabel() {
        // The font size is a twenty-fourth of the screen width, so a width of 1080 gives 45.
        return PiratesGame.instance.getFonts().createLabel("bold-numbers", ScreenConfig.width/24, levelName());
    }

    private String levelName() {
        // The cast requires a LevelScreen to be the active screen when the heading is built; any
        // other screen throws ClassCastException.
        LevelScreen screen = (LevelScreen) PiratesGame.instance.getScreen();
        // A null level here would throw NullPointerException before any label is made.
        return screen.getLevel().getName();
    }

    @Override
    protected EventListener createMenuListener() {
        return new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Switches screens at once, with no closing animation first.
                PiratesGame.instance.setScreen(new MainMenuScreen());
            }
        };
    }

    @Override
    protected String getMenuButtonText() {
        return "Main menu";
    }
}
