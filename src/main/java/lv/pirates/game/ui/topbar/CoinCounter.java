/*
 * Shows the player's coin total on a nine-patch panel, with a coin icon on the left and an add
 * button on the right that opens the shop. The constructor sets the group size first because every
 * builder reads getWidth and getHeight. The label is built last because it reads the background's
 * position and height. Its first text comes from the session; later values arrive through
 * setCoins.
 */
package lv.pirates.game.ui.topbar;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.common.Colors;
import lv.pirates.game.common.PressScaleListener;
import lv.pirates.game.battle.TextUtil;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.ui.menu.ClickSoundListener;
import lv.pirates.game.shop.ShopScreen;

public class CoinCounter extends Group {
    private Image background;
    private Label coinLabel;

    public CoinCounter() {
        // With a screen width of 1080 this gives 385.56 × 116.64.
        setSize(ScreenConfig.width * 0.357f, ScreenConfig.width * 0.108f);
        buildBackground();
        buildAddButton();
        buildCoinIcon();
        buildCoinLabel();
        setCoins(PiratesGame.instance.getSession().getCoins());
    }

    private void buildBackground() {
        // With a 385.56 wide group the panel is 298.4 wide.
        final float panelWidth = getWidth() * 0.774f;
        background = PiratesGame.instance.getAtlases().getNinePatchImage("new-menu-screen", "bg_topbar_counters", 21, 21, 21, 21);
        background.setSize(panelWidth, LivesWidget.BAR_HEIGHT);
        // BAR_HEIGHT (0.085 of screen width) is below the group height (0.108), so this centers
        // the panel vertically.
        background.setY((getHeight() - LivesWidget.BAR_HEIGHT) / 2);
        // The panel's right edge sits at 95% of the width, so the add button overlaps its end;
        // with the numbers above, x = 366.3 − 298.4 = 67.9.
        background.setX(getWidth() * 0.95f - panelWidth);
        addActor(background);
    }

    private void buildAddButton() {
        Group addCoinsButton = new Group();
        addCoinsButton.setSize(getHeight() * 0.87f, getHeight() * 0.87f);
        addCoinsButton.setOrigin(Align.center);
        // Square at 87% of the group height, flush with the right edge.
        addCoinsButton.setX(getWidth() - addCoinsButton.getWidth());
        addCoinsButton.setY(addCoinsButton.getHeight() * 0.05f);
        addActor(addCoinsButton);

        Image image = PiratesGame.instance.getAtlases().getNinePatchImage("new-menu-screen", "btn_currency_add", 30, 30, 21, 73);
        image.setSize(addCoinsButton.getWidth(), addCoinsButton.getHeight());
        addCoinsButton.addActor(image);

        image = PiratesGame.instance.getAtlases().getImage("new-menu-screen", "icon_currency_add");
        image.setSize(addCoinsButton.getWidth() * 0.65f, addCoinsButton.getHeight() * 0.65f);
        image.setPosition(addCoinsButton.getWidth() / 2, addCoinsButton.getHeight() * 0.57f, Align.center);
        addCoinsButton.addActor(image);

        addCoinsButton.addListener(new ClickSoundListener());
        addCoinsButton.addListener(new PressScaleListener(-0.04f, 0.01f));
        addCoinsButton.addListener(new OpenShopListener());
    }

    private void buildCoinIcon() {
        Image image = PiratesGame.instance.getAtlases().getImage("new-menu-screen", "icon_coin");
        // Square of the full group height at (0, 0), added after the background so it draws over
        // the panel's left end.
        image.setSize(getHeight(), getHeight());
        addActor(image);
    }

    private void buildCoinLabel() {
        FreeTypeFontGenerator.FreeTypeFontParameter param = new FreeTypeFontGenerator.FreeTypeFontParameter();
        param.shadowColor = Colors.SHADOW_LIGHT;
        param.shadowOffsetY = 2;
        param.characters = "0123456789";
        param.size = ScreenConfig.width / 20;
        BitmapFont font = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", "0123456789-.", param);
        // This text is overwritten by the setCoins call at the end of the constructor.
        coinLabel = new Label("381 256",
                new Label.LabelStyle(font, Color.WHITE));
        // Disabled touch keeps the label from taking hits, so taps go to actors beneath it.
        coinLabel.setTouchable(Touchable.disabled);
        coinLabel.setSize(getWidth() * 0.5f, background.getHeight());
        // x starts 12% into the panel, and y is the panel's y multiplied by 1.1.
        coinLabel.setPosition(background.getX() + background.getWidth() * 0.12f, background.getY() * 1.1f);
        coinLabel.setAlignment(Align.center);
        addActor(coinLabel);
    }

    public void setCoins(int coins) {
        String text = TextUtil.formatNumberWithSpaces(coins);
        coinLabel.setText(text);
    }

    class OpenShopListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            // Each click builds a new ShopScreen and switches to it.
            PiratesGame.instance.setScreen(new ShopScreen());
        }
    }
}
