/*
 * Card in the mode carousel for the brain teaser mode. ModeItem supplies the full-card icon, the
 * title ribbon and the battle button, and this class adds a subtitle strip under the ribbon plus
 * the click behavior. The level manager's unlock flag is read in the constructor and again in
 * getSubtitleText. It decides both the subtitle text and whether a battle button exists. Only that
 * button carries the listener from createClickListener, so a locked card has nothing that starts a
 * level.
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

public class BrainTeaserItem extends ModeItem {

    public BrainTeaserItem(float height) {
        super(height);
        addIcon("icon_mode_difficult");
        Group ribbonLabel = addRibbonLabel("Brain Teaser");
        addSubtitle(ribbonLabel);
        // When this is false, addBattleButton is skipped, so createClickListener is never called
        // for this card.
        if (PiratesGame.instance.getLevelManager().isBrainTeaserUnlocked()) {
            addBattleButton();
        }
    }

    private void addSubtitle(Group ribbonLabel) {
        Group subtitle = new Group();
        // The subtitle is a child of the ribbon, so its y is in ribbon space. A y of minus half
        // its own height puts its middle on the ribbon's bottom edge. Example: ribbon height 40
        // gives a 32-high strip at y -16. toBack makes the ribbon image and title draw over it.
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
        // getBrainfuckLevel() is read only when the mode is unlocked, so the locked case needs no
        // level.
        return PiratesGame.instance.getLevelManager().isBrainTeaserUnlocked() ? PiratesGame.instance.getLevelManager().getBrainfuckLevel().getName() : "Unlocks at 30";
    }

    @Override
    protected EventListener createClickListener() {
        return new BrainTeaserClick();
    }

    class BrainTeaserClick extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            // Lives are checked at tap time. With none, the current screen is cast to
            // MainMenuScreen to show the dialog.
            if (PiratesGame.instance.getLives().hasLives()) {
                LevelDefinition level = PiratesGame.instance.getLevelManager().getBrainfuckLevel();
                LevelScreen screen = new LevelScreen(GameMode.BRAINFUCK);
                // startLevel runs before setScreen, so the level is handed to the screen before it
                // becomes current.
                screen.startLevel(level);
                PiratesGame.instance.setScreen(screen);
            } else {
                ((MainMenuScreen) PiratesGame.instance.getScreen()).showPopup(new NeedMoreLivesDialog());
            }
        }
    }
}
