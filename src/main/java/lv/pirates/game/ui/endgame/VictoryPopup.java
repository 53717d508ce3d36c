/*
 * Builds the victory popup shown after a won level: a root group sized from the popup width holds
 * rotating light rays, a star header, a framed panel and a ribbon title. On the panel sit an info
 * box with turns and score, an optional achievements row, a level bar and three buttons. The
 * constructor builds these in a fixed order because every size derives from the root and later
 * pieces read earlier ones: the panel sizes its children, and the star animation's timing sets
 * when achievements start to pop. Achievements appear only when the result has a bonus score, and
 * the frame is shortened otherwise. Subclasses supply the level label, the next button's label and
 * its click handling, while replay and share are handled here and also send events through the
 * game services.
 */
package lv.pirates.game.ui.endgame;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;

import java.util.List;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.battle.score.Achievement;
import lv.pirates.game.battle.score.ScoreResult;
import lv.pirates.game.common.Colors;
import lv.pirates.game.common.Fonts;
import lv.pirates.game.common.PressScaleListener;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.ui.popup.PopupDialog;
import lv.pirates.game.ui.menu.ClickSoundListener;
import lv.pirates.game.board.LevelScreen;

/**
 * All layout happens in the constructor and reads getWidth() and getHeight(), so the popup's size
 * must already be set when it runs.
 */
public abstract class VictoryPopup extends PopupDialog {

    private Group root;
    private StarsWidget stars;
    private Group panel;
    private InfoPanel infoPanel;
    private AchievementsPanel achievementsPanel;
    private ScoreResult result;
    private Label levelLabel;
    /**
     * Static, so it is shared by every popup instance; it holds the last badge created so that the
     * next one can remove it first.
     */
    private static ScoreBadge activeBadge;
    /**
     * Written by StarsWidget.updateStars as 0.6 + 0.5 × stars (2.1 for three stars), the delay at
     * which a further star would have started. AchievementsPanel.revealAchievements reads it as
     * its start time.
     */
    private float animEndDelay;

    public VictoryPopup(ScoreResult result) {
        setEnabled(false);
        this.result = result;
        buildRoot();
        addLightRays();
        // Stars must be built before the achievements panel, because updateStars sets
        // animEndDelay, which the achievement reveal uses as its first delay.
        buildStars(result.getStars());
        // Compact when there is no bonus; the same check decides below whether achievements are
        // built at all.
        buildPanel(!hasBonusScore(result));
        buildInfoPanel();
        if (hasBonusScore(result)) {
            buildAchievements(result.getAchievements());
        }
        buildScoreBar();
        // The ribbon is added to root after the panel, so it draws on top of the frame and its
        // contents.
        buildRibbon();
        buildButtons();

        lowerMusicVolume();

        // Plays the victory sound as an action on the popup, followed by a 5 s delay.
        addAction(Actions.sequence(
                PiratesGame.instance.getSounds().asAction("victory"),
                Actions.delay(5f)
        ));
    }

    private void lowerMusicVolume() {
        PiratesGame.instance.getMusic().musicVolumeDown();
    }

    private boolean hasBonusScore(ScoreResult scoreResult) {
        return scoreResult.getBonusScore() > 0;
    }

    private void buildRoot() {
        root = new Group();
        // Height also derives from getWidth(), fixing the aspect at 1038:1539. getWidth() = 1080 gives 1038 ×
        // 1539, and getWidth() = 720 gives 692 × 1026.
        float width = getWidth() * 1038 / 1080;
        float height = getWidth() * 1539 / 1080;
        root.setSize(width, height);
        root.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        // Replaces the vertical centering above so the root's top sits at 95% of the screen
        // height; with ScreenConfig.height = 1920 and height = 1539, y = 285.
        root.setY(ScreenConfig.height * 0.95f - height);
        addActor(root);
        root.addAction(createPulseAction());
    }

    private void addLightRays() {
        LightRays rays = new LightRays();
        // LightRays is exactly as large as root, so this lands at the origin; the centering
        // formula still holds if its size changes.
        rays.setX((root.getWidth() - rays.getWidth()) / 2);
        rays.setY((root.getHeight() - rays.getHeight()) / 2);
        root.addActor(rays);
    }

    /**
     * Nudges the root right by 10% of the screen width, plays a swish, then flings it left by 120%
     * in 0.052 s, a net shift of 110% that leaves it off screen. The callback runs 0.3 s after
     * that.
     */
    void animateOut(Runnable runnable) {
        root.addAction(
                Actions.sequence(
                        Actions.moveBy(ScreenConfig.width * 0.1f, 0, 0.22f, Interpolation.swing),
                        PiratesGame.instance.getSounds().asAction("window_swish"),
                        Actions.moveBy(-ScreenConfig.width * 1.2f, 0, 0.052f, Interpolation.exp10Out),
                        Actions.delay(0.3f),
                        Actions.run(runnable)
                ));
    }

    private void buildStars(int count) {
        stars = new StarsWidget(count);
        stars.setX((root.getWidth() - stars.getWidth()) / 2);
        // Top-aligned: the header's top edge meets the root's top edge.
        stars.setY(root.getHeight() - stars.getHeight());
        root.addActor(stars);

    }

    private void buildPanel(boolean compact) {
        Image image = PiratesGame.instance.getAtlases().getNinePatchImage("game-screen-ui",
                "bg_popup",
                81, 81, 67, 108);

        image.setOrigin(Align.center | Align.bottom);
        float width = root.getWidth() * .905f;
        float height = width * .97f;
        // Without achievements the panel is shorter and raised by the achievements' height
        if (compact) {
            // 0.238 × root.getWidth() is the AchievementsPanel height, so keep this factor equal to the
            // one in that class. With root.getWidth() = 1038 the frame is 939.4 wide and 911.2 tall, or
            // 664.2 tall when compact.
            image.setSize(width, height - root.getWidth() * 0.238f);
        } else {
            image.setSize(width, height);
        }
        image.setX((root.getWidth() - image.getWidth()) / 2);
        if (compact) {
            image.setY(root.getWidth() * 0.238f);
        }
        root.addActor(image);

        panel = new Group();
        // The panel group copies the frame's bounds so its children are placed in frame-relative
        // coordinates; the setX below recenters it to the same x as the frame.
        panel.setSize(image.getWidth() * image.getScaleX(), image.getHeight() * image.getScaleY());
        panel.setPosition(image.getX(), image.getY());
        panel.setX((root.getWidth() - panel.getWidth()) / 2);
        root.addActor(panel);
    }



    private void buildInfoPanel() {
        infoPanel = new InfoPanel();
        float x = (panel.getWidth() - infoPanel.getWidth()) / 2;
        // y is the panel's getHeight() less 1.36 of the info panel's getHeight(). With getHeight() = 272 the extra margin
        // is ≈ 97.9.
        float y = panel.getHeight() - infoPanel.getHeight() - infoPanel.getHeight() * .36f;
        infoPanel.setPosition(x, y);
        panel.addActor(infoPanel);
    }

    private void buildAchievements(List<Achievement> achievements) {
        achievementsPanel = new AchievementsPanel(achievements);
        float x = (panel.getWidth() - achievementsPanel.getWidth()) / 2;
        // Bottom edge at 28% of the panel height, which is 255.1 in the 911.2-tall non-compact
        // panel.
        float y = panel.getHeight() * .28f;
        achievementsPanel.setPosition(x, y);
        panel.addActor(achievementsPanel);
    }

    private void buildScoreBar() {
        Group scoreBar = new Group();
        scoreBar.setSize(root.getWidth() * .495f, root.getWidth() * .154f);
        // Top edge at 95% of the panel height. With root.getWidth() = 1038 the bar is 513.8 ×
        // 159.9 and, in a 911.2-tall panel, its y is 705.8.
        scoreBar.setPosition((panel.getWidth() - scoreBar.getWidth()) / 2,
                panel.getHeight() * .95f - scoreBar.getHeight());
        panel.addActor(scoreBar);

        Image bg = getUiImage("bg_level_wide");
        bg.setSize(scoreBar.getWidth(), scoreBar.getHeight());
        scoreBar.addActor(bg);

        // The subclass supplies the label. Wrapping lets long text break within 90% of the bar
        // width, and the 7% lift raises it off the bar's bottom edge.
        levelLabel = createLevelLabel();
        levelLabel.setWrap(true);
        levelLabel.setColor(Color.valueOf("a46530"));
        levelLabel.setSize(scoreBar.getWidth() * .9f, scoreBar.getHeight());
        float x = (scoreBar.getWidth() - levelLabel.getWidth()) / 2;
        float y = scoreBar.getHeight() * .07f;
        levelLabel.setX(x);
        levelLabel.setY(y);
        scoreBar.addActor(levelLabel);
    }

    private void buildRibbon() {
        Group ribbon = new Group();
        ribbon.setSize(root.getWidth(), root.getWidth() * .228f);
        // Bottom edge at half the root height, so the ribbon crosses the middle of the root group.
        ribbon.setY(root.getHeight() * .5f);

        Image bg = getUiImage("bg_ribbon");
        bg.setSize(ribbon.getWidth(), ribbon.getHeight());
        ribbon.addActor(bg);

        Image image = getUiImage("title");
        float w = root.getWidth() * .382f;
        // The title keeps a 1 : 0.306 aspect, giving 396.5 × 121.3 for root.getWidth() = 1038.
        float h = w * .306f;
        image.setSize(w, h);
        image.setPosition(
                (ribbon.getWidth() - w) / 2,
                ribbon.getHeight() * .35f
        );

        ribbon.addActor(image);

        root.addActor(ribbon);
    }

    private int getTurnCount() {
        return result.getTurns();
    }

    private void buildButtons() {
        // Button sizes come from the panel width, while padding comes from the popup width. With
        // panel.getWidth() = 939.4 the square buttons are 169.1 and the next button is 372.9 wide.
        float btnH = panel.getWidth() * .18f;
        float nextWidth = panel.getWidth() * .397f;
        // Example: getWidth() = 1080 gives paddingX 43.2 and paddingBottom 60.48.
        float paddingX = getWidth() * 0.04f;
        float paddingBottom = paddingX * 1.4f;

        ActionButton restartButton = new ActionButton(btnH, btnH, "btn_blue", "icon_replay");
        restartButton.addListener(new ReplayListener());
        restartButton.setPosition(paddingX, paddingBottom);
        panel.addActor(restartButton);

        ActionButton nextButton = new ActionButton(nextWidth, btnH, "btn_green", null);
        nextButton.addListener(createNextListener());
        nextButton.addLabel(createNextLabel());
        nextButton.setPosition(panel.getWidth() - nextButton.getWidth() - paddingX, paddingBottom);
        panel.addActor(nextButton);

        ActionButton shareButton = new ActionButton(btnH, btnH, "btn_purple", "icon_share");
        shareButton.addListener(new ShareListener());
        // Centered in the gap between the restart and next buttons
        float x = restartButton.getRight() +
                (nextButton.getX() - restartButton.getRight())/2 - shareButton.getWidth()/2;
        // With the sizes above and paddingX = 43.2, restart ends at 212.3 and next starts at
        // 523.3, so share lands at x ≈ 283.2.
        shareButton.setX(x);
        shareButton.setY(paddingBottom);
        panel.addActor(shareButton);
    }

    private Label createNextLabel() {
        // Creates the font here (size a seventeenth of the screen width) and passes it to the
        // subclass, which makes the label and its text.
        Label label = createNextButtonLabel(Fonts.createFont(ScreenConfig.width/17, 1.0f,
                Color.valueOf("176e2b"), Colors.SHADOW_DARK));
        label.setAlignment(Align.center);

        return label;
    }

    private Image getUiImage(String name) {
        return PiratesGame.instance.getAtlases().getImage("game-screen-ui", name);
    }

    private Label createLabel(String text, BitmapFont font,
            Color color) {
        return new Label(text,
                new Label.LabelStyle(font, color));
    }

    int getLevelNumber() {
        // Assumes the current screen is a LevelScreen; any other screen makes this cast throw
        // ClassCastException.
        return ((LevelScreen) PiratesGame.instance.getScreen())
                .getLevel().getNumber();
    }

    private boolean isLastLevel() {
        // Returns the level's isEndless flag rather than comparing level numbers; it has the same
        // LevelScreen cast requirement as getLevelNumber.
        return ((LevelScreen)PiratesGame.instance.getScreen())
                .getLevel().isEndless();
    }

    /**
     * Text for the level bar; it is called during construction, before the buttons exist.
     */
    protected abstract Label createLevelLabel();

    /**
     * Handles clicks on the next button; it is attached to the outer button group.
     */
    protected abstract ClickListener createNextListener();

    /**
     * Receives the font built by createNextLabel; the returned label is later stretched to the
     * button's full size.
     */
    protected abstract Label createNextButtonLabel(BitmapFont font);

    /**
     * A row of three slots where each slot has a placeholder cell, and each earned achievement
     * gets a second cell stacked on its slot that pops in on a timer.
     */
    class AchievementsPanel extends Group
    {
        private Group cellRow;

        /**
         * Fixed at three slots, so an achievement list longer than three would overflow these
         * arrays in addAchievementCell.
         */
        private AchievementCell[] achievementCells = new AchievementCell[3];
        private AchievementCell[] placeholderCells = new AchievementCell[3];

        public AchievementsPanel(List<Achievement> achievements) {
            // With transform off, any scale or rotation set on this group itself is ignored when
            // its children draw.
            setTransform(false);
            float w = root.getWidth() * .814f;
            float h = root.getWidth() * .238f;
            setSize(w, h);
            Image bg = PiratesGame.instance.getAtlases().getNinePatchImage("game-screen-ui",
                    "bg_achievements",
                    21,
                    21,
                    21, 21);
            bg.setSize(w, h);
            addActor(bg);

            Label label = createLabel("Achievements:",
                    Fonts.createFont(ScreenConfig.width/24,
                            Colors.NAVY), Colors.PALE_YELLOW);
            label.setAlignment(Align.center);
            label.setSize(getWidth(), getHeight() * 0.33f);
            // getTop() equals getHeight() here because the panel has not been positioned yet, so
            // the title fills the top third.
            label.setY(getTop() - label.getHeight());
            label.setTouchable(Touchable.disabled);
            addActor(label);

            cellRow = new Group();
            cellRow.setSize(getWidth(), getHeight());
            // cellRow is raised by 3% of the panel height, and the cells sit at its bottom, below
            // the title.
            cellRow.setY(getHeight() * 0.03f);
            addActor(cellRow);

            // Three cells of 0.15 × root.getWidth() leave four equal gaps: before, between and after.
            // With root.getWidth() = 1038 and cellRow.getWidth() = 844.9, each cell is 155.7 and x ≈ 94.5. The
            // 0.15 must match AchievementCell's size.
            float x = (cellRow.getWidth() - 3*(root.getWidth()*0.15f))/4;
            float padding = x;

            // Placeholders are made first for all three slots. Achievement cells then reuse the
            // same x positions and are added later, so each one draws above its placeholder.
            for (int i = 0; i < 3; i++) {
                padding = addPlaceholderCell(x, padding, i);
            }
            padding = x;
            // An empty list leaves only the three placeholders showing.
            for (int i = 0; i < achievements.size(); i++) {
                padding = addAchievementCell(achievements, x, padding, i);
            }

            revealAchievements(achievements.size());
        }

        private float addAchievementCell(List<Achievement> achievements, float x, float padding, int i) {
            Achievement ach = achievements.get(i);
            AchievementCell cell = new AchievementCell();
            cell.addListener(new AchievementClickListener(ach.getDescription()));

            // The background and the icon are each picked at random from two names, independently
            // of which achievement this is.
            String bgImg = (String)
                    new Array(new String[]{"bg_ach_1", "bg_ach_2"})
                            .random();
            cell.addBackground(bgImg);
            cell.setX(padding);
            // The next x is this x plus one cell width plus one gap: 94.5, then 344.7, then 594.9
            // with a 155.7 cell and a 94.5 gap.
            padding += cell.getWidth() + x;
            cellRow.addActor(cell);
            achievementCells[i] = cell;

            String icon = (String)
                    new Array(new String[]{"icon_ach_1", "icon_ach_2"})
                            .random();
            cell.addIcon(icon);
            return padding;
        }

        private float addPlaceholderCell(float x, float padding, int i) {
            AchievementCell cell = new AchievementCell();
            cell.addBackground("bg_icon_achievement");
            cell.setX(padding);
            padding += cell.getWidth() + x;
            cellRow.addActor(cell);
            placeholderCells[i] = cell;
            return padding;
        }


        /**
         * With show false, the placeholder shows and the achievement cell hides. With show true
         * the same state holds until delay passes. The cell then jumps to 0.6 scale, shifted up
         * and right, becomes visible, grows to 1.3 over 0.1 s while moving back, and settles to
         * scale 1 over 0.2 s.
         */
        public void setAchievementState(int j, boolean show, float delay) {
            placeholderCells[j].setVisible(!show);
            achievementCells[j].setVisible(show);

            if (show) {
                placeholderCells[j].setVisible(true);
                achievementCells[j].setVisible(false);
                // toFront keeps the popping cell above its siblings while it is enlarged; with
                // getWidth() = 844.9 the offsets are 23.5 and 38.4.
                achievementCells[j].toFront();
                // The three moveBy() offsets sum to zero on each axis (x: n/36 − n/18 + n/36, y: n/22 −
                // n/22 + 0), so the cell ends where it was placed. Keep them balanced.
                achievementCells[j].addAction(
                        Actions.sequence(
                                Actions.delay(delay),
                                Actions.parallel(Actions.scaleTo(.6f, .6f),
                                        Actions.moveBy(getWidth() / 36,
                                                getWidth() / 22)
                                ),
                                Actions.visible(true),
                                Actions.parallel(Actions.scaleTo(1.3f, 1.3f, 0.1f),
                                        Actions.moveBy(-(getWidth() / 18),
                                                -(getWidth() / 22),
                                                0.1f)

                                ),
                                Actions.parallel(Actions.scaleTo(1, 1.0f, 0.2f,
                                        Interpolation.linear),
                                        Actions.moveBy(getWidth() / 36,
                                                0,
                                                0.2f, Interpolation.linear))
                                        )
                );
                // The placeholder hides at delay + 0.29 s, just before the 0.3 s pop ends, so the
                // slot is never left empty.
                placeholderCells[j].addAction(
                        Actions.sequence(
                                Actions.delay(delay + 0.29f),
                                Actions.visible(false)
                        )
                );
            }
        }

        /**
         * Hides every earned cell first, then schedules them from animEndDelay, 0.5 s apart. After
         * three stars (animEndDelay 2.1), two achievements pop at 2.1 s and 2.6 s.
         */
        public void revealAchievements(int length) {
            for (int i = 0; i < length; i++) {
                setAchievementState(i, false, 0);
            }
            float delay = animEndDelay;
            for (int j = 0; j < length; j++) {
                setAchievementState(j, true, delay);
                delay += 0.5f;
            }
        }

        class AchievementCell extends Group
        {
            public AchievementCell() {
                // The 0.15 factor must match the slot spacing computed in the AchievementsPanel
                // constructor.
                float w = root.getWidth() * .15f;
                float h = w;
                setSize(w, h);
            }

            public void addBackground(String img) {
                float size = getWidth();

                // Nine-patch insets, passed below in left, right, top, bottom order.
                int bottom = 24, left = 35, right = 35, top = 28;
                // The empty placeholder slot is smaller and evenly inset
                if (img.equals("bg_icon_achievement")) {
                    // For a 155.7 cell the placeholder background is 137.0 square.
                    size = getWidth() * .88f;
                    top = 24;
                    left = right = 24;
                } else {
                    // Achievement backgrounds use a deeper bottom inset of 40.
                    bottom = 40;
                }
                Image bg = PiratesGame.instance.getAtlases().getNinePatchImage("game-screen-ui",
                        img,
                        left,
                        right,
                        top, bottom);
                bg.setSize(size, size);
                // Centered, so the smaller placeholder background leaves an even margin inside the
                // cell.
                bg.setPosition(getWidth()/2, getHeight()/2, Align.center);
                addActor(bg);
            }

            public void addIcon(String achievementIcon) {
                float size = getWidth() * .65f;
                Image image = getUiImage(achievementIcon);
                image.setSize(size, size);
                // Centering on 1.02 × height lifts the icon by 1% of the cell height, which is 1.6
                // for a 155.7 cell.
                image.setPosition(
                        (getWidth() - size) / 2,
                        (getHeight() * 1.02f - size) / 2
                );
                addActor(image);
            }
        }

        class AchievementClickListener extends ClickListener {
            private String achievementText;

            AchievementClickListener(String achievementText) {
                this.achievementText = achievementText;
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // getListenerActor is the cell this listener was added to, so the badge anchors to
                // that cell inside cellRow.
                new ScoreBadge(event.getListenerActor())
                        .setBadgeText(achievementText);
            }
        }
    }

    class LightRays extends Group {

        LightRays() {
            setTransform(false);
            float w = root.getWidth();
            float h = root.getHeight();
            setSize(w, h);
            Image rays = getUiImage("light");

            rays.setSize(w, h);
            rays.setAlign(Align.center | Align.top);
            addActor(rays);
            // The pivot is the horizontal center at 1/1.513 of the root height; for a 1038 × 1539
            // root that is (519, 1017.2). The rays turn once every 24 s at 0.8 alpha.
            rays.setOrigin(root.getWidth() / 2, root.getHeight() / 1.513f);
            // Endless slow rotation
            rays.addAction(Actions.sequence(
                    Actions.alpha(0.8f),
                    Actions.repeat(-1,
                            Actions.rotateBy(-360f, 24f, Interpolation.linear))
            ));

        }
    }

    class ReplayListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {

            ((LevelScreen)PiratesGame.instance.getScreen()).restartLevel();
            // The event is sent after restartLevel has run and is skipped for endless levels; its
            // second argument is the level number as text.
            if (!isLastLevel()) {
                PiratesGame.getServices().sendEvent("RestartLevelAfterWin", "" + getLevelNumber(), "");
            }
        }
    }


    class ShareListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            // The event is sent before the share is started.
            PiratesGame.getServices().sendEvent("UX", "ShareVicotryResults", "");
            PiratesGame.instance.shareToFacebook();
        }
    }

    /**
     * Click sound and press feedback go to the inner content group, whose origin is its center, so
     * pressing scales the face, icon and label around the middle while the background stays still.
     * Listeners that callers add to the button itself still fire, because scene2d events bubble
     * from content up to it.
     */
    class ActionButton extends Group {
        private Group content;
        private Image faceImage;
        private Image background;

        public ActionButton(float width, float height, String buttonImageName, String iconImageName) {

            setSize(width, height);
            background = PiratesGame.instance.getAtlases().getNinePatchImage("game-screen-ui", "bg_btn",
                    33, 33, 31, 48);
            background.setSize(getWidth(), getHeight());
            addActor(background);

            content = new Group();
            content.setSize(getWidth(), getHeight());
            content.setOrigin(Align.center);
            addActor(content);

            faceImage = PiratesGame.instance.getAtlases().getNinePatchImage("game-screen-ui", buttonImageName,
                    27, 27, 28, 81
            );

            // Scales 27 with ScreenConfig.width: 1080 gives 27 and 720 gives 18.
            float padding = 27 * ScreenConfig.width / 1080f;
            // The face is narrower by 1.1 × padding and shorter by padding. A 169.1 square button
            // at width 1080 gets a 139.4 × 142.1 face, centered at 55% height so more background
            // shows below it.
            faceImage.setSize(width - padding * 1.1f, height - padding);
            faceImage.setPosition(getWidth()/2, getHeight() * 0.55f, Align.center);
            content.addActor(faceImage);

            if (iconImageName != null) {
                Image icon = PiratesGame.instance.getAtlases().getImage("game-screen-ui",
                        iconImageName);
                // The icon spans 60% of the button width and its full height, centered on the
                // face.
                icon.setSize(getWidth() * .6f, getHeight());
                icon.setX(faceImage.getX() + (faceImage.getWidth() - icon.getWidth())/2);
                icon.setY(faceImage.getY() + (faceImage.getHeight() - icon.getHeight())/2);
                content.addActor(icon);
            }

            content.addListener(new ClickSoundListener());
            content.addListener(new PressScaleListener(-0.04f, 0.01f));
        }

        public void addLabel(Label nextLabel) {
            // Full button size with a 7% lift; touch is disabled so presses reach content and its
            // listeners.
            nextLabel.setSize(getWidth(), getHeight());
            nextLabel.setY(getHeight() * 0.07f);
            nextLabel.setTouchable(Touchable.disabled);
            content.addActor(nextLabel);

        }
    }

    /**
     * Header art with three slots. Each slot's background is always placed, and earned stars get
     * icons that drop into place one after another.
     */
    class StarsWidget extends Group {

        private Image[] starBackgrounds = new Image[3];
        private Image[] starIcons = new Image[3];

        /**
         * stars must be 0 to 3, since updateStars indexes the three-slot arrays.
         */
        public StarsWidget(int stars) {
            setTransform(false);
            float w = root.getWidth() * 0.88f;
            float h = w * 0.593f;
            setSize(w, h);

            Image header = getUiImage("art_header");
            header.setSize(w, h);
            addActor(header);

            buildSideStars();
            buildMiddleStar();

            updateStars(stars);

        }

        private void buildMiddleStar() {
            float starSize = getWidth() * 0.174f;
            float iconSize = getWidth() * 0.2091f;
            float padding = getHeight() * 0.06f;
            Image bg = getUiImage("bg_star_2");
            bg.setScaling(Scaling.fill);
            bg.setAlign(Align.center | Align.bottom);
            bg.setSize(starSize, starSize);
            bg.setPosition((getWidth() - bg.getWidth())/2, padding);
            addActor(bg);
            starBackgrounds[1] = bg;

            Image icon = getUiImage("icon_star_2");
            icon.setScaling(Scaling.fill);
            icon.setAlign(Align.center | Align.bottom);
            icon.setSize(iconSize, iconSize);
            // Each icon starts offset from its slot by exactly what updateStars later moves it:
            // this middle one by w/6 to the left, the left one by w/3, the right one by 0. Each
            // also starts w/16 above 82% of its slot's center height, so changing one side means
            // changing the other.
            icon.setPosition(bg.getX(Align.center) - getWidth() / 6f,
                    bg.getY(Align.center) * .82f + getWidth() / 16f,
                    Align.center);
            addActor(icon);
            starIcons[1] = icon;
        }

        private void buildSideStars() {
            float padding = getWidth() * 0.176f;
            float top = getHeight() * .01f;
            float starSize = getWidth() * 0.16f;
            float iconSize = getWidth() * 0.187f;
            Image bg = getUiImage("bg_star_1");
            bg.setScaling(Scaling.fill);
            bg.setAlign(Align.center | Align.bottom);
            bg.setSize(starSize, starSize);
            bg.setPosition(padding, top);
            addActor(bg);
            starBackgrounds[0] = bg;

            Image icon = getUiImage("icon_star_1");
            icon.setScaling(Scaling.fill);
            icon.setAlign(Align.center | Align.bottom);
            icon.setSize(iconSize, iconSize);
            // Offset w/3 to the left, matching the first initX in updateStars.
            icon.setPosition(bg.getX(Align.center) - getWidth()/3,
                    bg.getY(Align.center) *.82f + getWidth() / 16f,
                    Align.center);
            addActor(icon);
            starIcons[0] = icon;

            bg = getUiImage("bg_star_3");
            bg.setScaling(Scaling.fill);
            bg.setAlign(Align.center | Align.bottom);
            bg.setSize(starSize, starSize);
            bg.setPosition(getWidth() - starSize - padding, top);
            addActor(bg);
            starBackgrounds[2] = bg;

            icon = getUiImage("icon_star_3");
            icon.setScaling(Scaling.fill);
            icon.setAlign(Align.center | Align.bottom);
            icon.setSize(iconSize, iconSize);
            icon.setPosition(bg.getX(Align.center), bg.getY(Align.center)  * .82f + getWidth() / 16f, Align.center);
            addActor(icon);
            starIcons[2] = icon;
        }

        /**
         * With starOn false, the slot background shows and the icon hides. With starOn true, the
         * icon goes to scale 3 within 0.01 s (alongside the sequence) and waits hidden for delay.
         * It then shrinks to 1 and moves by (initX, initY) with a bounce in 0.1 s while its sound
         * plays, and the background hides 0.09 s after delay.
         */
        public void setStarState(int i, boolean starOn, float delay, float initX, float initY) {
            starBackgrounds[i].setVisible(!starOn);
            starIcons[i].setVisible(starOn);
            if (starOn) {
                starBackgrounds[i].setVisible(true);
                starIcons[i].setVisible(false);
                starIcons[i].addAction(
                        Actions.scaleTo(3, 3, 0.01f)
                );
                starIcons[i].toFront();
                // The sound name follows the slot index, so slot 0 plays star_1.
                starIcons[i].addAction(
                        Actions.sequence(
                                Actions.delay(delay),
                                Actions.visible(true),
                                Actions.parallel(
                                        Actions.scaleTo(1.0f, 1.0f, 0.1f, Interpolation.bounce),
                                        Actions.moveBy(initX, initY, 0.1f, Interpolation.bounce),
                                        PiratesGame.instance.getSounds().asAction("star_"+(i+1))
                                )
                        ));

                starBackgrounds[i].addAction(
                        Actions.sequence(
                                Actions.delay(0.09f+delay),
                                Actions.visible(false)
                        )
                );

            }
        }

        /**
         * Example with width 913.4 and three stars: delays 0.6, 1.1 and 1.6 s, x moves 304.5,
         * 152.2 and 0, each y move −57.1, and animEndDelay becomes 2.1.
         */
        public void updateStars(int stars) {
            for (int j = 0; j < 3; j++) {
                setStarState(j, false, 0, 0, 0);
            }
            float delay = 0.6f;
            float initY = -(getWidth() / 16f);
            float initX = getWidth() / 3f;
            for (int j = 0; j < stars; j++) {
                setStarState(j, true, delay, initX, initY);
                initX -= getWidth() / 6f;
                delay+=0.5f;
            }
            animEndDelay = delay;
        }
    }

    /**
     * Box with two InfoCell tables side by side: turns on the left with an icon, score on the
     * right.
     */
    class InfoPanel extends Group {

        private InfoCell scorePanel;
        private InfoCell turnsPanel;

        InfoPanel() {
            setTransform(false);
            float w = root.getWidth() * .814f;
            float h = root.getWidth() * .262f;
            setSize(w, h);
            Image bg = PiratesGame.instance.getAtlases().getNinePatchImage("game-screen-ui",
                    "bg_info", 21, 21, 21, 21);
            bg.setSize(w, h);
            addActor(bg);

            scorePanel = new InfoCell("Total Score:");
            scorePanel.setX(getWidth() * .52f);
            scorePanel.setY(getHeight() * .1f);
            addActor(scorePanel);

            turnsPanel = new InfoCell("Turns to Win:");
            turnsPanel.setX(getWidth() * .035f);
            turnsPanel.setY(getHeight() * .1f);
            addActor(turnsPanel);

            turnsPanel.addImage("icon_top10");

            // One font serves the turn count and all score values.
            BitmapFont font = Fonts.createFont(ScreenConfig.width/20, Colors.NAVY);
            turnsPanel.add(createLabel(Integer.toString(getTurnCount()),
                    font, Color.WHITE)).expand().left();

            // With a bonus, the score row shows base, + bonus and = total across three columns
            // under the title's colspan(3); without one, it shows only the total, centered.
            if (getBonusScore() > 0) {
                scorePanel.add(createLabel(Integer.toString(getBaseScore()),
                        font, Color.WHITE)).expand().right();

                scorePanel.add(createLabel(" + " +Integer.toString(getBonusScore()),
                        font, Colors.GREEN_SOFT)).center();

                scorePanel.add(createLabel(" = " +Integer.toString(getTotalScore()),
                        font, Colors.YELLOW_GOLD)).expand().left();
            } else {
                scorePanel.add(createLabel(Integer.toString(getTotalScore()),
                        font, Colors.YELLOW_GOLD)).expand().center();
            }
        }

        private int getBaseScore() {
            return result.getScore();
        }

        private int getTotalScore() {
            return result.getTotalScore();
        }

        private int getBonusScore() {
            return result.getBonusScore();
        }

        /**
         * Table with a title row spanning three columns, plus a value row that the caller adds.
         */
        class InfoCell extends Table {

            InfoCell(String title) {
                // Two cells of width getWidth()/2.25 sit at 3.5% and 52%. With an getWidth() of 844.9 each is
                // 375.5 wide; the turns cell spans 29.6–405.1 and the score cell 439.4–814.9,
                // leaving 30 on the right.
                float w = InfoPanel.this.getWidth() / 2.25f;
                float h = InfoPanel.this.getHeight() * .5f;
                setSize(w, h);
                pad(getWidth() * .02f);
                Image bg = PiratesGame.instance.getAtlases().getNinePatchImage("game-screen-ui",
                        "bg_info_cell", 21, 21, 21, 21);
                bg.setSize(w, h);
                // The background is a plain child rather than a table cell, so the layout does not
                // move it; it keeps its own size at the origin behind the rows.
                addActor(bg);
                left();
                createNextLabel();
                BitmapFont font = Fonts.createFont(ScreenConfig.width/28, Colors.NAVY);
                Label label = new Label(title,
                        new Label.LabelStyle(font, Colors.SKY_BLUE));

                label.setAlignment(Align.center);
                add(label).center().colspan(3).expand();
                row();
            }

            void addImage(String imgName) {
                // A 375.5 × 136 cell gives a 73.4 icon with 112.7 left padding, which pushes the
                // icon and count toward the middle.
                float size = getHeight() * 0.54f;
                add(getUiImage(imgName)).size(size, size)
                        .padLeft(getWidth() * 0.30f)
                        .padRight(getWidth() * 0.02f);
            }
        }
    }


    /**
     * Timed hint bubble over a clicked achievement cell; creating one removes the previous badge.
     */
    class ScoreBadge extends Group {
        public ScoreBadge(Actor target) {
            // Only one badge is shown at a time
            if (activeBadge != null) {
                activeBadge.remove();
            }
            setSize(root.getWidth() * 0.47f, root.getWidth() * 0.143f);
            // Centered on the target, then setY replaces the vertical position: the bottom sits
            // 15% of the target's height below its top, 23.4 for a 155.7 cell, so the badge
            // overlaps the cell's upper edge.
            setPosition(target.getX(Align.center),
                    target.getY(Align.center), Align.center);

            setY(target.getTop() - target.getHeight() * 0.15f);
            // Added to the target's parent so the target's coordinates apply directly; for
            // achievements that parent is cellRow.
            target.getParent().addActor(this);
            addHintBackground();
            playAnimation(1.5f);
            // Recorded after setup so the next badge can remove this one, even if it has already
            // removed itself.
            activeBadge = this;
        }

        void setBadgeText(String badgeText) {
            // Added after the background, so the text draws over it.
            Label label = PiratesGame.instance.getFonts().createLabel("bold-numbers",
                    ScreenConfig.width/29, badgeText);
            label.setColor(Color.valueOf("ccf2ff"));
            label.setSize(getWidth(), getHeight());
            label.setY(getHeight() * 0.12f);
            label.setTouchable(Touchable.disabled);

            addActor(label);
        }

        private void addHintBackground() {
            Image bg = getUiImage("bg_hint");
            bg.setScaling(Scaling.stretch);
            bg.setSize(getWidth(), getHeight());
            addActor(bg);
        }

        private void playAnimation(float delay) {
            // Starts transparent, fades in over 0.2 s, holds for delay (1.5 s from the
            // constructor), fades out over 1 s and removes itself, 2.7 s in all.
            getColor().a = 0;

            addAction(Actions.sequence(
                    Actions.fadeIn(0.2f),
                    Actions.delay(delay),
                    Actions.fadeOut(1.0f),
                    Actions.removeActor()
            ));
        }
    }
}
