package lv.pirates.game.shop.widgets;

import com.badlogic.gdx.g.a.e;
import com.badlogic.gdx.g.a.i;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.common.Colors;
import lv.pirates.game.common.PressScaleListener;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.ui.menu.ClickSoundListener;

public class PriceButton extends e {

    private com.badlogic.gdx.g.a.b.c_2 label;

    public PriceButton(String buttonLabel) {
        // At width 1000 the button is 295 wide and about 115 high.
        float buttonSize = 0.295f * ScreenConfig.width;

        c(buttonSize, buttonSize * 0.39f);
        c(1);

        // Both helpers read back the size set above, so the size must be set first.
        addBackground();
        addLabel(buttonLabel);

        a(new PressScaleListener(-0.04f, 0.01f));
        a(new ClickSoundListener());
    }

    private void addBackground() {
        com.badlogic.gdx.g.a.b.b_2 background = PiratesGame.instance.getAtlases().getNinePatchImage("store", "btn_gold", 34, 34, 30, 82);
        background.c(n(), o());
        b(background);
    }

    private void addLabel(String buttonLabel) {
        com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2 params = new com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2();
        params.m_2 = Colors.SHADOW_LIGHT;
        params.l = 2;
        params.a = ScreenConfig.width / 21;
        params.g = 1;
        params.h = com.badlogic.gdx.graphics.b_2.a("8b350f");

        // A null label shows "Loading..." until setText supplies the price.
        if (buttonLabel == null) {
            buttonLabel = "Loading...";
        }
        // The font holds only these glyphs: currency signs, digits, separators, space and the
        // first label. Any text passed to setText later must stay within this set to render.
        String characters = "$.,\u20AC0123456789 " + buttonLabel;

        com.badlogic.gdx.graphics.g2d.c_2 font = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", characters, params);
        label = new com.badlogic.gdx.g.a.b.c_2(buttonLabel, new com.badlogic.gdx.g.a.b.c_2.a_2(font, com.badlogic.gdx.graphics.b_2.c));
        label.e(1);
        label.c(n(), o());
        label.a(i.disabled);
        label.c(o() * 0.1f);
        b(label);
    }

    public void setText(String text) {
        // The cast picks the text overload instead of the String one.
        label.a((CharSequence) text);
    }

}
