package lv.pirates.game.ui.topbar;

import com.badlogic.gdx.g.a.e;
import com.badlogic.gdx.g.a.i;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.common.Colors;
import lv.pirates.game.gameplay.ScreenConfig;

/**
 * Star count display for the top bar. It is laid out like CoinCounter but has no button.
 */
public class StarsCounter extends e {
    private com.badlogic.gdx.g.a.b.b_2 background;
    private com.badlogic.gdx.g.a.b.c_2 starsLabel;

    /**
     * The background must come before the label, because buildStarsLabel reads the background's
     * size and position.
     */
    public StarsCounter() {
        c(ScreenConfig.width * 0.197f, ScreenConfig.width * 0.108f);
        buildBackground();
        buildStarIcon();
        buildStarsLabel();
    }

    private void buildBackground() {
        final float panelWidth = n() * 0.73f;
        background = PiratesGame.instance.getAtlases().getNinePatchImage("new-menu-screen", "bg_topbar_counters", 21, 21, 21, 21);
        background.c(panelWidth, LivesWidget.BAR_HEIGHT);
        background.c((o() - LivesWidget.BAR_HEIGHT) / 2);
        background.b((n() - panelWidth));
        b(background);
    }

    private void buildStarIcon() {
        com.badlogic.gdx.g.a.b.b_2 image = PiratesGame.instance.getAtlases().getImage("new-menu-screen", "icon_star");
        image.c(o(), o());
        b(image);
    }

    private void buildStarsLabel() {
        com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2 param = new com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2();
        param.m_2 = Colors.SHADOW_LIGHT;
        param.l = 2;
        param.p = "0123456789";
        param.a = ScreenConfig.width / 20;
        com.badlogic.gdx.graphics.g2d.c_2 font = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", "0123456789", param);
        // The initial value comes from the inventory. Later changes must arrive through setStars.
        starsLabel = new com.badlogic.gdx.g.a.b.c_2("" + PiratesGame.instance.getInventory().getStars(),
                new com.badlogic.gdx.g.a.b.c_2.a_2(font, com.badlogic.gdx.graphics.b_2.c));
        starsLabel.a(i.disabled);
        starsLabel.c(n() * 0.6f, background.o());
        // The x position uses the label's own size, so the size call above must come first.
        starsLabel.a(n() - starsLabel.n(), background.m() * 1.1f);
        starsLabel.e(1);
        b(starsLabel);
    }

    public void setStars(int stars) {
        // the CharSequence overload sets the label text
        starsLabel.a((CharSequence) Integer.toString(stars));
    }
}
