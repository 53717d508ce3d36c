/*
 * Victory popup whose button, once the exit animation finishes, may show an ad and then starts the
 * level returned by getBrainfuckLevel in the screen already showing.
 */
package lv.pirates.game.ui.endgame;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import lv.pirates.game.PiratesGame;
import lv.pirates.game.services.AdManager;
import lv.pirates.game.level.LevelDefinition;
import lv.pirates.game.battle.score.ScoreResult;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.board.LevelScreen;

/**
 * Victory popup whose button loads the level manager's next level into the current LevelScreen rather
 * than switching to a new screen.
 */
public class NextLevelDialog extends VictoryPopup {
    public NextLevelDialog(ScoreResult result) {
        super(result);
    }

    @Override
    protected Label createLevelLabel() {
        return PiratesGame.instance.getFonts().createLabel("bold-numbers", ScreenConfig.width/24, levelName());
    }

    private String levelName() {
        // Reads the name of the level loaded in the current LevelScreen; the cast throws
        // ClassCastException if another screen is showing.
        LevelScreen screen = (LevelScreen) PiratesGame.instance.getScreen();
        return screen.getLevel().getName();
    }

    @Override
    protected ClickListener createNextListener() {
        return new NextLevelButton();
    }

    @Override
    protected Label createNextButtonLabel(BitmapFont font) {
        return new Label("Next level", new Label.LabelStyle(font, Color.WHITE));
    }

    class NextLevelButton extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            // The level change runs in the callback handed to animateOut, not in the click handler
            // itself.
            animateOut(new Runnable() {
                @Override
                public void run() {
                    // The ad check runs only once animateOut calls back, and before
                    // startNextLevel, so any ad is requested before the new level starts.
                    if (AdManager.getInstance().shouldShowAd(1000000)) {
                        AdManager.getInstance().showAd();
                    }
                    startNextLevel();
                }
            });
        }

        private void startNextLevel() {
            // The next level comes from the level manager and starts on the same LevelScreen
            // instance, so no new screen is created and the current screen must still be a
            // LevelScreen when the callback runs.
            LevelDefinition nextLevel = PiratesGame.instance.getLevelManager().getBrainfuckLevel();
            LevelScreen levelScreen = (LevelScreen) PiratesGame.instance.getScreen();
            levelScreen.startLevel(nextLevel);
        }
    }
}
