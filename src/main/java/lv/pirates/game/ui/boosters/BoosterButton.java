/*
 * Draws one square booster button from two backgrounds, two icons and a stock badge in the corner,
 * and turns clicks into selection toggles that it reports to a BoosterListener. refresh works out
 * which layers are visible from three inputs: selected, count and isUsable. isUsable needs the
 * booster to be unlocked and the game mode to differ from one excluded mode. Layout happens only
 * in sizeChanged, so the images take their places once setSize is called. A click with no stock
 * calls onOutOfStock instead of toggling, and reset clears the selection without notifying the
 * listener.
 */
package lv.pirates.game.ui.boosters;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.boosters.BoosterSpec;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.board.GameMode;

public class BoosterButton extends Group {

    private Group counterGroup;
    private Image counterBackground;
    private Label counterLabel;
    private Image counterIcon;
    private Image enabledBackground;
    private Image disabledIcon;
    private Image enabledIcon;
    private Image disabledBackground;

    private boolean selected;
    private BoosterListener listener;
    private int count;
    private final BoosterSpec booster;

    private GameMode gameMode;

    /**
     * onToggled receives the new selected state after each click that has stock; onOutOfStock
     * fires on a click when the count is zero or less.
     */
    public interface BoosterListener {
        void onToggled(boolean toggled);
        void onOutOfStock();
    }

    public BoosterButton(BoosterSpec booster, GameMode gameMode) {
        this.booster = booster;
        this.gameMode = gameMode;

        // Children are added in drawing order: the backgrounds first, then the icons, and finally
        // the counter badge on top.
        enabledBackground = PiratesGame.instance.getAtlases().getNinePatchImage("game-screen-ui", "booster-button-enabled", 31, 31, 30, 43);
        addActor(enabledBackground);

        disabledBackground = PiratesGame.instance.getAtlases().getNinePatchImage("game-screen-ui", "booster-button-disabled", 31, 31, 30, 43);
        addActor(disabledBackground);

        enabledIcon = PiratesGame.instance.getAtlases().getImage("game-screen-ui", booster.getIcon() + "-enabled");
        addActor(enabledIcon);

        disabledIcon = PiratesGame.instance.getAtlases().getImage("game-screen-ui", booster.getIcon() + "-disabled");
        addActor(disabledIcon);

        buildCounter();

        // The click listener is attached only if the button is usable at construction, and the
        // click handler checks isUsable again on every click.
        if (isUsable()) {
            addListener(new ToggleClickListener());
        }

        // With the default count of 0, this shows the enabled background, the disabled icon and
        // the badge with the add icon until setCount sets a real stock.
        reset();
    }

    /**
     * Evaluated afresh on every refresh and click, so the unlock state and mode are taken as they
     * are at that moment.
     */
    private boolean isUsable() {
        return PiratesGame.instance.getLevelManager().isBoosterUnlocked(booster.getClass()) && !gameMode.equals(GameMode.BRAINFUCK);
    }

    public void reset() {
        selected = false;
        refresh();
    }

    /**
     * For example, a usable button with count 3 shows the enabled background, the enabled icon and
     * the badge; selecting it swaps both layers to disabled and hides the badge; a count of 0
     * keeps the background choice but forces the disabled icon.
     */
    public void refresh() {
        enabledBackground.setVisible(!selected);
        enabledIcon.setVisible(!selected);
        disabledBackground.setVisible(selected);
        disabledIcon.setVisible(selected);

        if(count <= 0 || !isUsable()) {
            enabledIcon.setVisible(false);
            disabledIcon.setVisible(true);
        }

        // An unusable button never shows the badge, whatever its count.
        if (isUsable()) {
            counterGroup.setVisible(!selected);
        } else {
            counterGroup.setVisible(false);
        }
    }

    private void fillAndCenter(Image image) {
        image.setSize(getWidth(), getHeight());
        image.setOrigin(Align.center);
    }

    /**
     * Icons are squares 80% of the button width and centred; the height also uses the width, so a
     * button that is not square still gets square icons.
     */
    private void positionIcon(Image image) {
        float scale = 0.8f;

        float width = getWidth() * scale;
        image.setSize(width, width);
        image.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
    }

    public void setListener(BoosterListener listener) {
        this.listener = listener;
    }

    private void buildCounter() {
        counterGroup = new Group();
        addActor(counterGroup);

        counterBackground = PiratesGame.instance.getAtlases().getNinePatchImage("game-screen-ui", "icon-booster-counter", 14, 14, 10, 22);
        counterGroup.addActor(counterBackground);

        // The font size is integer division, so a width of 1080 gives 36.
        counterLabel = PiratesGame.instance.getFonts().createLabel("bold-numbers", ScreenConfig.width / 30, "0");
        counterLabel.getStyle().fontColor = Color.valueOf("77533b");
        counterGroup.addActor(counterLabel);

        counterIcon = PiratesGame.instance.getAtlases().getImage("new-menu-screen", "icon_currency_add");
        counterGroup.addActor(counterIcon);
    }

    @Override
    protected void sizeChanged() {
        if(enabledBackground != null) {
            fillAndCenter(enabledBackground);
        }

        if(disabledBackground != null) {
            fillAndCenter(disabledBackground);
        }

        if(enabledIcon != null) {
            positionIcon(enabledIcon);
        }

        if(disabledIcon != null) {
            positionIcon(disabledIcon);
        }

        // A centred origin makes any scale applied to the button act about its middle.
        setOrigin(Align.center);

        // Badge is 37% of the button width and shifted out past the corner by the padding. With a
        // width of 100, the badge is 37 x 37 at x = 68, and at y = getHeight() - 37 + 7.5.
        float badgeSize = getWidth() * 0.37f;
        float padding = getWidth() * 0.05f;

        counterGroup.setSize(badgeSize, badgeSize);
        counterGroup.setPosition(getWidth() - badgeSize + padding, getHeight() - counterGroup.getHeight() + padding * 1.5f);

        counterBackground.setSize(badgeSize, badgeSize);

        // The label is 82% of the badge height and raised by 17%, and the add icon is centred at
        // 60% of the height, so both sit above the badge's middle.
        counterLabel.setSize(badgeSize, badgeSize * 0.82f);
        counterLabel.setY(badgeSize * 0.17f);

        counterIcon.setSize(badgeSize * 0.53f, badgeSize * 0.53f);
        counterIcon.setPosition(counterGroup.getWidth() / 2f, counterGroup.getHeight() * 0.6f, Align.center);

        super.sizeChanged();
    }

    /**
     * Counts below zero are treated the same as zero: the label is blanked, the add icon is shown,
     * and refresh then forces the disabled icon.
     */
    public void setCount(int count) {
        this.count = count;
        counterLabel.setText(Integer.toString(count));
        // an empty stock shows the "add" icon instead of a number
        if(count <= 0) {
            counterIcon.setVisible(true);
            counterLabel.setText("");
        } else {
            counterIcon.setVisible(false);
        }
        refresh();
    }

    class ToggleClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            // With no stock the selection stays as it is; otherwise the flipped state goes to the
            // listener before refresh, so the listener's resets of the other buttons happen first.
            if (isUsable()) {
                if(count <= 0) {
                    if(listener != null) {
                        listener.onOutOfStock();
                    }
                }
                else {
                    selected = !selected;
                    if (listener != null) {
                        listener.onToggled(selected);
                    }

                    refresh();
                }
            }
        }
    }
}
