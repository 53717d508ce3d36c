package lv.pirates.game.d.editor;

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
import lv.pirates.game.board2.Board;
import lv.pirates.game.ui.menu.ClickSoundListener;
import lv.pirates.game.ui.menu.MainMenuScreen;
import lv.pirates.game.ui.popup.PopupDialog;

/**
 * Popup that asks for the board dimensions in the level editor. Picking a size resizes the shared
 * Board and notifies the editor. The close control either dismisses the popup or goes back to the
 * main menu.
 */
public class BattlefieldSizeDialog extends PopupDialog {

    private Group panel;
    private Group contentPanel;

    private LevelEditorScreen gameState;
    private Board board;

    public BattlefieldSizeDialog(LevelEditorScreen gameState, Board board) {
        this.gameState = gameState;
        this.board = board;

        // panel is created first. Every later step adds to it or reads from it, and would throw
        // NullPointerException if run before it.
        buildBackground();
        createCloseRunnable();
        showTitle("BATTLEFIELD SIZE");
        animateContentSwish();
    }

    private void buildBackground() {
        panel = new Group();
        // Both values scale with ScreenConfig.width only, so the ratio stays 0.88 : 0.68 on any
        // screen height. At width 1000 they are 880 and 680.
        panel.c(0.88f * ScreenConfig.width, 0.68f * ScreenConfig.width);
        panel.a(ScreenConfig.width * 0.5f, ScreenConfig.height * 0.45f, Align.center);
        b(panel);

        Image background = PiratesGame.instance.getAtlases().getNinePatchImage("new-level-screen", "bg", 76, 76, 67, 97);
        background.c(panel.n(), panel.o());
        panel.b(background);

        panel.a(createPulseAction());
    }

    private void createCloseRunnable() {
        // The inner area is 89% and 67% of the panel, leaving room around it for the frame and the
        // title.
        float width = panel.n() * 0.89f;
        float height = panel.o() * 0.67f;

        contentPanel = new Group();
        contentPanel.c(width, height);
        // (panel − content) / 2 splits the leftover evenly on both sides.
        contentPanel.a((panel.n() - contentPanel.n()) / 2, panel.o() * 0.1f);
        panel.b(contentPanel);

        Image background = PiratesGame.instance.getAtlases().getNinePatchImage("support", "bg_center", 45, 45, 45, 45);
        background.z().L = 0.9f;
        background.c(contentPanel.n(), contentPanel.o());
        contentPanel.b(background);

        Group lakeButton = buildSizeButton(
                PiratesGame.instance.getAtlases().getNinePatchImage("support", "btn_blue", 30, 30, 30, 230),
                PiratesGame.instance.getAtlases().getImage("editor", "icon_cell_size"),
                "Lake",
                Color.a("134266"),
                "5x7");
        // Lake passes width 7 and height 5 to the listener, and its label reads "5x7".
        lakeButton.b("content").a(new BattlefieldSizeDialog.SizeButtonListener(7, 5));

        Group seaButton = buildSizeButton(
                PiratesGame.instance.getAtlases().getNinePatchImage("support", "btn_blue", 30, 30, 30, 230),
                PiratesGame.instance.getAtlases().getImage("editor", "icon_cell_size"),
                "Sea",
                Color.a("134266"),
                "7x9");
        // Sea passes width 9 and height 7, and its label reads "7x9".
        seaButton.b("content").a(new BattlefieldSizeDialog.SizeButtonListener(9, 7));

        // Both buttons share this vertical offset, so they sit on one line.
        float lakeButtonY = (contentPanel.o() - lakeButton.o()) * 0.38f;
        // The leftover space is split into three equal gaps: left, between and right. With 300 and
        // two buttons of 90, each gap is 40, so the second button starts at 300 − 90 − 40 = 170.
        float lakeButtonX = (contentPanel.n() - (lakeButton.n() * 2)) / 3;
        float seaButtonX = contentPanel.n() - seaButton.n() - lakeButtonX;

        lakeButton.a(lakeButtonX, lakeButtonY);
        contentPanel.b(lakeButton);

        seaButton.a(seaButtonX, lakeButtonY);
        contentPanel.b(seaButton);
    }

    private void animateContentSwish() {
        Group closeButton = new Group();
        float size = ScreenConfig.width * 0.085f;
        closeButton.c(size, size);
        closeButton.c(Align.center);
        closeButton.a(panel.n() - (0.5f * size) - size, panel.o() - (size * 0.55f) - size);
        panel.b(closeButton);

        Image closeButtonImage = PiratesGame.instance.getAtlases().getNinePatchImage("new-menu-screen", "btn_close", 28, 28, 22, 70);
        closeButtonImage.c(closeButton.n(), closeButton.o());
        closeButton.b(closeButtonImage);

        Image closeIcon = PiratesGame.instance.getAtlases().getImage("new-menu-screen", "icon_close");
        float cS = ScreenConfig.width * 0.045f;
        closeIcon.c(cS, cS);
        closeIcon.a(size / 2, size * 0.55f, Align.center);
        closeButton.b(closeIcon);

        closeButton.a(new PressScaleListener(-0.04f, 0.01f));
        closeButton.a(new ClickSoundListener());

        // What closing does depends on whether the editor already has a board size; see
        // CloseButtonListener.
        closeButton.a(new BattlefieldSizeDialog.CloseButtonListener());
    }

    public void showTitle(String text) {
        FreeTypeFontGenerator.FreeTypeFontParameter parameters = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameters.m_2 = new Color(0, 0, 0, 0.4f);
        parameters.l = 2;
        parameters.a = ScreenConfig.width / 13;
        parameters.g = 1;
        parameters.h = Color.a("2a528a");

        // A font is generated for the given text on every call, so each title gets its own
        // BitmapFont.
        BitmapFont smallFont = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", text, parameters);
        Label label = new Label(text, new Label.LabelStyle(smallFont, Color.a("def2ff")));
        // Touch is disabled so the title does not intercept touches on the panel.
        label.a(Touchable.disabled);
        label.e(Align.center);
        label.c(panel.n(), panel.o() * 0.24f);
        label.c(panel.o() - label.o());
        panel.b(label);
    }

    private Group buildSizeButton(Image backgroundImage, Image iconImage, String name, Color color, String labelText) {
        // buttonSize drives both dimensions, the second 1.17 times the first, e.g. 100 and 117.
        float buttonSize = n() * 0.38f;
        Group button = new Group();
        button.c(buttonSize, buttonSize * 1.17f);

        Image buttonBackground = PiratesGame.instance.getAtlases().getNinePatchImage("support", "btn_bg", 37, 37, 30, 50);
        buttonBackground.c(button.n(), button.o());
        button.b(buttonBackground);

        Group content = new Group();
        // The caller finds this group by the name "content" to attach the size listener. Renaming
        // it here breaks both lookups in createCloseRunnable.
        content.a("content");
        content.c(button.n() * 0.92f, button.o() * 0.94f);
        content.c(Align.center);
        content.a(button.n() / 2, button.o() * 0.52f, Align.center);
        button.b(content);

        backgroundImage.c(content.n(), content.o());
        content.b(backgroundImage);

        float iconGroupSize = content.n() * 0.67f;
        Group iconContainer = new Group();
        iconContainer.c(iconGroupSize, iconGroupSize);
        iconImage.c(iconContainer.n(), iconContainer.o());
        iconContainer.b(iconImage);
        iconContainer.a((content.n() - iconGroupSize) / 2, content.o() * 0.87f - iconGroupSize);
        content.b(iconContainer);

        // Sound and press feedback go on the same inner group that later receives
        // SizeButtonListener, so feedback and action share one touch target.
        content.a(new ClickSoundListener());
        content.a(new PressScaleListener(-0.04f, 0.01f));

        FreeTypeFontGenerator.FreeTypeFontParameter parameters = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameters.m_2 = Colors.SHADOW_LIGHT;
        parameters.l = 1;
        parameters.a = ScreenConfig.width / 16;
        parameters.g = 1;
        parameters.h = color;
        // One font draws the header and size texts of both buttons. This string contains every
        // character of "Lake", "Sea", "5x7" and "7x9".
        BitmapFont font = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", "LakeSea579x", parameters);

        Label headerLabel = new Label(name, new Label.LabelStyle(font, Color.c));
        headerLabel.c(content.n(), content.o() * 0.3f);
        headerLabel.e(Align.center);
        content.b(headerLabel);

        Label label = new Label(labelText, new Label.LabelStyle(font, Color.a("a4ebff")));
        label.c(iconContainer.n(), iconContainer.o());
        label.a(iconContainer.n() * 0.02f, iconContainer.o() * 0.03f);
        label.e(Align.center);
        // Added inside the icon group so the size text is drawn over the icon.
        iconContainer.b(label);

        return button;
    }

    /**
     * Applies one fixed size; each button gets its own instance.
     */
    class SizeButtonListener extends ClickListener {

        private int width;
        private int height;

        public SizeButtonListener(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public void b(InputEvent event, float x, float y) {
            // The board is resized first, then the editor is notified, then the dialog closes.
            // This order means the editor's handler runs with the new dimensions already set.
            board.resize(width, height);
            gameState.onBoardResized();

            close();
        }
    }

    class CloseButtonListener extends ClickListener {

        @Override
        public void b(InputEvent event, float x, float y) {
            // Closes the dialog when the editor has a board size, otherwise returns to the main menu.
            if (gameState.hasBoardSize()) {
                close();
            } else {
                PiratesGame.instance.setPendingAction(new MainMenuScreen());
            }
        }
    }
}
