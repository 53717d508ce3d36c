/*
 * Blue button with an ad icon on the left and the word "Watch" on the right. It has the same size
 * and press-scale and click-sound feedback as PriceButton. No click action is attached here.
 */
package lv.pirates.game.shop.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.common.Colors;
import lv.pirates.game.common.PressScaleListener;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.ui.menu.ClickSoundListener;

public class WatchButton extends Group {

    public WatchButton() {
        float buttonWidth = 0.295f * ScreenConfig.width;

        // The button is 29.5% of the screen width wide and 39% of that tall, e.g. about 212.4 by
        // 82.8 at width 720.
        setSize(buttonWidth, buttonWidth * 0.39f);
        setOrigin(Align.center);

        addBackground();
        addLabelAndIcon("Watch");

        addListener(new PressScaleListener(-0.04f, 0.01f));
        addListener(new ClickSoundListener());
    }

    private void addBackground() {
        Image background = PiratesGame.instance.getAtlases().getNinePatchImage("store", "btn_blue", 34, 34, 30, 82);
        background.setSize(getWidth(), getHeight());
        addActor(background);
    }

    private void addLabelAndIcon(String buttonLabel) {
        FreeTypeFontParameter params = new FreeTypeFontParameter();
        params.shadowColor = Colors.SHADOW_LIGHT;
        params.shadowOffsetY = 2;
        // This is integer division, e.g. 720 / 20 gives a font size of 36.
        params.size = ScreenConfig.width / 20;
        params.borderWidth = 1;
        params.borderColor = Color.valueOf("134266");
        // Glyphs are generated only for the letters of "Watch", the only text this label ever
        // shows.
        String characters = "Watch";

        BitmapFont font = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", characters, params);
        Label label = new Label(buttonLabel, new Label.LabelStyle(font, Color.WHITE));
        label.setTouchable(Touchable.disabled);
        label.setAlignment(Align.center);
        label.setSize(getWidth() * 0.7f, getHeight());
        // The label spans the right 70% of the button, so x is 30% of the width, e.g. about 63.7
        // at width 720.
        label.setX(getWidth() - label.getWidth());
        label.setY(getHeight() * 0.1f);
        addActor(label);

        // The icon is a square 77% of the button height, placed at 9% of the width and 15% of the
        // height, e.g. about 63.8 in size at (19.1, 12.4) for width 720.
        float iconSize = getHeight() * 0.77f;
        Image icon = PiratesGame.instance.getAtlases().getImage("new-level-screen", "icon_ad");
        icon.setSize(iconSize, iconSize);
        icon.setPosition(getWidth() * 0.09f, getHeight() * 0.15f);
        addActor(icon);
    }

}
