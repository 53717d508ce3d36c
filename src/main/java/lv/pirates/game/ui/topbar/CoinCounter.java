package lv.pirates.game.ui.topbar;

import com.badlogic.gdx.g.a.e;
import com.badlogic.gdx.g.a.f;
import com.badlogic.gdx.g.a.i;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.common.Colors;
import lv.pirates.game.common.PressScaleListener;
import lv.pirates.game.battle.TextUtil;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.ui.menu.ClickSoundListener;
import lv.pirates.game.shop.ShopScreen;

/**
 * Top-bar coin display with a button that opens the shop.
 */
public class CoinCounter extends e {
    private com.badlogic.gdx.g.a.b.b_2 background;
    private com.badlogic.gdx.g.a.b.c_2 coinLabel;

    /**
     * The background must be built before the label, since buildCoinLabel reads the background's
     * position and size. setCoins comes last because it writes coinLabel.
     */
    public CoinCounter() {
        c(ScreenConfig.width * 0.357f, ScreenConfig.width * 0.108f);
        buildBackground();
        buildAddButton();
        buildCoinIcon();
        buildCoinLabel();
        setCoins(PiratesGame.instance.getSession().getCoins());
    }

    private void buildBackground() {
        final float panelWidth = n() * 0.774f;
        background = PiratesGame.instance.getAtlases().getNinePatchImage("new-menu-screen", "bg_topbar_counters", 21, 21, 21, 21);
        background.c(panelWidth, LivesWidget.BAR_HEIGHT);
        background.c((o() - LivesWidget.BAR_HEIGHT) / 2);
        background.b(n() * 0.95f - panelWidth);
        b(background);
    }

    private void buildAddButton() {
        e addCoinsButton = new e();
        addCoinsButton.c(o() * 0.87f, o() * 0.87f);
        addCoinsButton.c(1);
        addCoinsButton.b(n() - addCoinsButton.n());
        addCoinsButton.c(addCoinsButton.o() * 0.05f);
        b(addCoinsButton);

        com.badlogic.gdx.g.a.b.b_2 image = PiratesGame.instance.getAtlases().getNinePatchImage("new-menu-screen", "btn_currency_add", 30, 30, 21, 73);
        image.c(addCoinsButton.n(), addCoinsButton.o());
        addCoinsButton.b(image);

        image = PiratesGame.instance.getAtlases().getImage("new-menu-screen", "icon_currency_add");
        image.c(addCoinsButton.n() * 0.65f, addCoinsButton.o() * 0.65f);
        image.a(addCoinsButton.n() / 2, addCoinsButton.o() * 0.57f, 1);
        addCoinsButton.b(image);

        addCoinsButton.a(new ClickSoundListener());
        addCoinsButton.a(new PressScaleListener(-0.04f, 0.01f));
        addCoinsButton.a(new OpenShopAction());
    }

    private void buildCoinIcon() {
        com.badlogic.gdx.g.a.b.b_2 image = PiratesGame.instance.getAtlases().getImage("new-menu-screen", "icon_coin");
        image.c(o(), o());
        b(image);
    }

    private void buildCoinLabel() {
        com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2 param = new com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2();
        param.m_2 = Colors.SHADOW_LIGHT;
        param.l = 2;
        param.p = "0123456789";
        param.a = ScreenConfig.width / 20;
        com.badlogic.gdx.graphics.g2d.c_2 font = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", "0123456789-.", param);
        // Placeholder text that the constructor's setCoins call replaces.
        coinLabel = new com.badlogic.gdx.g.a.b.c_2("381 256",
                new com.badlogic.gdx.g.a.b.c_2.a_2(font, com.badlogic.gdx.graphics.b_2.c));
        coinLabel.a(i.disabled);
        coinLabel.c(n() * 0.5f, background.o());
        coinLabel.a(background.l() + background.n() * 0.12f, background.m() * 1.1f);
        coinLabel.e(1);
        b(coinLabel);
    }

    /**
     * The count is widened to long for TextUtil. Only the constructor calls this here, so later
     * changes have to be pushed in by callers.
     */
    public void setCoins(int coins) {
        String text = TextUtil.formatNumberWithSpaces((long) coins);
        // the CharSequence overload sets the label text
        coinLabel.a((CharSequence) text);
    }

    /**
     * Each tap creates a new ShopScreen.
     */
    class OpenShopAction extends com.badlogic.gdx.g.a.c.c_2 {
        @Override
        public void b(f event, float x, float y) {
            PiratesGame.instance.a(new ShopScreen());
        }
    }
}
