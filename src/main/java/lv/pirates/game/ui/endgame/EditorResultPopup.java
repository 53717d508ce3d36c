/*
 * Shows the defeat or draw popup for a level that was started from the level editor. It fills
 * ResultPopup's three hooks: the banner label reads "Editor", the menu button reads "To Editor",
 * and that button's click reopens LevelEditorScreen on the LevelData currently being played.
 * Everything else, including the try-again button and the booster row, comes from ResultPopup.
 */
package lv.pirates.game.ui.endgame;

import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import lv.pirates.game.PiratesGame;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.editor.LevelData;
import lv.pirates.game.editor.LevelEditorScreen;
import lv.pirates.game.board.GameMode;
import lv.pirates.game.board.LevelScreen;

public class EditorResultPopup extends ResultPopup {

    public EditorResultPopup(boolean defeat, GameMode mode) {
        super(defeat, mode);
    }

    @Override
    protected Label createLevelLabel() {
        // ResultPopup calls this from its own constructor, so it must not depend on any field of
        // this subclass.
        return PiratesGame.instance.getFonts().createLabel("bold-numbers", ScreenConfig.width / 24, "Editor");
    }

    @Override
    protected EventListener createMenuListener() {
        return new OpenEditorListener();
    }

    @Override
    protected String getMenuButtonText() {
        // Also called during ResultPopup's constructor, by addMenuLabel, which passes this text to
        // both the font and the label.
        return "To Editor";
    }

    /**
     * Attached to the menu button itself rather than its inner content group, so it fires on any
     * click within the button's bounds.
     */
    class OpenEditorListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            // The casts assume the level in play is a LevelData on a LevelScreen; anything else
            // throws ClassCastException. Unlike EditorEndPopup, the switch happens at once,
            // without animateOut.
            LevelData levelData = (LevelData) ((LevelScreen) PiratesGame.instance.getScreen()).getLevel();

            LevelEditorScreen screen = new LevelEditorScreen(levelData);
            PiratesGame.instance.setScreen(screen);
        }
    }
}
