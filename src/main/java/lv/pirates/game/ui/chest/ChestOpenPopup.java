package lv.pirates.game.ui.chest;

import com.badlogic.gdx.g.a.a.o;
import com.badlogic.gdx.g.a.e;
import com.badlogic.gdx.g.a.f;

import java.util.List;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.common.Colors;
import lv.pirates.game.common.Fonts;
import lv.pirates.game.reward.RewardBundle;
import lv.pirates.game.menu.item.MenuItem;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.ui.popup.PopupDialog;
import lv.pirates.game.level.widget.AnimatedImage;
import lv.pirates.game.ui.menu.ClickSoundListener;
import lv.pirates.game.ui.menu.MainMenuScreen;

/**
 * Popup that opens a chest, reveals the bundle's items one per tap and claims them only on the tap
 * after the last item.
 */
public class ChestOpenPopup extends PopupDialog {
    private com.badlogic.gdx.g.a.b.b_2 chestImage;
    private RewardBundle chest;

    /**
     * The "OpenChest" event is logged once per popup, when it is built, whether or not the rewards
     * are later claimed.
     */
    public ChestOpenPopup(RewardBundle reward) {
        super(0.9f);
        chest = reward;
        a("popup-chest");
        d(false);
        // This call assigns chestImage, which the reveal handler and the later taps rely on, so it
        // has to stay in the constructor.
        createCloseRunnable();
        buildBackground();
        PiratesGame.getServices().logEvent("OpenChest");
    }

    private void buildBackground() {
        com.badlogic.gdx.graphics.g2d.c_2 font = Fonts.createFont(ScreenConfig.width / 27, 1f,
                com.badlogic.gdx.graphics.b_2.a("052447"), Colors.SHADOW_DARK);
        com.badlogic.gdx.g.a.b.c_2 label = new com.badlogic.gdx.g.a.b.c_2("Tap anywhere to collect rewards",
                new com.badlogic.gdx.g.a.b.c_2.a_2(font, com.badlogic.gdx.graphics.b_2.a("d4eeff")));
        label.a(n() / 2, o() * 0.06f, 1);
        b(label);
    }

    /**
     * Runs in this order: the chest-open sound, a 0.68 step, the badge is added, a 0.2 step, then
     * RewardRevealAction is attached to chestImage. No reward can be revealed until that last
     * runnable has run.
     */
    private void createCloseRunnable() {
        final com.badlogic.gdx.g.a.b.b_2 intro = buildIntroImage();
        final AnimatedImage badge = buildRewardBadge();
        // This must come before the sequence below and before line 68, because it assigns the
        // chestImage field that both read.
        animateContentSwish();

        a(com.badlogic.gdx.g.a.a.a_2.a(
                PiratesGame.instance.getSounds().asAction("chest-open"),
                com.badlogic.gdx.g.a.a.a_2.d(0.68f),
                com.badlogic.gdx.g.a.a.a_2.a(new Runnable() {
                    @Override
                    public void run() {
                        b(badge);
                    }
                }),
                com.badlogic.gdx.g.a.a.a_2.d(0.2f),
                com.badlogic.gdx.g.a.a.a_2.a(new Runnable() {
                    @Override
                    public void run() {
                        // The reveal handler is attached to chestImage, so reveal taps are counted
                        // on the chest image.
                        a(new RewardRevealAction(chestImage));
                    }
                })
        ));

        b(intro);
        b(chestImage);
    }

    private void animateContentSwish() {
        // The "chest-open-12" frame becomes the tappable chest. It takes the same size and
        // centring calls as the badge.
        chestImage = PiratesGame.instance.getAtlases().getImage("animation", "chest-open-12");
        chestImage.c(n() * 0.5f, n() * 0.5f);
        chestImage.c(1);
        chestImage.a(n() / 2, o() / 2, 1);
        chestImage.a(new ClickSoundListener());
        chestImage.a(false);
        chestImage.a(com.badlogic.gdx.g.a.a.a_2.a(
                com.badlogic.gdx.g.a.a.a_2.d(0.96f),
                com.badlogic.gdx.g.a.a.a_2.a(true)
        ));
    }

    private AnimatedImage buildRewardBadge() {
        AnimatedImage badge = AnimatedImage.createChestOpen();
        badge.c(n() * 0.5f, n() * 0.5f);
        badge.c(1);
        badge.a(n() / 2, o() / 2, 1);
        return badge;
    }

    private com.badlogic.gdx.g.a.b.b_2 buildIntroImage() {
        com.badlogic.gdx.g.a.b.b_2 image = PiratesGame.instance.getAtlases().getImage("animation", "chest-open-1");
        image.c(n() * 0.5f, n() * 0.5f);

        image.a(com.badlogic.gdx.g.a.a.a_2.a(
                com.badlogic.gdx.g.a.a.a_2.a(false),
                com.badlogic.gdx.g.a.a.a_2.a(n() / 2, o() / 4),
                com.badlogic.gdx.g.a.a.a_2.c(0.1f, 0.1f),
                com.badlogic.gdx.g.a.a.a_2.a(true),
                com.badlogic.gdx.g.a.a.a_2.b(
                        com.badlogic.gdx.g.a.a.a_2.a(n() / 2, o() / 2 + o() / 8, 1, 0.3f),
                        com.badlogic.gdx.g.a.a.a_2.c(1.0f, 1.0f, 0.3f)
                ),
                com.badlogic.gdx.g.a.a.a_2.a(n() / 2, o() / 2, 1, 0.1f),
                com.badlogic.gdx.g.a.a.a_2.d(0.2f),
                com.badlogic.gdx.g.a.a.a_2.a()
        ));

        return image;
    }

    /**
     * The current screen's header and UI stage are refreshed so they show what was claimed at line
     * 147. Both refreshes are skipped when the current screen is not a MainMenuScreen.
     */
    @Override
    public void close() {
        updateLeftPanel();
        updateRightPanel();
        super.close();
    }

    private void updateRightPanel() {
        if(PiratesGame.instance.f() instanceof MainMenuScreen) {
            ((MainMenuScreen)PiratesGame.instance.f()).getHeader().refresh();
        }
    }

    private void updateLeftPanel() {
        if(PiratesGame.instance.f() instanceof MainMenuScreen) {
            ((MainMenuScreen)PiratesGame.instance.f()).createUiStage().refresh();
        }
    }

    /**
     * shownCount counts the taps handled. rewardGroup holds the widgets of the reward on show.
     */
    class RewardRevealAction extends com.badlogic.gdx.g.a.c.c_2 {
        int shownCount = 0;
        com.badlogic.gdx.g.a.b.b_2 rewardImage;
        e rewardGroup;

        public RewardRevealAction(com.badlogic.gdx.g.a.b.b_2 chestImage) {
            rewardImage = chestImage;
            rewardGroup = new e();
        }

        @Override
        public void b(f event, float x, float y) {
            // Each tap shows the next reward; the tap after the last one collects them and closes the popup.
            List<MenuItem> items = chest.getItems();
            // Once shownCount reaches items.size(), the next tap claims and closes. With 3 items,
            // taps 1–3 show items 0–2 and tap 4 claims. With an empty list the first tap claims at
            // once.
            if(shownCount > items.size() - 1) {
                PiratesGame.instance.getSettings().claimRewards(chest);
                ChestOpenPopup.this.close();
            }
            else {
                MenuItem item = items.get(shownCount);
                // The outgoing group gets buildShowAction before it is replaced. On the first tap
                // that is the empty group made in the constructor.
                rewardGroup.a(buildShowAction());
                rewardGroup = new e();

                // The size must be set before the build calls below, because they place their
                // widgets from rewardGroup's dimensions.
                rewardGroup.c(ChestOpenPopup.this.n(), ChestOpenPopup.this.o() * 0.228f);
                rewardGroup.a(ChestOpenPopup.this.n() * 0.92f, ChestOpenPopup.this.o() * 0.52f, 1);

                // A count of zero hides the amount label, and buildRewardImage then places the
                // icon at the middle instead of offsetting it.
                boolean visibleCount = item.getCount() != 0;
                // The name has to be built before the icon, because the icon's size is 1.54 × the
                // name label's o().
                com.badlogic.gdx.g.a.b.c_2 rewardName = buildRewardName(item);
                com.badlogic.gdx.g.a.b.b_2 rewardIcon = buildRewardImage(item, rewardName, visibleCount);
                com.badlogic.gdx.g.a.b.c_2 rewardCount = buildRewardAmount(item);

                rewardGroup.b(rewardName);
                rewardGroup.b(rewardIcon);
                if (visibleCount)
                    rewardGroup.b(rewardCount);

                float width = rewardImage.n();
                float height = rewardImage.o();
                rewardGroup.B();
                rewardGroup.a(buildSettleAction());
                // The cast picks the b overload that takes com.badlogic.gdx.g.a.b_2.
                ChestOpenPopup.this.b((com.badlogic.gdx.g.a.b_2) rewardGroup);
                rewardImage.a(buildBounceAction(width, height));
            }

            shownCount++;
        }

        private com.badlogic.gdx.g.a.b.c_2 buildRewardAmount(MenuItem item) {
            com.badlogic.gdx.graphics.g2d.c_2 font = Fonts.createFont(ScreenConfig.width / 12, 1f,
                    com.badlogic.gdx.graphics.b_2.a("052447"), Colors.SHADOW_DARK);
            com.badlogic.gdx.g.a.b.c_2 rewardCount = new com.badlogic.gdx.g.a.b.c_2("" + item.getCount(),
                    new com.badlogic.gdx.g.a.b.c_2.a_2(font, com.badlogic.gdx.graphics.b_2.c));
            rewardCount.a(ChestOpenPopup.this.n() / 2 + rewardGroup.n() * 0.05f, rewardGroup.m() - rewardGroup.o() * 0.17f, 1);
            return rewardCount;
        }

        private com.badlogic.gdx.g.a.b.b_2 buildRewardImage(MenuItem item, com.badlogic.gdx.g.a.b.c_2 rewardName, boolean isVisible) {
            com.badlogic.gdx.g.a.b.b_2 rewardIcon = PiratesGame.instance.getAtlases().getImage(item.getScreen(), item.getIcon());
            rewardIcon.c(rewardName.o() * 1.54f, rewardName.o() * 1.54f);
            rewardIcon.a(isVisible ? (ChestOpenPopup.this.n() / 2 - rewardGroup.n() * 0.05f) : ChestOpenPopup.this.n() / 2, rewardGroup.m() - rewardGroup.o() * 0.18f, 1);
            return rewardIcon;
        }

        private com.badlogic.gdx.g.a.b.c_2 buildRewardName(MenuItem item) {
            com.badlogic.gdx.graphics.g2d.c_2 font = Fonts.createFont(ScreenConfig.width / 16, 1f,
                    com.badlogic.gdx.graphics.b_2.a("052447"), Colors.SHADOW_DARK);
            com.badlogic.gdx.g.a.b.c_2 rewardName = new com.badlogic.gdx.g.a.b.c_2(item.getTitle(),
                    new com.badlogic.gdx.g.a.b.c_2.a_2(font, com.badlogic.gdx.graphics.b_2.c));
            rewardName.a(ChestOpenPopup.this.n() / 2, rewardGroup.m() + rewardGroup.o() * 0.1f, 1);
            return rewardName;
        }

        private o buildShowAction() {
            return com.badlogic.gdx.g.a.a.a_2.a(
                    com.badlogic.gdx.g.a.a.a_2.b(0.3f),
                    com.badlogic.gdx.g.a.a.a_2.a()
            );
        }

        /**
         * Three 0.1 steps. The x arguments +0.05, −0.1 and +0.05 of width sum to zero.
         */
        private o buildBounceAction(float width, float height) {
            return com.badlogic.gdx.g.a.a.a_2.a(
                    PiratesGame.instance.getSounds().asAction("reward"),
                    com.badlogic.gdx.g.a.a.a_2.b(
                            com.badlogic.gdx.g.a.a.a_2.c(0.95f, 0.95f, 0.1f),
                            com.badlogic.gdx.g.a.a.a_2.b(width * 0.05f, height * 0.01f, 0.1f)),
                    com.badlogic.gdx.g.a.a.a_2.b(
                            com.badlogic.gdx.g.a.a.a_2.c(1.1f, 1.1f, 0.1f),
                            com.badlogic.gdx.g.a.a.a_2.b(-(width * 0.1f), -(0.02f * height), 0.1f)),
                    com.badlogic.gdx.g.a.a.a_2.b(
                            com.badlogic.gdx.g.a.a.a_2.c(1, 1, 0.1f),
                            com.badlogic.gdx.g.a.a.a_2.b(width * 0.05f, 0.01f * width, 0.1f))
            );
        }

        /**
         * In the three short steps the arguments −0.02, +0.04, −0.02 and −0.01, +0.02, −0.01 each
         * sum to zero, and the last step returns to the 1.0 values.
         */
        private o buildSettleAction() {
            return com.badlogic.gdx.g.a.a.a_2.a(
                    com.badlogic.gdx.g.a.a.a_2.c(0.2f, 0.2f),
                    com.badlogic.gdx.g.a.a.a_2.b(
                            com.badlogic.gdx.g.a.a.a_2.a(ChestOpenPopup.this.n() * 0.5f, ChestOpenPopup.this.o() * 0.42f, 1, 0.1f),
                            com.badlogic.gdx.g.a.a.a_2.c(1.0f, 1.0f, 0.1f)
                    ),
                    com.badlogic.gdx.g.a.a.a_2.b(
                            com.badlogic.gdx.g.a.a.a_2.b(-ChestOpenPopup.this.n() * 0.02f, -ChestOpenPopup.this.n() * 0.01f, 0.01f),
                            com.badlogic.gdx.g.a.a.a_2.c(1.04f, 1.04f, 0.01f)
                    ),
                    com.badlogic.gdx.g.a.a.a_2.b(
                            com.badlogic.gdx.g.a.a.a_2.b(ChestOpenPopup.this.n() * 0.04f, ChestOpenPopup.this.n() * 0.02f, 0.01f),
                            com.badlogic.gdx.g.a.a.a_2.c(0.96f, 0.96f, 0.01f)
                    ),
                    com.badlogic.gdx.g.a.a.a_2.b(
                            com.badlogic.gdx.g.a.a.a_2.b(-ChestOpenPopup.this.n() * 0.02f, -ChestOpenPopup.this.n() * 0.01f, 0.01f),
                            com.badlogic.gdx.g.a.a.a_2.c(1.0f, 1.0f, 0.01f)
                    )
            );
        }
    }
}
