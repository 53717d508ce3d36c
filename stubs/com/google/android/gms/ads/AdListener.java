// Stand-in for Google Mobile Ads' AdListener (com.google.android.gms.ads): the callbacks of an interstitial; each does nothing unless overridden.
package com.google.android.gms.ads;

/**
 * The SDK's listener has further callbacks as well, such as onAdClicked.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
