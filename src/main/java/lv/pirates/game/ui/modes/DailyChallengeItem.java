/*
 * Carousel card for the daily challenge mode, built the same way as the other mode cards. The
 * ModeItem builders supply the icon and ribbon, and this class adds a subtitle strip under the
 * ribbon. The strip shows the current daily level's name or a locked message. A battle button is
 * added only when the level manager reports the mode unlocked. Tapping it checks lives, then opens
 * a LevelScreen in GameMode.DAILY or shows NeedMoreLivesDialog. ModeCarousel may also call
 * setDimmed on this card and lay a requirement overlay over it.
 */
package lv.pirates.game.ui.modes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.level.LevelDefinition;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.board.GameMode;
import lv.pirates.game.board.LevelScreen;
import lv.pirates.game.ui.menu.MainMenuScreen;
import lv.pirates.game.ui.popup.life.NeedMoreLivesDialog;

public class DailyChallengeItem extends ModeItem {

    /**
     * Unlock comes from the level manager, but the name comes from getDailyLevels(). Both are read once
     * here, so the subtitle stays fixed after construction.
     */
    public DailyChallengeItem(float height) {
        super(height);
        addIcon("icon_mode_daily");
        Group ribbonLabel = addRibbonLabel("Daily challenge");
        addSubtitle(ribbonLabel);
        // This is the same flag getSubtitleText checks. Both reads happen during construction, so
        // the subtitle and the button presence come from one moment.
        if (PiratesGame.instance.getLevelManager().isDailyChallengeUnlocked()) {
            addBattleButton();
        }
    }

    private void addSubtitle(Group ribbonLabel) {
        Group subtitle = new Group();
        // The strip lives in ribbon space and is 80% of the ribbon's height. Its negative y of
        // half its height centers it on the ribbon's bottom edge. Example: ribbon 40 high gives a
        // 32-high strip at y -16. toBack keeps the ribbon art and title above it.
        subtitle.setSize(getWidth(), ribbonLabel.getHeight() * 0.8f);
        subtitle.setY(-subtitle.getHeight() * 0.5f);
        ribbonLabel.addActor(subtitle);
        subtitle.toBack();
        Image image = PiratesGame.instance.getAtlases().getImage("new-menu-screen", "bg_item_level");
        image.setSize(subtitle.getWidth(), subtitle.getHeight());
        subtitle.addActor(image);

        Label label = PiratesGame.instance.getFonts().createLabel("bold-numbers", ScreenConfig.width / 25,
                getSubtitleText());
        label.setColor(Color.valueOf("a46530"));
        label.setTouchable(Touchable.disabled);
        label.setSize(subtitle.getWidth(), subtitle.getHeight());
        label.setY(subtitle.getHeight() * 0.05f);
        label.setAlignment(Align.center);
        subtitle.addActor(label);
    }

    private String getSubtitleText() {
        // getDailyLevels() is touched only on the unlocked path, so a locked card never asks for a
        // daily level.
        return PiratesGame.instance.getLevelManager().isDailyChallengeUnlocked() ? PiratesGame.instance.getDailyLevels().currentDailyLevel().getName() : "Unlocks at 38";
    }

    @Override
    protected EventListener createClickListener() {
        return new DailyClick();
    }

    class DailyClick extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            // currentDailyLevel() is read again at tap time, so a changed daily level loads even while
            // the subtitle shows the old name. The else branch casts to MainMenuScreen and throws
            // ClassCastException on any other screen.
            if (PiratesGame.instance.getLives().hasLives()) {
                LevelDefinition level = PiratesGame.instance.getDailyLevels().currentDailyLevel();
                // The screen is built and given its level before setScreen switches to it.
                LevelScreen screen = new LevelScreen(GameMode.DAILY);
                screen.startLevel(level);
                PiratesGame.instance.setScreen(screen);
            } else {
                ((MainMenuScreen) PiratesGame.instance.getScreen()).showPopup(new NeedMoreLivesDialog());
            }
        }
    }
}
