/*
 * Trades 50 coins for lives: canAfford checks the same 50, and the loop in apply adds 5 lives five
 * times, 25 in all, before a LivesPurchased event is sent.
 */
package lv.pirates.game.purchase;

import lv.pirates.game.PiratesGame;

public class LivesPurchase extends PurchaseAction {
    @Override
    void apply() {
        PiratesGame.instance.getSession().spendCoins(50);
        for (int i = 0; i < 5; i++) {
            PiratesGame.instance.getLives().addLives(5);
        }
        PiratesGame.getServices().sendEvent("Lives", "LivesPurchased", "");
    }

    @Override
    boolean canAfford() {
        return PiratesGame.instance.getSession().getCoins() >= 50;
    }
}
