package lv.pirates.game.shop.widgets;

import com.badlogic.gdx.g.a.e;
import com.badlogic.gdx.g.a.i;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.common.Colors;
import lv.pirates.game.common.PressScaleListener;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.ui.menu.ClickSoundListener;

public class WatchButton extends e {

    public WatchButton() {
        // Same size as PriceButton so the two button types line up in the shop cards.
        float buttonSize = 0.295f * ScreenConfig.width;

        c(buttonSize, buttonSize * 0.39f);
        c(1);

        addBackground();
        addLabelAndIcon("Watch");

        a(new PressScaleListener(-0.04f, 0.01f));
        a(new ClickSoundListener());
    }

    private void addBackground() {
        com.badlogic.gdx.g.a.b.b_2 background = PiratesGame.instance.getAtlases().getNinePatchImage("store", "btn_blue", 34, 34, 30, 82);
        background.c(n(), o());
        b(background);
    }

    private void addLabelAndIcon(String buttonLabel) {
        com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2 params = new com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2();
        params.m_2 = Colors.SHADOW_LIGHT;
        params.l = 2;
        params.a = ScreenConfig.width / 20;
        params.g = 1;
        params.h = com.badlogic.gdx.graphics.b_2.a("134266");
        // The font holds only these letters, so the label text must stay "Watch".
        String characters = "Watch";

        com.badlogic.gdx.graphics.g2d.c_2 font = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", characters, params);
        com.badlogic.gdx.g.a.b.c_2 label = new com.badlogic.gdx.g.a.b.c_2(buttonLabel, new com.badlogic.gdx.g.a.b.c_2.a_2(font, com.badlogic.gdx.graphics.b_2.c));
        label.a(i.disabled);
        label.e(1);
        // The label gets 70% of the button width, and the ad icon is drawn near the left edge.
        label.c(n() * 0.7f, o());
        label.b(n() - label.n());
        label.c(o() * 0.1f);
        b(label);

        // The icon is 77% of the button height and sits 15% up from the bottom.
        float iconSize = o() * 0.77f;
        com.badlogic.gdx.g.a.b.b_2 icon = PiratesGame.instance.getAtlases().getImage("new-level-screen", "icon_ad");
        icon.c(iconSize, iconSize);
        icon.a(n() * 0.09f, o() * 0.15f);
        b(icon);
    }

}
