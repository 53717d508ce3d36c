/*
 * Builds the defeat or draw popup as a tree of scene2d groups. A status bar sits on top, and a
 * content group holds the frame, the artwork, a ribbon with its title banner, an optional booster
 * row and two buttons. Subclasses supply the banner label, the menu button's text and the menu
 * click listener. These abstract hooks are called from this constructor, before any subclass field
 * initialisers have run. The try-again button restarts the level when lives remain, and otherwise
 * opens NeedMoreLivesDialog. Each booster card opens a shop dialog whose purchase callback
 * re-reads all three counts from the session.
 */
package lv.pirates.game.ui.endgame;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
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
import lv.pirates.game.boosters.BoosterBlock;
import lv.pirates.game.boosters.BoosterFreeze;
import lv.pirates.game.boosters.BoosterReveal;
import lv.pirates.game.boosters.BoosterSpec;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.board.GameMode;
import lv.pirates.game.board.LevelScreen;
import lv.pirates.game.ui.boosters.BoosterButton;
import lv.pirates.game.levelmap.StatusBar;
import lv.pirates.game.ui.popup.PopupDialog;
import lv.pirates.game.ui.popup.life.NeedMoreLivesDialog;
import lv.pirates.game.ui.menu.ClickSoundListener;

public abstract class ResultPopup extends PopupDialog {

    private Group contentTable, ribbonTable;
    private Label titleLabel;
    /**
     * Chooses both the ribbon text (DEFEAT or DRAW) and the artwork region.
     */
    private boolean defeat;
    /**
     * The mode decides whether the booster row exists and whether the content group is 950 or 1250
     * units tall on the 1080 base.
     */
    private GameMode mode;
    private StatusBar statusBar;
    private BoosterButton freezeCard, blockCard, revealCard;

    /**
     * The init calls depend on their order. initContentTable sets the size that the frame, art,
     * row and buttons measure against, and initRibbon creates the ribbonTable that initBanner then
     * sizes and attaches to.
     */
    public ResultPopup(final boolean defeat, final GameMode mode) {
        this.mode = mode;
        this.defeat = defeat;

        setEnabled(false);

        initStatusBar();
        initContentTable();
        initFrame();
        // The art is added after the frame, so it draws on top of the frame inside contentTable.
        initArt();
        initRibbon();
        initBanner();
        // Without the booster row the three cards and their shop listeners are never created.
        // refreshCards is then unreachable, so the null card fields are never read.
        if (!mode.equals(GameMode.BRAINFUCK)) {
            initBoosterRow();
        }
        initButtons();

        lowerMusicVolume();

        // The failure sound action runs on this popup, followed by a five-second delay in the same
        // sequence.
        addAction(Actions.sequence(PiratesGame.instance.getSounds().asAction("failure"), Actions.delay(5.0F)));
    }

    private void lowerMusicVolume() {
            PiratesGame.instance.getMusic().musicVolumeDown();
    }

    /**
     * Forwards directly to the status bar, which exists once the constructor has returned.
     */
    public void setLives(int lives) {
        statusBar.setLives(lives);
    }

    private void initStatusBar() {
        statusBar = new StatusBar();
        statusBar.addBackground();
        addActor(statusBar);
    }

    private void initContentTable() {
        contentTable = new Group();
        addActor(contentTable);
        // Sizes scale with getWidth() against a 1080 base. At getWidth() = 1080 the table is 1080 by 950 without
        // the star row, or 1080 by 1250 with it.
        float cellWidth = getWidth() * 1080 / 1080;
        float cellHeight;
        if(mode.equals(GameMode.BRAINFUCK)) {
             cellHeight = getWidth() * 950 / 1080;
        }
        else {
            cellHeight = getWidth() * 1250 / 1080;
        }
        contentTable.setSize(cellWidth, cellHeight);

        // Centres the content group in the area above the status bar panel. With a height of 1920
        // and a PANEL_HEIGHT of 200, the centre sits at 860.
        contentTable.setPosition(getWidth() / 2f, (getHeight() - StatusBar.PANEL_HEIGHT) / 2f, Align.center);
        addActor(contentTable);
        contentTable.addAction(createPulseAction());
    }

    private void initFrame() {
        Image popup = PiratesGame.instance.getAtlases().getNinePatchImage("game-screen-ui", "bg_popup", 81, 81, 67, 108);
        // Origin is set to the bottom centre. The frame keeps y = 0, so it fills contentTable from
        // its bottom edge up.
        popup.setOrigin(Align.center | Align.bottom);
        popup.setSize(contentTable.getWidth() * .905f, contentTable.getHeight());
        // The leftover width is halved. At contentTable.getWidth() = 1000 the frame width is 905 and the
        // offset is (1000 - 905) / 2 = 47.5.
        popup.setX((contentTable.getWidth() - popup.getWidth()) / 2f);
        contentTable.addActor(popup);
    }

    private void initRibbon() {
        ribbonTable = new Group();
        // The ribbon spans the full popup width, with height equal to 23.6% of that width; at a
        // width of 1080 it is about 254.9 tall.
        ribbonTable.setSize(getWidth(), getWidth() * .236f);
        // Placed at 83% of contentTable's height. Since ribbonTable ends up a child of
        // contentTable, this y value is measured from contentTable's bottom edge.
        ribbonTable.setY(contentTable.getHeight() * .83f);
        addActor(ribbonTable);
        Image ribbon = PiratesGame.instance.getAtlases().getImage("game-screen-ui", "bg_ribbon_blue");
        ribbon.setSize(ribbonTable.getWidth(), ribbonTable.getHeight());
        ribbonTable.addActor(ribbon);

        final FreeTypeFontGenerator.FreeTypeFontParameter textStyle = new FreeTypeFontGenerator.FreeTypeFontParameter();
        textStyle.shadowColor = Colors.SHADOW_LIGHT;
        textStyle.shadowOffsetY = 2;
        // At ScreenConfig.width = 1080 the title font is 135 in size.
        textStyle.size = ScreenConfig.width / 8;
        textStyle.borderWidth = 1f;
        textStyle.borderColor = Color.valueOf("134570");
        // The text passed here is "DRAWDEFEAT", so one font serves whichever of the two titles the
        // label ends up showing.
        BitmapFont font = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", "DRAWDEFEAT", textStyle);

        Label.LabelStyle labelStyle = new Label.LabelStyle(font, Color.valueOf("defaff"));
        Label ribbonTitle = new Label(defeat ? "DEFEAT" : "DRAW", labelStyle);
        ribbonTitle.setTouchable(Touchable.disabled);
        ribbonTitle.setSize(ribbonTable.getWidth(), ribbonTable.getHeight());
        // Raises the title by 15% of the ribbon's height so that it sits above the ribbon's
        // vertical midline.
        ribbonTitle.setY(ribbonTable.getHeight() * .15f);
        ribbonTitle.setAlignment(Align.center);

        ribbonTable.addActor(ribbonTitle);
        // In scene2d, adding an actor to a new group removes it from its previous parent. The
        // ribbon therefore moves from this popup into contentTable, which is where its y
        // coordinate is measured from.
        contentTable.addActor(ribbonTable);
    }

    private void initBanner() {
        Group banner = new Group();
        banner.setSize(ribbonTable.getWidth(), ribbonTable.getHeight() * .7f);
        // The banner is 70% of the ribbon's height and hangs below the ribbon's bottom edge by 55%
        // of its own height.
        banner.setY(-banner.getHeight() * .55f);
        ribbonTable.addActor(banner);

        // The banner goes behind the ribbon image inside ribbonTable. ribbonTable is then raised
        // above the frame and art in its parent, so the ribbon covers the top edge of the banner.
        banner.toBack();
        ribbonTable.toFront();

        Image bannerFrame = PiratesGame.instance.getAtlases().getImage("game-screen-ui", "bg_level_wide");
        bannerFrame.setSize(banner.getWidth(), banner.getHeight());
        banner.addActor(bannerFrame);

        // This hook is called during construction, so subclass overrides run before their own
        // fields are set.
        titleLabel = createLevelLabel();
        titleLabel.setWrap(true);
        titleLabel.setColor(Color.valueOf("a46530"));
        titleLabel.setSize(banner.getWidth() * 0.4f, banner.getHeight() * 0.8f);
        // The label takes 40% of the banner's width and is centred. On a 1080-wide banner it is
        // 432 wide and starts at 324.
        titleLabel.setX((banner.getWidth() - titleLabel.getWidth()) / 2f);
        titleLabel.setY(banner.getHeight() * .25f);

        banner.addActor(titleLabel);
    }

    private void initArt() {
        String artName = defeat ? "bg_art_defeat" : "bg_art_draw";
        Image art = PiratesGame.instance.getAtlases().getImage("game-screen-ui", artName);

        float targetWidth = contentTable.getWidth() * .81f;
        // The 0.625 factor keeps a 16:10 ratio. At contentTable.getWidth() = 1000, targetWidth is 810 and
        // targetHeight is 506.25, so the second coordinate becomes contentTable.getHeight() minus 653.06.
        float targetHeight = targetWidth * .625f;
        art.setSize(targetWidth, targetHeight);
        art.setPosition((contentTable.getWidth() - targetWidth) / 2f, contentTable.getHeight() - (targetHeight * 1.29f));

        contentTable.addActor(art);
    }

    private void initBoosterRow() {
        Group row = new Group();

        float rowWidth = contentTable.getWidth() * .81f;
        // Worked sizes at contentTable.getWidth() = 1000: rowWidth is 810, rowHeight is 243 and itemSize
        // is 145.8, so the three cards need 437.4 of the 810.
        float rowHeight = rowWidth * .3f;
        row.setSize(rowWidth, rowHeight);
        // The row's bottom edge sits at 19.5% of contentTable's height, which leaves room below it
        // for the buttons.
        row.setPosition((contentTable.getWidth() - row.getWidth()) / 2f, contentTable.getHeight() * 0.195f);
        contentTable.addActor(row);

        Image background = PiratesGame.instance.getAtlases().getNinePatchImage("game-screen-ui", "bg_achievements", 21, 21, 21, 21);
        background.setSize(rowWidth, rowHeight);
        row.addActor(background);

        final FreeTypeFontGenerator.FreeTypeFontParameter params = new FreeTypeFontGenerator.FreeTypeFontParameter();
        params.shadowColor = Colors.SHADOW_LIGHT;
        params.shadowOffsetY = 2;
        params.size = ScreenConfig.width / 25;

        // Both the font and the label use the same bundle string, so the text is translated before
        // the font is built from it.
        BitmapFont bf = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", PiratesGame.instance.getBundle().get("mind-using-boosters"), params);

        Label.LabelStyle ls = new Label.LabelStyle(bf, Color.valueOf("ffe593"));
        Label label = new Label(PiratesGame.instance.getBundle().get("mind-using-boosters"), ls);
        label.setTouchable(Touchable.disabled);
        label.setSize(row.getWidth(), row.getHeight() * 0.2f);
        // The caption takes 20% of the row's height at 73% up. The card table occupies the lower
        // part, starting at 5%.
        label.setY(row.getHeight() * .73f);
        label.setAlignment(Align.center);

        row.addActor(label);

        float itemSize = row.getHeight() * .6f;

        Table boosterTable = new Table();
        boosterTable.setSize(row.getWidth(), itemSize);
        boosterTable.setY(row.getHeight() * 0.05f);
        row.addActor(boosterTable);


        // Shop listeners are attached to every card, locked or not. Only the click sound and press
        // feedback depend on the unlock check in createBoosterCard.
        revealCard = createBoosterCard(new BoosterReveal());
        revealCard.addListener(new RevealShopListener());
        revealCard.setSize(itemSize, itemSize);
        // Only the outer two cells expand. The spare width is therefore split between reveal and
        // freeze, which keeps the block card between them.
        boosterTable.add(revealCard).size(itemSize, itemSize).expand();

        blockCard = createBoosterCard(new BoosterBlock());
        blockCard.addListener(new BlockShopListener());
        blockCard.setSize(itemSize, itemSize);
        boosterTable.add(blockCard).size(itemSize, itemSize);

        freezeCard = createBoosterCard(new BoosterFreeze());
        freezeCard.addListener(new FreezeShopListener());
        freezeCard.setSize(itemSize, itemSize);
        boosterTable.add(freezeCard).size(itemSize, itemSize).expand();

    }

    private BoosterButton createBoosterCard(BoosterSpec booster) {
        // Builds a card showing the count currently held in the session.
        BoosterButton card = new BoosterButton(booster, mode);
        int bought = PiratesGame.instance.getSession().getItemCount(booster);
        card.setCount(bought);
        card.refresh();
        
        // Removes every listener the card installed during construction or refresh. From then on
        // the card responds only to the listeners added afterwards, both here and in
        // initBoosterRow.
        card.clearListeners();
            
        // A locked booster gets no click sound and no press feedback, but its shop listener is
        // still attached by the caller.
        if(PiratesGame.instance.getLevelManager().isBoosterUnlocked(booster.getClass())) {
            card.addListener(new ClickSoundListener());
            card.addListener(new PressScaleListener(-0.04F, 0.01F));
        }

        return card;
    }

    private void initButtons() {
        float w = contentTable.getWidth() * .4f;
        // Buttons keep a 0.35 height-to-width ratio; at w = 400 that gives h = 140.
        float h = w * .35f;
        // The two buttons mirror each other. With contentTable.getWidth() at 1000 and each button 400
        // wide, the menu button spans 90 to 490 and the try-again button 510 to 910, leaving 20
        // between them.
        float horizontalMargin = contentTable.getWidth() * .09f;
        // Both buttons sit at 5% of contentTable's height, which is 62.5 when the height is 1250.
        float verticalMargin = contentTable.getHeight() * .05f;

        ActionButton menuBtn = new ActionButton(w, h, "btn_blue");
        addMenuLabel(menuBtn);
        menuBtn.setPosition(horizontalMargin, verticalMargin);
        // The subclass listener goes on the button group itself. The click sound and press scaling
        // live on its inner content group.
        menuBtn.addListener(createMenuListener());
        contentTable.addActor(menuBtn);

        ActionButton tryAgainBtn = new ActionButton(w, h, "btn_green");
        addTryAgainLabel(tryAgainBtn);
        tryAgainBtn.setPosition(contentTable.getWidth() - tryAgainBtn.getWidth() - horizontalMargin, verticalMargin);
        tryAgainBtn.addListener(new TryAgainListener());
        contentTable.addActor(tryAgainBtn);

    }

    private void addMenuLabel(ActionButton button) {
        Group content = button.getContent();

        final FreeTypeFontGenerator.FreeTypeFontParameter params = new FreeTypeFontGenerator.FreeTypeFontParameter();
        params.shadowColor = Colors.SHADOW_LIGHT;
        params.shadowOffsetY = 2;
        params.size = ScreenConfig.width / 18;
        params.borderWidth = 1f;
        params.borderColor = Color.valueOf("134266");

        String menuText = getMenuButtonText();

        // The font is built from the map text joined with the subclass text, so the same label
        // styling can serve either button wording.
        BitmapFont bf = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", "Go to Map in menu" + menuText, params);
        Label.LabelStyle ls = new Label.LabelStyle(bf, Color.WHITE);
        Label label = new Label(menuText, ls);
        // Labels ignore touches, so presses fall through to the content group and its press
        // feedback.
        label.setTouchable(Touchable.disabled);

        label.setSize(content.getWidth(), content.getHeight());
        label.setX(content.getWidth() - label.getWidth());
        label.setY(content.getHeight() * .09f);
        label.setAlignment(Align.center);

        content.addActor(label);
    }

    private void addTryAgainLabel(ActionButton button) {
        Group content = button.getContent();

        final FreeTypeFontGenerator.FreeTypeFontParameter params = new FreeTypeFontGenerator.FreeTypeFontParameter();
        params.shadowColor = Colors.SHADOW_LIGHT;
        params.shadowOffsetY = 2;
        params.size = ScreenConfig.width / 18;
        params.borderWidth = 1f;
        params.borderColor = Color.valueOf("176e2b");

        BitmapFont bf = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", "Try Again", params);
        Label.LabelStyle ls = new Label.LabelStyle(bf, Color.WHITE);
        Label label = new Label("Try Again", ls);
        label.setTouchable(Touchable.disabled);
        label.setSize(content.getWidth(), content.getHeight());
        label.setY(content.getHeight() * .09f);
        label.setAlignment(Align.center);

        content.addActor(label);

    }

    /**
     * New booster instances are used only as lookup keys, and each card's count is replaced by the
     * value the session currently holds. Called only from the shop dialog callbacks, so it runs
     * only when the cards exist.
     */
    private void refreshCards() {
        int freezeCount = PiratesGame.instance.getSession().getItemCount(new BoosterFreeze());
        freezeCard.setCount(freezeCount);

        int blockCount = PiratesGame.instance.getSession().getItemCount(new BoosterBlock());
        blockCard.setCount(blockCount);

        int revealCount = PiratesGame.instance.getSession().getItemCount(new BoosterReveal());
        revealCard.setCount(revealCount);
    }

    class TryAgainListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            // When lives remain, the active screen is cast to LevelScreen and restarted; any other
            // screen throws ClassCastException.
            if (PiratesGame.instance.getLives().hasLives()) {
                ((LevelScreen) PiratesGame.instance.getScreen()).restartLevel();
            } else {
                // When no lives remain, the lives dialog is added as a child of this popup rather
                // than the stage, so it shares the popup's transform.
                ResultPopup.this.addActor(new NeedMoreLivesDialog());
            }

        }
    }

    class FreezeShopListener extends ClickListener {

        @Override
        public void clicked(InputEvent event, float x, float y) {
            // The anonymous subclass overrides onBoosterPurchased to call refreshCards, so card
            // counts are re-read whenever the dialog invokes that hook. The other two listeners
            // follow the same pattern.
            ResultPopup.this.getStage().addActor(new BoosterShopDialog(new BoosterFreeze()) {
                @Override
                public void onBoosterPurchased() {
                    refreshCards();
                }
            });
        }
    }


    class BlockShopListener extends ClickListener {

        @Override
        public void clicked(InputEvent event, float x, float y) {
            ResultPopup.this.getStage().addActor(new BoosterShopDialog(new BoosterBlock()) {
                @Override
                public void onBoosterPurchased() {
                    refreshCards();
                }
            });
        }
    }

    class RevealShopListener extends ClickListener {

        @Override
        public void clicked(InputEvent event, float x, float y) {
            ResultPopup.this.getStage().addActor(new BoosterShopDialog(new BoosterReveal()) {
                @Override
                public void onBoosterPurchased() {
                    refreshCards();
                }
            });
        }
    }

    protected abstract Label createLevelLabel();

    protected abstract EventListener createMenuListener();

    protected abstract String getMenuButtonText();

    /**
     * A button with a nine-patch background and an icon. The icon sits inside a content group that
     * carries its own click sound and press scaling, and callers add their labels to that same
     * group.
     */
    class ActionButton extends Group {
        private Image background, icon;
        private Group content;

        public ActionButton(float width, float height, String iconId) {
            setSize(width, height);

            background = PiratesGame.instance.getAtlases().getNinePatchImage("game-screen-ui", "bg_btn", 33, 33, 31, 48);
            background.setSize(getWidth(), getHeight());
            addActor(background);

            content = new Group();
            content.setSize(getWidth(), getHeight());
            // Centring the origin makes any scaling of the content group happen around the middle
            // of the button.
            content.setOrigin(Align.center);
            addActor(content);

            icon = PiratesGame.instance.getAtlases().getNinePatchImage("game-screen-ui", iconId, 27, 27, 28, 81);
            // Padding scales with screen width from 27 on the 1080 base. At ScreenConfig.width =
            // 1080 the icon is w minus 29.7 by h minus 27.
            float padding = 27f * ScreenConfig.width / 1080f;
            icon.setSize(width - padding * 1.1f, height - padding);
            // The icon is centred horizontally and placed slightly above the vertical middle, at
            // 55% of the button's height.
            icon.setPosition(getWidth() / 2f, getHeight() * .55f, Align.center);
            content.addActor(icon);

            content.addListener(new ClickSoundListener());
            content.addListener(new PressScaleListener(-0.04F, 0.01F));
        }

        /**
         * Callers add their labels here, so the labels scale together with the icon on press.
         */
        public Group getContent() {
            return content;
        }
    }
}
