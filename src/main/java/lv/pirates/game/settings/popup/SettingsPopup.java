/*
 * Builds a modal settings popup: a status bar, a pulsing background panel, a title, a two-by-two
 * grid with sound, music and vibrate toggles plus a tutorial button, home and restart buttons, and
 * a close button. The constructor runs the build steps in a fixed order because every step after
 * buildPanel sizes and places its actors relative to the panel field. Each toggle writes its value
 * into the app config and sends an analytics event through the services object. The restart button
 * either restarts at once (editor or endless play) or asks for confirmation and spends a life
 * first. Subclasses decide what the home button says and does.
 */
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
import lv.pirates.game.editor.LevelEditorScreen;
import lv.pirates.game.ui.menu.ClickSoundListener;
import lv.pirates.game.board.LevelScreen;
import lv.pirates.game.board.TutorialPopup;
import lv.pirates.game.levelmap.StatusBar;
import lv.pirates.game.ui.popup.PopupDialog;
import lv.pirates.game.ui.popup.life.NeedMoreLivesDialog;

/**
 * Abstract because the home button's behaviour and text come from createHomeListener and
 * getHomeButtonText.
 */
public abstract class SettingsPopup extends PopupDialog {
    /**
     * Parent of all popup content; buildPanel creates it, and the later build steps read its size.
     */
    private Group panel;
    /**
     * Kept as a field so livesAction can push a new lives count into it after the popup is built.
     */
    private StatusBar statusBar;

    public SettingsPopup() {

        setName("popup-settings");

        // The status bar is added first, so scene2d draws it beneath the panel, which is added
        // later; buildPanel must run before the title, options and buttons, since they read panel
        // sizes.
        buildStatusBar();
        buildPanel();
        buildTitle();
        buildOptions();
        buildButtons();
        buildCloseButton();


    }

    private void buildPanel() {
        panel = new Group();
        setContent(panel);

        // Both sides scale with screen width only, so the shape stays the same on every screen; at
        // width 1080 the panel is 934.2 by 918.
        panel.setSize(0.865f * ScreenConfig.width, 0.85f * ScreenConfig.width);
        // Centres on the popup's own size as it stands when the constructor runs.
        panel.setPosition(getWidth() / 2, getHeight() / 2, Align.center);

        addActor(panel);

        Image bgImage = PiratesGame.instance.getAtlases().getNinePatchImage("game-screen-ui", "bg_popup", 81, 81, 67, 108);
        bgImage.setSize(panel.getWidth(), panel.getHeight());
        panel.addActor(bgImage);

        panel.addAction(createPulseAction());
    }

    private void buildStatusBar() {
        statusBar = new StatusBar();
        statusBar.addBackground();
        addActor(statusBar);
    }

    private void buildTitle() {
        FreeTypeFontGenerator.FreeTypeFontParameter titleParams = new FreeTypeFontGenerator.FreeTypeFontParameter();
        titleParams.shadowColor = new Color(0, 0, 0, 0.4f);
        titleParams.shadowOffsetY = 2;
        // The size field is an int, so this is integer division: a width of 1080 gives 83.
        titleParams.size = ScreenConfig.width / 13;
        titleParams.borderWidth = 1;
        titleParams.borderColor = Color.valueOf("2a528a");
        BitmapFont titleFont = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", "SETTINGS", titleParams);
        Label title = new Label("SETTINGS", new Label.LabelStyle(titleFont, Color.valueOf("def2ff")));
        title.setAlignment(Align.center);
        // The title strip is the top 18% of the panel; with a panel height of 918 it is 165.24
        // high and starts at y 752.76.
        title.setSize(panel.getWidth(), panel.getHeight() * 0.18f);
        title.setY((panel.getHeight() - title.getHeight()));
        panel.addActor(title);
    }

    private void buildOptions() {
        Group optionPanel = new Group();
        // Width and height both derive from the panel width: at panel width 934.2 this gives
        // 794.07 by 504.47, placed at x 70.07 and y 257.04 (28% of a height of 918).
        optionPanel.setSize(0.85f * panel.getWidth(), 0.54f * panel.getWidth());
        optionPanel.setPosition((panel.getWidth() - optionPanel.getWidth()) / 2, panel.getHeight() * 0.28f);
        panel.addActor(optionPanel);

        Image bgImage = PiratesGame.instance.getAtlases().getNinePatchImage("game-screen-ui", "bg_info", 21, 21, 21, 21);
        bgImage.setSize(optionPanel.getWidth(), optionPanel.getHeight());
        optionPanel.addActor(bgImage);

        Table optionsTable = new Table();
        optionsTable.setSize(optionPanel.getWidth(), optionPanel.getHeight());
        optionPanel.addActor(optionsTable);

        // Half of each side, so four cells form a two-by-two grid.
        float cellWidth = optionsTable.getWidth() / 2;
        float cellHeight = optionsTable.getHeight() / 2;

        Table table;

        table = new Table();
        ToggleSlider toggle = addToggleRow("Sound", table);
        // The saved state is set before the listener is attached, so any callback from restoring
        // it has no listener to reach yet.
        toggle.setOn(PiratesGame.instance.getAppConfig().isSoundEnabled(), true);
        toggle.setListener(new SoundListener());
        optionsTable.add(table).size(cellWidth, cellHeight).expand();

        table = new Table();
        toggle = addToggleRow("Music", table);
        toggle.setOn(PiratesGame.instance.getAppConfig().isMusicEnabled(), true);
        toggle.setListener(new MusicListener());
        optionsTable.add(table).size(cellWidth, cellHeight).expand();

        // Ends the first grid row after Sound and Music; Vibrate and Tutorial fill the second.
        optionsTable.row();

        table = new Table();
        toggle = addToggleRow("Vibrate", table);
        toggle.setOn(PiratesGame.instance.getAppConfig().isVibroEnabled(), true);
        toggle.setListener(new VibroListener());
        optionsTable.add(table).size(cellWidth, cellHeight).expand();

        table = new Table();
        // The click listener goes on the Learn button that addTutorialRow returns, not on the
        // label or the cell table.
        addTutorialRow("Tutorial", table).addListener(new HintClickListener());
        optionsTable.add(table).size(cellWidth, cellHeight).expand();
    }

    /**
     * Fills the given table with a label above a new ToggleSlider and returns the slider so the
     * caller can set its state and listener.
     */
    private ToggleSlider addToggleRow(String text, Table table) {
        FreeTypeFontGenerator.FreeTypeFontParameter textParams = new FreeTypeFontGenerator.FreeTypeFontParameter();
        textParams.shadowColor = new Color(0, 0, 0, 0.4f);
        textParams.shadowOffsetY = 2;
        textParams.size = ScreenConfig.width / 22;
        // The character string holds every letter of Sound, Music and Vibrate, the labels drawn
        // with this font.
        BitmapFont textFont = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", "SoundMusicHintTutorialVibroate", textParams);
        table.add(new Label(text, new Label.LabelStyle(textFont, Color.valueOf("c5ebff")))).bottom().expand();

        table.row();

        ToggleSlider toggle = new ToggleSlider();
        // The top padding uses the whole popup's height, not the cell's, and the cell takes the
        // slider's own size.
        table.add(toggle).top().padTop(getHeight() * 0.01f).size(toggle.getWidth(), toggle.getHeight()).expand();

        return toggle;
    }

    /**
     * Same layout as addToggleRow, with a LearnButton in place of the slider; it returns that
     * button as an Actor for the caller to attach a listener.
     */
    private Actor addTutorialRow(String text, Table table) {
        FreeTypeFontGenerator.FreeTypeFontParameter textParams = new FreeTypeFontGenerator.FreeTypeFontParameter();
        textParams.shadowColor = new Color(0, 0, 0, 0.4f);
        textParams.shadowOffsetY = 2;
        textParams.size = ScreenConfig.width / 22;
        BitmapFont textFont = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", "SoundMusicHintTutorial", textParams);
        table.add(new Label(text, new Label.LabelStyle(textFont, Color.valueOf("c5ebff")))).bottom().expand();

        table.row();

        LearnButton learnButton = new LearnButton();
        table.add(learnButton).top().padTop(getHeight() * 0.01f).size(learnButton.getWidth(), learnButton.getHeight()).expand();

        return learnButton;
    }

    private void buildButtons() {
        // Buttons keep a 2.5:1 ratio; at panel width 934.2 each is 392.36 by 156.95, inset 65.39
        // from the side and 64.26 from the bottom.
        float btnWidth = panel.getWidth() * 0.42f;
        float btnHeight = btnWidth * 0.4f;
        float offsetLeft = panel.getWidth() * 0.07f;
        float offsetBottom = panel.getHeight() * 0.07f;

        PopupButton homeBtn = new PopupButton(btnWidth, btnHeight, "btn_blue");
        addButtonLabel(homeBtn);

        homeBtn.setPosition(offsetLeft, offsetBottom);
        homeBtn.addListener(createHomeListener());
        panel.addActor(homeBtn);

        PopupButton restartBtn = new PopupButton(btnWidth, btnHeight, "btn_green");
        // The restart listener sits on the outer button, while sound and press feedback sit on its
        // content group.
        restartBtn.addListener(new RestartClickListener());
        addRestartLabel(restartBtn);

        // Mirrors the home button from the right edge: 934.2 - 392.36 - 65.39 gives x 476.44.
        restartBtn.setPosition(panel.getWidth() - restartBtn.getWidth() - offsetLeft, offsetBottom);
        panel.addActor(restartBtn);

        // In the level editor the restart button is still added and laid out, but with setVisible(false),
        // so only the home button stays active.
        if (isEditorScreen()) {
            restartBtn.setVisible(false);
        }
    }

    private void buildCloseButton() {
        Group btn = new Group();

        float width = ScreenConfig.width * 0.085f;
        btn.setSize(width, width);
        btn.setOrigin(Align.center);
        // Sits one button width plus a small margin in from the top-right corner: at width 1080
        // the side is 91.8, so x is 778.14 and y is 787.64.
        btn.setPosition(panel.getWidth() - 0.7f * width - width, panel.getHeight() - 0.42f * width - width);
        panel.addActor(btn);


        Image bgImage = PiratesGame.instance.getAtlases().getNinePatchImage("new-menu-screen", "btn_close", 28, 28, 22, 70);
        bgImage.setSize(btn.getWidth(), btn.getHeight());
        btn.addActor(bgImage);

        Image icon = PiratesGame.instance.getAtlases().getImage("new-menu-screen", "icon_close");
        float iconSize = ScreenConfig.width * 0.045f;
        icon.setSize(iconSize, iconSize);
        // Centred horizontally and a little above the middle, at 55% of the button height.
        icon.setPosition(width / 2, width * 0.55f, Align.center);
        btn.addActor(icon);

        btn.addListener(new PressScaleListener(-0.04f, 0.01f));
        btn.addListener(new ClickSoundListener());
        btn.addListener(new CloseClickListener());
    }


    /**
     * Chooses the home label text and adds it to the button's content group.
     */
    private void addButtonLabel(PopupButton button) {
        Group content = button.getContent();

        FreeTypeFontGenerator.FreeTypeFontParameter textParams = new FreeTypeFontGenerator.FreeTypeFontParameter();
        textParams.shadowColor = new Color(0, 0, 0, 0.4f);
        textParams.shadowOffsetY = 1;
        textParams.size = ScreenConfig.width / 18;
        textParams.borderWidth = 1;
        textParams.borderColor = Color.valueOf("134266");
        String text = getHomeButtonText();
        // The editor-screen check comes second and so wins: on the LevelEditorScreen both checks
        // are true and the text ends as Go to Menu, while an endless level shows Go to Editor.
        if (isEditorMode()) {
            text = "Go to Editor";
        }
        if (isEditorScreen()) {
            text = "Go to Menu";
        }
        BitmapFont textFont = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", text, textParams);
        Label textLabel = new Label(text, new Label.LabelStyle(textFont, Color.WHITE));
        // Touches pass through the label to the icon beneath and bubble up to the content and
        // button listeners.
        textLabel.setTouchable(Touchable.disabled);

        textLabel.setSize(content.getWidth(), content.getHeight());
        // The label is exactly as wide as the content, so this puts it at x 0.
        textLabel.setX(content.getWidth() - textLabel.getWidth());
        textLabel.setY(content.getHeight() * 0.09f);
        textLabel.setAlignment(Align.center);
        content.addActor(textLabel);
    }

    private void addRestartLabel(PopupButton button) {
        Group content = button.getContent();

        FreeTypeFontGenerator.FreeTypeFontParameter textParams = new FreeTypeFontGenerator.FreeTypeFontParameter();
        textParams.shadowColor = new Color(0, 0, 0, 0.4f);
        textParams.shadowOffsetY = 1;
        textParams.size = ScreenConfig.width / 18;
        textParams.borderWidth = 1;
        textParams.borderColor = Color.valueOf("176e2b");
        BitmapFont textFont = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", "Restart", textParams);
        Label textLabel = new Label("Restart", new Label.LabelStyle(textFont, Color.WHITE));
        textLabel.setTouchable(Touchable.disabled);

        textLabel.setSize(content.getWidth(), content.getHeight());
        textLabel.setY(content.getHeight() * 0.09f);
        textLabel.setAlignment(Align.center);
        content.addActor(textLabel);
    }

    /**
     * Wraps a status bar update in an action so it can run as a step in an action sequence; the
     * lives count is captured when the action is created.
     */
    RunnableAction livesAction(int lives) {
        return Actions.run(new Runnable() {
            @Override
            public void run() {
                statusBar.setLives(lives);
            }
        });
    }

    /**
     * Called once while the buttons are built; the result is attached to the home button.
     */
    protected abstract EventListener createHomeListener();

    /**
     * Used only when neither editor check in addButtonLabel applies.
     */
    protected abstract String getHomeButtonText();

    /**
     * True only when the current screen is the level editor itself.
     */
    boolean isEditorScreen() {
        return PiratesGame.instance.getScreen() instanceof LevelEditorScreen;
    }

    // True inside the editor or while playing a level opened from it
    boolean isEditorMode() {
        if (PiratesGame.instance.getScreen() instanceof LevelEditorScreen) {
            return true;
        } else {
            // Any other current screen is cast to LevelScreen, so this method relies on the popup
            // being shown only over the editor or a level.
            LevelScreen levelScreen = (LevelScreen) PiratesGame.instance.getScreen();
            return levelScreen.getLevel().isEndless();
        }
    }


    /**
     * Sends an analytics event, calls openYoutubeVideo with a fixed id, and opens a TutorialPopup.
     */
    class HintClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            PiratesGame.getServices().sendEvent("Settings", "show-hint", "");
            PiratesGame.getServices().openYoutubeVideo("XC9eFUJUvjU");
            // The tutorial popup becomes a sibling of this one in the same parent, added last so
            // it draws on top.
            SettingsPopup.this.getParent().addActor(new TutorialPopup());
        }
    }

    /**
     * A nine-patch background with a content group holding the coloured icon; labels are added to
     * that content group from outside through getContent.
     */
    class PopupButton extends Group {

        private Group content;
        private Image icon;
        private Image background;

        public PopupButton(float width, float height, String iconName) {
            setSize(width, height);

            background = PiratesGame.instance.getAtlases().getNinePatchImage("game-screen-ui", "bg_btn", 33, 33, 31, 48);
            background.setSize(getWidth(), getHeight());
            addActor(background);

            content = new Group();
            content.setSize(getWidth(), getHeight());
            // The origin is centred so any scaling of the content pivots around its middle.
            content.setOrigin(Align.center);
            addActor(content);

            icon = PiratesGame.instance.getAtlases().getNinePatchImage("game-screen-ui", iconName, 27, 27, 28, 81);
            // 27px inset at a 1080px reference width
            float inset = 27f * ScreenConfig.width / 1080f;
            // At width 1080 the inset is 27, so the icon is 29.7 narrower and 27 shorter than the
            // button; at width 720 the inset drops to 18.
            icon.setSize(width - 1.1f * inset, height - inset);
            icon.setPosition(getWidth() / 2, getHeight() * 0.55f, Align.center);
            content.addActor(icon);

            content.addListener(new ClickSoundListener());
            content.addListener(new PressScaleListener(-0.04f, 0.01f));
        }

        public Group getContent() {
            return content;
        }
    }

    /**
     * Stores the new sound setting and reports it as the string true or false.
     */
    class SoundListener implements ToggleSlider.ToggleListener {
        @Override
        public void onToggle(boolean value) {
            PiratesGame.instance.getAppConfig().setSoundEnabled(value);
            PiratesGame.getServices().sendEvent("Settings", "sound", "" + value);
        }
    }

    /**
     * Stores the setting, then pauses or resumes the music to match, and reports on or off.
     */
    class MusicListener implements ToggleSlider.ToggleListener {
        @Override
        public void onToggle(boolean value) {
            PiratesGame.instance.getAppConfig().setMusicEnabled(value);
            if (value) {
                PiratesGame.instance.getMusic().unPauseMusic();
                PiratesGame.getServices().sendEvent("Settings", "music", "on");
            } else {
                PiratesGame.instance.getMusic().pauseMusic();
                PiratesGame.getServices().sendEvent("Settings", "music", "off");
            }
        }
    }


    /**
     * Stores the vibration setting and reports it as true or false.
     */
    class VibroListener implements ToggleSlider.ToggleListener {
        @Override
        public void onToggle(boolean value) {
            PiratesGame.instance.getAppConfig().setVibroEnabled(value);
            PiratesGame.getServices().sendEvent("Settings", "vibro", "" + value);
        }
    }

    /**
     * In editor mode the level restarts at once with no life spent and no confirmation; otherwise
     * a ConfirmDialog with translated texts is added to the stage.
     */
    class RestartClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            if (SettingsPopup.this.isEditorMode()) {
                LevelScreen levelScreen = (LevelScreen) PiratesGame.instance.getScreen();
                levelScreen.restartLevel();
            } else {
                String title = PiratesGame.instance.translate("restart-level-dialog-title");
                String text = PiratesGame.instance.translate("restart-level-dialog-text");
                String button = PiratesGame.instance.translate("restart-level-dialog-button-text");

                SettingsPopup.this.getStage().addActor(new ConfirmDialog(title, text, button) {
                    @Override
                    protected void onConfirm() {
                        // A life is spent only on confirmation; with none left, a
                        // NeedMoreLivesDialog opens instead and the level is not restarted.
                        if (PiratesGame.instance.getLives().hasLives()) {
                            PiratesGame.instance.getLives().consumeLife();
                            // With counted lives the status bar first shows the reduced count,
                            // then after 0.6 seconds the level restarts: for example 5 lives
                            // becomes 4 on the bar before the restart.
                            if (!PiratesGame.instance.getLives().isUnlimitedLives()) {
                                int lives = PiratesGame.instance.getLives().getLivesCount();
                                // The sequence is queued on the confirm dialog itself, since this
                                // call is inside its anonymous subclass.
                                addAction(Actions.sequence(livesAction(lives), Actions.delay(0.6f), restartAction()));
                            } else {
                                // With unlimited lives the restart is immediate and sends no
                                // RestartLevel event.
                                LevelScreen levelScreen = ((LevelScreen) PiratesGame.instance.getScreen());
                                levelScreen.restartLevel();
                            }
                        } else {
                            getStage().addActor(new NeedMoreLivesDialog());
                        }
                    }

                    // Restarts the level on the current screen and sends a RestartLevel event with
                    // the level number.
                    private RunnableAction restartAction() {
                        return Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                LevelScreen levelScreen = ((LevelScreen) PiratesGame.instance.getScreen());
                                levelScreen.restartLevel();
                                PiratesGame.getServices().sendEvent("RestartLevel", levelScreen.getLevel().getNumber() + "", "");
                            }
                        });
                    }

                });
            }
        }
    }

    /**
     * A fixed-size blue button labelled Learn; its click action comes from the listener that
     * buildOptions attaches.
     */
    class LearnButton extends Group {
        public LearnButton() {
            // At width 1080 the button is 206.28 by 108.
            setSize(0.191f * ScreenConfig.width, 0.1f * ScreenConfig.width);
            addBackground();
            addLabel();
            addListener(new PressScaleListener(-0.04f, 0.01f));
            addListener(new ClickSoundListener());
        }

        private void addBackground() {
            Image bgImage = PiratesGame.instance.getAtlases().getNinePatchImage("game-screen-ui", "btn_blue", 27, 27, 28, 81);
            bgImage.setSize(getWidth(), getHeight());
            addActor(bgImage);
        }

        private void addLabel() {
            FreeTypeFontGenerator.FreeTypeFontParameter textParams = new FreeTypeFontGenerator.FreeTypeFontParameter();
            textParams.shadowColor = new Color(0, 0, 0, 0.4f);
            textParams.shadowOffsetY = 1;
            textParams.size = ScreenConfig.width / 22;
            textParams.borderWidth = 1;
            textParams.borderColor = Color.valueOf("113d63");
            BitmapFont textFont = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", "Learn", textParams);
            Label textLabel = new Label("Learn", new Label.LabelStyle(textFont, Color.WHITE));
            textLabel.setAlignment(Align.center);
            textLabel.setSize(getWidth(), getHeight());
            // Lifted slightly so the text sits a little above the centre of the background.
            textLabel.setY(getHeight() * 0.06f);
            addActor(textLabel);
        }
    }
}
