package lv.pirates.game.shop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.g.a.b.f;
import com.badlogic.gdx.g.a.e;
import com.badlogic.gdx.g.a.i;
import com.badlogic.gdx.utils.ab;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.gameplay.DualStageScreen;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.levelmap.StatusBar;
import lv.pirates.game.ui.menu.MainMenuScreen;
import lv.pirates.game.shop.events.ShopItemList;
import lv.pirates.game.shop.widgets.BackButton;
import lv.pirates.game.ui.shop.item.GoldHeaderBanner;
import lv.pirates.game.ui.shop.item.Spacer;
import lv.pirates.game.d.widgets.RepeatActor;

public class ShopScreen extends DualStageScreen {

    /**
     * Ninety percent of the layout width, e.g. 648 when ScreenConfig.width is 720.
     */
    public static final float buttonSize = ScreenConfig.width * 0.9f;

    private StatusBar profile;
    private f grid;
    private com.badlogic.gdx.g.a.b.d scrollPane;

    /**
     * The order matters: the status bar must exist before the scroll pane, whose height is the
     * screen height minus the bar's height. The bar is also handed to ShopItemList when the cards
     * are built.
     */
    public ShopScreen() {
        super();
        createUiStage();
        addProfile();
        addPackScroll();
        addSwipeHint();
        addBackButton();
        // Refreshed after all the widgets are added, so the first values shown are current.
        profile.refresh();

        addItemCards();

        PiratesGame.getServices().logScreen("Shop");
    }

    private void createUiStage() {
        com.badlogic.gdx.g.a.b.b_2 backgroundImage = PiratesGame.instance.getAtlases().getImage("backgrounds", "menu-background");
        backgroundImage.a(com.badlogic.gdx.graphics.b_2.e);
        backgroundImage.a(ab.fill);
        backgroundImage.e(5);
        backgroundImage.c(Gdx.graphics.a(), Gdx.graphics.b());
        addUiActor(backgroundImage);
    }

    private void addProfile() {
        profile = new StatusBar();
        profile.addBackground();
        addActor(profile);
    }

    private void addPackScroll() {
        grid = new f();
        grid.R();

        scrollPane = new com.badlogic.gdx.g.a.b.d(grid);
        scrollPane.b(true, false);
        scrollPane.c(false, false);
        scrollPane.c(ScreenConfig.width, ScreenConfig.height - profile.o());
        scrollPane.c(ScreenConfig.width * 0.05f);
        addActor(scrollPane);
    }

    private void addSwipeHint() {
        e container = new e();
        container.a(i.disabled);
        container.c(ScreenConfig.width, ScreenConfig.width * 0.2f);
        addActor(container);

        RepeatActor repeatActor = new RepeatActor();
        repeatActor.setRegion(PiratesGame.instance.getAtlases().getRegion("store", "shadow"));
        repeatActor.setRepeatCount(3);
        com.badlogic.gdx.g.a.b.b_2 bg = new com.badlogic.gdx.g.a.b.b_2(repeatActor);
        bg.a(ab.stretch);
        bg.e(5);
        bg.c(container.n(), container.o());
        container.b(bg);

        com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2 params = new com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2();
        params.a = ScreenConfig.width / 23;
        params.m_2 = com.badlogic.gdx.graphics.b_2.f;
        params.l = 1;
        com.badlogic.gdx.graphics.g2d.c_2 font = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", params);
        com.badlogic.gdx.g.a.b.c_2.a_2 style = new com.badlogic.gdx.g.a.b.c_2.a_2(font, com.badlogic.gdx.graphics.b_2.a("8ea7b9"));
        com.badlogic.gdx.g.a.b.c_2 label = new com.badlogic.gdx.g.a.b.c_2("Swipe to see\nall the available packs", style);
        label.e(1);
        label.c(container.n() * 1.15f, container.o());
        container.b(label);
    }

    private void addBackButton() {
        float margin = ScreenConfig.width * 0.03f;

        BackButton backButton = new BackButton();
        backButton.a(margin, margin);
        backButton.a(new StoreButtonListener());
        addActor(backButton);
    }

    private void addItemCards() {
        // Items come back in display order, and addCard keeps that order.
        com.badlogic.gdx.utils.a_2<com.badlogic.gdx.g.a.b_2> items = new ShopItemList(profile).getItems();

        // 0. Space (top)
        addCard(new Spacer(0.8f));

        // 1. Items
        for (com.badlogic.gdx.g.a.b_2 item : items) {
            addCard(item);
        }

        // N. Space (bottom)
        addCard(new Spacer(1.5f));
    }

    @Override
    public void onBackPressed() {
        // A new main menu is built on every back action; this screen is not kept.
        PiratesGame.instance.showScreen(new MainMenuScreen());
    }

    /**
     * Cards stack one per row in the order they are added. A card carrying a gold header banner
     * gets extra space of half the banner height, so the banner is not clipped by the card above.
     */
    public void addCard(com.badlogic.gdx.g.a.b_2 actor) {

        float headerOffset = GoldHeaderBanner.hasHeader(actor) ? GoldHeaderBanner.HEIGHT * 0.5f : 0;
        // The gap scales with screen height: a 1920-pixel-high screen gives 38.4.
        grid.d(actor).a(actor.n(), actor.o()).f(Gdx.graphics.b() * 0.02f).d(headerOffset);
        grid.O();
    }

    /**
     * The on-screen back button uses the same path as the device back key.
     */
    class StoreButtonListener extends com.badlogic.gdx.g.a.c.c_2 {

        @Override
        public void b(com.badlogic.gdx.g.a.f event, float x, float y) {
            onBackPressed();
        }
    }

}
