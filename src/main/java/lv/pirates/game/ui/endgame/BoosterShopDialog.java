/*
 * Builds a popup for buying one booster type with coins: a pulsing panel holding a title, a close
 * button, an info box with the booster's name, icon and description, and a row of cards offering
 * 3, 5 or 10 of it. The constructor builds these in a fixed order because each later builder sizes
 * itself from panel or contentPanel. Tapping a card runs a CoinPurchase for that count at the
 * price priceFor gives. On success the subclass's onBoosterPurchased runs one second later and the
 * dialog closes; on failure the game switches to the shop screen.
 */
package lv.pirates.game.ui.endgame;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.Timer;
import lv.pirates.game.PiratesGame;
import lv.pirates.game.common.PressScaleListener;
import lv.pirates.game.boosters.BoosterSpec;
import lv.pirates.game.purchase.CoinPurchase;
import lv.pirates.game.purchase.PurchaseAction;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.levelmap.StatusBar;
import lv.pirates.game.ui.popup.PopupDialog;
import lv.pirates.game.ui.menu.ClickSoundListener;
import lv.pirates.game.shop.ShopScreen;

public abstract class BoosterShopDialog extends PopupDialog {
    /**
     * Outer panel sized from ScreenConfig.width; every other section is positioned relative to it,
     * so buildPanel has to run before the rest.
     */
    private Group panel;
    /**
     * Inner info box holding the captions and glow icon; BoosterCard and addBoosterButtons read
     * its size, so it has to exist before any card is made.
     */
    private Group contentPanel;

    /**
     * Supplies the icon base name, item name and description, and is handed to each CoinPurchase
     * and to both analytics events.
     */
    private BoosterSpec boosterInfo;

    public BoosterShopDialog(BoosterSpec boosterInfo) {
        this.boosterInfo = boosterInfo;

        // Order matters: the status bar is added first so it draws beneath the panel, and each
        // later step reads panel or contentPanel sizes set by an earlier one.
        buildStatusBar();
        buildPanel();
        buildContentPanel();
        buildCloseButton();
        setTitle(PiratesGame.instance.translate("get-booster-title"));

        addBoosterButtons();
        addCaptions();
    }

    private void buildStatusBar() {
        StatusBar statusBar = new StatusBar();
        statusBar.addBackground();
        addActor(statusBar);
    }

    private void buildPanel() {
        panel = new Group();
        setContent(panel);
        // Both dimensions come from screen width; with a width of 1000 the panel is 880 by 1000,
        // centred across and 45% up the screen.
        panel.setSize(ScreenConfig.width * 0.88f, ScreenConfig.width);
        panel.setPosition(ScreenConfig.width * 0.5f, ScreenConfig.height * 0.45f, Align.center);
        addActor(panel);

        Image panelBackground = PiratesGame.instance.getAtlases().getNinePatchImage("new-level-screen", "bg", 76, 76, 67, 97);
        panelBackground.setSize(panel.getWidth(), panel.getHeight());
        panel.addActor(panelBackground);

        panel.addAction(createPulseAction());
    }

    private void buildContentPanel() {
        float width = panel.getWidth() * 0.9f;
        contentPanel = new Group();
        contentPanel.setSize(width, panel.getHeight() * 0.42f);
        // Centred horizontally at 90% of panel width, starting 43% up; in an 880 by 1000 panel
        // that is 792 by 420 at x 44, y 430.
        contentPanel.setPosition((panel.getWidth() - contentPanel.getWidth()) / 2, panel.getHeight() * 0.43f);
        panel.addActor(contentPanel);

        Image panelBackground = PiratesGame.instance.getAtlases().getNinePatchImage("game-screen-ui", "bg_info", 21, 21, 21, 21);
        panelBackground.setSize(contentPanel.getWidth(), contentPanel.getHeight());
        contentPanel.addActor(panelBackground);
    }

    private void buildCloseButton() {
        Group closeButton = new Group();
        float size = ScreenConfig.width * 0.085f;
        closeButton.setSize(size, size);
        // Centre origin so scaling from the press effect pivots on the button's middle.
        closeButton.setOrigin(Align.center);
        // Places the button one and a half sizes in from the right edge and 1.45 sizes below the
        // top; with screen width 1000 the size is 85, giving x 752.5 and y 876.75 in an 880 by
        // 1000 panel.
        closeButton.setPosition(panel.getWidth() - (0.5f * size) - size, panel.getHeight() - ( 0.45f * size) - size);
        panel.addActor(closeButton);

        Image closeButtonBackground = PiratesGame.instance.getAtlases().getNinePatchImage("new-menu-screen", "btn_close", 28, 28, 22, 70);
        closeButtonBackground.setSize(closeButton.getWidth(), closeButton.getHeight());
        closeButton.addActor(closeButtonBackground);

        Image closeIcon = PiratesGame.instance.getAtlases().getImage("new-menu-screen", "icon_close");
        float iconSize = 0.045f * ScreenConfig.width;
        closeIcon.setSize(iconSize, iconSize);
        closeIcon.setPosition(size / 2, 0.55f * size, Align.center);
        closeButton.addActor(closeIcon);

        closeButton.addListener(new PressScaleListener(-0.04f, 0.01f));
        closeButton.addListener(new ClickSoundListener());
        // The close tap is handled by PopupDialog.CloseClickListener; this class adds no close
        // logic of its own.
        closeButton.addListener(new PopupDialog.CloseClickListener());
    }

    /**
     * Public and additive: each call adds another label to the panel rather than replacing the old
     * one, and it needs panel already built, which is why the constructor calls it only after
     * buildPanel.
     */
    public void setTitle(String title) {
        FreeTypeFontGenerator.FreeTypeFontParameter params = new FreeTypeFontGenerator.FreeTypeFontParameter();
        params.shadowColor = new Color(0, 0, 0, 0.4f);
        params.shadowOffsetY = 2;
        // Integer division of the screen width, so a width of 1000 gives a size of 76.
        params.size = ScreenConfig.width / 13;
        params.borderWidth = 1;
        params.borderColor = Color.valueOf("2a528a");
        // The title text goes in as the second argument, just as the price label passes only the
        // digit string, so each font is built for the text it will draw.
        BitmapFont font = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", title, params);

        Label label = new Label(title, new Label.LabelStyle(font, Color.valueOf("def2ff")));
        // Not touchable, so taps on the title fall through to the panel instead of stopping at the
        // label.
        label.setTouchable(Touchable.disabled);
        label.setAlignment(Align.center);
        label.setSize(panel.getWidth(), panel.getHeight() * 0.15f);
        label.setY(panel.getHeight() - label.getHeight());
        panel.addActor(label);
    }

    private void addBoosterButtons() {
        Table row = new Table();
        // With a 792 by 420 content box the row is 792 by 336, centred in the panel at y 54.6;
        // being a child of panel, it sits below the content box, not inside it.
        row.setSize(contentPanel.getWidth(), contentPanel.getHeight() * 0.8f);
        row.setPosition((panel.getWidth() - row.getWidth())/2, contentPanel.getHeight() * 0.13f);
        panel.addActor(row);

        // The count passed to BoosterBuyListener must match the title and the priceFor argument, so
        // the charge equals the shown price.
        BoosterCard booster3 = new BoosterCard();
        booster3.addListener(new BoosterBuyListener(3));
        // The trailing 0 is salepercent, so setup adds no sale badge.
        booster3.setup(PiratesGame.instance.getAtlases().getRegion("game-screen-ui", boosterInfo.getIcon() + "-enabled"), "x3", priceFor(3), 0);
        // left, expand and right push the outer cards to the row edges and give the spare width to
        // the middle cell, centring the x5 card.
        row.add(booster3).size(booster3.getWidth(), booster3.getHeight()).left();

        BoosterCard booster5 = new BoosterCard();
        booster5.addListener(new BoosterBuyListener(5));
        booster5.setup(PiratesGame.instance.getAtlases().getRegion("game-screen-ui", boosterInfo.getIcon() + "-enabled"), "x5", priceFor(5), 0);
        row.add(booster5).size(booster5.getWidth(), booster5.getHeight()).expand();

        BoosterCard booster10 = new BoosterCard();
        booster10.addListener(new BoosterBuyListener(10));
        booster10.setup(PiratesGame.instance.getAtlases().getRegion("game-screen-ui", boosterInfo.getIcon() + "-enabled"), "x10", priceFor(10), 0);
        row.add(booster10).size(booster10.getWidth(), booster10.getHeight()).right();
    }

    /**
     * All three go into contentPanel: the name in the top 22%, the icon box from 18% to 78% of its
     * height, the description in the bottom 22%.
     */
    private void addCaptions() {
        addTopCaption(boosterInfo.itemName());
        addGlowIcon(PiratesGame.instance.getAtlases().getRegion("game-screen-ui", boosterInfo.getIcon() + "-enabled"));
        addBottomCaption(boosterInfo.description());
    }

    private void addTopCaption(String caption) {
        FreeTypeFontGenerator.FreeTypeFontParameter params = new FreeTypeFontGenerator.FreeTypeFontParameter();
        params.size = ScreenConfig.width / 17;
        params.shadowColor = Color.DARK_GRAY;
        params.shadowOffsetY = 2;
        BitmapFont font = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", caption, params);

        Label label = new Label(caption, new Label.LabelStyle(font, Color.valueOf("ffe296")));
        label.setTouchable(Touchable.disabled);
        label.setSize(contentPanel.getWidth(), contentPanel.getHeight() * 0.22f);
        label.setY(contentPanel.getHeight() - label.getHeight());
        label.setAlignment(Align.center);
        contentPanel.addActor(label);
    }

    private void addGlowIcon(TextureRegion icon) {
        Group iconPanel = new Group();
        iconPanel.setSize(contentPanel.getWidth() * 0.6f, contentPanel.getHeight() * 0.6f);
        iconPanel.setPosition((contentPanel.getWidth() - iconPanel.getWidth()) / 2, contentPanel.getHeight() * 0.18f);
        contentPanel.addActor(iconPanel);

        Image glow = PiratesGame.instance.getAtlases().getImage("store", "bg_icon_glow_halfsize");
        glow.setSize(iconPanel.getWidth(), iconPanel.getHeight());
        // Scaling by 2 about an origin at 55% across and mid-height makes the glow spill well past
        // the icon box, shifted slightly right.
        glow.setOrigin(iconPanel.getWidth() * 0.55f, iconPanel.getHeight() / 2);
        glow.setScale(2);
        iconPanel.addActor(glow);

        Image iconImage = new Image(icon);
        iconImage.setSize(iconPanel.getWidth(), iconPanel.getHeight());
        iconImage.setScaling(Scaling.fit);
        iconImage.setAlign(Align.center);
        iconPanel.addActor(iconImage);
    }

    private void addBottomCaption(String caption) {
        FreeTypeFontGenerator.FreeTypeFontParameter params = new FreeTypeFontGenerator.FreeTypeFontParameter();
        params.size = ScreenConfig.width / 22;
        params.shadowColor = Color.DARK_GRAY;
        params.shadowOffsetY = 2;
        BitmapFont font = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", caption, params);

        Label label = new Label(caption, new Label.LabelStyle(font, Color.valueOf("ccf2ff")));
        label.setTouchable(Touchable.disabled);
        label.setSize(contentPanel.getWidth(), contentPanel.getHeight() * 0.22f);
        // No Y is set, so the description stays at y 0, the bottom of contentPanel.
        label.setAlignment(Align.center);
        contentPanel.addActor(label);
    }

    // Each booster costs ten coins
    private int priceFor(int amount) {
        // x3, x5 and x10 give 30, 50 and 100; this one method feeds both the card label and the
        // CoinPurchase amount.
        return amount * 10;
    }

    /**
     * Subclass hook run from a timer one second after a successful purchase, just before close();
     * it is not called on failure.
     */
    public abstract void onBoosterPurchased();

    /**
     * A purchasable card sized from contentPanel, so it can only be built after buildContentPanel;
     * children are added in draw order: background, icon, name, price, then any sale badge on top.
     */
    class BoosterCard extends Group {
        public BoosterCard() {
            float width = contentPanel.getWidth() * 0.33f;
            setSize(width, width * 1.35f);
            setOrigin(Align.center);
            addCardBackground();
            addListener(new PressScaleListener(-0.04f, 0.01f));
            addListener(new ClickSoundListener());
        }

        private void addCardBackground() {
            Image background = PiratesGame.instance.getAtlases().getNinePatchImage("game-screen-ui", "btn_buy_booster", 33, 33, 30, 208);
            background.setSize(getWidth(), getHeight());
            addActor(background);
        }

        /**
         * Each call adds new actors rather than replacing earlier ones; a salepercent of zero or
         * below adds no badge.
         */
        public void setup(TextureRegion item, String title, int price, int salepercent) {
            addIcon(item);
            addName(title);
            addPrice(price);
            if (salepercent > 0) {
                addSaleBadge(salepercent);
            }
        }

        private void addIcon(TextureRegion region) {
            Group holder = new Group();
            float size = getWidth() * 0.52f;
            holder.setSize(size, size);
            // Square icon box at 52% of card width, centred across and 55% up the card.
            holder.setPosition(getWidth() * 0.5f, getHeight() * 0.55f, Align.center);
            addActor(holder);

            Image iconImage = new Image(region);
            iconImage.setSize(size, size);
            holder.addActor(iconImage);
        }

        private void addName(String name) {
            Label label = PiratesGame.instance.getFonts().createLabel("bold-numbers", ScreenConfig.width / 21, name);
            label.setColor(Color.valueOf("9b4e1b"));
            label.setSize(getWidth(), getHeight() * 0.2f);
            label.setY(getHeight() - label.getHeight());
            // Fills the top 20% of the card with the text resting on that strip's lower edge.
            label.setAlignment(Align.center | Align.bottom);
            addActor(label);
        }

        private void addPrice(int price) {
            Group holder = new Group();
            holder.setSize(getWidth() * 0.75f, getWidth() * 0.27f);
            // The 0.55 factor puts the price box slightly right of centre, leaving room for the
            // coin that hangs off its left side.
            holder.setX((getWidth() - holder.getWidth()) * 0.55f);
            holder.setY(getHeight() * 0.11f);
            addActor(holder);

            Image priceBackground = PiratesGame.instance.getAtlases().getNinePatchImage("game-screen-ui", "bg_price", 23, 23, 23, 23);
            priceBackground.setSize(holder.getWidth(), holder.getHeight());
            holder.addActor(priceBackground);

            Image coinIcon = PiratesGame.instance.getAtlases().getImage("new-menu-screen", "icon_coin");
            coinIcon.setSize(holder.getHeight() * 1.5f, holder.getHeight() * 1.5f);
            // The coin is 1.5 times the box height, centred vertically, and starts 10% of the box
            // width left of the box, so it overhangs the left edge.
            coinIcon.setPosition(holder.getWidth() * -0.1f, (holder.getHeight() - coinIcon.getHeight()) / 2);
            holder.addActor(coinIcon);

            FreeTypeFontGenerator.FreeTypeFontParameter params = new FreeTypeFontGenerator.FreeTypeFontParameter();
            params.shadowColor = new Color(0, 0, 0, 0.4f);
            params.shadowOffsetY = 1;
            params.size = ScreenConfig.width / 18;
            params.borderWidth = 1;
            params.borderColor = Color.valueOf("8f3a0f");
            // Prices here come from priceFor and are positive, so only digits ever appear in the
            // label.
            BitmapFont font = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", "0123456789", params);
            Label label = new Label(Integer.toString(price), new Label.LabelStyle(font, Color.WHITE));
            label.setTouchable(Touchable.disabled);
            label.setAlignment(Align.center);
            label.setSize(holder.getWidth() * 0.55f, holder.getHeight());
            // The text spans 55% of the box starting at 40%, to the right of the coin.
            label.setX(holder.getWidth() * 0.4f);
            label.setY(holder.getHeight() * 0.04f);
            holder.addActor(label);
        }

        private void addSaleBadge(int percentage) {
            float size = getWidth() * 0.4f;
            Group holder = new Group();
            holder.setSize(size, size);
            // These offsets make the badge hang 15% of its size past the card's right edge and 20%
            // above its top.
            holder.setPosition(getWidth() - (0.85f * size), getHeight() - (size * 0.8f));
            addActor(holder);

            Image icon = PiratesGame.instance.getAtlases().getImage("store", "icon_sale");
            icon.setSize(holder.getWidth(), holder.getHeight());
            holder.addActor(icon);

            // For 25 this gives "-25%", which is also the text the badge font below is built for.
            String percent = "-" + percentage + "%";

            FreeTypeFontGenerator.FreeTypeFontParameter params = new FreeTypeFontGenerator.FreeTypeFontParameter();
            params.size = ScreenConfig.width / 25;
            params.borderWidth = 0.5f;
            params.spaceX = -1;
            params.borderColor = Color.valueOf("651007");

            BitmapFont font = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", percent, params);
            Label label = new Label(percent, new Label.LabelStyle(font, Color.WHITE));
            label.setTouchable(Touchable.disabled);
            label.setSize(holder.getWidth(), holder.getHeight());
            label.setY(holder.getHeight() * 0.05f);
            label.setAlignment(Align.center);
            holder.addActor(label);
        }
    }

    /**
     * Holds the amount for one card; each card gets its own instance with 3, 5 or 10.
     */
    class BoosterBuyListener extends ClickListener {
        private int count;

        public BoosterBuyListener(int count) {
            this.count = count;
        }

        @Override
        public void clicked(InputEvent event, float x, float y) {
            // A new purchase is made on every tap, priced with priceFor so the charge matches the
            // card label.
            CoinPurchase purchase = new CoinPurchase(boosterInfo, count, priceFor(count));
            purchase.purchase(new PurchaseAction.Callback() {
                @Override
                public void onSuccess() {
                    PiratesGame.instance.getSounds().play("spend-money");

                    // The subclass hook and close() run one second later from a Timer task, while
                    // the analytics event below is sent at once, before they run.
                    Timer.schedule(new Timer.Task() {
                        @Override
                        public void run() {
                            onBoosterPurchased();
                            close();
                        }
                    }, 1);

                    PiratesGame.getServices().sendEvent("Boosters", "Buy", boosterInfo.itemName());
                }

                @Override
                public void onFailure() {
                    // Failure goes straight to the shop screen without closing this dialog first.
                    PiratesGame.instance.setScreen(new ShopScreen());
                    PiratesGame.getServices().sendEvent("Boosters", "NotEnoughMoneyForBooster", boosterInfo.itemName());
                }
            });
        }
    }
}
