package lv.pirates.game.ui.endgame;

import com.badlogic.gdx.utils.ab;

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
import lv.pirates.game.board2.LevelScreen;

/**
 * Victory layout built entirely in the constructor. Subclasses supply the level label, the next
 * button's listener and the label factory for that button. The click handlers cast the current
 * screen to LevelScreen.
 */
public abstract class VictoryPopup extends PopupDialog {

    private com.badlogic.gdx.g.a.e root;
    private StarsWidget stars;
    private com.badlogic.gdx.g.a.e panel;
    private InfoPanel infoPanel;
    private AchievementsPanel achievementsPanel;
    private ScoreResult result;
    private com.badlogic.gdx.g.a.b.c_2 nextButton;
    /**
     * Static, so the single-badge check in ScoreBadge sees badges created by any VictoryPopup
     * instance.
     */
    private static ScoreBadge activeBadge;
    private float animEndDelay;

    /**
     * Build order matters. buildRoot runs first because every later step sizes from root.
     * buildPanel must precede the info, achievement, score bar and button steps, which add to
     * panel. buildStars must precede buildAchievements because updateStars sets animEndDelay,
     * which the achievements use as their first reveal delay.
     */
    public VictoryPopup(ScoreResult result) {
        setEnabled(false);
        this.result = result;
        buildRoot();
        addLightRays();
        buildStars(result.getStars());
        buildPanel(!hasBonusTurns(result));
        buildInfoPanel();
        if (hasBonusTurns(result)) {
            buildAchievements(result.getAchievements());
        }
        buildScoreBar();
        buildRibbon();
        buildButtons();

        lowerMusicVolume();

        a(com.badlogic.gdx.g.a.a.a_2.a(
                PiratesGame.instance.getSounds().asAction("victory"),
                com.badlogic.gdx.g.a.a.a_2.d(5f)
        ));
    }

    private void lowerMusicVolume() {
        PiratesGame.instance.getMusic().musicVolumeDown();
    }

    /**
     * Zero or a negative bonus counts as none. This one test decides both the compact panel and
     * whether achievements are built.
     */
    private boolean hasBonusTurns(ScoreResult scoreResult) {
        return scoreResult.getBonusScore() > 0;
    }

    private void buildRoot() {
        root = new com.badlogic.gdx.g.a.e();
        // Height also derives from n(), fixing the aspect at 1038:1539. n() = 1080 gives 1038 ×
        // 1539, and n() = 720 gives 692 × 1026.
        float width = n() * 1038 / 1080;
        float height = n() * 1539 / 1080;
        root.c(width, height);
        root.a(n() / 2, o() / 2, 1);
        // Example: ScreenConfig.height = 1920 and a height of 1539 pass 1824 − 1539 = 285.
        root.c(ScreenConfig.height * 0.95f - height);
        b((com.badlogic.gdx.g.a.b_2) root);
        root.a(createPulseAction());
    }

    private void addLightRays() {
        LightRays rays = new LightRays();
        rays.b((root.n() - rays.n()) / 2);
        rays.c((root.o() - rays.o()) / 2);
        root.b(rays);
    }

    /**
     * The two offsets are +0.1 and −1.2 of ScreenConfig.width, a net −1.1. runnable comes last in
     * the sequence.
     */
    void animateIn(Runnable runnable) {
        root.a(
                com.badlogic.gdx.g.a.a.a_2.a(
                        com.badlogic.gdx.g.a.a.a_2.b(ScreenConfig.width * 0.1f, 0, 0.22f, com.badlogic.gdx.math.d.D),
                        PiratesGame.instance.getSounds().asAction("window_swish"),
                        com.badlogic.gdx.g.a.a.a_2.b(-ScreenConfig.width * 1.2f, 0, 0.052f, com.badlogic.gdx.math.d.t),
                        com.badlogic.gdx.g.a.a.a_2.d(0.3f),
                        com.badlogic.gdx.g.a.a.a_2.a(runnable)
                ));
    }

    private void buildStars(int count) {
        stars = new StarsWidget(count);
        stars.b((root.n() - stars.n()) / 2);
        stars.c(root.o() - stars.o());
        root.b(stars);

    }

    private void buildPanel(boolean compact) {
        com.badlogic.gdx.g.a.b.b_2 image = PiratesGame.instance.getAtlases().getNinePatchImage("game-screen-ui",
                "bg_popup",
                81, 81, 67, 108);

        image.c(5);
        float width = root.n() * .905f;
        float height = width * .97f;
        // Without achievements the panel is shorter and raised by the achievements' height
        if (compact) {
            // 0.238 × root.n() is the AchievementsPanel height, so keep this factor equal to the
            // one in that class. With root.n() = 1038 the frame is 939.4 wide and 911.2 tall, or
            // 664.2 tall when compact.
            image.c(width, height - root.n() * 0.238f);
        } else {
            image.c(width, height);
        }
        image.b((root.n() - image.n()) / 2);
        if (compact) {
            image.c(root.n() * 0.238f);
        }
        root.b(image);

        panel = new com.badlogic.gdx.g.a.e();
        // The panel takes its size and position from the frame image, so content laid out in panel
        // coordinates stays within the frame.
        panel.c(image.n() * image.w(), image.o() * image.x());
        panel.a(image.l(), image.m());
        panel.b((root.n() - panel.n()) / 2);
        root.b(panel);
    }



    private void buildInfoPanel() {
        infoPanel = new InfoPanel();
        float x = (panel.n() - infoPanel.n()) / 2;
        // y is the panel's o() less 1.36 of the info panel's o(). With o() = 272 the extra margin
        // is ≈ 97.9.
        float y = panel.o() - infoPanel.o() - infoPanel.o() * .36f;
        infoPanel.a(x, y);
        panel.b(infoPanel);
    }

    private void buildAchievements(List<Achievement> achievement) {
        achievementsPanel = new AchievementsPanel(achievement);
        float x = (panel.n() - achievementsPanel.n()) / 2;
        float y = panel.o() * .28f;
        achievementsPanel.a(x, y);
        panel.b(achievementsPanel);
    }

    private void buildScoreBar() {
        com.badlogic.gdx.g.a.e scoreBar = new com.badlogic.gdx.g.a.e();
        scoreBar.c(root.n() * .495f, root.n() * .154f);
        scoreBar.a((panel.n() - scoreBar.n()) / 2,
                panel.o() * .95f - scoreBar.o());
        panel.b(scoreBar);

        com.badlogic.gdx.g.a.b.b_2 bg = getUiImage("bg_level_wide");
        bg.c(scoreBar.n(), scoreBar.o());
        scoreBar.b(bg);

        // The field nextButton holds this level label. buildButtons declares a local of the same
        // name for the green button, which shadows the field.
        nextButton = createLevelLabel();
        nextButton.c(true);
        nextButton.a(com.badlogic.gdx.graphics.b_2.a("a46530"));
        nextButton.c(scoreBar.n() * .9f, scoreBar.o());
        float x = (scoreBar.n() - nextButton.n()) / 2;
        float y = scoreBar.o() * .07f;
        nextButton.b(x);
        nextButton.c(y);
        scoreBar.b(nextButton);
    }

    private void buildRibbon() {
        com.badlogic.gdx.g.a.e ribbon = new com.badlogic.gdx.g.a.e();
        ribbon.c(root.n(), root.n() * .228f);
        ribbon.c(root.o() * .5f);

        com.badlogic.gdx.g.a.b.b_2 bg = getUiImage("bg_ribbon");
        bg.c(ribbon.n(), ribbon.o());
        ribbon.b(bg);

        com.badlogic.gdx.g.a.b.b_2 image = getUiImage("title");
        float w = root.n() * .382f;
        float h = w * .306f;
        image.c(w, h);
        image.a(
                (ribbon.n() - w) / 2,
                ribbon.o() * .35f
        );

        ribbon.b(image);

        root.b(ribbon);
    }

    private int getTurnCount() {
        return result.getTurns();
    }

    private void buildButtons() {
        float btnH = panel.n() * .18f;
        float socialW = panel.n() * .397f;
        // Example: n() = 1080 gives paddingX 43.2 and paddingBottom 60.48.
        float paddingX = n() * 0.04f;
        float paddingBottom = paddingX * 1.4f;

        ActionButton restartButton = new ActionButton(btnH, btnH, "btn_blue", "icon_replay");
        restartButton.a(new ReplayListener());
        restartButton.a(paddingX, paddingBottom);
        panel.b(restartButton);

        ActionButton nextButton = new ActionButton(socialW, btnH, "btn_green", null);
        nextButton.a(createCloseRunnable());
        nextButton.addLabel(createNextLabel());
        nextButton.a(panel.n() - nextButton.n() - paddingX, paddingBottom);
        panel.b(nextButton);

        // Placed last because its x is computed from the final positions of the restart and next
        // buttons.
        ActionButton menuButton = new ActionButton(btnH, btnH, "btn_purple", "icon_share");
        menuButton.a(new ShareListener());
        // Centered in the gap between the restart and next buttons
        float x = restartButton.q() +
                (nextButton.l() - restartButton.q())/2 - menuButton.n()/2;
        menuButton.b(x);
        menuButton.c(paddingBottom);
        panel.b(menuButton);
    }

    private com.badlogic.gdx.g.a.b.c_2 createNextLabel() {
        com.badlogic.gdx.g.a.b.c_2 label = createIconLabel(Fonts.createFont(ScreenConfig.width/17, 1.0f,
                com.badlogic.gdx.graphics.b_2.a("176e2b"), Colors.SHADOW_DARK));
        label.e(1);

        return label;
    }

    private com.badlogic.gdx.g.a.b.b_2 getUiImage(String name) {
        return PiratesGame.instance.getAtlases().getImage("game-screen-ui", name);
    }

    private com.badlogic.gdx.g.a.b.c_2 createLabel2(String text, com.badlogic.gdx.graphics.g2d.c_2 font,
            com.badlogic.gdx.graphics.b_2 color) {
        com.badlogic.gdx.g.a.b.c_2 label = new com.badlogic.gdx.g.a.b.c_2(text,
                new com.badlogic.gdx.g.a.b.c_2.a_2(font, color));
        return label;
    }

    /**
     * Returns the current level's number. The cast throws ClassCastException unless the current
     * screen is a LevelScreen, and isLastLevel has the same requirement.
     */
    int getLevelBonus() {
        return ((LevelScreen) PiratesGame.instance.getCurrentScreen())
                .getLevel().getNumber();
    }

    private boolean isLastLevel() {
        return ((LevelScreen)PiratesGame.instance.getCurrentScreen())
                .getLevel().isLast();
    }

    protected abstract com.badlogic.gdx.g.a.b.c_2 createLevelLabel();

    protected abstract com.badlogic.gdx.g.a.c.c_2 createCloseRunnable();

    protected abstract com.badlogic.gdx.g.a.b.c_2 createIconLabel(com.badlogic.gdx.graphics.g2d.c_2 font);

    class AchievementsPanel extends com.badlogic.gdx.g.a.e
    {
        private com.badlogic.gdx.g.a.e cellRow;

        /**
         * Both arrays hold exactly three slots. A list of more than three achievements throws
         * ArrayIndexOutOfBoundsException in addAchievementCell, and an empty list leaves only the
         * placeholders.
         */
        private AchievementCell[] achievementCells = new AchievementCell[3];
        private AchievementCell[] placeholderCells = new AchievementCell[3];

        public AchievementsPanel(List<Achievement> achievements) {
            c(false);
            float w = root.n() * .814f;
            float h = root.n() * .238f;
            c(w, h);
            com.badlogic.gdx.g.a.b.b_2 bg = PiratesGame.instance.getAtlases().getNinePatchImage("game-screen-ui",
                    "bg_achievements",
                    21,
                    21,
                    21, 21);
            bg.c(w, h);
            b(bg);

            com.badlogic.gdx.g.a.b.c_2 label = createLabel2("Achievements:",
                    Fonts.createFont(ScreenConfig.width/24,
                            Colors.NAVY), Colors.PALE_YELLOW);
            label.e(1);
            label.c(n(), o() * 0.33f);
            label.c(p() - label.o());
            label.a(com.badlogic.gdx.g.a.i.disabled);
            b(label);

            cellRow = new com.badlogic.gdx.g.a.e();
            cellRow.c(n(), o());
            cellRow.c(o() * 0.03f);
            b(cellRow);

            // Three cells of 0.15 × root.n() leave four equal gaps: before, between and after.
            // With root.n() = 1038 and cellRow.n() = 844.9, each cell is 155.7 and x ≈ 94.5. The
            // 0.15 must match AchievementCell's size.
            float x = (cellRow.n() - 3*(root.n()*0.15f))/4;
            float padding = x;

            for (int i = 0; i < 3; i++) {
                padding = addPlaceholderCell(x, padding, i);
            }
            // Reset so each achievement cell lands on the same x as the placeholder in its slot.
            padding = x;
            for (int i = 0; i < achievements.size(); i++) {
                padding = addAchievementCell(achievements, x, padding, i);
            }

            revealAchievements(achievements.size());
        }

        private float addAchievementCell(List<Achievement> achievements, float x, float padding, int i) {
            Achievement ach = achievements.get(i);
            AchievementCell cell = new AchievementCell();
            cell.a(new AchievementClickListener(ach.getDescription()));

            String bgImg = (String)
                    new com.badlogic.gdx.utils.a_2(new String[]{"bg_ach_1", "bg_ach_2"})
                            .f();
            cell.addBackground(bgImg);
            cell.b(padding);
            padding += cell.n() + x;
            cellRow.b(cell);
            achievementCells[i] = cell;

            String icon = (String)
                    new com.badlogic.gdx.utils.a_2(new String[]{"icon_ach_1", "icon_ach_2"})
                            .f();
            cell.addIcon(icon);
            return padding;
        }

        private float addPlaceholderCell(float x, float padding, int i) {
            AchievementCell cell = new AchievementCell();
            cell.addBackground("bg_icon_achievement");
            cell.b(padding);
            padding += cell.n() + x;
            cellRow.b(cell);
            placeholderCells[i] = cell;
            return padding;
        }


        /**
         * j must be below 3 and below the number of achievements added, because
         * achievementCells[j] is used in both branches and holds null past that.
         */
        public void setAchievementState(int j, boolean show, float delay) {
            placeholderCells[j].a(!show);
            achievementCells[j].a(show);

            if (show) {
                placeholderCells[j].a(true);
                achievementCells[j].a(false);
                achievementCells[j].B();
                // The three b() offsets sum to zero on each axis (x: n/36 − n/18 + n/36, y: n/22 −
                // n/22 + 0), so the cell ends where it was placed. Keep them balanced.
                achievementCells[j].a(
                        com.badlogic.gdx.g.a.a.a_2.a(
                                com.badlogic.gdx.g.a.a.a_2.d(delay),
                                com.badlogic.gdx.g.a.a.a_2.b(com.badlogic.gdx.g.a.a.a_2.c(.6f, .6f),
                                        com.badlogic.gdx.g.a.a.a_2.b(n() / 36,
                                                n() / 22)
                                ),
                                com.badlogic.gdx.g.a.a.a_2.a(true),
                                com.badlogic.gdx.g.a.a.a_2.b(com.badlogic.gdx.g.a.a.a_2.c(1.3f, 1.3f, 0.1f),
                                        com.badlogic.gdx.g.a.a.a_2.b(-(n() / 18),
                                                -(n() / 22),
                                                0.1f)

                                ),
                                com.badlogic.gdx.g.a.a.a_2.b(com.badlogic.gdx.g.a.a.a_2.c(1, 1.0f, 0.2f,
                                        com.badlogic.gdx.math.d.a),
                                        com.badlogic.gdx.g.a.a.a_2.b(n() / 36,
                                                0,
                                                0.2f, com.badlogic.gdx.math.d.a))
                                        )
                );
                placeholderCells[j].a(
                        com.badlogic.gdx.g.a.a.a_2.a(
                                com.badlogic.gdx.g.a.a.a_2.d(delay + 0.29f),
                                com.badlogic.gdx.g.a.a.a_2.a(false)
                        )
                );
            }
        }

        /**
         * Starts from animEndDelay, so achievements follow the last star. With 3 stars and 3
         * achievements they start at 2.1, 2.6 and 3.1. length must not exceed the number of
         * achievement cells created.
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

        class AchievementCell extends com.badlogic.gdx.g.a.e
        {
            public AchievementCell() {
                float w = root.n() * .15f;
                float h = w;
                c(w, h);
            }

            /**
             * Matched by exact image name. Any other name gets insets 35/35/28 with bottom 40 and
             * the full cell size.
             */
            public void addBackground(String img) {
                float size = n();

                int bottom = 24, left = 35, right = 35, top = 28;
                // The empty placeholder slot is smaller and evenly inset
                if (img.equals("bg_icon_achievement")) {
                    size = n() * .88f;
                    top = 24;
                    left = right = 24;
                } else {
                    bottom = 40;
                }
                com.badlogic.gdx.g.a.b.b_2 bg = PiratesGame.instance.getAtlases().getNinePatchImage("game-screen-ui",
                        img,
                        left,
                        right,
                        top, bottom);
                bg.c(size, size);
                bg.a(n()/2, o()/2, 1);
                b(bg);
            }

            public void addIcon(String achievementIcon) {
                float size = n() * .65f;
                com.badlogic.gdx.g.a.b.b_2 image = getUiImage(achievementIcon);
                image.c(size, size);
                // The 1.02 factor shifts y by 1% of the cell height. For a 155.7 cell the 101.2
                // icon sits at 28.8 instead of 27.3.
                image.a(
                        (n() - size) / 2,
                        (o() * 1.02f - size) / 2
                );
                b(image);
            }
        }

        class AchievementClickListener extends com.badlogic.gdx.g.a.c.c_2 {
            private String achievementText;

            AchievementClickListener(String achievementText) {
                this.achievementText = achievementText;
            }

            /**
             * Each click builds a new badge. The single-badge check lives in the ScoreBadge
             * constructor.
             */
            @Override
            public void b(com.badlogic.gdx.g.a.f event, float x, float y) {
                new ScoreBadge(event.d())
                        .setBadgeText(achievementText);
            }
        }
    }

    class LightRays extends com.badlogic.gdx.g.a.e {

        LightRays() {
            c(false);
            float w = root.n();
            float h = root.o();
            c(w, h);
            com.badlogic.gdx.g.a.b.b_2 rays = getUiImage("light");

            rays.c(w, h);
            rays.e(3);
            b(rays);
            rays.d(root.n() / 2, root.o() / 1.513f);
            // Endless slow rotation
            rays.a(com.badlogic.gdx.g.a.a.a_2.a(
                    com.badlogic.gdx.g.a.a.a_2.a(0.8f),
                    com.badlogic.gdx.g.a.a.a_2.a(-1,
                            com.badlogic.gdx.g.a.a.a_2.a(-360f, 24f, com.badlogic.gdx.math.d.a))
            ));

        }
    }

    class ReplayListener extends com.badlogic.gdx.g.a.c.c_2 {
        @Override
        public void b(com.badlogic.gdx.g.a.f event, float x, float y) {

            ((LevelScreen)PiratesGame.instance.getCurrentScreen()).createUiStage();
            // The restart event is logged only when the level is not the last one, with the level
            // number as its second argument.
            if (!isLastLevel()) {
                PiratesGame.getServices().logEvent("RestartLevelAfterWin", "" + getLevelBonus(), "");
            }
        }
    }


    class ShareListener extends com.badlogic.gdx.g.a.c.c_2 {
        @Override
        public void b(com.badlogic.gdx.g.a.f event, float x, float y) {
            PiratesGame.getServices().logEvent("UX", "ShareVicotryResults", "");
            PiratesGame.instance.shareToFacebook();
        }
    }

    class ActionButton extends com.badlogic.gdx.g.a.e {
        private com.badlogic.gdx.g.a.e content;
        private com.badlogic.gdx.g.a.b.b_2 iconImage;
        private com.badlogic.gdx.g.a.b.b_2 background;

        public ActionButton(float width, float height, String buttonImageName, String iconImageName) {

            c(width, height);
            background = PiratesGame.instance.getAtlases().getNinePatchImage("game-screen-ui", "bg_btn",
                    33, 33, 31, 48);
            background.c(n(), o());
            b(background);

            content = new com.badlogic.gdx.g.a.e();
            content.c(n(), o());
            content.c(1);
            b(content);

            iconImage = PiratesGame.instance.getAtlases().getNinePatchImage("game-screen-ui", buttonImageName,
                    27, 27, 28, 81
            );

            // Scales 27 with ScreenConfig.width: 1080 gives 27 and 720 gives 18. The float divisor
            // keeps the fraction.
            float padding = 27 * (ScreenConfig.width) / (float) 1080;
            iconImage.c(width - padding * 1.1f, height - padding);
            iconImage.a(n()/2, o() * 0.55f, 1);
            content.b(iconImage);

            // A null icon name leaves only the colored face, as for the next button, which gets a
            // label instead.
            if (iconImageName != null) {
                com.badlogic.gdx.g.a.b.b_2 icon = PiratesGame.instance.getAtlases().getImage("game-screen-ui",
                        iconImageName);
                icon.c(n() * .6f, o());
                icon.b(iconImage.l() + (iconImage.n() - icon.n())/2);
                icon.c(iconImage.m() + (iconImage.o() - icon.o())/2);
                content.b(icon);
            }

            content.a(new ClickSoundListener());
            content.a(new PressScaleListener(-0.04f, 0.01f));
        }

        public void addLabel(com.badlogic.gdx.g.a.b.c_2 nextLabel) {
            nextLabel.c(n(), o());
            nextLabel.c(o() * 0.07f);
            nextLabel.a(com.badlogic.gdx.g.a.i.disabled);
            content.b(nextLabel);

        }
    }

    class StarsWidget extends com.badlogic.gdx.g.a.e {

        private com.badlogic.gdx.g.a.b.b_2[] starBackgrounds = new com.badlogic.gdx.g.a.b.b_2[3];
        private com.badlogic.gdx.g.a.b.b_2[] starIcons = new com.badlogic.gdx.g.a.b.b_2[3];

        public StarsWidget(int stars) {
            c(false);
            float w = root.n() * 0.88f;
            float h = w * 0.593f;
            c(w, h);

            com.badlogic.gdx.g.a.b.b_2 header = getUiImage("art_header");
            header.c(w, h);
            b(header);

            buildSideStars();
            buildMiddleStar();

            updateStars(stars);

        }

        private void buildMiddleStar() {
            float starSize = n() * 0.174f;
            float iconSize = n() * 0.2091f;
            float padding = o() * 0.06f;
            com.badlogic.gdx.g.a.b.b_2 bg = getUiImage("bg_star_2");
            bg.a(ab.fill);
            bg.e(5);
            bg.c(starSize, starSize);
            bg.a((n() - bg.n())/2, padding);
            b(bg);
            starBackgrounds[1] = bg;

            com.badlogic.gdx.g.a.b.b_2 icon = getUiImage("icon_star_2");
            icon.a(ab.fill);
            icon.e(5);
            icon.c(iconSize, iconSize);
            icon.a(bg.a_(1) - n() / 6f,
                    bg.b(1) * .82f + n() / 16f,
                    1);
            b(icon);
            starIcons[1] = icon;
        }

        private void buildSideStars() {
            float padding = n() * 0.176f;
            float top = o() * .01f;
            float starSize = n() * 0.16f;
            float iconSize = n() * 0.187f;
            com.badlogic.gdx.g.a.b.b_2 bg = getUiImage("bg_star_1");
            bg.a(ab.fill);
            bg.e(5);
            bg.c(starSize, starSize);
            bg.a(padding, top);
            b(bg);
            starBackgrounds[0] = bg;

            com.badlogic.gdx.g.a.b.b_2 icon = getUiImage("icon_star_1");
            icon.a(ab.fill);
            icon.e(5);
            icon.c(iconSize, iconSize);
            icon.a(bg.a_(1) - n()/3,
                    bg.b(1) *.82f + n() / 16f,
                    1);
            b(icon);
            starIcons[0] = icon;

            bg = getUiImage("bg_star_3");
            bg.a(ab.fill);
            bg.e(5);
            bg.c(starSize, starSize);
            bg.a(n() - starSize - padding, top);
            b(bg);
            starBackgrounds[2] = bg;

            icon = getUiImage("icon_star_3");
            icon.a(ab.fill);
            icon.e(5);
            icon.c(iconSize, iconSize);
            icon.a(bg.a_(1), bg.b(1)  * .82f + n() / 16f, 1);
            b(icon);
            starIcons[2] = icon;
        }

        /**
         * starOn false only sets the two states. True also queues the pop after delay with sound
         * "star_" + (i + 1), so indices 0–2 map to star_1–star_3.
         */
        public void setStarState(int i, boolean starOn, float delay, float initX, float initY) {
            starBackgrounds[i].a(!starOn);
            starIcons[i].a(starOn);
            if (starOn) {
                starBackgrounds[i].a(true);
                starIcons[i].a(false);
                starIcons[i].a(
                        com.badlogic.gdx.g.a.a.a_2.c(3, 3, 0.01f)
                );
                starIcons[i].B();
                starIcons[i].a(
                        com.badlogic.gdx.g.a.a.a_2.a(
                                com.badlogic.gdx.g.a.a.a_2.d(delay),
                                com.badlogic.gdx.g.a.a.a_2.a(true),
                                com.badlogic.gdx.g.a.a.a_2.b(
                                        com.badlogic.gdx.g.a.a.a_2.c(1.0f, 1.0f, 0.1f, com.badlogic.gdx.math.d.G),
                                        com.badlogic.gdx.g.a.a.a_2.b(initX, initY, 0.1f, com.badlogic.gdx.math.d.G),
                                        PiratesGame.instance.getSounds().asAction("star_"+(i+1))
                                )
                        ));

                starBackgrounds[i].a(
                        com.badlogic.gdx.g.a.a.a_2.a(
                                com.badlogic.gdx.g.a.a.a_2.d(0.09f+delay),
                                com.badlogic.gdx.g.a.a.a_2.a(false)
                        )
                );

            }
        }

        /**
         * Stars light in index order, starting 0.6 after the call and 0.5 apart. Three stars leave
         * animEndDelay at 2.1 and zero stars leave it at 0.6. A count above 3 throws
         * ArrayIndexOutOfBoundsException in setStarState.
         */
        public void updateStars(int stars) {
            for (int j = 0; j < 3; j++) {
                setStarState(j, false, 0, 0, 0);
            }
            float delay = 0.6f;
            float initY = -(n() / 16f);
            // initX runs n/3, n/6, 0 and initY stays −n/16. These are the opposites of the offsets
            // added when the icons were placed in buildSideStars and buildMiddleStar, so change
            // both places together.
            float initX = n() / 3f;
            for (int j = 0; j < stars; j++) {
                setStarState(j, true, delay, initX, initY);
                initX -= n() / 6f;
                delay+=0.5f;
            }
            animEndDelay = delay;
        }
    }

    class InfoPanel extends com.badlogic.gdx.g.a.e {

        private InfoCell scorePanel;
        private InfoCell turnsPanel;

        InfoPanel() {
            c(false);
            float w = root.n() * .814f;
            float h = root.n() * .262f;
            c(w, h);
            com.badlogic.gdx.g.a.b.b_2 bg = PiratesGame.instance.getAtlases().getNinePatchImage("game-screen-ui",
                    "bg_info", 21, 21, 21, 21);
            bg.c(w, h);
            b(bg);

            scorePanel = new InfoCell("Total Score:");
            scorePanel.b(n() * .52f);
            scorePanel.c(o() * .1f);
            b(scorePanel);

            turnsPanel = new InfoCell("Turns to Win:");
            turnsPanel.b(n() * .035f);
            turnsPanel.c(o() * .1f);
            b(turnsPanel);

            turnsPanel.addImage("icon_top10");

            com.badlogic.gdx.graphics.g2d.c_2 font = Fonts.createFont(ScreenConfig.width/20, Colors.NAVY);
            turnsPanel.d(createLabel2(Integer.toString(getTurnCount()),
                    font, com.badlogic.gdx.graphics.b_2.c)).f().c();

            // With a bonus the score cell shows three labels: the base score, " + " bonus and " =
            // " total. Without one it shows only the total.
            if (getBonusScore() > 0) {
                scorePanel.d(createLabel2(Integer.toString(getTurnsToWin()),
                        font, com.badlogic.gdx.graphics.b_2.c)).f().e();

                scorePanel.d(createLabel2(" + " +Integer.toString(getBonusScore()),
                        font, Colors.GREEN_SOFT)).a();

                scorePanel.d(createLabel2(" = " +Integer.toString(getTotalScore()),
                        font, Colors.YELLOW_GOLD)).f().c();
            } else {
                scorePanel.d(createLabel2(Integer.toString(getTotalScore()),
                        font, Colors.YELLOW_GOLD)).f().a();
            }
        }

        /**
         * Returns the result's base score, the first term of the sum shown in the score cell.
         */
        private int getTurnsToWin() {
            return result.getScore();
        }

        private int getTotalScore() {
            return result.getTotalScore();
        }

        private int getBonusScore() {
            return result.getBonusScore();
        }

        class InfoCell extends com.badlogic.gdx.g.a.b.f {

            InfoCell(String title) {
                // Two cells of width n()/2.25 sit at 3.5% and 52%. With an n() of 844.9 each is
                // 375.5 wide; the turns cell spans 29.6–405.1 and the score cell 439.4–814.9,
                // leaving 30 on the right.
                float l = InfoPanel.this.n() / 2.25f;
                float h = InfoPanel.this.o() * .5f;
                c(l, h);
                k(n() * .02f);
                com.badlogic.gdx.g.a.b.b_2 bg = PiratesGame.instance.getAtlases().getNinePatchImage("game-screen-ui",
                        "bg_info_cell", 21, 21, 21, 21);
                bg.c(l, h);
                b(bg);
                S();
                createNextLabel();
                com.badlogic.gdx.graphics.g2d.c_2 font = Fonts.createFont(ScreenConfig.width/28, Colors.NAVY);
                com.badlogic.gdx.g.a.b.c_2 label = new com.badlogic.gdx.g.a.b.c_2(title,
                        new com.badlogic.gdx.g.a.b.c_2.a_2(font, Colors.SKY_BLUE));

                label.e(1);
                d(label).a().a(3).f();
                O();
            }

            void addImage(String imgName) {
                float s = o() * 0.54f;
                d(getUiImage(imgName)).a(s, s)
                        .e(n() * 0.30f)
                        .g(n() * 0.02f);
            }
        }
    }


    class ScoreBadge extends com.badlogic.gdx.g.a.e {
        public ScoreBadge(com.badlogic.gdx.g.a.b_2 target) {
            // Only one badge is shown at a time
            if (activeBadge != null) {
                activeBadge.w_();
            }
            c(root.n() * 0.47f, root.n() * 0.143f);
            a(target.a_(1),
                    target.b(1), 1);

            c(target.p() - target.o() * 0.15f);
            target.h().b(this);
            addHintBackground();
            playAnimation(1.5f);
            activeBadge = this;
        }

        void setBadgeText(String badgeText) {
            com.badlogic.gdx.g.a.b.c_2 label = PiratesGame.instance.getFonts().createLabel("bold-numbers",
                    ScreenConfig.width/29, badgeText);
            label.a(com.badlogic.gdx.graphics.b_2.a("ccf2ff"));
            label.c(n(), o());
            label.c(o() * 0.12f);
            label.a(com.badlogic.gdx.g.a.i.disabled);

            b(label);
        }

        private void addHintBackground() {
            com.badlogic.gdx.g.a.b.b_2 bg = getUiImage("bg_hint");
            bg.a(ab.stretch);
            bg.c(n(), o());
            b(bg);
        }

        private void playAnimation(float delay) {
            z().L = 0;

            a(com.badlogic.gdx.g.a.a.a_2.a(
                    com.badlogic.gdx.g.a.a.a_2.c(0.2f),
                    com.badlogic.gdx.g.a.a.a_2.d(delay),
                    com.badlogic.gdx.g.a.a.a_2.b(1.0f),
                    com.badlogic.gdx.g.a.a.a_2.a()
            ));
        }
    }
}
