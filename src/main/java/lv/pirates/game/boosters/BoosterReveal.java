package lv.pirates.game.boosters;

import lv.pirates.game.menu.item.MenuItem;

/**
 * Shop item for the spyglass booster. Like the others, it names "game-screen-ui" as its atlas and
 * returns untranslated text.
 */
public class BoosterReveal extends MenuItem implements BoosterSpec {
    public BoosterReveal(int count) {
        super(count);
    }

    public BoosterReveal() {
    }

    @Override
    public String getIcon() {
        return "icon-booster-2";
    }

    @Override
    public String getAtlasName() {
        return "game-screen-ui";
    }

    @Override
    public String getTitle() {
        return "Booster reveal";
    }

    @Override
    public String itemName() {
        return "Spyglass";
    }

    @Override
    public String description() {
        return "Reveal enemy figure";
    }
}
