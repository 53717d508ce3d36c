package lv.pirates.game.ui.endgame;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import lv.pirates.game.PiratesGame;
import lv.pirates.game.battle.score.ScoreResult;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.board.LevelScreen;
import lv.pirates.game.ui.menu.MainMenuScreen;

/**
 * Victory popup whose button returns to the main menu only after going through animateOut. Its
 * heading shows the level's full name.
 */
public class MainMenuEndDialog extends VictoryPopup {
    public MainMenuEndDialog(ScoreResult result) {
        super(result);
    }

    @Override
    protected Label createLevelLabel() {
        return PiratesGame.instance.getFonts().createLabel("bold-numbers", ScreenConfig.width/24, levelName());
    }

    @Override
    protected ClickListener createNextListener() {
        return new MainMenuEndButton();
    }

    @Override
    protected Label createNextButtonLabel(BitmapFont font) {
        return new Label("Main menu", new Label.LabelStyle(font, Color.WHITE));
    }

    private String levelName() {
        // The cast requires a LevelScreen to be the active screen when the heading is built;
        // otherwise it throws ClassCastException.
        LevelScreen screen = (LevelScreen) PiratesGame.instance.getScreen();
        return screen.getLevel().getName();
    }

    class MainMenuEndButton extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            // The screen switch is deferred into the animateOut callback rather than done in the
            // click itself.
            animateOut(new Runnable() {
                @Override
                public void run() {
                    returnToMainMenu();
                }
            });
        }

        private void returnToMainMenu() {
            PiratesGame.instance.setScreen(new MainMenuScreen());
        }
    }
}
