package lv.pirates.game.ui.bottombar;

import com.badlogic.gdx.g.a.e;
import com.badlogic.gdx.g.a.i;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.common.Colors;
import lv.pirates.game.gameplay.ScreenConfig;

/**
 * Call order: size and setContentWidth first, then buildLayout once, then setBadgeCount. A second
 * buildLayout call adds a second set of children.
 */
public class StoreButton extends BottomPanel {

    private e badge;
    private com.badlogic.gdx.g.a.b.c_2 badgeLabel;

    public void buildLayout() {
        addShopButton();
        addStoreIcon();
        addNotifyBadge();
    }

    private void addShopButton() {
        com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2 fontParam = new com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2();
        fontParam.m_2 = Colors.SHADOW_LIGHT;
        fontParam.l = 2;
        fontParam.a = ScreenConfig.width / 20;
        fontParam.g = 1;
        fontParam.h = com.badlogic.gdx.graphics.b_2.a("2a528a");
        // The same bundle key feeds both the font and the label. Keep them in step.
        com.badlogic.gdx.graphics.g2d.c_2 font = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", PiratesGame.instance.getBundle().get("shop-button"), fontParam);

        com.badlogic.gdx.g.a.b.c_2 label = new com.badlogic.gdx.g.a.b.c_2(PiratesGame.instance.getBundle().get("shop-button"),
                new com.badlogic.gdx.g.a.b.c_2.a_2(font, com.badlogic.gdx.graphics.b_2.c));
        label.a(i.disabled);
        label.c(n() * 0.8f, o());
        label.b(n() - label.n());
        label.c(o() * 0.03f);
        label.e(1);
        b(label);
    }

    private void addStoreIcon() {
        com.badlogic.gdx.g.a.b_2 icon = addIcon(PiratesGame.instance.getAtlases().getImage("new-menu-screen", "icon_store"));
        icon.c(o() * 1.1f, o() * 1.1f);
        icon.a(n() * 0.01f, o() * 0.05f);
    }

    private void addNotifyBadge() {
        badge = new e();
        badge.c(o() * 0.45f, o() * 0.45f);
        badge.a(n(), o() * 0.87f, 1);
        b(badge);

        com.badlogic.gdx.g.a.b.b_2 image = PiratesGame.instance.getAtlases().getImage("new-menu-screen", "icon_notify");
        image.c(badge.n(), badge.o());
        badge.b(image);

        // Starts as "1". setBadgeCount overwrites the text.
        badgeLabel = PiratesGame.instance.getFonts().createLabel("bold-numbers", ScreenConfig.width / 25,"1");
        badgeLabel.c(badge.n(), badge.o());
        badgeLabel.b((badge.n() - badgeLabel.n()) * 0.4f);
        badgeLabel.c(badge.o() * 0.1f);
        badge.b(badgeLabel);
    }

    /**
     * Throws NullPointerException if called before buildLayout, because badge and badgeLabel are
     * assigned only in addNotifyBadge. A zero or negative count passes false to badge.a, and the
     * label text is updated either way.
     */
    public void setBadgeCount(int count) {
        badge.a(count > 0);
        badgeLabel.a((CharSequence) Integer.toString(count));
    }
}
