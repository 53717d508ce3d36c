// Stand-in for gdx-pay's Android entry point IAP (com.badlogic.gdx.pay.android), which PurchaseSystem finds by reflection on Android and calls setup() on: registers a purchase manager that answers unpaid.
package com.badlogic.gdx.pay.android;

import com.badlogic.gdx.pay.GdxPayException;
import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.PurchaseSystem;
import com.badlogic.gdx.pay.Transaction;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class IAP {
    private IAP() {
    }

    /** Called by PurchaseSystem (by reflection) the first time the game asks for a manager on Android. */
    public static void setup() {
        PurchaseSystem.setManager(new UnpaidPurchaseManager());
    }

    /**
     * No store is reached and nothing is ever paid: a purchase fails (handlePurchaseError), a
     * restore finds no transaction, and no product has store information
     * ({@link Information#UNAVAILABLE}). Only a test's own {@link #setPurchased(String)} makes a
     * product count as bought; its purchase and restore then report it. Observer calls run at
     * once on the caller's thread.
     */
    public static class UnpaidPurchaseManager implements PurchaseManager {
        private PurchaseObserver observer;
        private final List<String> purchased = new ArrayList<>();

        /** For tests: from now on the product counts as bought. */
        public synchronized void setPurchased(String identifier) {
            if (!purchased.contains(identifier)) {
                purchased.add(identifier);
            }
        }

        @Override
        public String storeName() {
            return PurchaseManagerConfig.STORE_NAME_ANDROID_GOOGLE;
        }

        @Override
        public synchronized void install(PurchaseObserver observer, PurchaseManagerConfig config, boolean autoFetchInformation) {
            this.observer = observer;
            observer.handleInstall();
        }

        @Override
        public synchronized boolean installed() {
            return observer != null;
        }

        @Override
        public synchronized void dispose() {
            observer = null;
        }

        @Override
        public synchronized void purchase(String identifier) {
            if (purchased.contains(identifier)) {
                observer.handlePurchase(transaction(identifier));
            } else {
                observer.handlePurchaseError(new GdxPayException("Not paid: no store here to pay " + identifier));
            }
        }

        @Override
        public synchronized void purchaseRestore() {
            Transaction[] transactions = new Transaction[purchased.size()];
            for (int i = 0; i < transactions.length; i++) {
                transactions[i] = transaction(purchased.get(i));
            }
            observer.handleRestore(transactions);
        }

        @Override
        public Information getInformation(String identifier) {
            return Information.UNAVAILABLE;
        }

        private Transaction transaction(String identifier) {
            // Only the identifier, store name and time are set; a store's transaction also carries
            // an order id and receipt data, which stay null here.
            Transaction transaction = new Transaction();
            transaction.setIdentifier(identifier);
            transaction.setStoreName(storeName());
            transaction.setPurchaseTime(new Date());
            return transaction;
        }
    }
}
