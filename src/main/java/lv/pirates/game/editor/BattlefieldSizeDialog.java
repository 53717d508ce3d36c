/*
 * Shows a popup over the level editor that lets the user pick one of two board sizes and then
 * moves the user on. The constructor builds the panel, then the size buttons inside a content
 * panel, then the title, then the close button. Every later builder sizes itself from `panel`, so
 * `buildBackground` must run first. A size button resizes the shared `Board`, asks the editor to
 * open its unit tray and closes the dialog. The close button either just closes the dialog or,
 * while `editor.isSerializable()` is false, replaces the screen with the main menu.
 */
package lv.pirates.game.editor;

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
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.board.Board;
import lv.pirates.game.ui.menu.ClickSoundListener;
import lv.pirates.game.ui.menu.MainMenuScreen;
import lv.pirates.game.ui.popup.PopupDialog;

public class BattlefieldSizeDialog extends PopupDialog {

    /**
     * Outer group that holds every visible part of the dialog; all sizes and offsets below are
     * fractions of its width and height.
     */
    private Group panel;
    private Group contentPanel;

    /**
     * Held only so the inner listeners can reach the editor and the board after the dialog is
     * built.
     */
    private LevelEditorScreen editor;
    private Board board;

    public BattlefieldSizeDialog(LevelEditorScreen editor, Board board) {
        this.editor = editor;
        this.board = board;

        // Order matters: the size buttons, title and close button all read `panel`'s size, and the
        // close button is added last so it sits above the title label.
        buildBackground();
        buildSizeButtons();
        showTitle("BATTLEFIELD SIZE");
        buildCloseButton();
    }

    private void buildBackground() {
        panel = new Group();
        // Both sides scale with screen width, so the panel keeps a 0.88 to 0.68 shape on any
        // screen height. For example, a 720 wide screen gives a 633.6 by 489.6 panel, centred at
        // 45% of the screen height.
        panel.setSize(0.88f * ScreenConfig.width, 0.68f * ScreenConfig.width);
        panel.setPosition(ScreenConfig.width * 0.5f, ScreenConfig.height * 0.45f, Align.center);
        addActor(panel);

        // A nine-patch image, so it can be stretched to the full panel size below.
        Image background = PiratesGame.instance.getAtlases().getNinePatchImage("new-level-screen", "bg", 76, 76, 67, 97);
        background.setSize(panel.getWidth(), panel.getHeight());
        panel.addActor(background);

        panel.addAction(createPulseAction());
    }

    private void buildSizeButtons() {
        // The inner panel takes 89% of the width and 67% of the height, is centred horizontally
        // and starts 10% of the panel height above its bottom edge.
        float width = panel.getWidth() * 0.89f;
        float height = panel.getHeight() * 0.67f;

        contentPanel = new Group();
        contentPanel.setSize(width, height);
        contentPanel.setPosition((panel.getWidth() - contentPanel.getWidth()) / 2, panel.getHeight() * 0.1f);
        panel.addActor(contentPanel);

        Image background = PiratesGame.instance.getAtlases().getNinePatchImage("support", "bg_center", 45, 45, 45, 45);
        // Slightly see-through, at 90% opacity.
        background.getColor().a = 0.9f;
        background.setSize(contentPanel.getWidth(), contentPanel.getHeight());
        contentPanel.addActor(background);

        Group lakeButton = buildSizeButton(
                PiratesGame.instance.getAtlases().getNinePatchImage("support", "btn_blue", 30, 30, 30, 230),
                PiratesGame.instance.getAtlases().getImage("editor", "icon_cell_size"),
                "Lake",
                Color.valueOf("134266"),
                "5x7");
        // Lake passes 7 rows and 5 columns to the listener, and its label reads "5x7".
        lakeButton.findActor("content").addListener(new BattlefieldSizeDialog.SizeButtonListener(7, 5));

        Group seaButton = buildSizeButton(
                PiratesGame.instance.getAtlases().getNinePatchImage("support", "btn_blue", 30, 30, 30, 230),
                PiratesGame.instance.getAtlases().getImage("editor", "icon_cell_size"),
                "Sea",
                Color.valueOf("134266"),
                "7x9");
        // Sea passes 9 rows and 7 columns, and its label reads "7x9".
        seaButton.findActor("content").addListener(new BattlefieldSizeDialog.SizeButtonListener(9, 7));

        // Both buttons come from `buildSizeButton` and share one size, so the leftover width is
        // split into three equal gaps: left, middle and right. For example, a 600 wide content
        // panel with 150 wide buttons gives a gap of (600 - 300) / 3 = 100, so Lake sits at x 100
        // and Sea at 600 - 150 - 100 = 350. Vertically, 38% of the spare height lies below both
        // buttons.
        float lakeButtonY = (contentPanel.getHeight() - lakeButton.getHeight()) * 0.38f;
        float lakeButtonX = (contentPanel.getWidth() - (lakeButton.getWidth() * 2)) / 3;
        float seaButtonX = contentPanel.getWidth() - seaButton.getWidth() - lakeButtonX;

        lakeButton.setPosition(lakeButtonX, lakeButtonY);
        contentPanel.addActor(lakeButton);

        seaButton.setPosition(seaButtonX, lakeButtonY);
        contentPanel.addActor(seaButton);
    }

    private void buildCloseButton() {
        Group closeButton = new Group();
        // The button is a square 8.5% of the screen width. Its right edge sits half a button width
        // inside the panel's right edge, and its top edge sits 0.55 of a button below the panel's
        // top edge.
        float size = ScreenConfig.width * 0.085f;
        closeButton.setSize(size, size);
        // With a centred origin, any scale set on the group grows and shrinks it around its middle
        // rather than its corner.
        closeButton.setOrigin(Align.center);
        closeButton.setPosition(panel.getWidth() - (0.5f * size) - size, panel.getHeight() - (size * 0.55f) - size);
        panel.addActor(closeButton);

        Image closeButtonImage = PiratesGame.instance.getAtlases().getNinePatchImage("new-menu-screen", "btn_close", 28, 28, 22, 70);
        closeButtonImage.setSize(closeButton.getWidth(), closeButton.getHeight());
        closeButton.addActor(closeButtonImage);

        Image closeIcon = PiratesGame.instance.getAtlases().getImage("new-menu-screen", "icon_close");
        float iconSize = ScreenConfig.width * 0.045f;
        closeIcon.setSize(iconSize, iconSize);
        // The icon is centred horizontally and placed a little above the vertical middle, at 55%
        // of the button height.
        closeIcon.setPosition(size / 2, size * 0.55f, Align.center);
        closeButton.addActor(closeIcon);

        // The press, sound and close listeners are all on the outer group, so a click anywhere in
        // the button area fires all three.
        closeButton.addListener(new PressScaleListener(-0.04f, 0.01f));
        closeButton.addListener(new ClickSoundListener());

        closeButton.addListener(new BattlefieldSizeDialog.CloseButtonListener());
    }

    public void showTitle(String text) {
        FreeTypeFontGenerator.FreeTypeFontParameter parameters = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameters.shadowColor = new Color(0, 0, 0, 0.4f);
        parameters.shadowOffsetY = 2;
        // `size` is an int, so this is integer division. For example, a 720 wide screen gives 720
        // / 13 = 55.
        parameters.size = ScreenConfig.width / 13;
        parameters.borderWidth = 1;
        parameters.borderColor = Color.valueOf("2a528a");

        // The text to show is passed to the font factory as well as to the label.
        BitmapFont smallFont = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", text, parameters);
        Label label = new Label(text, new Label.LabelStyle(smallFont, Color.valueOf("def2ff")));
        // Non-touchable, so the full-width title strip does not swallow touches over the top of
        // the panel.
        label.setTouchable(Touchable.disabled);
        label.setAlignment(Align.center);
        label.setSize(panel.getWidth(), panel.getHeight() * 0.24f);
        // The label covers the top 24% of the panel, and its text is centred in that strip.
        label.setY(panel.getHeight() - label.getHeight());
        panel.addActor(label);
    }

    private Group buildSizeButton(Image backgroundImage, Image iconImage, String name, Color color, String labelText) {
        // The size comes from the dialog's own width, not from `panel` or `contentPanel`; the
        // button is 1.17 times taller than it is wide.
        float buttonSize = getWidth() * 0.38f;
        Group button = new Group();
        button.setSize(buttonSize, buttonSize * 1.17f);

        Image buttonBackground = PiratesGame.instance.getAtlases().getNinePatchImage("support", "btn_bg", 37, 37, 30, 50);
        buttonBackground.setSize(button.getWidth(), button.getHeight());
        button.addActor(buttonBackground);

        Group content = new Group();
        // The caller finds this group by the name "content" to attach the size listener. Renaming
        // it here breaks both lookups in buildSizeButtons.
        content.setName("content");
        // The content is 92% by 94% of the frame and is centred horizontally, with its middle at
        // 52% of the height. It sits slightly high inside the `btn_bg` frame.
        content.setSize(button.getWidth() * 0.92f, button.getHeight() * 0.94f);
        content.setOrigin(Align.center);
        content.setPosition(button.getWidth() / 2, button.getHeight() * 0.52f, Align.center);
        button.addActor(content);

        backgroundImage.setSize(content.getWidth(), content.getHeight());
        content.addActor(backgroundImage);

        // The icon area is a square 67% of the content width, centred horizontally, with its top
        // edge at 87% of the content height.
        float iconGroupSize = content.getWidth() * 0.67f;
        Group iconContainer = new Group();
        iconContainer.setSize(iconGroupSize, iconGroupSize);
        iconImage.setSize(iconContainer.getWidth(), iconContainer.getHeight());
        iconContainer.addActor(iconImage);
        iconContainer.setPosition((content.getWidth() - iconGroupSize) / 2, content.getHeight() * 0.87f - iconGroupSize);
        content.addActor(iconContainer);

        // These listeners are on `content`, not on the outer button, so the press feedback moves
        // only the inner part while the `btn_bg` frame stays still. The centred origin set above
        // keeps that movement centred.
        content.addListener(new ClickSoundListener());
        content.addListener(new PressScaleListener(-0.04f, 0.01f));

        FreeTypeFontGenerator.FreeTypeFontParameter parameters = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameters.shadowColor = Colors.SHADOW_LIGHT;
        parameters.shadowOffsetY = 1;
        parameters.size = ScreenConfig.width / 16;
        parameters.borderWidth = 1;
        parameters.borderColor = color;
        // This string holds exactly the characters that appear in "Lake", "Sea", "5x7" and "7x9",
        // the four texts drawn with this font.
        BitmapFont font = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", "LakeSea579x", parameters);

        // The header has no position set, so it sits at the bottom-left of `content` and is
        // centred within its width, over the bottom 30% of the content height.
        Label headerLabel = new Label(name, new Label.LabelStyle(font, Color.WHITE));
        headerLabel.setSize(content.getWidth(), content.getHeight() * 0.3f);
        headerLabel.setAlignment(Align.center);
        content.addActor(headerLabel);

        // The size text is drawn on top of the icon, inside `iconContainer`, and nudged 2% right
        // and 3% up from its corner.
        Label label = new Label(labelText, new Label.LabelStyle(font, Color.valueOf("a4ebff")));
        label.setSize(iconContainer.getWidth(), iconContainer.getHeight());
        label.setPosition(iconContainer.getWidth() * 0.02f, iconContainer.getHeight() * 0.03f);
        label.setAlignment(Align.center);
        iconContainer.addActor(label);

        return button;
    }

    /**
     * Click handler for a size button. It holds the row and column counts that the board is
     * resized to.
     */
    class SizeButtonListener extends ClickListener {

        private int rows;
        private int cols;

        public SizeButtonListener(int rows, int cols) {
            this.rows = rows;
            this.cols = cols;
        }

        @Override
        public void clicked(InputEvent event, float x, float y) {
            // The board is resized before the editor opens its unit tray, and the dialog is closed
            // last.
            board.resize(rows, cols);
            editor.openUnitTray();

            close();
        }
    }

    /**
     * Click handler for the close button. It lets the user leave the dialog only once the editor
     * reports a savable state; otherwise it leaves the editor entirely.
     */
    class CloseButtonListener extends ClickListener {

        @Override
        public void clicked(InputEvent event, float x, float y) {
            // Closes the dialog when the editor has a board size, otherwise returns to the main menu.
            if (editor.isSerializable()) {
                close();
            } else {
                PiratesGame.instance.setScreen(new MainMenuScreen());
            }
        }
    }
}
