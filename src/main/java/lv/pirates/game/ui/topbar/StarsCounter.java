/*
 * Shows the player's total star count on a right-aligned nine-patch panel with a star icon at the
 * left. It uses the same build order as the coin counter: group size first, then background, icon,
 * and a label that reads the background's y and height. The first value is read from the level
 * manager, and setStars replaces the text later.
 */
package lv.pirates.game.ui.topbar;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.common.Colors;
import lv.pirates.game.gameplay.ScreenConfig;

public class StarsCounter extends Group {
    private Image background;
    private Label starsLabel;

    public StarsCounter() {
        setSize(ScreenConfig.width * 0.197f, ScreenConfig.width * 0.108f);
        buildBackground();
        buildStarIcon();
        buildStarsLabel();
    }

    private void buildBackground() {
        // With a screen width of 1000 the group is 197 × 108 and the panel is 143.81 wide.
        final float panelWidth = getWidth() * 0.73f;
        background = PiratesGame.instance.getAtlases().getNinePatchImage("new-menu-screen", "bg_topbar_counters", 21, 21, 21, 21);
        background.setSize(panelWidth, LivesWidget.BAR_HEIGHT);
        // Centers the BAR_HEIGHT panel inside the taller group.
        background.setY((getHeight() - LivesWidget.BAR_HEIGHT) / 2);
        // Flush right; with the numbers above it starts at x = 53.19, so the 108 square icon
        // overlaps its left end.
        background.setX((getWidth() - panelWidth));
        addActor(background);
    }

    private void buildStarIcon() {
        Image image = PiratesGame.instance.getAtlases().getImage("new-menu-screen", "icon_star");
        image.setSize(getHeight(), getHeight());
        addActor(image);
    }

    private void buildStarsLabel() {
        FreeTypeFontGenerator.FreeTypeFontParameter param = new FreeTypeFontGenerator.FreeTypeFontParameter();
        param.shadowColor = Colors.SHADOW_LIGHT;
        param.shadowOffsetY = 2;
        param.characters = "0123456789";
        param.size = ScreenConfig.width / 20;
        // Glyphs exist only for digits, so a negative total's minus sign has no glyph.
        BitmapFont font = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", "0123456789", param);
        // The initial value comes from the level manager. Later changes must arrive through setStars.
        starsLabel = new Label("" + PiratesGame.instance.getLevelManager().getTotalStars(),
                new Label.LabelStyle(font, Color.WHITE));
        starsLabel.setTouchable(Touchable.disabled);
        starsLabel.setSize(getWidth() * 0.6f, background.getHeight());
        // The label covers the right 60% of the group with its text centered there; y is the
        // panel's y multiplied by 1.1.
        starsLabel.setPosition(getWidth() - starsLabel.getWidth(), background.getY() * 1.1f);
        starsLabel.setAlignment(Align.center);
        addActor(starsLabel);
    }

    public void setStars(int stars) {
        // Prints plain digits with no grouping, unlike the coin counter's formatted number.
        starsLabel.setText(Integer.toString(stars));
    }
}
