// Stand-in for Google Mobile Ads' InterstitialAd (com.google.android.gms.ads): loads at once and "shows" nothing, calling the listener back as an ad would.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * No ad network is reached: loadAd makes the ad ready and reports onAdLoaded at once; show, when
 * an ad is loaded, uses it up and reports onAdOpened then onAdClosed (the user closing it). show
 * without a loaded ad does nothing, as with the real SDK. Callbacks run on the caller's thread.
 */
public class InterstitialAd {
    private AdListener listener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * The ID is ignored, so loadAd works without one; the SDK requires it to be set before
     * loading.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        loaded = true;
        listener.onAdLoaded();
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        listener.onAdOpened();
        listener.onAdClosed();
    }
}
