/*
 * End-of-level result popup whose menu button returns to the main menu; its heading shows the
 * level's full name rather than the short name GoToMapDialog uses.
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

public class MainMenuReturnDialog extends ResultPopup {
    public MainMenuReturnDialog(boolean winner, GameMode mode) {
        super(winner, mode);
    }

    @Override
    protected Label createLevelLabel() {
        // Same font and size rule as GoToMapDialog, screen width divided by 24.
        return PiratesGame.instance.getFonts().createLabel("bold-numbers", ScreenConfig.width/24, levelName());
    }

    @Override
    protected EventListener createMenuListener() {
        return new MainMenuReturnButton();
    }

    @Override
    protected String getMenuButtonText() {
        return "Main menu";
    }

    /**
     * Requires the current screen to be a LevelScreen; on any other screen the cast throws
     * ClassCastException.
     */
    private String levelName() {
        LevelScreen screen = (LevelScreen) PiratesGame.instance.getScreen();
        return screen.getLevel().getName();
    }

    /**
     * Each click builds a fresh MainMenuScreen rather than reusing one.
     */
    class MainMenuReturnButton extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            // Switches screens immediately, with no animateOut step, unlike MainMenuEndDialog.
            PiratesGame.instance.setScreen(new MainMenuScreen());
        }
    }
}
