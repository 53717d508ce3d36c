/*
 * Keeps one AdMob interstitial loaded for the game. It acts as its own listener and starts a new
 * load at construction, after a failure and after each close. The loaded flag tracks readiness,
 * and closing the ad runs the game's pending action.
 */
package lv.pirates.game.android.ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import lv.pirates.game.PiratesGame;

public class InterstitialAdManager extends AdListener implements AdController {

    private InterstitialAd interstitialAd;
    private Activity activity;
    private boolean loaded;

    public InterstitialAdManager(Activity activity) {
        this.activity = activity;
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdListener(this);
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    public void onAdLoaded() {
        loaded = true;
        System.out.println("Ad loaded");
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Retries right away with no limit or delay. The retry request adds a test device, unlike
        // the others.
        loaded = false;
        System.out.println("Failed to load ad, error code: " + errorCode);
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("YOUR_TEST_DEVICE_ID");
        interstitialAd.loadAd(builder.build());
    }


    @Override
    public void showAd() {
        // Cleared before showing, so isReady stays false until the next onAdLoaded.
        loaded = false;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                interstitialAd.show();
            }
        });
    }

    @Override
    public boolean isReady() {
        return loaded;
    }


    @Override
    public void onAdClosed() {
        Log.d("gads", "Ad closed!");
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        // Loading starts before the pending action, so the next ad can arrive while the game
        // continues.
        PiratesGame.instance.runPendingAction();
    }
}
