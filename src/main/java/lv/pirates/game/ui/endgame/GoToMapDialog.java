/*
 * End-of-level result popup whose menu button sends the player to the levels map, with the level's
 * short name as its heading.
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
import lv.pirates.game.background.LevelsMapScreen;

public class GoToMapDialog extends ResultPopup {
    public GoToMapDialog(boolean winner, GameMode mode) {
        super(winner, mode);
    }

    @Override
    protected Label createLevelLabel() {
        // The label size is the screen width divided by 24 in integer arithmetic, so a width of
        // 1000 gives 41.
        return PiratesGame.instance.getFonts().createLabel("bold-numbers", ScreenConfig.width/24, levelShortName());
    }

    @Override
    protected EventListener createMenuListener() {
        return new GoToMapButton();
    }

    @Override
    protected String getMenuButtonText() {
        return "Go to Map";
    }

    /**
     * Casts the current screen, so this works only while a LevelScreen is showing; any other
     * screen throws ClassCastException.
     */
    private String levelShortName() {
        LevelScreen screen = (LevelScreen) PiratesGame.instance.getScreen();
        return screen.getLevel().getShortName();
    }

    class GoToMapButton extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            // Swaps screens directly in the click handler, with no exit animation first.
            PiratesGame.instance.setScreen(new LevelsMapScreen());
        }
    }
}
