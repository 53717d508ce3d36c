/*
 * Icon and text each booster supplies; coin purchases also use it as the item key.
 */
package lv.pirates.game.boosters;

public interface BoosterSpec {
    String getIcon();

    String getTitle();

    String itemName();

    String description();
}
