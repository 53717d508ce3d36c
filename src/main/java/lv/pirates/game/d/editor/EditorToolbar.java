package lv.pirates.game.d.editor;

import com.badlogic.gdx.g.a.b.b_2;
import com.badlogic.gdx.g.a.e;
import lv.pirates.game.PiratesGame;
import lv.pirates.game.common.Colors;
import lv.pirates.game.common.PressScaleListener;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.ui.layout.LayoutActor;
import lv.pirates.game.ui.menu.ClickSoundListener;
import lv.pirates.game.ui.menu.MainMenuScreen;

/**
 * Top bar holding the back, reset, play and save buttons in one row, in that order.
 */
public class EditorToolbar extends e {

    private static final float TOOLBAR_HEIGHT = LayoutActor.SPACING_FACTOR;

    private float buttonSize;
    private com.badlogic.gdx.g.a.b.f buttonTable;

    public EditorToolbar() {
        // Buttons are 80% of the bar height, so a height of 100 gives 80.
        buttonSize = TOOLBAR_HEIGHT * 0.8f;
        c(ScreenConfig.width, TOOLBAR_HEIGHT);
        buildBackground();

        // The padding is 1% of the bar width, so a 1000-wide bar gets 10.
        float pad = n() * 0.01f;

        buttonTable = new com.badlogic.gdx.g.a.b.f();
        buttonTable.m(pad).o(pad);
        buttonTable.f(true);

        b(buttonTable);


        buildButtons();
    }

    public void buildBackground() {
        b_2 topPanelBackground = PiratesGame.instance.getAtlases()
                .getNinePatchImage("new-menu-screen", "bg_top_panel", 37, 37, 2, 48);
        // The background is 15% taller than the bar and shifted down by the difference so that its
        // top lines up with the bar's top. With a bar height of 100, y is 100 - 115 = -15.
        topPanelBackground.c(n(), o() * 1.15f);
        topPanelBackground.c(o() - topPanelBackground.o());
        b(topPanelBackground);
        topPanelBackground.C();

    }

    private void buildButtons() {
        b_2 buttonBg = PiratesGame.instance.getAtlases().getNinePatchImage("game-screen-ui", "btn_blue", 27, 27, 28, 81);
        b_2 buttonIcon = PiratesGame.instance.getAtlases().getImage("store", "back-icon");

        // createIconButton adds each button to buttonTable itself, so creation order is row order.
        // The returned content only receives the listener.
        e buttonContent = createIconButton(buttonBg, buttonIcon);
        buttonContent.a(new EditorToolbar.BackListener());

        b_2 resetBackground = PiratesGame.instance.getAtlases().getNinePatchImage("game-screen-ui", "btn_blue", 27, 27, 28, 81);
        b_2 resetIcon = PiratesGame.instance.getAtlases().getImage("editor", "icon_restore");

        e resetButton = createIconButton(resetBackground, resetIcon);
        resetButton.b("icon").c(1);
        resetButton.b("icon").h(0.85f);

        resetButton.a(new ResetListener());

        b_2 playBg = PiratesGame.instance.getAtlases().getNinePatchImage("game-screen-ui", "btn_green", 27, 27, 28, 81);
        b_2 playIcon = PiratesGame.instance.getAtlases().getImage("editor", "icon_play");

        e playButton = createIconButton(playBg, playIcon);
        playButton.b("icon").c(1);
        playButton.b("icon").h(0.85f);
        // The play icon is shifted by 5% of playButton.n().
        playButton.b("icon").b(playButton.n() * 0.05f, 0f);

        playButton.a(new PlayListener());

        e saveAndSubmitButton = createSaveButton();
        saveAndSubmitButton.a(new SaveListener());
    }

    /**
     * Builds a square slot with a tab background and centers a content group at 90% of the slot
     * inside it, with the icon centered at 80% of that. A buttonSize of 80 gives content of 72 and
     * an icon of 57.6. Returning the content puts the listeners on the part that scales when
     * pressed.
     */
    private e createIconButton(b_2 background, b_2 icon) {
        float size = buttonSize;

        e table = new e();
        table.c(size, size);

        b_2 bg = PiratesGame.instance.getAtlases().getNinePatchImage("leaderboard", "tab_bg", 32, 32, 32, 36);
        bg.c(table.n(), table.o());
        table.b(bg);

        e buttonContent = new e();
        buttonContent.c(size * 0.9f, size * 0.9f);
        buttonContent.a(table.n() * 0.5f, table.o() * 0.5f, 1);
        buttonContent.c(1);
        table.b(buttonContent);

        buttonContent.a(new PressScaleListener(-0.04f, 0.01f));
        buttonContent.a(new ClickSoundListener());

        background.c(buttonContent.n(), buttonContent.o());
        buttonContent.b(background);

        // Callers look the icon up later by this name through b("icon").
        icon.a("icon");

        float iconSize = buttonContent.n() * 0.8f;
        icon.c(iconSize, iconSize);
        icon.a((buttonContent.n() - icon.n()) / 2f, (buttonContent.o() - icon.o()) / 2f);
        buttonContent.b(icon);

        buttonTable.d(table).a(table.n(), table.o()).f();

        return buttonContent;
    }

    private e createSaveButton() {
        float size = buttonSize;

        // 3.5 times as wide as a square button but the same height: a buttonSize of 80 gives 280
        // by 80.
        size *= 3.5f;

        e table = new e();
        table.c(size, buttonSize);



        b_2 bg = PiratesGame.instance.getAtlases().getNinePatchImage("leaderboard", "tab_bg", 32, 32, 32, 36);
        bg.c(table.n(), table.o());
        table.b(bg);

        e buttonContent = new e();
        buttonContent.c(size * 0.97f, buttonSize * 0.9f);
        buttonContent.a(table.n() * 0.5f, table.o() * 0.5f, 1);
        buttonContent.c(1);
        table.b(buttonContent);

        buttonContent.a(new PressScaleListener(-0.04f, 0.01f));
        buttonContent.a(new ClickSoundListener());

        b_2 btnSelectionBg = PiratesGame.instance.getAtlases().getNinePatchImage("game-screen-ui", "btn_green", 27, 27, 28, 81);
        btnSelectionBg.a("enabled");
        btnSelectionBg.c(buttonContent.n(), buttonContent.o());

        buttonContent.b(btnSelectionBg);

        com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2 params = new com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2();
        params.m_2 = Colors.SHADOW_LIGHT;
        params.l = 1;
        params.a = ScreenConfig.width / 18;
        params.g = 1f;
        params.h = com.badlogic.gdx.graphics.b_2.a("176e2b");

        // The font and the label are given the same text.
        com.badlogic.gdx.graphics.g2d.c_2 f = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", "Save and Submit", params);

        com.badlogic.gdx.g.a.b.c_2.a_2 style =
                new com.badlogic.gdx.g.a.b.c_2.a_2(f, com.badlogic.gdx.graphics.b_2.c);

        com.badlogic.gdx.g.a.b.c_2 is = new com.badlogic.gdx.g.a.b.c_2("Save and Submit", style);
        is.e(1);
        is.a("label");

        is.c(buttonContent.n(), buttonContent.o());
        is.c(buttonContent.o() * 0.05f);

        buttonContent.b(is);


        buttonTable.d(table).a(table.n(), table.o()).f();

        return buttonContent;
    }

    class BackListener extends com.badlogic.gdx.g.a.c.c_2 {

        @Override
        public void b(com.badlogic.gdx.g.a.f event, float x, float y) {
            PiratesGame.instance.a(new MainMenuScreen());
        }
    }

    class ResetListener extends com.badlogic.gdx.g.a.c.c_2 {

        @Override
        public void b(com.badlogic.gdx.g.a.f event, float x, float y) {
            // The stored level is cleared before the new screen's constructor reads it.
            PiratesGame.instance.getAppConfig().setEditorLevel("");
            PiratesGame.instance.a(new LevelEditorScreen());
            PiratesGame.getServices().trackEvent("LevelEditor", "Reset", "");
        }
    }

    class PlayListener extends com.badlogic.gdx.g.a.c.c_2 {

        @Override
        public void b(com.badlogic.gdx.g.a.f event, float x, float y) {
            // Assumes the current screen is a LevelEditorScreen.
            LevelEditorScreen screen = (LevelEditorScreen) PiratesGame.instance.f();
            screen.playLevel();

            PiratesGame.getServices().trackEvent("LevelEditor", "Play", "");
        }
    }

    class SaveListener extends com.badlogic.gdx.g.a.c.c_2 {

        @Override
        public void b(com.badlogic.gdx.g.a.f event, float x, float y) {
            PiratesGame.getServices().trackEvent("LevelEditor", "SaveAndSubmit", "");

            System.out.println("Save and Submit!");
        }
    }
}
