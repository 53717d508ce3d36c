/*
 * Connects the product catalogue to the gdx-pay PurchaseSystem and routes its callbacks. When a
 * platform purchase manager exists, the constructor registers every Product as an offer and
 * installs an observer. The later calls purchase, restorePurchases and getLocalPricing first check
 * PurchaseSystem.installed() and otherwise show a dialog or return null. Successful purchases and
 * restores go to PurchaseDelivery; failures and cancellations lead to dialogs and analytics events
 * sent through PiratesGame.getServices().
 */
package lv.pirates.game.store;

import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.PurchaseSystem;
import com.badlogic.gdx.pay.Transaction;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.lifecycle.GameLifecycle;

public class StoreManager implements GameLifecycle {

    public StoreManager() {
        // Without a manager nothing is installed here, so each public method below takes its
        // not-installed branch.
        if (PurchaseSystem.hasManager()) {
            PurchaseManagerConfig pmc = new PurchaseManagerConfig();
            for (Product product : Product.products) {
                // The consumable flag picks the offer type: every coin and pack product is
                // consumable, while disableAds becomes an entitlement.
                if (product.isConsumable()) {
                    pmc.addOffer(new Offer().setType(OfferType.CONSUMABLE).setIdentifier(product.getIdentifier()));
                } else {
                    pmc.addOffer(new Offer().setType(OfferType.ENTITLEMENT).setIdentifier(product.getIdentifier()));
                }
            }

            // Store parameters are keyed by store name, one entry for the Android store and one
            // for the iOS store.
            pmc.addStoreParam(PurchaseManagerConfig.STORE_NAME_ANDROID_GOOGLE, "YOUR_GOOGLE_PLAY_KEY");
            pmc.addStoreParam(PurchaseManagerConfig.STORE_NAME_IOS_APPLE, "any random key");

            PurchaseSystem.install(new PurchaseObserver() {
                @Override
                public void handleInstall() {
                    //purchase is upp and running

                    // now you can make calls on PurchaseSystem like purchase, purchaseRestore etc
                    System.out.println("Installed");
                }

                @Override
                public void handleInstallError(Throwable e) {
                    //something went wrong
                }

                @Override
                public void handleRestore(Transaction[] transactions) {
                    // Stops at the first purchased transaction whose product has a NoAdsItem, so
                    // at most one restore popup appears even when several transactions come back.
                    for (Transaction t : transactions) {
                        if (t.isPurchased()) {
                            boolean restore = new PurchaseDelivery().restorePurchase(t.getIdentifier());
                            if (restore) {
                                return;
                            }
                        }
                    }

                    // The dialog appears only when no transactions came back at all; if
                    // transactions exist but none restores, nothing is shown.
                    if (transactions.length == 0) {
                        PiratesGame.instance.showDialog("No Transactions to Restore", "You have't made any transaction yet");
                    }
                }

                @Override
                public void handleRestoreError(Throwable e) {
                    //restoring failed
                }

                @Override
                public void handlePurchase(Transaction transaction) {
                    //purchase successful
                    if (transaction != null && transaction.isPurchased()) {
                        new PurchaseDelivery().deliverPurchase(transaction.getIdentifier());
                    }
                }

                @Override
                public void handlePurchaseError(Throwable e) {
                    onPurchaseFailed();
                }

                @Override
                public void handlePurchaseCanceled() {
                    onPurchaseCanceled();
                }
            }, pmc);
        }

    }

    public String getLocalPricing(String identifier) {
        if (PurchaseSystem.installed()) {
            Information information = PurchaseSystem.getInformation(identifier);
            // Returns the store's localized price for the identifier, unlike Product.displayPrice,
            // which is a fixed label.
            return information.getLocalPricing();
        }
        return null;
    }

    public void purchase(Product product) {
        if (PurchaseSystem.installed()) {
            // The request event is sent before purchase starts; the outcome arrives later through
            // handlePurchase, handlePurchaseError or handlePurchaseCanceled.
            PiratesGame.getServices().sendEvent("Payment", "Request", product.getIdentifier());
            PurchaseSystem.purchase(product.getIdentifier());
        } else {
            PiratesGame.instance.showDialog("Payment unsuccessful", "Could not process the payment");
        }
    }

    private void onPurchaseFailed() {
        PiratesGame.instance.showDialog("Payment failed", "We could not process your payment. Please, try again later.");
        // The error callback carries no product identifier, so failure and cancel events are sent
        // with an empty label.
        PiratesGame.getServices().sendEvent("Payment", "Failure", "");
    }

    private void onPurchaseCanceled() {
        PiratesGame.getServices().sendEvent("Payment", "Canceled", "");
    }

    @Override
    public void dispose() {
        throw new IllegalStateException("Not using TRX validation");
    }

    @Override
    public void pause() {
        throw new IllegalStateException("Not using TRX validation");
    }

    @Override
    public void resume() {
        throw new IllegalStateException("Not using TRX validation");
    }

    public void restorePurchases() {
        if (PurchaseSystem.installed()) {
            PiratesGame.getServices().sendEvent("Payment", "RestorePurchases", "");
            // The outcome arrives later through handleRestore or handleRestoreError on the
            // observer installed in the constructor.
            PurchaseSystem.purchaseRestore();
        } else {
            PiratesGame.instance.showDialog("Restore unsuccessful", "Could not process the restore process");
        }

    }
}
