/*
 * Callback that ShopItemList invokes on each listed actor once store pricing becomes available.
 */
package lv.pirates.game.shop.events;

public interface UnlockCallback {
    void onUnlock();
}
