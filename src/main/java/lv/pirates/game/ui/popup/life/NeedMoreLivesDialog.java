/*
 * Shows the popup for running out of lives: a headline, an explanatory text with an icon in
 * infoBox, a countdown to the next life in lowerBox, and two buttons, one refilling for coins and
 * one showing a rewarded ad. An action repeats every 0.1 s to refresh the countdown from the life
 * timer, or to close the dialog once lives reach the maximum. A successful purchase plays a sound
 * and closes one second later, a failed one switches to ShopScreen, and a granted ad reward adds a
 * life and closes. Each construction also sends a "NeedMoreLives" event to the game services.
 */
package lv.pirates.game.ui.popup.life;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.Align;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.RewardedAdListener;
import lv.pirates.game.battle.TextUtil;
import lv.pirates.game.purchase.LivesPurchase;
import lv.pirates.game.purchase.PurchaseAction;
import lv.pirates.game.common.PressScaleListener;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.shop.ShopScreen;
import lv.pirates.game.ui.menu.ClickSoundListener;

public class NeedMoreLivesDialog extends LifeDialogBase {
    /**
     * Rewritten by TimerUpdateTask on every tick.
     */
    private Label timerLabel;
    /**
     * Shared by the info text and the "Next life in:" label, so buildInfo must run before
     * buildTimerRow.
     */
    private BitmapFont boldFont;

    /**
     * buildTimerRow depends on boldFont from buildInfo, and every builder depends on panel and the
     * boxes made by the LifeDialogBase constructor, which has already run.
     */
    public NeedMoreLivesDialog() {
        setMessage("NEED MORE LIVES!");
        buildInfo();
        buildTimerRow();
        buildButtons();
        // Runs whenever the stage acts on this dialog, about ten times a second, from construction
        // until removal.
        addAction(Actions.forever(Actions.sequence(
                Actions.delay(0.1f),
                Actions.run(new TimerUpdateTask())
        )));
        // Sent when the dialog is constructed, whether or not it is ever shown.
        PiratesGame.getServices().sendEvent("NeedMoreLives", "", "");
    }

    private void buildInfo() {
        FreeTypeFontGenerator.FreeTypeFontParameter param = new FreeTypeFontGenerator.FreeTypeFontParameter();
        param.shadowColor = new Color(0.0f, 0.0f, 0.0f, 0.4f);
        param.shadowOffsetY = 2;
        // Integer division: width 720 gives size 31.
        param.size = ScreenConfig.width / 23;
        boldFont = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", "You can refill your lives for Coins\nor Watching Ad" +
                "Next life in:", param);
        Label label = new Label("You can refill your lives for Coins\nor Watching Ad",
                new Label.LabelStyle(boldFont, Color.valueOf("ccf2ff")));
        label.setAlignment(Align.center);
        label.setSize(infoBox.getWidth(), infoBox.getHeight() * 0.35f);
        label.setY(infoBox.getHeight() - label.getHeight());
        infoBox.addActor(label);

        // A square of 63% of the infoBox height, centred horizontally with its bottom at 5%; with
        // infoBox 317.52 high it is 200.04.
        float iconSize = infoBox.getHeight() * 0.63f;
        Group iconArea = new Group();
        iconArea.setSize(iconSize, iconSize);
        iconArea.setPosition((infoBox.getWidth() - iconSize) / 2, infoBox.getHeight() * 0.05f);
        infoBox.addActor(iconArea);

        Image image = PiratesGame.instance.getAtlases().getImage("new-level-screen", "bg_icon_glow_halfsize");
        image.setSize(iconArea.getWidth(), iconArea.getHeight());
        image.setOrigin(Align.center);
        // The glow grows 1.5 times around its centre, set just above, so it spreads past the icon
        // area on all sides.
        image.setScale(1.5f);
        iconArea.addActor(image);

        Image addIcon = PiratesGame.instance.getAtlases().getImage("new-level-screen", "icon_add_life");
        addIcon.setSize(iconArea.getWidth(), iconArea.getHeight());
        iconArea.addActor(addIcon);
    }

    private void buildTimerRow() {
        Table row = new Table();
        // The table takes the size of lowerBox; the label expands in the first row and hugs its
        // bottom, the timer in the second row hugs its top, so the two meet near the middle.
        row.setFillParent(true);
        lowerBox.addActor(row);
        Label nextLifeLabel = new Label("Next life in:",
                new Label.LabelStyle(boldFont, Color.valueOf("ffe593")));
        nextLifeLabel.setAlignment(Align.center);
        row.add(nextLifeLabel).expand().bottom();

        FreeTypeFontGenerator.FreeTypeFontParameter param = new FreeTypeFontGenerator.FreeTypeFontParameter();
        param.shadowColor = new Color(0.0f, 0.0f, 0.0f, 0.4f);
        param.shadowOffsetY = 2;
        param.size = ScreenConfig.width / 15;
        BitmapFont timerFont = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", "0123456789/smhd ", param);
        // Filled at once, so the label shows a time before the first TimerUpdateTask runs.
        timerLabel = new Label(getTimerText(),
                new Label.LabelStyle(timerFont, Color.WHITE));
        row.row().padTop(lowerBox.getHeight() * 0.03f);
        row.add(timerLabel).expand().top();
    }

    private void buildButtons() {
        // Both buttons sit 4.5% of the panel height above the panel's bottom.
        float padding = panel.getHeight() * 0.045f;
        Group buyButton = buildBuyButton();
        // Clicks land on the inner face group and bubble up to this outer group, where the
        // purchase listener waits.
        buyButton.addListener(new BuyLifeListener());
        // The 0.98 factor makes the outer gaps larger than the middle one. With panel width 633.6
        // and button width 285.12 the gap is 24.92, so the ad button spans 24.92 to 310.04 and the
        // buy button 323.56 to 608.68, 13.52 apart.
        float gap = (panel.getWidth() - buyButton.getWidth() * 2 * 0.98f) / 3;
        buyButton.setPosition(panel.getWidth() - buyButton.getWidth() - gap, padding);
        panel.addActor(buyButton);

        Group adButton = buildAdButton();
        adButton.addListener(new WatchAdListener());
        adButton.setPosition(gap, padding);
        panel.addActor(adButton);
    }

    private Group buildBuyButton() {
        float buttonWidth = panel.getWidth() * 0.45f;
        // Height is 38% of width: 285.12 wide gives 108.35 high.
        float buttonHeight = buttonWidth * 0.38f;
        Group button = new Group();
        button.setSize(buttonWidth, buttonHeight);
        button.setOrigin(Align.center);

        Image ninePatchImage = PiratesGame.instance.getAtlases().getNinePatchImage("game-screen-ui", "bg_btn", 33, 33, 31, 48);
        ninePatchImage.setSize(buttonWidth, buttonHeight);
        button.addActor(ninePatchImage);

        // inner carries the face and the press and sound listeners, while the bg_btn image stays
        // outside it.
        Group inner = new Group();
        inner.setSize(buttonWidth, buttonHeight);
        inner.setOrigin(Align.center);
        button.addActor(inner);

        ninePatchImage = PiratesGame.instance.getAtlases().getNinePatchImage("new-level-screen", "btn_gold_bottom", 27, 27, 27, 78);
        ninePatchImage.setSize(buttonWidth * 0.93f, buttonHeight * 0.82f);
        // 82% of the height centred at 56% spans 15% to 97%, leaving more of bg_btn showing below
        // the face than above.
        ninePatchImage.setPosition(inner.getWidth() * 0.5f, inner.getHeight() * 0.56f, Align.center);
        inner.addActor(ninePatchImage);

        Table labelRow = new Table();
        // A non-touchable table hides itself and its children from hit testing, so touches fall
        // through to the face image and reach the listeners on inner.
        labelRow.setTouchable(Touchable.disabled);
        labelRow.setSize(inner.getWidth() * 0.92f, inner.getHeight() * 0.79f);
        labelRow.setX((inner.getWidth() - labelRow.getWidth()) / 2);
        labelRow.setY(inner.getHeight() * 0.2f);
        inner.addActor(labelRow);

        FreeTypeFontGenerator.FreeTypeFontParameter param = new FreeTypeFontGenerator.FreeTypeFontParameter();
        param.shadowColor = new Color(0.0f, 0.0f, 0.0f, 0.4f);
        param.shadowOffsetY = 2;
        param.size = ScreenConfig.width / 17;
        param.borderWidth = 1.0f;
        param.borderColor = Color.valueOf("8b350f");
        BitmapFont font = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", "Refill 0123456789", param);

        float pad = inner.getWidth() * 0.02f;
        Label refillLabel = new Label("Refill",
                new Label.LabelStyle(font, Color.WHITE));
        refillLabel.setAlignment(Align.center);
        // The expanding text cells push toward the coin icon, keeping it centred between "Refill"
        // and the price.
        labelRow.add(refillLabel).expand().right().padRight(pad);

        float iconSize = inner.getHeight() * 0.5f;
        Image image = PiratesGame.instance.getAtlases().getImage("new-level-screen", "icon_coin_small");
        image.setSize(iconSize, iconSize);
        labelRow.add(image).size(iconSize, iconSize);

        // This number only feeds the label; the purchase below does not receive it.
        Label costLabel = new Label(Integer.toString(getLifeCost()),
                new Label.LabelStyle(font, Color.WHITE));
        costLabel.setAlignment(Align.center);
        labelRow.add(costLabel).expand().left().padLeft(pad);

        inner.addListener(new PressScaleListener(-0.04f, 0.01f));
        inner.addListener(new ClickSoundListener());
        return button;
    }

    private Group buildAdButton() {
        float buttonWidth = panel.getWidth() * 0.45f;
        float buttonHeight = buttonWidth * 0.38f;
        Group button = new Group();
        button.setSize(buttonWidth, buttonHeight);
        button.setOrigin(Align.center);

        Image ninePatchImage = PiratesGame.instance.getAtlases().getNinePatchImage("game-screen-ui", "bg_btn", 33, 33, 31, 48);
        ninePatchImage.setSize(buttonWidth, buttonHeight);
        button.addActor(ninePatchImage);

        Group inner = new Group();
        inner.setSize(buttonWidth, buttonHeight);
        inner.setOrigin(Align.center);
        button.addActor(inner);

        ninePatchImage = PiratesGame.instance.getAtlases().getNinePatchImage("game-screen-ui", "btn_blue", 21, 21, 21, 21);
        ninePatchImage.setSize(buttonWidth * 0.93f, buttonHeight * 0.82f);
        ninePatchImage.setPosition(inner.getWidth() * 0.5f, inner.getHeight() * 0.56f, Align.center);
        inner.addActor(ninePatchImage);

        Table labelRow = new Table();
        labelRow.setTouchable(Touchable.disabled);
        labelRow.setSize(inner.getWidth() * 0.92f, inner.getHeight() * 0.79f);
        labelRow.setX((inner.getWidth() - labelRow.getWidth()) / 2);
        labelRow.setY(inner.getHeight() * 0.2f);
        inner.addActor(labelRow);

        FreeTypeFontGenerator.FreeTypeFontParameter param = new FreeTypeFontGenerator.FreeTypeFontParameter();
        param.shadowColor = new Color(0.0f, 0.0f, 0.0f, 0.4f);
        param.shadowOffsetY = 2;
        param.size = ScreenConfig.width / 17;
        param.borderWidth = 1.0f;
        param.borderColor = Color.valueOf("134266");
        BitmapFont font = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", "Get life", param);

        float iconSize = inner.getHeight() * 0.7f;
        Image image = PiratesGame.instance.getAtlases().getImage("new-level-screen", "icon_ad");
        image.setSize(iconSize, iconSize);
        // The icon takes 70% of the button height, and the expanding label cell fills the rest of
        // the row.
        labelRow.add(image).size(iconSize, iconSize).padLeft(inner.getWidth() * 0.05f).padTop(inner.getHeight() * 0.05f);

        Label adLabel = new Label("Get life",
                new Label.LabelStyle(font, Color.WHITE));
        adLabel.setAlignment(Align.center);
        labelRow.add(adLabel).expand();

        inner.addListener(new PressScaleListener(-0.04f, 0.01f));
        inner.addListener(new ClickSoundListener());
        return button;
    }

    private String getTimerText() {
        // The remaining seconds of the life timer, formatted by TextUtil.
        return TextUtil.formatDuration(PiratesGame.instance.getLifeTimer().getRemainingSeconds());
    }

    private int getLifeCost() {
        return 50;
    }

    /**
     * On the outer buy button; see the gap calculation in buildButtons for its placement.
     */
    class BuyLifeListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            // On success the dialog closes 1.0 after the sound. On failure the ShopScreen is opened
            // instead.
            new LivesPurchase().purchase(new PurchaseAction.Callback() {
                @Override
                public void onSuccess() {
                    PiratesGame.instance.getSounds().play("spend-money");
                    // libGDX Timer runs the task on the application thread, the same one that runs
                    // the scene2d actions close() adds.
                    Timer.schedule(new Timer.Task() {
                        @Override
                        public void run() {
                            close();
                        }
                    }, 1.0f);
                }

                @Override
                public void onFailure() {
                    // Only changes the screen; the dialog itself is not closed here.
                    PiratesGame.instance.setScreen(new ShopScreen());
                }
            });
        }
    }

    /**
     * One object serves as both the click handler and the rewarded-video callback, and it is
     * registered with the services just before each show.
     */
    class WatchAdListener extends ClickListener implements RewardedAdListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            System.out.println("Show rewarded video");
            // When no video is ready, only the log line appears and the dialog stays open.
            if (PiratesGame.getServices().isRewardedReady()) {
                PiratesGame.getServices().setRewardedVideoListener(this);
                PiratesGame.getServices().showRewardedVideo();
            } else {
                System.out.println("Not loaded");
            }
        }

        @Override
        public void onRewarded() {
            // The life is added before the close animation starts; onAdClosed does nothing, so
            // closing the ad without a reward leaves the dialog open.
            PiratesGame.instance.getLives().earnLife();
            close();
        }

        @Override
        public void onAdClosed() {

        }
    }

    class TimerUpdateTask implements Runnable {
        @Override
        public void run() {
            // At maximum lives the dialog closes itself; otherwise the countdown text is refreshed
            // from the life timer.
            if (PiratesGame.instance.getLives().hasMaximumLives()) {
                close();
            } else {
                timerLabel.setText(getTimerText());
            }
        }
    }

}
