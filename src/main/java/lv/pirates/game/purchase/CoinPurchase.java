/*
 * Buys count units of one booster for a coin price, adding them to the session's item counts.
 */
package lv.pirates.game.purchase;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.boosters.BoosterSpec;

public class CoinPurchase extends PurchaseAction {

    private BoosterSpec booster;
    private int count;
    private int price;

    public CoinPurchase(BoosterSpec booster, int count, int price) {
        this.booster = booster;
        this.count = count;
        this.price = price;
    }

    @Override
    void apply() {
        System.out.println("Total price: " + price + ", Coins: " + PiratesGame.instance.getSession().getCoins());
        PiratesGame.instance.getSession().spendCoins(price);
        PiratesGame.instance.getSession().addItemCount(booster, count);
    }

    @Override
    boolean canAfford() {
        // Fails unless count and price are above zero, a booster is given and the session holds at
        // least price coins; 100 coins covers a price of 100 exactly.
        return count > 0 && booster != null && price > 0 && PiratesGame.instance.getSession().getCoins() >= price;
    }
}
