/*
 * Builds the editor's top bar: a back button, a reset button, a play button and a wide "Save and
 * Submit" button, laid out left to right. The constructor sizes the group to the screen width,
 * puts a nine-patch background behind everything, then adds a fill-parent Table. Each button
 * helper appends a framed cell to that table and returns the inner content group, which is where
 * the click listener goes. buttonSize and buttonTable are read by the helpers, so both must be set
 * before buildButtons runs. The listeners switch screens or call into the current
 * LevelEditorScreen, and each sends an analytics event.
 */
package lv.pirates.game.editor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import lv.pirates.game.PiratesGame;
import lv.pirates.game.common.Colors;
import lv.pirates.game.common.PressScaleListener;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.ui.layout.LayoutActor;
import lv.pirates.game.ui.menu.ClickSoundListener;
import lv.pirates.game.ui.menu.MainMenuScreen;

public class EditorToolbar extends Group {

    private static final float TOOLBAR_HEIGHT = LayoutActor.BAR_HEIGHT;

    private float buttonSize;
    private Table buttonTable;

    public EditorToolbar() {
        // Buttons take 80% of the bar height, e.g. a 100-unit bar gives 80-unit buttons.
        buttonSize = TOOLBAR_HEIGHT * 0.8f;
        setSize(ScreenConfig.width, TOOLBAR_HEIGHT);
        buildBackground();

        // Side padding is 1% of the bar width, e.g. 7.2 for a 720-wide screen.
        float pad = getWidth() * 0.01f;

        buttonTable = new Table();
        buttonTable.padLeft(pad).padRight(pad);
        // Fill-parent keeps the table at the toolbar's own size, so the expanded cells share its
        // full width.
        buttonTable.setFillParent(true);

        addActor(buttonTable);


        // This must come after buttonTable is created, because every helper adds its cell to
        // buttonTable.
        buildButtons();
    }

    /**
     * The image is 15% taller than the bar and is moved down so that its top lines up with the
     * bar's top. For a 100-high bar it is 115 high at y = -15, so it spills below the bar. toBack
     * keeps it behind the buttons. Each call adds another image.
     */
    public void buildBackground() {
        Image topPanelBackground = PiratesGame.instance.getAtlases()
                .getNinePatchImage("new-menu-screen", "bg_top_panel", 37, 37, 2, 48);
        topPanelBackground.setSize(getWidth(), getHeight() * 1.15f);
        topPanelBackground.setY(getHeight() - topPanelBackground.getHeight());
        addActor(topPanelBackground);
        topPanelBackground.toBack();

    }

    /**
     * The order of the create calls is the left-to-right order of the cells.
     */
    private void buildButtons() {
        Image buttonBg = PiratesGame.instance.getAtlases().getNinePatchImage("game-screen-ui", "btn_blue", 27, 27, 28, 81);
        Image buttonIcon = PiratesGame.instance.getAtlases().getImage("store", "back-icon");

        Group buttonContent = createIconButton(buttonBg, buttonIcon);
        // The listener sits on the inner content group, so a press on the frame margin around it
        // does not count as a click.
        buttonContent.addListener(new EditorToolbar.BackListener());

        Image resetBackground = PiratesGame.instance.getAtlases().getNinePatchImage("game-screen-ui", "btn_blue", 27, 27, 28, 81);
        Image resetIcon = PiratesGame.instance.getAtlases().getImage("editor", "icon_restore");

        Group resetButton = createIconButton(resetBackground, resetIcon);
        // A centred origin makes the 0.85 scale shrink the icon about its middle rather than
        // toward its lower-left corner.
        resetButton.findActor("icon").setOrigin(Align.center);
        resetButton.findActor("icon").setScale(0.85f);

        resetButton.addListener(new ResetListener());

        Image playBg = PiratesGame.instance.getAtlases().getNinePatchImage("game-screen-ui", "btn_green", 27, 27, 28, 81);
        Image playIcon = PiratesGame.instance.getAtlases().getImage("editor", "icon_play");

        Group playButton = createIconButton(playBg, playIcon);
        playButton.findActor("icon").setOrigin(Align.center);
        playButton.findActor("icon").setScale(0.85f);
        // The play icon is shifted by 5% of playButton.getWidth().
        playButton.findActor("icon").moveBy(playButton.getWidth() * 0.05f, 0f);

        playButton.addListener(new PlayListener());

        Group saveAndSubmitButton = createSaveButton();
        saveAndSubmitButton.addListener(new SaveListener());
    }

    /**
     * Returns the inner content group, not the outer frame. The frame is a buttonSize square with
     * a tab background. The content is 90% of it, centred, and holds the given background plus the
     * icon at 80% of the content width. For buttonSize 80 that gives content 72, icon 57.6 and
     * icon offset 7.2 on each axis.
     */
    private Group createIconButton(Image background, Image icon) {
        float size = buttonSize;

        Group table = new Group();
        table.setSize(size, size);

        Image bg = PiratesGame.instance.getAtlases().getNinePatchImage("leaderboard", "tab_bg", 32, 32, 32, 36);
        bg.setSize(table.getWidth(), table.getHeight());
        table.addActor(bg);

        Group buttonContent = new Group();
        buttonContent.setSize(size * 0.9f, size * 0.9f);
        buttonContent.setPosition(table.getWidth() * 0.5f, table.getHeight() * 0.5f, Align.center);
        // A centred origin lets PressScaleListener scale the button about its centre.
        buttonContent.setOrigin(Align.center);
        table.addActor(buttonContent);

        buttonContent.addListener(new PressScaleListener(-0.04f, 0.01f));
        buttonContent.addListener(new ClickSoundListener());

        background.setSize(buttonContent.getWidth(), buttonContent.getHeight());
        buttonContent.addActor(background);

        // Callers look the icon up later by this name through findActor("icon").
        icon.setName("icon");

        float iconSize = buttonContent.getWidth() * 0.8f;
        icon.setSize(iconSize, iconSize);
        icon.setPosition((buttonContent.getWidth() - icon.getWidth()) / 2f, (buttonContent.getHeight() - icon.getHeight()) / 2f);
        buttonContent.addActor(icon);

        // expand gives every cell an equal share of spare width, which spreads the buttons across
        // the bar.
        buttonTable.add(table).size(table.getWidth(), table.getHeight()).expand();

        return buttonContent;
    }

    /**
     * Same frame-and-content layout as createIconButton, but 3.5 times as wide at the same height,
     * holding a text label instead of an icon. For buttonSize 80 the frame is 280 by 80 and the
     * content is 271.6 by 72.
     */
    private Group createSaveButton() {
        float size = buttonSize;

        size *= 3.5f;

        Group table = new Group();
        table.setSize(size, buttonSize);



        Image bg = PiratesGame.instance.getAtlases().getNinePatchImage("leaderboard", "tab_bg", 32, 32, 32, 36);
        bg.setSize(table.getWidth(), table.getHeight());
        table.addActor(bg);

        Group buttonContent = new Group();
        buttonContent.setSize(size * 0.97f, buttonSize * 0.9f);
        buttonContent.setPosition(table.getWidth() * 0.5f, table.getHeight() * 0.5f, Align.center);
        buttonContent.setOrigin(Align.center);
        table.addActor(buttonContent);

        buttonContent.addListener(new PressScaleListener(-0.04f, 0.01f));
        buttonContent.addListener(new ClickSoundListener());

        Image btnSelectionBg = PiratesGame.instance.getAtlases().getNinePatchImage("game-screen-ui", "btn_green", 27, 27, 28, 81);
        btnSelectionBg.setName("enabled");
        btnSelectionBg.setSize(buttonContent.getWidth(), buttonContent.getHeight());

        buttonContent.addActor(btnSelectionBg);

        FreeTypeFontGenerator.FreeTypeFontParameter params = new FreeTypeFontGenerator.FreeTypeFontParameter();
        params.shadowColor = Colors.SHADOW_LIGHT;
        params.shadowOffsetY = 1;
        // Integer division, e.g. a 720-wide screen gives size 40.
        params.size = ScreenConfig.width / 18;
        params.borderWidth = 1f;
        params.borderColor = Color.valueOf("176e2b");

        BitmapFont font = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", "Save and Submit", params);

        Label.LabelStyle style =
                new Label.LabelStyle(font, Color.WHITE);

        Label label = new Label("Save and Submit", style);
        label.setAlignment(Align.center);
        label.setName("label");

        label.setSize(buttonContent.getWidth(), buttonContent.getHeight());
        // The label is raised by 5% of the content height, e.g. 3.6 when the content is 72 high.
        label.setY(buttonContent.getHeight() * 0.05f);

        buttonContent.addActor(label);


        buttonTable.add(table).size(table.getWidth(), table.getHeight()).expand();

        return buttonContent;
    }

    /**
     * Leaving sets a new screen, so the editor's hide runs and stores the current level.
     */
    class BackListener extends ClickListener {

        @Override
        public void clicked(InputEvent event, float x, float y) {
            PiratesGame.instance.setScreen(new MainMenuScreen());
        }
    }

    class ResetListener extends ClickListener {

        @Override
        public void clicked(InputEvent event, float x, float y) {
            // The old screen stores its level when it is hidden, so the stored level is cleared
            // after the switch; the new screen starts with no level.
            PiratesGame.instance.setScreen(new LevelEditorScreen(null));
            PiratesGame.instance.getAppConfig().setEditorLevel("");
            // Runs after the screen switch and the cleared level.
            PiratesGame.getServices().sendEvent("LevelEditor", "Reset", "");
        }
    }

    class PlayListener extends ClickListener {

        @Override
        public void clicked(InputEvent event, float x, float y) {
            // The cast assumes the editor is the current screen; with any other screen it throws
            // ClassCastException.
            LevelEditorScreen screen = (LevelEditorScreen) PiratesGame.instance.getScreen();
            screen.playLevel();

            PiratesGame.getServices().sendEvent("LevelEditor", "Play", "");
        }
    }

    class SaveListener extends ClickListener {

        @Override
        public void clicked(InputEvent event, float x, float y) {
            // Only sends the event and prints a line; it does not touch the level or the screen.
            PiratesGame.getServices().sendEvent("LevelEditor", "SaveAndSubmit", "");

            System.out.println("Save and Submit!");
        }
    }
}
