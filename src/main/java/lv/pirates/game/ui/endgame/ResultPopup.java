package lv.pirates.game.ui.endgame;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import lv.pirates.game.PiratesGame;
import lv.pirates.game.common.Colors;
import lv.pirates.game.common.PressScaleListener;
import lv.pirates.game.b.boosters.BoosterBlock;
import lv.pirates.game.b.boosters.BoosterFreeze;
import lv.pirates.game.b.boosters.BoosterReveal;
import lv.pirates.game.b.boosters.BoosterSpec;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.board2.GameMode;
import lv.pirates.game.board2.LevelScreen;
import lv.pirates.game.ui.boosters.BoosterButton;
import lv.pirates.game.levelmap.StatusBar;
import lv.pirates.game.ui.popup.PopupDialog;
import lv.pirates.game.ui.popup.life.NeedMoreLivesDialog;
import lv.pirates.game.ui.menu.ClickSoundListener;

/**
 * Base for the defeat and draw popup. Subclasses supply the banner label, the menu button's
 * listener and the menu button's text through the three abstract methods.
 */
public abstract class ResultPopup extends PopupDialog {

    private Group contentTable, ribbonTable;
    private Label titleLabel;
    private boolean defeat;
    private GameMode mode;
    private StatusBar background2;
    private BoosterButton cardC, cardA, cardD;

    public ResultPopup(final boolean defeat, final GameMode mode) {
        this.mode = mode;
        this.defeat = defeat;

        setEnabled(false);

        // Order matters here. initContentTable must run before every later step, since each one
        // reads contentTable, and initRibbon must run before initBanner, which reads ribbonTable.
        initBackground();
        initContentTable();
        initFrame();
        initArt();
        initRibbon();
        initBanner();
        // Without the star row the three booster cards and their shop listeners are never created.
        // refreshCards is then unreachable, so the null card fields are never read.
        if (!mode.equals(GameMode.BRAINFUCK)) {
            initStarRow();
        }
        initButtons();

        lowerMusicVolume();

        // The "failure" sound plays for both defeat and draw.
        a(Actions.a(PiratesGame.instance.getSounds().asAction("failure"), Actions.d(5.0F)));
    }

    private void lowerMusicVolume() {
            PiratesGame.instance.getMusic().musicVolumeDown();
    }

    public void applyScore(int score) {
        background2.setLivesFontSize(score);
    }

    private void initBackground() {
        background2 = new StatusBar();
        background2.addBackground();
        b((Actor) background2);
    }

    private void initContentTable() {
        contentTable = new Group();
        b(contentTable);
        // Sizes scale with n() against a 1080 base. At n() = 1080 the table is 1080 by 950 without
        // the star row, or 1080 by 1250 with it.
        float cellWidth = n() * 1080 / 1080;
        float cellHeight;
        if(mode.equals(GameMode.BRAINFUCK)) {
             cellHeight = n() * 950 / 1080;
        }
        else {
            cellHeight = n() * 1250 / 1080;
        }
        contentTable.c(cellWidth, cellHeight);

        contentTable.a(n() / 2f, (o() - StatusBar.ROW_WIDTH) / 2f, Align.center);
        b((Actor) contentTable);
        contentTable.a(createPulseAction());
    }

    private void initFrame() {
        Image popup = PiratesGame.instance.getAtlases().getNinePatchImage("game-screen-ui", "bg_popup", 81, 81, 67, 108);
        popup.c(5);
        popup.c(contentTable.n() * .905f, contentTable.o());
        // The leftover width is halved. At contentTable.n() = 1000 the frame width is 905 and the
        // offset is (1000 - 905) / 2 = 47.5.
        popup.b((contentTable.n() - popup.n()) / 2f);
        contentTable.b(popup);
    }

    private void initRibbon() {
        ribbonTable = new Group();
        ribbonTable.c(n(), n() * .236f);
        ribbonTable.c(contentTable.o() * .83f);
        b((Actor) ribbonTable);
        Image ribbon = PiratesGame.instance.getAtlases().getImage("game-screen-ui", "bg_ribbon_blue");
        ribbon.c(ribbonTable.n(), ribbonTable.o());
        ribbonTable.b(ribbon);

        final FreeTypeFontGenerator.FreeTypeFontParameter textStyle = new FreeTypeFontGenerator.FreeTypeFontParameter();
        textStyle.m_2 = Colors.SHADOW_LIGHT;
        textStyle.l = 2;
        textStyle.a = ScreenConfig.width / 8;
        textStyle.g = 1f;
        textStyle.h = Color.valueOf("134570");
        // Each createCustomFont call here passes a string containing the text its label shows.
        // "DRAWDEFEAT" spans both ribbon titles, so a new title needs its letters added.
        BitmapFont font = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", "DRAWDEFEAT", textStyle);

        Label.LabelStyle labelStyle = new Label.LabelStyle(font, Color.valueOf("defaff"));
        // Any result that is not a defeat is labelled DRAW.
        Label ribbonTitle = new Label(defeat ? "DEFEAT" : "DRAW", labelStyle);
        ribbonTitle.a(Touchable.disabled);
        ribbonTitle.c(ribbonTable.n(), ribbonTable.o());
        ribbonTitle.c(ribbonTable.o() * .15f);
        ribbonTitle.e(Align.center);

        ribbonTable.b(ribbonTitle);
        contentTable.b(ribbonTable);
    }

    private void initBanner() {
        Group banner = new Group();
        banner.c(ribbonTable.n(), ribbonTable.o() * .7f);
        banner.c(-banner.o() * .55f);
        ribbonTable.b(banner);

        banner.C();
        ribbonTable.B();

        Image bannerFrame = PiratesGame.instance.getAtlases().getImage("game-screen-ui", "bg_level_wide");
        bannerFrame.c(banner.n(), banner.o());
        banner.b(bannerFrame);

        titleLabel = buildBackground();
        titleLabel.c(true);
        titleLabel.a(Color.valueOf("a46530"));
        titleLabel.c(banner.n() * 0.4f, banner.o() * 0.8f);
        titleLabel.b((banner.n() - titleLabel.n()) / 2f);
        titleLabel.c(banner.o() * .25f);

        banner.b(titleLabel);
    }

    private void initArt() {
        // As with the ribbon, anything that is not a defeat gets the draw art.
        String artName = defeat ? "bg_art_defeat" : "bg_art_draw";
        Image art = PiratesGame.instance.getAtlases().getImage("game-screen-ui", artName);

        float targetWidth = contentTable.n() * .81f;
        // The 0.625 factor keeps a 16:10 ratio. At contentTable.n() = 1000, targetWidth is 810 and
        // targetHeight is 506.25, so the second coordinate becomes contentTable.o() minus 653.06.
        float targetHeight = targetWidth * .625f;
        art.c(targetWidth, targetHeight);
        art.a((contentTable.n() - targetWidth) / 2f, contentTable.o() - (targetHeight * 1.29f));

        contentTable.b(art);
    }

    private void initStarRow() {
        Group row = new Group();

        float rowWidth = contentTable.n() * .81f;
        // Worked sizes at contentTable.n() = 1000: rowWidth is 810, rowHeight is 243 and itemSize
        // is 145.8, so the three cards need 437.4 of the 810.
        float rowHeight = rowWidth * .3f;
        row.c(rowWidth, rowHeight);
        row.a((contentTable.n() - row.n()) / 2f, contentTable.o() * 0.195f);
        contentTable.b(row);

        Image background = PiratesGame.instance.getAtlases().getNinePatchImage("game-screen-ui", "bg_achievements", 21, 21, 21, 21);
        background.c(rowWidth, rowHeight);
        row.b(background);

        final FreeTypeFontGenerator.FreeTypeFontParameter params = new FreeTypeFontGenerator.FreeTypeFontParameter();
        params.m_2 = Colors.SHADOW_LIGHT;
        params.l = 2;
        params.a = ScreenConfig.width / 25;

        // The label text itself is passed as the character string, so any translation of
        // "mind-using-boosters" is covered.
        BitmapFont bf = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", PiratesGame.instance.getBundle().get("mind-using-boosters"), params);

        Label.LabelStyle ls = new Label.LabelStyle(bf, Color.valueOf("ffe593"));
        Label percentLabel = new Label(PiratesGame.instance.getBundle().get("mind-using-boosters"), ls);
        percentLabel.a(Touchable.disabled);
        percentLabel.c(row.n(), row.o() * 0.2f);
        percentLabel.c(row.o() * .73f);
        percentLabel.e(Align.center);

        row.b(percentLabel);

        float itemSize = row.o() * .6f;

        Table levelCardTable = new Table();
        levelCardTable.c(row.n(), itemSize);
        levelCardTable.c(row.o() * 0.05f);
        row.b(levelCardTable);


        // Shop listeners are attached to every card, locked or not. Only the click sound and press
        // feedback depend on the unlock check in createLevelCard.
        cardD = createLevelCard(new BoosterReveal());
        cardD.a(new LevelDListener());
        cardD.c(itemSize, itemSize);
        levelCardTable.d(cardD).a(itemSize, itemSize).f();

        cardA = createLevelCard(new BoosterBlock());
        cardA.a(new LevelBListener());
        cardA.c(itemSize, itemSize);
        levelCardTable.d(cardA).a(itemSize, itemSize);

        cardC = createLevelCard(new BoosterFreeze());
        cardC.a(new LevelCListener());
        cardC.c(itemSize, itemSize);
        levelCardTable.d(cardC).a(itemSize, itemSize).f();

    }

    private BoosterButton createLevelCard(BoosterSpec booster) {
        BoosterButton card = new BoosterButton(booster, mode);
        // The count shown is the session's current count for that booster. refreshCards later
        // re-reads the same values.
        int bought = PiratesGame.instance.getSession().getBoosterCount(booster);
        card.setCount(bought);
        card.refresh();
        
        card.d();
            
        // Locked boosters get no click sound or press feedback.
        if(PiratesGame.instance.getInventory().isBoosterUnlocked(booster.getClass())) {
            card.a(new ClickSoundListener());
            card.a(new PressScaleListener(-0.04F, 0.01F));
        }

        return card;
    }

    private void initButtons() {
        float w = contentTable.n() * .4f;
        float h = w * .35f;
        // The two buttons mirror each other. With contentTable.n() at 1000 and each button 400
        // wide, the menu button spans 90 to 490 and the try-again button 510 to 910, leaving 20
        // between them.
        float horizontalMargin = contentTable.n() * .09f;
        float verticalMargin = contentTable.o() * .05f;

        ActionButton menuBtn = new ActionButton(w, h, "btn_blue");
        addMenuLabel(menuBtn);
        menuBtn.a(horizontalMargin, verticalMargin);
        menuBtn.a(createCloseRunnable());
        contentTable.b(menuBtn);

        ActionButton tryAgainBtn = new ActionButton(w, h, "btn_green");
        addTryAgainLabel(tryAgainBtn);
        tryAgainBtn.a(contentTable.n() - tryAgainBtn.n() - horizontalMargin, verticalMargin);
        tryAgainBtn.a(new TryAgainListener());
        contentTable.b(tryAgainBtn);

    }

    private void addMenuLabel(ActionButton button) {
        Group content = button.getContent();

        final FreeTypeFontGenerator.FreeTypeFontParameter params = new FreeTypeFontGenerator.FreeTypeFontParameter();
        params.m_2 = Colors.SHADOW_LIGHT;
        params.l = 2;
        params.a = ScreenConfig.width / 18;
        params.g = 1f;
        params.h = Color.valueOf("134266");

        // The subclass supplies the button text. It is appended to a fixed string so the generated
        // font covers its characters.
        String returnToMap = animateContentSwish();

        BitmapFont bf = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", "Go to Map in menu" + returnToMap, params);
        Label.LabelStyle ls = new Label.LabelStyle(bf, Color.c);
        Label percentLabel = new Label(returnToMap, ls);
        percentLabel.a(Touchable.disabled);

        percentLabel.c(content.n(), content.o());
        percentLabel.b(content.n() - percentLabel.n());
        percentLabel.c(content.o() * .09f);
        percentLabel.e(Align.center);

        content.b(percentLabel);
    }

    private void addTryAgainLabel(ActionButton button) {
        Group content = button.getContent();

        final FreeTypeFontGenerator.FreeTypeFontParameter params = new FreeTypeFontGenerator.FreeTypeFontParameter();
        params.m_2 = Colors.SHADOW_LIGHT;
        params.l = 2;
        params.a = ScreenConfig.width / 18;
        params.g = 1f;
        params.h = Color.valueOf("176e2b");

        BitmapFont bf = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", "Try Again", params);
        Label.LabelStyle ls = new Label.LabelStyle(bf, Color.c);
        Label percentLabel = new Label("Try Again", ls);
        percentLabel.a(Touchable.disabled);
        percentLabel.c(content.n(), content.o());
        percentLabel.c(content.o() * .09f);
        percentLabel.e(Align.center);

        content.b(percentLabel);

    }

    /**
     * This is reached only from the shop dialogs opened by the cards, so all three card fields are
     * set whenever it runs. Each count is re-read from the session, not adjusted locally.
     */
    private void refreshCards() {
        int boughtC = PiratesGame.instance.getSession().getBoosterCount(new BoosterFreeze());
        cardC.setCount(boughtC);

        int boughtA = PiratesGame.instance.getSession().getBoosterCount(new BoosterBlock());
        cardA.setCount(boughtA);

        int boughtD = PiratesGame.instance.getSession().getBoosterCount(new BoosterReveal());
        cardD.setCount(boughtD);
    }

    class TryAgainListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            // The cast assumes the current screen is a LevelScreen; anything else throws
            // ClassCastException. With no lives left, NeedMoreLivesDialog is added on top of this
            // popup instead of restarting.
            if (PiratesGame.instance.getLives().hasLives()) {
                ((LevelScreen) PiratesGame.instance.f()).createUiStage();
            } else {
                ResultPopup.this.b((Actor) new NeedMoreLivesDialog());
            }

        }
    }

    class LevelCListener extends ClickListener {

        @Override
        public void clicked(InputEvent event, float x, float y) {
            // The anonymous subclass overrides buildBackground to call refreshCards, so card
            // counts are re-read whenever the dialog invokes that hook. The other two listeners
            // follow the same pattern.
            ResultPopup.this.f().b(new BoosterShopDialog(new BoosterFreeze()) {
                @Override
                public void buildBackground() {
                    refreshCards();
                }
            });
        }
    }


    class LevelBListener extends ClickListener {

        @Override
        public void clicked(InputEvent event, float x, float y) {
            ResultPopup.this.f().b(new BoosterShopDialog(new BoosterBlock()) {
                @Override
                public void buildBackground() {
                    refreshCards();
                }
            });
        }
    }

    class LevelDListener extends ClickListener {

        @Override
        public void clicked(InputEvent event, float x, float y) {
            ResultPopup.this.f().b(new BoosterShopDialog(new BoosterReveal()) {
                @Override
                public void buildBackground() {
                    refreshCards();
                }
            });
        }
    }

    protected abstract Label buildBackground();

    protected abstract EventListener createCloseRunnable();

    protected abstract String animateContentSwish();

    /**
     * The button holds a nine-patch background and a content group with the icon and, later, the
     * label. Click sound and press feedback go on the content group, while the caller's click
     * listener goes on the button itself.
     */
    class ActionButton extends Group {
        private Image background, icon;
        private Group content;

        public ActionButton(float width, float height, String iconId) {
            c(width, height);

            background = PiratesGame.instance.getAtlases().getNinePatchImage("game-screen-ui", "bg_btn", 33, 33, 31, 48);
            background.c(n(), o());
            b(background);

            content = new Group();
            content.c(n(), o());
            content.c(1);
            b(content);

            icon = PiratesGame.instance.getAtlases().getNinePatchImage("game-screen-ui", iconId, 27, 27, 28, 81);
            // Padding scales from 27 at ScreenConfig.width 1080, giving 18 at 720. At 1080 the
            // icon is 29.7 narrower and 27 shorter than the button.
            float padding = 27f * ScreenConfig.width / 1080f;
            icon.c(width - padding * 1.1f, height - padding);
            icon.a(n() / 2f, o() * .55f, Align.center);
            content.b(icon);

            content.a(new ClickSoundListener());
            content.a(new PressScaleListener(-0.04F, 0.01F));
        }

        public Group getContent() {
            return content;
        }
    }
}
