/*
 * Builds the shop screen: a greyed full-screen background, a status bar, a vertically scrolling
 * one-column table of shop cards, a swipe hint strip and a back button. The constructor's order
 * matters. The status bar must exist before the scroll pane, whose height subtracts the bar's
 * height. It must also exist before the cards, because ShopItemList receives the same bar. Cards
 * come from ShopItemList, are framed by spacers in addItemCards, and each passes through addCard
 * for its cell size and padding. The back button and onBackPressed both lead to a new
 * MainMenuScreen.
 */
package lv.pirates.game.shop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.Align;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.gameplay.DualStageScreen;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.levelmap.StatusBar;
import lv.pirates.game.ui.menu.MainMenuScreen;
import lv.pirates.game.shop.events.ShopItemList;
import lv.pirates.game.shop.widgets.BackButton;
import lv.pirates.game.ui.shop.item.GoldHeaderBanner;
import lv.pirates.game.ui.shop.item.Spacer;
import lv.pirates.game.widgets.RepeatDrawable;

public class ShopScreen extends DualStageScreen {

    /**
     * Card width is 90% of the screen width, e.g. 648 when ScreenConfig.width is 720.
     */
    public static final float buttonSize = ScreenConfig.width * 0.9f;

    private StatusBar statusBar;
    private Table grid;
    private ScrollPane scrollPane;

    public ShopScreen() {
        super();
        buildBackground();
        addStatusBar();
        addPackScroll();
        addSwipeHint();
        addBackButton();
        statusBar.refresh();

        addItemCards();

        // The "Shop" screen view is reported once each time a shop screen is constructed.
        PiratesGame.getServices().sendScreenView("Shop");
    }

    private void buildBackground() {
        // The image is tinted gray and sized to the real backbuffer from Gdx.graphics rather than
        // ScreenConfig. Scaling.fill keeps the aspect ratio, so with bottom-centre alignment any
        // overflow spills above and to both sides.
        Image backgroundImage = PiratesGame.instance.getAtlases().getImage("backgrounds", "menu-background");
        backgroundImage.setColor(Color.GRAY);
        backgroundImage.setScaling(Scaling.fill);
        backgroundImage.setAlign(Align.center | Align.bottom);
        backgroundImage.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        // The background goes through addUiActor, while every other widget on this screen goes
        // through addActor.
        addUiActor(backgroundImage);
    }

    private void addStatusBar() {
        statusBar = new StatusBar();
        statusBar.addBackground();
        addActor(statusBar);
    }

    private void addPackScroll() {
        grid = new Table();
        grid.top();

        scrollPane = new ScrollPane(grid);
        // Horizontal scrolling is off and vertical scrolling is on, with no overscroll bounce at
        // either end.
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.setOverscroll(false, false);
        // The height leaves room for the status bar, and the pane is raised by 5% of the width,
        // e.g. y = 36 when the width is 720.
        scrollPane.setSize(ScreenConfig.width, ScreenConfig.height - statusBar.getHeight());
        scrollPane.setY(ScreenConfig.width * 0.05f);
        addActor(scrollPane);
    }

    private void addSwipeHint() {
        Group container = new Group();
        // The strip is added after the scroll pane and overlaps its lower part, so touch is
        // disabled to keep it from swallowing drags and taps meant for the cards.
        container.setTouchable(Touchable.disabled);
        container.setSize(ScreenConfig.width, ScreenConfig.width * 0.2f);
        addActor(container);

        RepeatDrawable shadow = new RepeatDrawable();
        shadow.setRegion(PiratesGame.instance.getAtlases().getRegion("store", "shadow"));
        // The shadow region is tiled three times and then stretched to the strip's size, 20% of
        // the width tall, e.g. 144 at width 720.
        shadow.setRepeatCount(3);
        Image bg = new Image(shadow);
        bg.setScaling(Scaling.stretch);
        bg.setAlign(Align.center | Align.bottom);
        bg.setSize(container.getWidth(), container.getHeight());
        container.addActor(bg);

        FreeTypeFontParameter params = new FreeTypeFontParameter();
        // This is integer division, e.g. 720 / 23 gives a font size of 31.
        params.size = ScreenConfig.width / 23;
        params.shadowColor = Color.DARK_GRAY;
        params.shadowOffsetY = 1;
        BitmapFont font = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", params);
        Label.LabelStyle style = new Label.LabelStyle(font, Color.valueOf("8ea7b9"));
        Label label = new Label("Swipe to see\nall the available packs", style);
        label.setAlignment(Align.center);
        // The label starts at x 0 but is 1.15 times the strip width, so the centred text sits at
        // 57.5% of the strip width.
        label.setSize(container.getWidth() * 1.15f, container.getHeight());
        container.addActor(label);
    }

    private void addBackButton() {
        // The margin is 3% of the width from the bottom-left corner, e.g. 21.6 at width 720.
        float margin = ScreenConfig.width * 0.03f;

        BackButton backButton = new BackButton();
        backButton.setPosition(margin, margin);
        // Clicks forward to onBackPressed, so the button and back navigation share one path.
        backButton.addListener(new BackButtonListener());
        addActor(backButton);
    }

    private void addItemCards() {
        // Items arrive in ShopItemList's order, which becomes the top-to-bottom order in the grid.
        Array<Actor> items = new ShopItemList(statusBar).getItems();

        // 0. Space (top)
        addCard(new Spacer(0.8f));

        // 1. Items
        for (Actor item : items) {
            // Each item's size must already be set here, because addCard sizes the cell from it.
            addCard(item);
        }

        // N. Space (bottom)
        addCard(new Spacer(1.5f));
    }

    @Override
    public void onBackPressed() {
        // Leaving the shop always creates a fresh MainMenuScreen instance.
        PiratesGame.instance.setScreen(new MainMenuScreen());
    }

    public void addCard(Actor actor) {

        // Cards that carry a gold header get extra top padding of half GoldHeaderBanner.HEIGHT;
        // all other actors get none.
        float headerOffset = GoldHeaderBanner.hasHeader(actor) ? GoldHeaderBanner.HEIGHT * 0.5f : 0;
        // The cell copies the actor's current width and height. Bottom padding is 2% of the real
        // screen height, e.g. 25.6 at height 1280.
        grid.add(actor).size(actor.getWidth(), actor.getHeight()).padBottom(Gdx.graphics.getHeight() * 0.02f).padTop(headerOffset);
        // Starting a row after every card keeps the table to a single column.
        grid.row();
    }

    class BackButtonListener extends ClickListener {

        @Override
        public void clicked(InputEvent event, float x, float y) {
            onBackPressed();
        }
    }

}
