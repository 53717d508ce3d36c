/*
 * Builds the layout shared by the lives popups: a centred panel registered as popup content so it
 * swishes away on close, an upper infoBox and a lower lowerBox inside it, and a close button in
 * the panel's top-right corner. The constructor must run buildPanel first, because the boxes and
 * the button take their sizes and positions from panel. Subclass constructors run after this one,
 * so they can fill infoBox and lowerBox and call setMessage to add a headline.
 */
package lv.pirates.game.ui.popup.life;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.common.PressScaleListener;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.ui.popup.PopupDialog;
import lv.pirates.game.ui.menu.ClickSoundListener;

public class LifeDialogBase extends PopupDialog {
    /**
     * Protected so subclasses can fill them; infoBox and lowerBox hold only their nine-patch
     * backgrounds here.
     */
    protected Group panel, infoBox, lowerBox;

    public LifeDialogBase() {
        buildPanel();
        buildInfoBoxes();
        buildCloseButton();
    }

    private void buildPanel() {
        panel = new Group();
        setContent(panel);
        // Both sides derive from the screen width, so the panel keeps its 0.88 : 1.05 shape on any
        // screen height; with width 720 it is 633.6 by 756.
        panel.setSize(ScreenConfig.width * 0.88f, ScreenConfig.width * 1.05f);
        panel.setPosition(ScreenConfig.width * 0.5f, ScreenConfig.height * 0.45f, Align.center);
        addActor(panel);

        Image ninePatchImage = PiratesGame.instance.getAtlases().getNinePatchImage("new-level-screen", "bg", 76, 76, 67, 97);
        ninePatchImage.setSize(panel.getWidth(), panel.getHeight());
        panel.addActor(ninePatchImage);

        // Starts the pulse as soon as the dialog is built; it plays once the dialog's stage begins
        // acting on it.
        panel.addAction(createPulseAction());
    }

    private void buildInfoBoxes() {
        // Both boxes take 90% of the panel width and are centred, leaving 5% on each side; with a
        // 633.6 panel that is 570.24 wide at x 31.68.
        float width = panel.getWidth() * 0.9f;

        infoBox = new Group();
        infoBox.setSize(width, panel.getHeight() * 0.42f);
        // The y factor 0.43 plus the height 0.42 reaches 0.85 of the panel height. For
        // lowerBox, 0.22 + 0.18 reaches 0.40.
        infoBox.setPosition((panel.getWidth() - infoBox.getWidth()) / 2, panel.getHeight() * 0.43f);
        // Added after the panel background, so it draws on top of it.
        panel.addActor(infoBox);

        Image ninePatchImage = PiratesGame.instance.getAtlases().getNinePatchImage("game-screen-ui", "bg_info", 21, 21, 21, 21);
        ninePatchImage.setSize(infoBox.getWidth(), infoBox.getHeight());
        infoBox.addActor(ninePatchImage);

        lowerBox = new Group();
        lowerBox.setSize(width, panel.getHeight() * 0.18f);
        lowerBox.setPosition((panel.getWidth() - lowerBox.getWidth()) / 2, panel.getHeight() * 0.22f);
        panel.addActor(lowerBox);

        Image lowerBoxBackground = PiratesGame.instance.getAtlases().getNinePatchImage("game-screen-ui", "bg_achievements", 21, 21, 21, 21);
        lowerBoxBackground.setSize(lowerBox.getWidth(), lowerBox.getHeight());
        lowerBox.addActor(lowerBoxBackground);
    }

    private void buildCloseButton() {
        Group closeButton = new Group();
        // With width 720 the button is 61.2 square.
        float size = ScreenConfig.width * 0.085f;
        closeButton.setSize(size, size);
        // Centre origin makes any scaling of the button happen around its middle.
        closeButton.setOrigin(Align.center);
        // Leaves half a button of space to the right and 0.45 of a button above; with the 633.6 by
        // 756 panel and size 61.2 the button sits at 541.8, 667.26.
        closeButton.setPosition(panel.getWidth() - 0.5f * size - size, panel.getHeight() - 0.45f * size - size);
        panel.addActor(closeButton);

        Image ninePatchImage = PiratesGame.instance.getAtlases().getNinePatchImage("new-menu-screen", "btn_close", 28, 28, 22, 70);
        ninePatchImage.setSize(closeButton.getWidth(), closeButton.getHeight());
        closeButton.addActor(ninePatchImage);

        Image image = PiratesGame.instance.getAtlases().getImage("new-menu-screen", "icon_close");
        float iconSize = 0.045f * ScreenConfig.width;
        image.setSize(iconSize, iconSize);
        // Centred horizontally and placed slightly above the middle of the button, at 55% of its
        // height.
        image.setPosition(size / 2, 0.55f * size, Align.center);
        closeButton.addActor(image);
        closeButton.addListener(new PressScaleListener(-0.04f, 0.01f));
        closeButton.addListener(new ClickSoundListener());
        // CloseClickListener closes even when setClosable(false) or setEnabled(false) was called.
        closeButton.addListener(new CloseClickListener());
    }

    /**
     * Each call adds another label in the same top strip rather than replacing one. The font size
     * is width / 13 in integer division, so 55 at width 720.
     */
    public void setMessage(String message) {
        FreeTypeFontGenerator.FreeTypeFontParameter param = new FreeTypeFontGenerator.FreeTypeFontParameter();
        param.shadowColor = new Color(0.0f, 0.0f, 0.0f, 0.4f);
        param.shadowOffsetY = 2;
        param.size = ScreenConfig.width / 13;
        param.borderWidth = 1.0f;
        param.borderColor = Color.valueOf("2a528a");
        BitmapFont font = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", message, param);

        Label label = new Label(message,
                new Label.LabelStyle(font, Color.valueOf("def2ff")));
        // Touch is disabled, so the label never takes a touch away from the panel.
        label.setTouchable(Touchable.disabled);
        label.setAlignment(Align.center);
        label.setSize(panel.getWidth(), panel.getHeight() * 0.15f);
        // The label fills the top 15% of the panel.
        label.setY(panel.getHeight() - label.getHeight());
        panel.addActor(label);
    }


}
