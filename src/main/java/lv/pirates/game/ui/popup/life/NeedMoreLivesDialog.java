package lv.pirates.game.ui.popup.life;

import com.badlogic.gdx.g.a.b.f;
import com.badlogic.gdx.g.a.e;
import com.badlogic.gdx.g.a.i;
import com.badlogic.gdx.utils.al;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.AdListener2;
import lv.pirates.game.battle.TextUtil;
import lv.pirates.game.b.purchase.LivesPurchase;
import lv.pirates.game.b.purchase.PurchaseAction;
import lv.pirates.game.common.PressScaleListener;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.shop.ShopScreen;
import lv.pirates.game.ui.menu.ClickSoundListener;

/**
 * Shown when lives run out. It offers a refill for coins or a rewarded ad, counts down to the next
 * life, and closes itself once lives are full.
 */
public class NeedMoreLivesDialog extends LifeDialogBase {
    private com.badlogic.gdx.g.a.b.c_2 timerLabel;
    private com.badlogic.gdx.graphics.g2d.c_2 boldFont;

    public NeedMoreLivesDialog() {
        setMessage("NEED MORE LIVES!");
        // buildInfo must run before buildTimerRow because it creates boldFont, which the timer
        // row's label uses.
        buildInfo();
        buildTimerRow();
        buildButtons();
        // Every 0.1 it either refreshes the countdown or closes the dialog once lives are at
        // maximum.
        a(com.badlogic.gdx.g.a.a.a_2.b(com.badlogic.gdx.g.a.a.a_2.a(
                com.badlogic.gdx.g.a.a.a_2.d(0.1f),
                com.badlogic.gdx.g.a.a.a_2.a(new TimerUpdateTask())
        )));
        // The event is logged when the dialog is constructed, whether or not it is ever shown.
        PiratesGame.getServices().logEvent("NeedMoreLives");
    }

    private void buildInfo() {
        com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2 param = new com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2();
        param.m_2 = new com.badlogic.gdx.graphics.b_2(0.0f, 0.0f, 0.0f, 0.4f);
        param.l = 2;
        param.a = ScreenConfig.width / 23;
        // The text includes "Next life in:" because buildTimerRow reuses boldFont for that label.
        boldFont = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", "You can refill your lives for Coins\nor Watching Ad" +
                "Next life in:", param);
        com.badlogic.gdx.g.a.b.c_2 label = new com.badlogic.gdx.g.a.b.c_2("You can refill your lives for Coins\nor Watching Ad",
                new com.badlogic.gdx.g.a.b.c_2.a_2(boldFont, com.badlogic.gdx.graphics.b_2.a("ccf2ff")));
        label.e(1);
        label.c(infoBox.n(), infoBox.o() * 0.35f);
        label.c(infoBox.o() - label.o());
        infoBox.b((com.badlogic.gdx.g.a.b_2) label);

        float iconSize = infoBox.o() * 0.63f;
        e iconArea = new e();
        iconArea.c(iconSize, iconSize);
        iconArea.a((infoBox.n() - iconSize) / 2, infoBox.o() * 0.05f);
        infoBox.b((com.badlogic.gdx.g.a.b_2) iconArea);

        com.badlogic.gdx.g.a.b.b_2 image = PiratesGame.instance.getAtlases().getImage("new-level-screen", "bg_icon_glow_halfsize");
        image.c(iconArea.n(), iconArea.o());
        image.c(1);
        image.h(1.5f);
        iconArea.b(image);

        com.badlogic.gdx.g.a.b.b_2 addIcon = PiratesGame.instance.getAtlases().getImage("new-level-screen", "icon_add_life");
        addIcon.c(iconArea.n(), iconArea.o());
        iconArea.b(addIcon);
    }

    private void buildTimerRow() {
        f row = new f();
        row.f(true);
        achievementsBox.b((com.badlogic.gdx.g.a.b_2) row);
        com.badlogic.gdx.g.a.b.c_2 nextLifeLabel = new com.badlogic.gdx.g.a.b.c_2("Next life in:",
                new com.badlogic.gdx.g.a.b.c_2.a_2(boldFont, com.badlogic.gdx.graphics.b_2.a("ffe593")));
        nextLifeLabel.e(1);
        row.d(nextLifeLabel).f().d();

        com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2 param = new com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2();
        param.m_2 = new com.badlogic.gdx.graphics.b_2(0.0f, 0.0f, 0.0f, 0.4f);
        param.l = 2;
        param.a = ScreenConfig.width / 15;
        // The glyph set must cover every character TextUtil.formatDuration can return, because
        // this font is built only for these characters.
        com.badlogic.gdx.graphics.g2d.c_2 timerFont = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", "0123456789/smhd ", param);
        timerLabel = new com.badlogic.gdx.g.a.b.c_2(getTimerText(),
                new com.badlogic.gdx.g.a.b.c_2.a_2(timerFont, com.badlogic.gdx.graphics.b_2.c));
        row.O().d(achievementsBox.o() * 0.03f);
        row.d(timerLabel).f().b();
    }

    private void buildButtons() {
        float padding = panel.o() * 0.045f;
        e buyButton = buildBuyButton();
        // The listener goes on the outer button, while the press scale and click sound go on its
        // inner child.
        buyButton.a(new BuyLifeListener());
        // Both buttons are 0.45 of the panel width, and the gap is derived from buyButton alone.
        // For a panel width of 633.6, each button is 285.12 wide and gap is (633.6 - 558.84) / 3 ≈
        // 24.92. The buy button then sits at x 323.56, which leaves 13.52 between the two buttons.
        float gap = (panel.n() - buyButton.n() * 2 * 0.98f) / 3;
        buyButton.a(panel.n() - buyButton.n() - gap, padding);
        panel.b(buyButton);

        e adButton = buildAdButton();
        adButton.a(new WatchAdListener());
        adButton.a(gap, padding);
        panel.b(adButton);
    }

    private e buildBuyButton() {
        float buttonWidth = panel.n() * 0.45f;
        float buttonHeight = buttonWidth * 0.38f;
        e button = new e();
        button.c(buttonWidth, buttonHeight);
        button.c(1);

        com.badlogic.gdx.g.a.b.b_2 ninePatchImage = PiratesGame.instance.getAtlases().getNinePatchImage("game-screen-ui", "bg_btn", 33, 33, 31, 48);
        ninePatchImage.c(buttonWidth, buttonHeight);
        button.b(ninePatchImage);

        e inner = new e();
        inner.c(buttonWidth, buttonHeight);
        inner.c(1);
        button.b((com.badlogic.gdx.g.a.b_2) inner);

        ninePatchImage = PiratesGame.instance.getAtlases().getNinePatchImage("new-level-screen", "btn_gold_bottom", 27, 27, 27, 78);
        ninePatchImage.c(buttonWidth * 0.93f, buttonHeight * 0.82f);
        ninePatchImage.a(inner.n() * 0.5f, inner.o() * 0.56f, 1);
        inner.b(ninePatchImage);

        f labelRow = new f();
        labelRow.a(i.disabled);
        labelRow.c(inner.n() * 0.92f, inner.o() * 0.79f);
        labelRow.b((inner.n() - labelRow.n()) / 2);
        labelRow.c(inner.o() * 0.2f);
        inner.b((com.badlogic.gdx.g.a.b_2) labelRow);

        com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2 param = new com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2();
        param.m_2 = new com.badlogic.gdx.graphics.b_2(0.0f, 0.0f, 0.0f, 0.4f);
        param.l = 2;
        param.a = ScreenConfig.width / 17;
        param.g = 1.0f;
        param.h = com.badlogic.gdx.graphics.b_2.a("8b350f");
        // The glyph set must cover "Refill" and every digit of the cost.
        com.badlogic.gdx.graphics.g2d.c_2 font = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", "Refill 0123456789", param);

        float pad = inner.n() * 0.02f;
        com.badlogic.gdx.g.a.b.c_2 refillLabel = new com.badlogic.gdx.g.a.b.c_2("Refill",
                new com.badlogic.gdx.g.a.b.c_2.a_2(font, com.badlogic.gdx.graphics.b_2.c));
        refillLabel.e(1);
        labelRow.d(refillLabel).f().e().g(pad);

        float iconSize = inner.o() * 0.5f;
        com.badlogic.gdx.g.a.b.b_2 image = PiratesGame.instance.getAtlases().getImage("new-level-screen", "icon_coin_small");
        image.c(iconSize, iconSize);
        labelRow.d(image).a(iconSize, iconSize);

        // The cost is read once, when the button is built.
        com.badlogic.gdx.g.a.b.c_2 costLabel = new com.badlogic.gdx.g.a.b.c_2(Integer.toString(getLifeCost()),
                new com.badlogic.gdx.g.a.b.c_2.a_2(font, com.badlogic.gdx.graphics.b_2.c));
        costLabel.e(1);
        labelRow.d(costLabel).f().c().e(pad);

        inner.a(new PressScaleListener(-0.04f, 0.01f));
        inner.a(new ClickSoundListener());
        return button;
    }

    private e buildAdButton() {
        float buttonWidth = panel.n() * 0.45f;
        float buttonHeight = buttonWidth * 0.38f;
        e button = new e();
        button.c(buttonWidth, buttonHeight);
        button.c(1);

        com.badlogic.gdx.g.a.b.b_2 ninePatchImage = PiratesGame.instance.getAtlases().getNinePatchImage("game-screen-ui", "bg_btn", 33, 33, 31, 48);
        ninePatchImage.c(buttonWidth, buttonHeight);
        button.b(ninePatchImage);

        e inner = new e();
        inner.c(buttonWidth, buttonHeight);
        inner.c(1);
        button.b((com.badlogic.gdx.g.a.b_2) inner);

        ninePatchImage = PiratesGame.instance.getAtlases().getNinePatchImage("game-screen-ui", "btn_blue", 21, 21, 21, 21);
        ninePatchImage.c(buttonWidth * 0.93f, buttonHeight * 0.82f);
        ninePatchImage.a(inner.n() * 0.5f, inner.o() * 0.56f, 1);
        inner.b(ninePatchImage);

        f labelRow = new f();
        labelRow.a(i.disabled);
        labelRow.c(inner.n() * 0.92f, inner.o() * 0.79f);
        labelRow.b((inner.n() - labelRow.n()) / 2);
        labelRow.c(inner.o() * 0.2f);
        inner.b((com.badlogic.gdx.g.a.b_2) labelRow);

        com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2 param = new com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2();
        param.m_2 = new com.badlogic.gdx.graphics.b_2(0.0f, 0.0f, 0.0f, 0.4f);
        param.l = 2;
        param.a = ScreenConfig.width / 17;
        param.g = 1.0f;
        param.h = com.badlogic.gdx.graphics.b_2.a("134266");
        com.badlogic.gdx.graphics.g2d.c_2 font = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", "Get life", param);

        float iconSize = inner.o() * 0.7f;
        com.badlogic.gdx.g.a.b.b_2 image = PiratesGame.instance.getAtlases().getImage("new-level-screen", "icon_ad");
        image.c(iconSize, iconSize);
        labelRow.d(image).a(iconSize, iconSize).e(inner.n() * 0.05f).d(inner.o() * 0.05f);

        com.badlogic.gdx.g.a.b.c_2 adLabel = new com.badlogic.gdx.g.a.b.c_2("Get life",
                new com.badlogic.gdx.g.a.b.c_2.a_2(font, com.badlogic.gdx.graphics.b_2.c));
        adLabel.e(1);
        labelRow.d(adLabel).f();

        inner.a(new PressScaleListener(-0.04f, 0.01f));
        inner.a(new ClickSoundListener());
        return button;
    }

    private String getTimerText() {
        return TextUtil.formatDuration(PiratesGame.instance.getAdsHandler().getTimeUntilNextLife());
    }

    /**
     * This value only feeds the label; LivesPurchase is created without it.
     */
    private int getLifeCost() {
        return 50;
    }

    class BuyLifeListener extends com.badlogic.gdx.g.a.c.c_2 {
        @Override
        public void b(com.badlogic.gdx.g.a.f event, float x, float y) {
            // On success the dialog closes 1.0 after the sound. On failure a ShopScreen is set as
            // the pending action and the dialog stays open.
            new LivesPurchase().purchase(new PurchaseAction.Callback() {
                @Override
                public void onSuccess() {
                    PiratesGame.instance.getSounds().play("spend-money");
                    al.b(new al.a_2() {
                        @Override
                        public void run() {
                            close();
                        }
                    }, 1.0f);
                }

                @Override
                public void onFailure() {
                    PiratesGame.instance.setPendingAction(new ShopScreen());
                }
            });
        }
    }

    class WatchAdListener extends com.badlogic.gdx.g.a.c.c_2 implements AdListener2 {
        @Override
        public void b(com.badlogic.gdx.g.a.f event, float x, float y) {
            System.out.println("Show rewarded video");
            // The listener is registered only when a video is loaded; otherwise the tap only logs.
            if (PiratesGame.getServices().isRewardedVideoLoaded()) {
                PiratesGame.getServices().setRewardedVideoListener(this);
                PiratesGame.getServices().showRewardedVideo();
            } else {
                System.out.println("Not loaded");
            }
        }

        @Override
        public void onRewarded() {
            // Only a reward adds a life and closes the dialog. onAdClosed does nothing, so a
            // skipped ad leaves the dialog open.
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
            if (PiratesGame.instance.getLives().hasMaximumLives()) {
                close();
            } else {
                timerLabel.a((CharSequence) getTimerText());
            }
        }
    }

}
