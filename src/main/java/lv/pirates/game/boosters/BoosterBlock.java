/*
 * Describes the water-tile blocking booster as a menu item, with icon "icon-booster-3" in atlas
 * "game-screen-ui" and fixed English title, item name and description instead of bundle lookups.
 */
package lv.pirates.game.boosters;

import lv.pirates.game.menu.item.MenuItem;

public class BoosterBlock extends MenuItem implements BoosterSpec {
    /**
     * The count is handed unchanged to MenuItem.
     */
    public BoosterBlock(int count) {
        super(count);
    }

    public BoosterBlock() {
    }

    @Override
    public String getIcon() {
        return "icon-booster-3";
    }

    @Override
    public String getAtlasName() {
        return "game-screen-ui";
    }

    @Override
    public String getTitle() {
        return "Booster block";
    }

    @Override
    public String itemName() {
        return "The kraken";
    }

    @Override
    public String description() {
        return "Block water tile";
    }
}
