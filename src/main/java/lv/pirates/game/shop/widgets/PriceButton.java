/*
 * Gold price button: a nine-patch gold background with a centred, shadowed and bordered label,
 * plus press-scale and click-sound feedback. The text can be replaced later through setText. It is
 * 29.5% of the screen width wide and 39% of that tall, e.g. about 212.4 by 82.8 at width 720.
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

public class PriceButton extends Group {

    private Label label;

    public PriceButton(String buttonLabel) {
        float buttonWidth = 0.295f * ScreenConfig.width;

        setSize(buttonWidth, buttonWidth * 0.39f);
        // A centred origin makes the scaling from PressScaleListener shrink and grow the button
        // about its middle.
        setOrigin(Align.center);

        addBackground();
        addLabel(buttonLabel);

        addListener(new PressScaleListener(-0.04f, 0.01f));
        addListener(new ClickSoundListener());
    }

    private void addBackground() {
        Image background = PiratesGame.instance.getAtlases().getNinePatchImage("store", "btn_gold", 34, 34, 30, 82);
        background.setSize(getWidth(), getHeight());
        addActor(background);
    }

    private void addLabel(String buttonLabel) {
        FreeTypeFontParameter params = new FreeTypeFontParameter();
        params.shadowColor = Colors.SHADOW_LIGHT;
        params.shadowOffsetY = 2;
        // This is integer division, e.g. 720 / 21 gives a font size of 34.
        params.size = ScreenConfig.width / 21;
        params.borderWidth = 1;
        params.borderColor = Color.valueOf("8b350f");

        // A null label is shown as "Loading...".
        if (buttonLabel == null) {
            buttonLabel = "Loading...";
        }
        // The font is built for digits, "$", ".", ",", the euro sign, a space and the initial
        // label, so text passed later to setText should stay within those characters.
        String characters = "$.,\u20AC0123456789 " + buttonLabel;

        BitmapFont font = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", characters, params);
        label = new Label(buttonLabel, new Label.LabelStyle(font, Color.WHITE));
        label.setAlignment(Align.center);
        label.setSize(getWidth(), getHeight());
        // The label takes no touches, so clicks reach the group and its listeners.
        label.setTouchable(Touchable.disabled);
        // The text is raised by 10% of the height, e.g. about 8.3 at width 720.
        label.setY(getHeight() * 0.1f);
        addActor(label);
    }

    public void setText(String text) {
        label.setText(text);
    }

}
