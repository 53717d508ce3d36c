/*
 * Shows a popup that plays a chest-opening animation and then reveals the items of one
 * RewardBundle, one per tap. The constructor schedules every animation at once. An intro frame
 * grows in and is removed. A popup-level sequence plays the sound, adds the animated badge, then
 * attaches the reveal listener. A still chest frame appears at 0.96 s. Each tap after that fades
 * out the previous reward group, settles a new one and bounces the chest. The tap after the last
 * item collects the bundle and closes, and closing refreshes the main menu header and chest panel.
 */
package lv.pirates.game.ui.chest;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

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

public class ChestOpenPopup extends PopupDialog {
    /**
     * Set by buildChestImage; the reveal listener keeps this same instance and bounces it on every
     * reveal.
     */
    private Image chestImage;
    /**
     * Its items are revealed in list order, and the whole bundle is handed to collectRewards on
     * the final tap.
     */
    private RewardBundle chest;

    public ChestOpenPopup(RewardBundle reward) {
        super(0.9f);
        chest = reward;
        setName("popup-chest");
        setEnabled(false);
        buildChestAnimation();
        buildTapHint();
        // Sent from the constructor, so one event goes out for each popup built, even if it is
        // never tapped.
        PiratesGame.getServices().sendEvent("OpenChest", "", "");
    }

    private void buildTapHint() {
        BitmapFont font = Fonts.createFont(ScreenConfig.width / 27, 1f,
                Color.valueOf("052447"), Colors.SHADOW_DARK);
        Label label = new Label("Tap anywhere to collect rewards",
                new Label.LabelStyle(font, Color.valueOf("d4eeff")));
        // Placed by its center at half the width and 6% of the height; scene2d y grows upward, so
        // this is near the bottom edge.
        label.setPosition(getWidth() / 2, getHeight() * 0.06f, Align.center);
        addActor(label);
    }

    /**
     * Runs in this order: the chest-open sound, a 0.68 step, the badge is added, a 0.2 step, then
     * RewardRevealListener is attached to chestImage. No reward can be revealed until that last
     * runnable has run.
     */
    private void buildChestAnimation() {
        final Image intro = buildIntroImage();
        final AnimatedImage badge = buildRewardBadge();
        // This must come before the sequence below and before addActor(chestImage), because it
        // assigns the chestImage field that both read.
        buildChestImage();

        // This sequence runs on the popup itself. The badge is added 0.68 s after the sound action
        // completes, and the listener 0.2 s after that.
        addAction(Actions.sequence(
                PiratesGame.instance.getSounds().asAction("chest-open"),
                Actions.delay(0.68f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        addActor(badge);
                    }
                }),
                Actions.delay(0.2f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // Added to the popup, not to chestImage, so a tap anywhere on the popup
                        // reaches it; chestImage is only passed in as the actor to bounce.
                        addListener(new RewardRevealListener(chestImage));
                    }
                })
        ));

        // Children draw in the order added, so the chest draws over the intro, and the badge,
        // added later, draws over both.
        addActor(intro);
        addActor(chestImage);
    }

    private void buildChestImage() {
        // The static "chest-open-12" frame sits at the same size and center as the badge, so the
        // view stays aligned when it appears.
        chestImage = PiratesGame.instance.getAtlases().getImage("animation", "chest-open-12");
        // Both sides come from getWidth(), so the image is square at half the popup width.
        chestImage.setSize(getWidth() * 0.5f, getWidth() * 0.5f);
        chestImage.setOrigin(Align.center);
        chestImage.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        chestImage.addListener(new ClickSoundListener());
        chestImage.setVisible(false);
        // Hidden for 0.96 s; the intro image has been removed by 0.6 s, so the two never show
        // together.
        chestImage.addAction(Actions.sequence(
                Actions.delay(0.96f),
                Actions.visible(true)
        ));
    }

    private AnimatedImage buildRewardBadge() {
        AnimatedImage badge = AnimatedImage.createChestOpen();
        // Same square size and center as chestImage, so the animation and the still frame overlap
        // exactly.
        badge.setSize(getWidth() * 0.5f, getWidth() * 0.5f);
        badge.setOrigin(Align.center);
        badge.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        return badge;
    }

    private Image buildIntroImage() {
        Image image = PiratesGame.instance.getAtlases().getImage("animation", "chest-open-1");
        image.setSize(getWidth() * 0.5f, getWidth() * 0.5f);

        // Trace: hidden, bottom-left moved to (w/2, h/4), scaled to 0.1, shown. Over 0.3 s it is
        // centered at h/2 + h/8 (0.625h) while scaling to 1, then over 0.1 s centered at h/2.
        // After 0.2 s it removes itself, 0.6 s in all.
        image.addAction(Actions.sequence(
                Actions.visible(false),
                Actions.moveTo(getWidth() / 2, getHeight() / 4),
                Actions.scaleTo(0.1f, 0.1f),
                Actions.visible(true),
                Actions.parallel(
                        Actions.moveToAligned(getWidth() / 2, getHeight() / 2 + getHeight() / 8, Align.center, 0.3f),
                        Actions.scaleTo(1.0f, 1.0f, 0.3f)
                ),
                Actions.moveToAligned(getWidth() / 2, getHeight() / 2, Align.center, 0.1f),
                Actions.delay(0.2f),
                Actions.removeActor()
        ));

        return image;
    }

    /**
     * The current screen's header and chest panel are refreshed so they show what collectRewards
     * claimed. Both refreshes are skipped when the current screen is not a MainMenuScreen.
     */
    @Override
    public void close() {
        // Runs before super.close(), and after collectRewards on the final tap, so both widgets
        // read the already-claimed state.
        refreshChestPanel();
        refreshHeader();
        super.close();
    }

    private void refreshHeader() {
        if(PiratesGame.instance.getScreen() instanceof MainMenuScreen) {
            ((MainMenuScreen)PiratesGame.instance.getScreen()).getHeader().refresh();
        }
    }

    private void refreshChestPanel() {
        if(PiratesGame.instance.getScreen() instanceof MainMenuScreen) {
            ((MainMenuScreen)PiratesGame.instance.getScreen()).getChestPanel().refreshFromState();
        }
    }

    /**
     * Inner class: it reads the outer chest field and adds its groups to the popup. Its state
     * persists across taps on the one listener instance.
     */
    class RewardRevealListener extends ClickListener {
        /**
         * Index of the next item to show; it equals items.size() once every item has been shown.
         */
        int shownCount = 0;
        Image chestSprite;
        /**
         * The reward currently on screen; replaced with a fresh group on every reveal.
         */
        Group rewardGroup;

        public RewardRevealListener(Image chestImage) {
            chestSprite = chestImage;
            rewardGroup = new Group();
        }

        @Override
        public void clicked(InputEvent event, float x, float y) {
            // Each tap shows the next reward; the tap after the last one collects them and closes the popup.
            List<MenuItem> items = chest.getItems();
            // Same as shownCount >= size. With 3 items, taps 1–3 show items 0, 1 and 2, and tap 4
            // collects. With an empty list the first tap collects at once.
            if(shownCount > items.size() - 1) {
                // Collecting precedes close() so the refreshes in close show the claimed rewards.
                PiratesGame.instance.getRewardCollector().collectRewards(chest);
                ChestOpenPopup.this.close();
            }
            else {
                MenuItem item = items.get(shownCount);
                // The outgoing group gets buildHideAction before it is replaced. On the first tap
                // that is the empty group made in the constructor.
                rewardGroup.addAction(buildHideAction());
                // The builders below read the new group's width, height and y, so its size and
                // position must be set first, as the next two lines do.
                rewardGroup = new Group();

                rewardGroup.setSize(ChestOpenPopup.this.getWidth(), ChestOpenPopup.this.getHeight() * 0.228f);
                // Centered at (0.92w, 0.52h), so its y is 0.52h − 0.114h; with h = 1000 that is
                // 406, which the name, icon and count positions are offset from.
                rewardGroup.setPosition(ChestOpenPopup.this.getWidth() * 0.92f, ChestOpenPopup.this.getHeight() * 0.52f, Align.center);

                // A zero count is not shown, and the icon is then centered instead of shifted
                // left.
                boolean visibleCount = item.getCount() != 0;
                // The name has to be built before the icon, because the icon's size is 1.54 × the
                // name label's getHeight().
                Label rewardName = buildRewardName(item);
                Image rewardIcon = buildRewardImage(item, rewardName, visibleCount);
                Label rewardCount = buildRewardAmount(item);

                rewardGroup.addActor(rewardName);
                rewardGroup.addActor(rewardIcon);
                if (visibleCount)
                    rewardGroup.addActor(rewardCount);

                // Read once before the bounce starts, so its move amounts are fixed values and do
                // not follow the scaling it applies.
                float width = chestSprite.getWidth();
                float height = chestSprite.getHeight();
                rewardGroup.toFront();
                // The settle action immediately moves the group to (0.5w, 0.42h), replacing the
                // 0.92w placement above.
                rewardGroup.addAction(buildSettleAction());
                ChestOpenPopup.this.addActor(rewardGroup);
                chestSprite.addAction(buildBounceAction(width, height));
            }

            shownCount++;
        }

        private Label buildRewardAmount(MenuItem item) {
            BitmapFont font = Fonts.createFont(ScreenConfig.width / 12, 1f,
                    Color.valueOf("052447"), Colors.SHADOW_DARK);
            Label rewardCount = new Label("" + item.getCount(),
                    new Label.LabelStyle(font, Color.WHITE));
            // Placed 5% of the group width right of center, mirroring the icon's left shift, and
            // 17% of the group height below its y.
            rewardCount.setPosition(ChestOpenPopup.this.getWidth() / 2 + rewardGroup.getWidth() * 0.05f, rewardGroup.getY() - rewardGroup.getHeight() * 0.17f, Align.center);
            return rewardCount;
        }

        private Image buildRewardImage(MenuItem item, Label rewardName, boolean countVisible) {
            Image rewardIcon = PiratesGame.instance.getAtlases().getImage(item.getAtlasName(), item.getIcon());
            // A name label 60 high gives an icon 92.4 × 92.4.
            rewardIcon.setSize(rewardName.getHeight() * 1.54f, rewardName.getHeight() * 1.54f);
            rewardIcon.setPosition(countVisible ? (ChestOpenPopup.this.getWidth() / 2 - rewardGroup.getWidth() * 0.05f) : ChestOpenPopup.this.getWidth() / 2, rewardGroup.getY() - rewardGroup.getHeight() * 0.18f, Align.center);
            return rewardIcon;
        }

        private Label buildRewardName(MenuItem item) {
            BitmapFont font = Fonts.createFont(ScreenConfig.width / 16, 1f,
                    Color.valueOf("052447"), Colors.SHADOW_DARK);
            Label rewardName = new Label(item.getTitle(),
                    new Label.LabelStyle(font, Color.WHITE));
            // Sits 10% of the group height above the group's y, with the icon (−18%) and count
            // (−17%) below it.
            rewardName.setPosition(ChestOpenPopup.this.getWidth() / 2, rewardGroup.getY() + rewardGroup.getHeight() * 0.1f, Align.center);
            return rewardName;
        }

        /**
         * Fades over 0.3 s, then removes the group from its parent.
         */
        private SequenceAction buildHideAction() {
            return Actions.sequence(
                    Actions.fadeOut(0.3f),
                    Actions.removeActor()
            );
        }

        /**
         * The sound action starts the sequence, then three 0.1 s steps: scale 0.95 moving by
         * (+5%w, +1%h), scale 1.1 moving by (−10%w, −2%h), scale 1 moving by (+5%w, +1%w). Net x
         * is zero. Net y is 0.01(w − h), also zero because chestImage is square.
         */
        private SequenceAction buildBounceAction(float width, float height) {
            return Actions.sequence(
                    PiratesGame.instance.getSounds().asAction("reward"),
                    Actions.parallel(
                            Actions.scaleTo(0.95f, 0.95f, 0.1f),
                            Actions.moveBy(width * 0.05f, height * 0.01f, 0.1f)),
                    Actions.parallel(
                            Actions.scaleTo(1.1f, 1.1f, 0.1f),
                            Actions.moveBy(-(width * 0.1f), -(0.02f * height), 0.1f)),
                    Actions.parallel(
                            Actions.scaleTo(1, 1, 0.1f),
                            Actions.moveBy(width * 0.05f, 0.01f * width, 0.1f))
            );
        }

        /**
         * Snaps to scale 0.2, then over 0.1 s centers at (0.5w, 0.42h) at full scale. Three 0.01 s
         * wobbles follow, moving −2%, +4%, −2% of the width and scaling 1.04, 0.96, 1.0, so it
         * ends where the first step left it.
         */
        private SequenceAction buildSettleAction() {
            return Actions.sequence(
                    Actions.scaleTo(0.2f, 0.2f),
                    Actions.parallel(
                            Actions.moveToAligned(ChestOpenPopup.this.getWidth() * 0.5f, ChestOpenPopup.this.getHeight() * 0.42f, Align.center, 0.1f),
                            Actions.scaleTo(1.0f, 1.0f, 0.1f)
                    ),
                    Actions.parallel(
                            Actions.moveBy(-ChestOpenPopup.this.getWidth() * 0.02f, -ChestOpenPopup.this.getWidth() * 0.01f, 0.01f),
                            Actions.scaleTo(1.04f, 1.04f, 0.01f)
                    ),
                    Actions.parallel(
                            Actions.moveBy(ChestOpenPopup.this.getWidth() * 0.04f, ChestOpenPopup.this.getWidth() * 0.02f, 0.01f),
                            Actions.scaleTo(0.96f, 0.96f, 0.01f)
                    ),
                    Actions.parallel(
                            Actions.moveBy(-ChestOpenPopup.this.getWidth() * 0.02f, -ChestOpenPopup.this.getWidth() * 0.01f, 0.01f),
                            Actions.scaleTo(1.0f, 1.0f, 0.01f)
                    )
            );
        }
    }
}
