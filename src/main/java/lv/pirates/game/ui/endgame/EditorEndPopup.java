/*
 * Shows the victory popup for a level that was started from the level editor. It reuses
 * VictoryPopup's layout and changes two things: the banner reads "Editor", and the next button is
 * relabelled "To Editor". Clicking that button plays the popup's exit animation first, and only
 * then builds a LevelEditorScreen from the LevelData that was being played.
 */
package lv.pirates.game.ui.endgame;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import lv.pirates.game.PiratesGame;
import lv.pirates.game.battle.score.ScoreResult;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.editor.LevelData;
import lv.pirates.game.editor.LevelEditorScreen;
import lv.pirates.game.board.LevelScreen;

public class EditorEndPopup extends VictoryPopup {

    public EditorEndPopup(ScoreResult result) {
        super(result);
    }

    @Override
    protected Label createLevelLabel() {
        // The font size scales with screen width; at ScreenConfig.width = 1080 it is 1080 / 24 =
        // 45.
        return PiratesGame.instance.getFonts().createLabel("bold-numbers", ScreenConfig.width / 24, "Editor");
    }

    @Override
    protected ClickListener createNextListener() {
        // A fresh listener is created on every call, so each popup instance gets its own
        // editor-opening handler.
        return new OpenEditorListener();
    }

    @Override
    protected Label createNextButtonLabel(BitmapFont font) {
        Label.LabelStyle labelStyle = new Label.LabelStyle(font, Color.WHITE);
        return new Label("To Editor", labelStyle);
    }

    class OpenEditorListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {

            // The screen change happens only inside the Runnable handed to animateOut, never
            // directly from the click.
            EditorEndPopup.this.animateOut(new Runnable() {
                @Override
                public void run() {
                    openEditor();
                }
            });

        }

        private void openEditor() {
            // Reads the level from whatever screen is active when the animation ends. It must
            // still be a LevelScreen holding a LevelData, or one of the casts throws
            // ClassCastException.
            LevelData levelData = (LevelData) ((LevelScreen) PiratesGame.instance.getScreen()).getLevel();

            LevelEditorScreen screen = new LevelEditorScreen(levelData);
            PiratesGame.instance.setScreen(screen);
        }
    }
}
