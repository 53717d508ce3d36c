/*
 * purchase() runs apply() and then onSuccess only when canAfford() holds, and otherwise only
 * onFailure; subclasses define both steps.
 */
package lv.pirates.game.purchase;

public abstract class PurchaseAction {
    public static abstract class Callback {
        public abstract void onSuccess();

        public abstract void onFailure();
    }

    public void purchase(Callback callback) {
        if (canAfford()) {
            apply();
            callback.onSuccess();
        } else {
            callback.onFailure();
        }
    }

    abstract void apply();

    abstract boolean canAfford();
}
