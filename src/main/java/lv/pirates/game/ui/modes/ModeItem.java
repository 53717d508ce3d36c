/*
 * Base for the carousel's mode cards. It fixes the card size from a height and offers builders for
 * a full-card icon, a title ribbon and a battle button. Each subclass supplies the button's click
 * behavior through createClickListener, and only addBattleButton calls that method. A subclass's
 * listener therefore exists only if it adds the button. draw scales the alpha handed to the whole
 * card by alphaFactor, which setDimmed lowers.
 */
package lv.pirates.game.ui.modes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.EventListener;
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

/**
 * Subclasses build children in their constructors after super(height), so the values set here are
 * in place before the add methods read getWidth() and getHeight().
 */
public abstract class ModeItem extends Group {
    /**
     * This is multiplied into parentAlpha in draw. The only values assigned in this class are 1
     * and 0.5.
     */
    private float alphaFactor = 1;

    public ModeItem(float height) {
        // Width is 0.692 of the height. Example: height 500 gives a 346 by 500 card. The center
        // origin makes the carousel's setScale shrink the card around its middle.
        setSize(height * 0.692f, height);
        setOrigin(Align.center);
    }

    public void addIcon(String iconName) {
        Image image = PiratesGame.instance.getAtlases().getImage("new-menu-screen", iconName);
        // The image is stretched over the whole card. Subclasses call this first, so it draws
        // beneath everything added later.
        image.setSize(getWidth(), getHeight());
        addActor(image);
    }

    public Group addRibbonLabel(String ribbonText) {
        Group ribbon = new Group();
        // Both ribbon values derive from getWidth(), so the ribbon's proportions do not depend on getHeight().
        ribbon.setSize(getWidth() * 0.972f, getWidth() * 0.23f);
        // 30% of the ribbon's height sticks out above the card top, and x nudges it slightly left.
        // Example: card 346 by 500 gives a 336.3 by 79.6 ribbon at y 444.3 and x -4.3.
        ribbon.setY(getHeight() - ribbon.getHeight() * 0.7f);
        ribbon.setX(-getWidth() * 0.0125f);
        addActor(ribbon);

        Image image = PiratesGame.instance.getAtlases().getImage("new-menu-screen", "bg_item_ribbon");
        image.setAlign(Align.center | Align.top);
        image.setSize(ribbon.getWidth(), ribbon.getHeight());
        ribbon.addActor(image);

        FreeTypeFontGenerator.FreeTypeFontParameter fontParam = new FreeTypeFontGenerator.FreeTypeFontParameter();
        fontParam.shadowColor = Colors.SHADOW_LIGHT;
        fontParam.shadowOffsetY = 2;
        fontParam.size = ScreenConfig.width / 15;
        fontParam.borderWidth = 1;
        fontParam.borderColor = Color.valueOf("2a528a");
        BitmapFont font = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", ribbonText, fontParam);
        Label label = new Label(ribbonText,
                new Label.LabelStyle(font, Color.valueOf("def2ff")));
        label.setTouchable(Touchable.disabled);
        label.setSize(ribbon.getWidth(), ribbon.getHeight());
        label.setY(ribbon.getHeight() * 0.15f);
        label.setAlignment(Align.center);
        ribbon.addActor(label);

        // The ribbon is returned so subclasses can hang a subtitle from it, in its coordinates.
        return ribbon;
    }

    protected void addBattleButton() {
        Group button = new Group();
        // The size comes from ScreenConfig.width, not from the card. Example: width 720 gives
        // 331.2 by 158.4, centered at 47% of the card's width and 18% of its height.
        button.setSize(ScreenConfig.width * 0.46f, ScreenConfig.width * 0.22f);
        button.setOrigin(Align.center);
        button.setPosition(getWidth() * 0.47f, getHeight() * 0.18f, Align.center);
        addActor(button);

        Image image = PiratesGame.instance.getAtlases().getNinePatchImage("new-menu-screen", "btn_batle", 42, 42, 33, 140);
        image.setSize(button.getWidth(), button.getHeight());
        button.addActor(image);

        FreeTypeFontGenerator.FreeTypeFontParameter fontParam = new FreeTypeFontGenerator.FreeTypeFontParameter();
        fontParam.shadowColor = Colors.SHADOW_LIGHT;
        fontParam.shadowOffsetY = 2;
        fontParam.size = ScreenConfig.width / 10;
        fontParam.borderWidth = 1;
        fontParam.borderColor = Color.valueOf("488e58");
        BitmapFont font = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", "Battle", fontParam);
        Label label = new Label("Battle",
                new Label.LabelStyle(font, Color.WHITE));
        label.setTouchable(Touchable.disabled);
        label.setSize(button.getWidth(), button.getHeight());
        label.setAlignment(Align.center);
        label.setY(button.getHeight() * 0.05f);
        button.addActor(label);

        // All three listeners sit on the button group only, so taps elsewhere on the card do not
        // trigger the mode. createClickListener is called once per button.
        button.addListener(new ClickSoundListener());
        button.addListener(new PressScaleListener(-0.04f, 0.01f));
        button.addListener(createClickListener());
    }

    /**
     * It is called from addBattleButton, which subclasses run from their constructors.
     */
    protected abstract EventListener createClickListener();

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // alphaFactor multiplies the alpha passed down. The default of 1 leaves it unchanged, and
        // setDimmed drops it to 0.5.
        super.draw(batch, parentAlpha * alphaFactor);
    }

    /**
     * One-way: nothing here sets alphaFactor back to 1.
     */
    public void setDimmed() {
        this.alphaFactor = 0.5f;
    }
}
