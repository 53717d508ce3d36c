/*
 * Describes the booster that stops the enemy's move as a menu item, with icon "icon-booster-1" in
 * atlas "game-screen-ui" and fixed English title, item name and description.
 */
package lv.pirates.game.boosters;

import lv.pirates.game.menu.item.MenuItem;

public class BoosterFreeze extends MenuItem implements BoosterSpec {
    /**
     * The count is handed unchanged to MenuItem.
     */
    public BoosterFreeze(int count) {
        super(count);
    }

    public BoosterFreeze() {
    }

    @Override
    public String getIcon() {
        return "icon-booster-1";
    }

    @Override
    public String getAtlasName() {
        return "game-screen-ui";
    }

    @Override
    public String getTitle() {
        return "Booster freeze";
    }

    @Override
    public String itemName() {
        return "Rum";
    }

    @Override
    public String description() {
        return "Enemy can't make a move";
    }
}
