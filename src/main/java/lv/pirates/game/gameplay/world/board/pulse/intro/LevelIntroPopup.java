/*
 * A popup that centres the level's full name in a wrapped white label over the dialog.
 */
package lv.pirates.game.gameplay.world.board.pulse.intro;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import lv.pirates.game.board.GameMode;
import lv.pirates.game.common.Colors;
import lv.pirates.game.common.Fonts;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.level.LevelDefinition;
import lv.pirates.game.ui.popup.PopupDialog;

/**
 * Shown when a level starts: the level's name on the dimmed screen; a tap closes it.
 */
public class LevelIntroPopup extends PopupDialog {

    public LevelIntroPopup(LevelDefinition level, GameMode mode) {
        // The font size scales with screen width as ScreenConfig.width / 15, so a width of 540
        // gives 36.
        BitmapFont font = Fonts.createFont(ScreenConfig.width / 15, 1.0f,
                Color.valueOf("052447"), Colors.SHADOW_DARK);

        Label titleLabel = new Label(level.getFullName(), new Label.LabelStyle(font, Color.valueOf("ffffff")));
        titleLabel.setWrap(true);
        titleLabel.setAlignment(Align.center);
        // getWidth and getHeight are read once here, so the size PopupDialog has after its own
        // constructor fixes the label's width and centre; a later resize does not move the label.
        titleLabel.setWidth(getWidth() * 0.8f);
        titleLabel.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        addActor(titleLabel);
    }
}
