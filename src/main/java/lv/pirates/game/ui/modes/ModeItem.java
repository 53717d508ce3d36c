package lv.pirates.game.ui.modes;

import com.badlogic.gdx.g.a.d;
import com.badlogic.gdx.g.a.e;
import com.badlogic.gdx.g.a.i;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.common.Colors;
import lv.pirates.game.common.PressScaleListener;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.ui.menu.ClickSoundListener;

/**
 * Subclasses build children in their constructors after super(height), so the values set here are
 * in place before the add methods read n() and o().
 */
public abstract class ModeItem extends e {
    private float timeScale = 1;

    public ModeItem(float height) {
        // The first value is 0.692 of height. For example, height 400 gives 276.8 by 400.
        c(height * 0.692f, height);
        c(1);
    }

    public void addIcon(String iconName) {
        com.badlogic.gdx.g.a.b.b_2 image = PiratesGame.instance.getAtlases().getImage("new-menu-screen", iconName);
        image.c(n(), o());
        b(image);
    }

    public e addRibbonLabel(String ribbonText) {
        e ribbon = new e();
        // Both ribbon values derive from n(), so the ribbon's proportions do not depend on o().
        ribbon.c(n() * 0.972f, n() * 0.23f);
        ribbon.c(o() - ribbon.o() * 0.7f);
        ribbon.b(-n() * 0.0125f);
        b(ribbon);

        com.badlogic.gdx.g.a.b.b_2 image = PiratesGame.instance.getAtlases().getImage("new-menu-screen", "bg_item_ribbon");
        image.e(3);
        image.c(ribbon.n(), ribbon.o());
        ribbon.b(image);

        com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2 fontParam = new com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2();
        fontParam.m_2 = Colors.SHADOW_LIGHT;
        fontParam.l = 2;
        fontParam.a = ScreenConfig.width / 15;
        fontParam.g = 1;
        fontParam.h = com.badlogic.gdx.graphics.b_2.a("2a528a");
        // ribbonText goes to both createCustomFont and the label. Keep them identical.
        com.badlogic.gdx.graphics.g2d.c_2 font = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", ribbonText, fontParam);
        com.badlogic.gdx.g.a.b.c_2 label = new com.badlogic.gdx.g.a.b.c_2(ribbonText,
                new com.badlogic.gdx.g.a.b.c_2.a_2(font, com.badlogic.gdx.graphics.b_2.a("def2ff")));
        label.a(i.disabled);
        label.c(ribbon.n(), ribbon.o());
        label.c(ribbon.o() * 0.15f);
        label.e(1);
        ribbon.b(label);

        return ribbon;
    }

    protected void addBattleButton() {
        e button = new e();
        // Sized from ScreenConfig.width rather than from this item, so the button stays the same
        // whatever height the item has.
        button.c(ScreenConfig.width * 0.46f, ScreenConfig.width * 0.22f);
        button.c(1);
        button.a(n() * 0.47f, o() * 0.18f, 1);
        b(button);

        com.badlogic.gdx.g.a.b.b_2 image = PiratesGame.instance.getAtlases().getNinePatchImage("new-menu-screen", "btn_batle", 42, 42, 33, 140);
        image.c(button.n(), button.o());
        button.b(image);

        com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2 fontParam = new com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2();
        fontParam.m_2 = Colors.SHADOW_LIGHT;
        fontParam.l = 2;
        fontParam.a = ScreenConfig.width / 10;
        fontParam.g = 1;
        fontParam.h = com.badlogic.gdx.graphics.b_2.a("488e58");
        com.badlogic.gdx.graphics.g2d.c_2 font = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", "Battle", fontParam);
        com.badlogic.gdx.g.a.b.c_2 label = new com.badlogic.gdx.g.a.b.c_2("Battle",
                new com.badlogic.gdx.g.a.b.c_2.a_2(font, com.badlogic.gdx.graphics.b_2.c));
        label.a(i.disabled);
        label.c(button.n(), button.o());
        label.e(1);
        label.c(button.o() * 0.05f);
        button.b(label);

        button.a(new ClickSoundListener());
        button.a(new PressScaleListener(-0.04f, 0.01f));
        // createClickListener is called here, once per button. A subclass that skips
        // addBattleButton never has it called.
        button.a(createClickListener());
    }

    protected abstract d createClickListener();

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
        // timeScale multiplies the alpha passed down. The default of 1 leaves it unchanged, and
        // setDimmed drops it to 0.5.
        super.a(batch, parentAlpha * timeScale);
    }

    /**
     * One-way: nothing here sets timeScale back to 1.
     */
    public void setDimmed() {
        this.timeScale = 0.5f;
    }
}
