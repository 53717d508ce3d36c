package lv.pirates.game.ui.boosters;

import com.badlogic.gdx.g.a.e;
import com.badlogic.gdx.g.a.f;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.b.boosters.BoosterSpec;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.board2.GameMode;

/**
 * Square booster button with a count badge in the top right corner; selected and unusable states
 * swap in the disabled art.
 */
public class BoosterButton extends e {

    private e counterGroup;
    private com.badlogic.gdx.g.a.b.b_2 counterBackground;
    private com.badlogic.gdx.g.a.b.c_2 counterLabel;
    private com.badlogic.gdx.g.a.b.b_2 counterIcon;
    private com.badlogic.gdx.g.a.b.b_2 enabledBackground;
    private com.badlogic.gdx.g.a.b.b_2 disabledIcon;
    private com.badlogic.gdx.g.a.b.b_2 enabledIcon;
    private com.badlogic.gdx.g.a.b.b_2 disabledBackground;

    private boolean selected;
    private BoosterListener listener;
    private int count;
    private final BoosterSpec booster;

    private GameMode gameMode;

    public interface BoosterListener {
        void onToggled(boolean toggled);
        void onOutOfStock();
    }

    public BoosterButton(BoosterSpec booster, GameMode gameMode) {
        this.booster = booster;
        this.gameMode = gameMode;

        enabledBackground = PiratesGame.instance.getAtlases().getNinePatchImage("game-screen-ui", "booster-button-enabled", 31, 31, 30, 43);
        b(enabledBackground);

        disabledBackground = PiratesGame.instance.getAtlases().getNinePatchImage("game-screen-ui", "booster-button-disabled", 31, 31, 30, 43);
        b(disabledBackground);

        enabledIcon = PiratesGame.instance.getAtlases().getImage("game-screen-ui", booster.getIcon() + "-enabled");
        b(enabledIcon);

        disabledIcon = PiratesGame.instance.getAtlases().getImage("game-screen-ui", booster.getIcon() + "-disabled");
        b(disabledIcon);

        // Must run before reset(), since refresh() uses counterGroup.
        buildCounter();

        // Click handling is attached only if the booster is usable when the button is built; the
        // click handler checks again on each tap.
        if (isUsable()) {
            a(new ToggleClickListener());
        }

        reset();
    }

    private boolean isUsable() {
        // Locked boosters and the BRAINFUCK game mode both make a button inert.
        return PiratesGame.instance.getInventory().isUnlocked(booster.getClass()) && !gameMode.equals(GameMode.BRAINFUCK);
    }

    public void reset() {
        selected = false;
        refresh();
    }

    public void refresh() {
        // Selecting swaps to the disabled art, which marks the active booster.
        enabledBackground.a(!selected);
        enabledIcon.a(!selected);
        disabledBackground.a(selected);
        disabledIcon.a(selected);

        // An empty stock or an unusable booster always shows the disabled icon, even when not
        // selected.
        if(count <= 0 || !isUsable()) {
            enabledIcon.a(false);
            disabledIcon.a(true);
        }

        // The badge is hidden while selected and is never shown for an unusable booster.
        if (isUsable()) {
            counterGroup.a(!selected);
        } else {
            counterGroup.a(false);
        }
    }

    private void fillAndCenter(com.badlogic.gdx.g.a.b.b_2 backgroundCenter) {
        backgroundCenter.c(n(), o());
        backgroundCenter.c(1);
    }

    private void positionIcon(com.badlogic.gdx.g.a.b.b_2 image) {
        float scale = 0.8f;

        float width = n() * scale;
        image.c(width, width);
        image.a(n() / 2f, o() / 2f, 1);
    }

    public void setListener(BoosterListener listener) {
        this.listener = listener;
    }

    private void buildCounter() {
        counterGroup = new e();
        b(counterGroup);

        counterBackground = PiratesGame.instance.getAtlases().getNinePatchImage("game-screen-ui", "icon-booster-counter", 14, 14, 10, 22);
        counterGroup.b(counterBackground);

        counterLabel = PiratesGame.instance.getFonts().createLabel("bold-numbers", ScreenConfig.width / 30, "0");
        counterLabel.H().b = com.badlogic.gdx.graphics.b_2.a("77533b");
        counterGroup.b(counterLabel);

        counterIcon = PiratesGame.instance.getAtlases().getImage("new-menu-screen", "icon_currency_add");
        counterGroup.b(counterIcon);
    }

    @Override
    protected void s() {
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

        c(1);

        // Badge is 37% of the button width and shifted out past the corner by the padding. With a
        // width of 100, the badge is 37 x 37 at x = 68, and at y = o() - 37 + 7.5.
        float widthHeight = n() * 0.37f;
        float padding = n() * 0.05f;

        counterGroup.c(widthHeight, widthHeight);
        counterGroup.a(n() - widthHeight + padding, o() - counterGroup.o() + padding * 1.5f);

        counterBackground.c(widthHeight, widthHeight);

        counterLabel.c(widthHeight, widthHeight * 0.82f);
        counterLabel.c(widthHeight * 0.17f);

        // The "add" icon takes 53% of the badge and sits at 60% of its height.
        counterIcon.c(widthHeight * 0.53f, widthHeight * 0.53f);
        counterIcon.a(counterGroup.n() / 2f, counterGroup.o() * 0.6f, 1);

        // Children are placed first, then the base layout runs.
        super.s();
    }

    public void setCount(int count) {
        this.count = count;
        counterLabel.a((CharSequence) Integer.toString(count));
        // an empty stock shows the "add" icon instead of a number
        if(count <= 0) {
            counterIcon.a(true);
            counterLabel.a((CharSequence) "");
        } else {
            counterIcon.a(false);
        }
        // Updates the art, so a count that drops to zero greys the icon at once.
        refresh();
    }

    class ToggleClickListener extends com.badlogic.gdx.g.a.c.c_2 {
        @Override
        public void b(f event, float x, float y) {
            if (isUsable()) {
                // With no stock, a tap asks the listener to offer a purchase and does not toggle.
                if(count <= 0) {
                    if(listener != null) {
                        listener.onOutOfStock();
                    }
                }
                else {
                    // selected flips before the listener runs, so onToggled receives the new
                    // state.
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
