package lv.pirates.game.settings.popup;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.common.PressScaleListener;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.d.editor.LevelEditorScreen;
import lv.pirates.game.ui.menu.ClickSoundListener;
import lv.pirates.game.board2.LevelScreen;
import lv.pirates.game.board2.TutorialPopup;
import lv.pirates.game.levelmap.StatusBar;
import lv.pirates.game.gameplay.ui.widget.popup.PopupDialog;
import lv.pirates.game.ui.popup.life.NeedMoreLivesDialog;

public abstract class SettingsPopup extends PopupDialog {
    private Group panel;
    private StatusBar content2;

    /**
     * Build order matters: the panel must exist before the title, options, buttons and close
     * button, because each of them reads the panel's size and adds itself to the panel. The status
     * bar is created first so that livesAction always has a target.
     */
    public SettingsPopup() {

        a("popup-settings");

        buildContent();
        buildPanel();
        buildTitle();
        buildOptions();
        buildButtons();
        buildCloseButton();


    }

    private void buildPanel() {
        panel = new Group();
        b(panel);

        panel.c(0.865f * ScreenConfig.width, 0.85f * ScreenConfig.width);
        panel.a(n() / 2, o() / 2, Align.center);

        b((Actor) panel);

        Image bgImage = PiratesGame.instance.getAtlases().getNinePatchImage("game-screen-ui", "bg_popup", 81, 81, 67, 108);
        bgImage.c(panel.n(), panel.o());
        panel.b(bgImage);

        panel.a(getContent());
    }

    private void buildContent() {
        content2 = new StatusBar();
        content2.setup();
        b((Actor) content2);
    }

    private void buildTitle() {
        FreeTypeFontGenerator.FreeTypeFontParameter titleParams = new FreeTypeFontGenerator.FreeTypeFontParameter();
        titleParams.m_2 = new Color(0, 0, 0, 0.4f);
        titleParams.l = 2;
        titleParams.a = ScreenConfig.width / 13;
        titleParams.g = 1;
        titleParams.h = Color.valueOf("2a528a");
        BitmapFont titleFont = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", "SETTINGS", titleParams);
        Label title = new Label("SETTINGS", new Label.LabelStyle(titleFont, Color.valueOf("def2ff")));
        title.e(Align.center);
        title.c(panel.n(), panel.o() * 0.18f);
        title.c((panel.o() - title.o()));
        panel.b(title);
    }

    private void buildOptions() {
        Group optionPanel = new Group();
        optionPanel.c(0.85f * panel.n(), 0.54f * panel.n());
        optionPanel.a((panel.n() - optionPanel.n()) / 2, panel.o() * 0.28f);
        panel.b(optionPanel);

        Image bgImage = PiratesGame.instance.getAtlases().getNinePatchImage("game-screen-ui", "bg_info", 21, 21, 21, 21);
        bgImage.c(optionPanel.n(), optionPanel.o());
        optionPanel.b(bgImage);

        Table optionsTable = new Table();
        optionsTable.c(optionPanel.n(), optionPanel.o());
        optionPanel.b(optionsTable);

        float offsetX = optionsTable.n() / 2;
        float offsetY = optionsTable.o() / 2;

        Table table;

        table = new Table();
        ToggleSwitch toggle = addToggleRow("Sound", table);
        // The stored setting is applied before the listener is attached, so loading the initial
        // state never reaches SoundListener and records no event.
        toggle.setChecked(PiratesGame.instance.getSettings().isSoundEnabled(), true);
        toggle.setListener(new SoundListener());
        optionsTable.d(table).a(offsetX, offsetY).f();

        table = new Table();
        toggle = addToggleRow("Music", table);
        toggle.setChecked(PiratesGame.instance.getSettings().isMusicEnabled(), true);
        toggle.setListener(new MusicListener());
        optionsTable.d(table).a(offsetX, offsetY).f();

        optionsTable.O();

        table = new Table();
        toggle = addToggleRow("Vibrate", table);
        toggle.setChecked(PiratesGame.instance.getSettings().isVibrationEnabled(), true);
        toggle.setListener(new VibroListener());
        optionsTable.d(table).a(offsetX, offsetY).f();

        table = new Table();
        addTutorialRow("Tutorial", table).a(new HintClickListener());
        optionsTable.d(table).a(offsetX, offsetY).f();
    }

    private ToggleSwitch addToggleRow(String text, Table table) {
        FreeTypeFontGenerator.FreeTypeFontParameter textParams = new FreeTypeFontGenerator.FreeTypeFontParameter();
        textParams.m_2 = new Color(0, 0, 0, 0.4f);
        textParams.l = 2;
        textParams.a = ScreenConfig.width / 22;
        // The character string covers the letters of every toggle label: Sound, Music and Vibrate.
        BitmapFont textFont = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", "SoundMusicHintTutorialVibroate", textParams);
        table.d(new Label(text, new Label.LabelStyle(textFont, Color.valueOf("c5ebff")))).d().f();

        table.O();

        ToggleSwitch toggle = new ToggleSwitch();
        table.d(toggle).b().d(o() * 0.01f).a(toggle.n(), toggle.o()).f();

        return toggle;
    }

    private Actor addTutorialRow(String text, Table table) {
        FreeTypeFontGenerator.FreeTypeFontParameter textParams = new FreeTypeFontGenerator.FreeTypeFontParameter();
        textParams.m_2 = new Color(0, 0, 0, 0.4f);
        textParams.l = 2;
        textParams.a = ScreenConfig.width / 22;
        // The character string covers the letters of "Tutorial".
        BitmapFont textFont = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", "SoundMusicHintTutorial", textParams);
        table.d(new Label(text, new Label.LabelStyle(textFont, Color.valueOf("c5ebff")))).d().f();

        table.O();

        LearnButton learnButton = new LearnButton();
        table.d(learnButton).b().d(o() * 0.01f).a(learnButton.n(), learnButton.o()).f();

        return learnButton;
    }

    private void buildButtons() {
        float btnWidth = panel.n() * 0.42f;
        // Buttons keep a 5:2 width-to-height ratio at every screen width.
        float btnHeight = btnWidth * 0.4f;
        float offsetLeft = panel.n() * 0.07f;
        float offsetBottom = panel.o() * 0.07f;

        PopupButton homeBtn = new PopupButton(btnWidth, btnHeight, "btn_blue");
        addButtonLabel(homeBtn);

        homeBtn.a(offsetLeft, offsetBottom);
        homeBtn.a(createHomeListener());
        panel.b(homeBtn);

        PopupButton restartBtn = new PopupButton(btnWidth, btnHeight, "btn_green");
        restartBtn.a(new RestartClickListener());
        addRestartLabel(restartBtn);

        // Mirrors the home button across the panel. With a panel width of 1000, btnWidth is 420
        // and offsetLeft is 70, so restart sits at x = 510, leaving a 20 px gap between the two
        // buttons.
        restartBtn.a(panel.n() - restartBtn.n() - offsetLeft, offsetBottom);
        panel.b(restartBtn);

        // In the level editor the restart button is still added and laid out, but with a(false),
        // so only the home button stays active.
        if (isEditorScreen()) {
            restartBtn.a(false);
        }
    }

    private void buildCloseButton() {
        Group btn = new Group();

        float width = ScreenConfig.width * 0.085f;
        btn.c(width, width);
        btn.c(Align.center);
        // Offsets from the panel's top-right corner in close-button widths. With a width of 100,
        // the button starts 170 px from the right edge and 142 px from the top.
        btn.a(panel.n() - 0.7f * width - width, panel.o() - 0.42f * width - width);
        panel.b(btn);


        Image bgImage = PiratesGame.instance.getAtlases().getNinePatchImage("new-menu-screen", "btn_close", 28, 28, 22, 70);
        bgImage.c(btn.n(), btn.o());
        btn.b(bgImage);

        Image icon = PiratesGame.instance.getAtlases().getImage("new-menu-screen", "icon_close");
        float iconSize = ScreenConfig.width * 0.045f;
        icon.c(iconSize, iconSize);
        icon.a(width / 2, width * 0.55f, Align.center);
        btn.b(icon);

        btn.a(new PressScaleListener(-0.04f, 0.01f));
        btn.a(new ClickSoundListener());
        btn.a(new ReopenListener());
    }


    private void addButtonLabel(PopupButton button) {
        Group content = button.getContent();

        FreeTypeFontGenerator.FreeTypeFontParameter textParams = new FreeTypeFontGenerator.FreeTypeFontParameter();
        textParams.m_2 = new Color(0, 0, 0, 0.4f);
        textParams.l = Align.center;
        textParams.a = ScreenConfig.width / 18;
        textParams.g = 1;
        textParams.h = Color.valueOf("134266");
        String text = getHomeButtonText();
        // The editor screen check comes last so it wins. On the editor screen isEditorMode is also
        // true, and "Go to Menu" must replace "Go to Editor".
        if (isEditorMode()) {
            text = "Go to Editor";
        }
        if (isEditorScreen()) {
            text = "Go to Menu";
        }
        BitmapFont textFont = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", text, textParams);
        Label textLabel = new Label(text, new Label.LabelStyle(textFont, Color.c));
        // Touchable.disabled lets presses pass through the label to the button content underneath,
        // so the press-scale and click-sound listeners still fire.
        textLabel.setTouchable(Touchable.disabled);

        textLabel.c(content.n(), content.o());
        textLabel.b(content.n() - textLabel.n());
        textLabel.c(content.o() * 0.09f);
        textLabel.e(Align.center);
        content.b(textLabel);
    }

    private void addRestartLabel(PopupButton button) {
        Group content = button.getContent();

        FreeTypeFontGenerator.FreeTypeFontParameter textParams = new FreeTypeFontGenerator.FreeTypeFontParameter();
        textParams.m_2 = new Color(0, 0, 0, 0.4f);
        textParams.l = Align.center;
        textParams.a = ScreenConfig.width / 18;
        textParams.g = 1;
        textParams.h = Color.valueOf("176e2b");
        BitmapFont textFont = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", "Restart", textParams);
        Label textLabel = new Label("Restart", new Label.LabelStyle(textFont, Color.c));
        textLabel.setTouchable(Touchable.disabled);

        textLabel.c(content.n(), content.o());
        textLabel.c(content.o() * 0.09f);
        textLabel.e(Align.center);
        content.b(textLabel);
    }

    /**
     * Builds an action that pushes the given lives count into the status bar when it runs. The
     * count is fixed at creation time, so callers pass the value after consuming a life.
     */
    RunnableAction livesAction(int lives) {
        RunnableAction lvRes = Actions.run(new Runnable() {
            @Override
            public void run() {
                content2.setLives(lives);
            }
        });

        return lvRes;
    }

    /**
     * Subclasses supply the home button's action and caption. In editor contexts the caption is
     * replaced regardless of this value.
     */
    protected abstract EventListener createHomeListener();

    protected abstract String getHomeButtonText();

    boolean isEditorScreen() {
        return PiratesGame.instance.getScreen() instanceof LevelEditorScreen;
    }

    // True inside the editor or while playing a level opened from it
    boolean isEditorMode() {
        if (PiratesGame.instance.getScreen() instanceof LevelEditorScreen) {
            return true;
        } else {
            // Any screen other than the level editor must be a LevelScreen, or this cast throws.
            LevelScreen levelScreen = (LevelScreen) PiratesGame.instance.getScreen();
            return levelScreen.getLevel().isEditorLevel();
        }
    }


    /**
     * Opens the tutorial popup on top of this dialog after logging the event and requesting the
     * hint.
     */
    class HintClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            PiratesGame.getServices().trackEvent("Settings", "show-hint", "");
            PiratesGame.getServices().showHint("XC9eFUJUvjU");
            SettingsPopup.this.h().b(new TutorialPopup());
        }
    }

    /**
     * A nine-patch button background with an inner content group that holds the colored icon and,
     * added later, the caption label.
     */
    class PopupButton extends Group {

        private Group content;
        private Image icon;
        private Image background;

        public PopupButton(float width, float height, String iconName) {
            c(width, height);

            background = PiratesGame.instance.getAtlases().getNinePatchImage("game-screen-ui", "bg_btn", 33, 33, 31, 48);
            background.c(n(), o());
            b(background);

            content = new Group();
            content.c(n(), o());
            content.c(Align.center);
            b(content);

            icon = PiratesGame.instance.getAtlases().getNinePatchImage("game-screen-ui", iconName, 27, 27, 28, 81);
            // 27px inset at a 1080px reference width
            float buttonSize = 27f * ScreenConfig.width / 1080f;
            // The icon is inset 1.1 steps horizontally and 1 step vertically. At a width of 1080
            // that is 29.7 px and 27 px, and at 720 it is 19.8 px and 18 px.
            icon.c(width - 1.1f * buttonSize, height - buttonSize);
            // Centered at 55% of the height, slightly above the middle.
            icon.a(n() / 2, o() * 0.55f, Align.center);
            content.b(icon);

            // Sound and press feedback sit on the inner content group, while the action listener
            // is attached to the button itself by the caller.
            content.a(new ClickSoundListener());
            content.a(new PressScaleListener(-0.04f, 0.01f));
        }

        public Group getContent() {
            return content;
        }
    }

    class SoundListener implements ToggleSwitch.ToggleListener {
        @Override
        public void onToggle(boolean value) {
            PiratesGame.instance.getSettings().setSoundEnabled(value);
            // The event value is sent as "true" or "false", while music events use "on" and "off".
            PiratesGame.getServices().trackEvent("Settings", "sound", "" + value);
        }
    }

    class MusicListener implements ToggleSwitch.ToggleListener {
        @Override
        public void onToggle(boolean value) {
            PiratesGame.instance.getSettings().setMusicEnabled(value);
            if (value) {
                // Music is paused and resumed rather than restarted, so playback continues from
                // the same position.
                PiratesGame.instance.getMusic().unPauseMusic();
                PiratesGame.getServices().trackEvent("Settings", "music", "on");
            } else {
                PiratesGame.instance.getMusic().pauseMusic();
                PiratesGame.getServices().trackEvent("Settings", "music", "off");
            }
        }
    }


    class VibroListener implements ToggleSwitch.ToggleListener {
        @Override
        public void onToggle(boolean value) {
            PiratesGame.instance.getSettings().setVibrationEnabled(value);
            PiratesGame.getServices().trackEvent("Settings", "vibro", "" + value);
        }
    }

    class RestartClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            // Editor levels restart at once, with no confirmation and no life spent.
            if (SettingsPopup.this.isEditorMode()) {
                LevelScreen levelScreen = (LevelScreen) PiratesGame.instance.getScreen();
                levelScreen.restart();
            } else {
                String title = PiratesGame.instance.translate("restart-level-dialog-title");
                String text = PiratesGame.instance.translate("restart-level-dialog-text");
                String button = PiratesGame.instance.translate("restart-level-dialog-button-text");

                SettingsPopup.this.f().b(new ConfirmDialog(title, text, button) {
                    @Override
                    protected void onConfirm() {
                        // With no lives left, nothing is consumed and the restart is replaced by
                        // the lives dialog.
                        if (PiratesGame.instance.getLives().hasLives()) {
                            PiratesGame.instance.getLives().consumeLife();
                            // With limited lives, the status bar first shows the reduced count,
                            // then there is a 0.6 s pause, then the restart, so the player sees
                            // the life being spent. With unlimited lives the level restarts at
                            // once with no bar update.
                            if (!PiratesGame.instance.getLives().isUnlimitedLives()) {
                                int lives = PiratesGame.instance.getLives().getLivesCount();
                                a(Actions.a(livesAction(lives), Actions.d(0.6f), restartAction()));
                            } else {
                                LevelScreen levelScreen = ((LevelScreen) PiratesGame.instance.getScreen());
                                levelScreen.restart();
                            }
                        } else {
                            f().b(new NeedMoreLivesDialog());
                        }
                    }

                    private RunnableAction restartAction() {
                        return Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                LevelScreen levelScreen = ((LevelScreen) PiratesGame.instance.getScreen());
                                levelScreen.restart();
                                PiratesGame.getServices().trackEvent("RestartLevel", levelScreen.getLevel().getNumber() + "", "");
                            }
                        });
                    }

                });
            }
        }
    }

    /**
     * Small fixed-size button for the tutorial row. Its size is 19.1% by 10% of the screen width,
     * so it scales with the screen.
     */
    class LearnButton extends Group {
        public LearnButton() {
            c(0.191f * ScreenConfig.width, 0.1f * ScreenConfig.width);
            addBackground();
            addLabel();
            a(new PressScaleListener(-0.04f, 0.01f));
            a(new ClickSoundListener());
        }

        private void addBackground() {
            Image bgImage = PiratesGame.instance.getAtlases().getNinePatchImage("game-screen-ui", "btn_blue", 27, 27, 28, 81);
            bgImage.c(n(), o());
            b(bgImage);
        }

        private void addLabel() {
            FreeTypeFontGenerator.FreeTypeFontParameter textParams = new FreeTypeFontGenerator.FreeTypeFontParameter();
            textParams.m_2 = new Color(0, 0, 0, 0.4f);
            textParams.l = 1;
            textParams.a = ScreenConfig.width / 22;
            textParams.g = 1;
            textParams.h = Color.valueOf("113d63");
            BitmapFont textFont = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", "Learn", textParams);
            Label textLabel = new Label("Learn", new Label.LabelStyle(textFont, Color.c));
            textLabel.e(Align.center);
            textLabel.c(n(), o());
            textLabel.c(o() * 0.06f);
            b(textLabel);
        }
    }
}
