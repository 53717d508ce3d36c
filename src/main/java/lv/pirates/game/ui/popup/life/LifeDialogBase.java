package lv.pirates.game.ui.popup.life;

import com.badlogic.gdx.g.a.e;
import com.badlogic.gdx.g.a.i;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.common.PressScaleListener;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.ui.popup.PopupDialog;
import lv.pirates.game.ui.menu.ClickSoundListener;

/**
 * The constructor order matters because buildInfoBoxes and buildCloseButton read the panel's size,
 * so buildPanel must run first.
 */
public class LifeDialogBase extends PopupDialog {
    protected e panel, infoBox, achievementsBox;

    public LifeDialogBase() {
        buildPanel();
        buildInfoBoxes();
        buildCloseButton();
    }

    private void buildPanel() {
        panel = new e();
        // Registering the panel as content makes close() swish it off and wait 0.36 before
        // notifying listeners.
        setContent(panel);
        // Both sides are derived from the screen width. For a width of 720 the panel is 633.6 x
        // 756.
        panel.c(ScreenConfig.width * 0.88f, ScreenConfig.width * 1.05f);
        panel.a(ScreenConfig.width * 0.5f, ScreenConfig.height * 0.45f, 1);
        b((com.badlogic.gdx.g.a.b_2) panel);

        com.badlogic.gdx.g.a.b.b_2 ninePatchImage = PiratesGame.instance.getAtlases().getNinePatchImage("new-level-screen", "bg", 76, 76, 67, 97);
        ninePatchImage.c(panel.n(), panel.o());
        panel.b(ninePatchImage);

        // The pulse is built after the panel is sized, so its offsets scale with the final panel.
        panel.a(createPulseAction());
    }

    private void buildInfoBoxes() {
        // At 0.9 of the panel width, centring leaves 0.05 of the panel on each side.
        float width = panel.n() * 0.9f;

        infoBox = new e();
        infoBox.c(width, panel.o() * 0.42f);
        // The y factor 0.43 plus the height 0.42 reaches 0.85 of the panel height. For
        // achievementsBox, 0.22 + 0.18 reaches 0.40.
        infoBox.a((panel.n() - infoBox.n()) / 2, panel.o() * 0.43f);
        panel.b((com.badlogic.gdx.g.a.b_2) infoBox);

        com.badlogic.gdx.g.a.b.b_2 ninePatchImage = PiratesGame.instance.getAtlases().getNinePatchImage("game-screen-ui", "bg_info", 21, 21, 21, 21);
        ninePatchImage.c(infoBox.n(), infoBox.o());
        infoBox.b(ninePatchImage);

        achievementsBox = new e();
        achievementsBox.c(width, panel.o() * 0.18f);
        achievementsBox.a((panel.n() - achievementsBox.n()) / 2, panel.o() * 0.22f);
        panel.b((com.badlogic.gdx.g.a.b_2) achievementsBox);

        com.badlogic.gdx.g.a.b.b_2 ninePatchImage1 = PiratesGame.instance.getAtlases().getNinePatchImage("game-screen-ui", "bg_achievements", 21, 21, 21, 21);
        ninePatchImage1.c(achievementsBox.n(), achievementsBox.o());
        achievementsBox.b(ninePatchImage1);
    }

    private void buildCloseButton() {
        e closeButton = new e();
        float size = ScreenConfig.width * 0.085f;
        closeButton.c(size, size);
        closeButton.c(1);
        // The offsets are 1.5 sizes from the right and 1.45 sizes from the top. For a width of
        // 720, size is 61.2, so x is panel width - 91.8.
        closeButton.a(panel.n() - 0.5f * size - size, panel.o() - 0.45f * size - size);
        panel.b((com.badlogic.gdx.g.a.b_2) closeButton);

        com.badlogic.gdx.g.a.b.b_2 ninePatchImage = PiratesGame.instance.getAtlases().getNinePatchImage("new-menu-screen", "btn_close", 28, 28, 22, 70);
        ninePatchImage.c(closeButton.n(), closeButton.o());
        closeButton.b(ninePatchImage);

        com.badlogic.gdx.g.a.b.b_2 image = PiratesGame.instance.getAtlases().getImage("new-menu-screen", "icon_close");
        float iconSize = 0.045f * ScreenConfig.width;
        image.c(iconSize, iconSize);
        image.a(size / 2, 0.55f * size, 1);
        closeButton.b(image);
        closeButton.a(new PressScaleListener(-0.04f, 0.01f));
        closeButton.a(new ClickSoundListener());
        // ReopenListener closes even when setClosable(false) or setEnabled(false) was called.
        closeButton.a(new ReopenListener());
    }

    /**
     * Each call builds a font for the characters of message and adds another label; earlier labels
     * stay.
     */
    public void setMessage(String message) {
        com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2 param = new com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2();
        param.m_2 = new com.badlogic.gdx.graphics.b_2(0.0f, 0.0f, 0.0f, 0.4f);
        param.l = 2;
        param.a = ScreenConfig.width / 13;
        param.g = 1.0f;
        param.h = com.badlogic.gdx.graphics.b_2.a("2a528a");
        com.badlogic.gdx.graphics.g2d.c_2 font = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", message, param);

        com.badlogic.gdx.g.a.b.c_2 label = new com.badlogic.gdx.g.a.b.c_2(message,
                new com.badlogic.gdx.g.a.b.c_2.a_2(font, com.badlogic.gdx.graphics.b_2.a("def2ff")));
        label.a(i.disabled);
        label.e(1);
        label.c(panel.n(), panel.o() * 0.15f);
        label.c(panel.o() - label.o());
        panel.b((com.badlogic.gdx.g.a.b_2) label);
    }


}
