/*
 * Manages a rewarded video through the shared MobileAds instance and reports its events to the
 * game services. A load starts at construction and again after each close or leave-app event.
 * rewardReady is set on load and cleared when the video is shown. The listener, if set, learns
 * about rewards and closes.
 */
package lv.pirates.game.android.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import lv.pirates.game.RewardedAdListener;
import lv.pirates.game.PiratesGame;

public class RewardedAdManager implements RewardedVideoAdListener, RewardAdController {

    private Activity activity;
    private RewardedAdListener listener;
    private boolean rewardReady = false;
    /**
     * Consecutive load failures since the last success; the cap of 2 also drives isReady.
     */
    private int failedLoads;

    private RewardedVideoAd rewardedVideoAd;

    public RewardedAdManager(Activity activity) {
        this.activity = activity;
        failedLoads = 0;

        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
        rewardedVideoAd.setRewardedVideoAdListener(this);
        loadAd();
    }

    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        rewardedVideoAd.loadAd("YOUR_REWARDED_AD_UNIT_ID", adRequest);
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        rewardReady = true;
        failedLoads = 0;
    }

    @Override
    public void onRewardedVideoAdOpened() {
        PiratesGame.getServices().sendEvent("Ads", "RewardedVideoOpened", "");
    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Loads the next video before telling the listener, so the listener can check isReady
        // again right away.
        loadAd();
        PiratesGame.getServices().sendEvent("Ads", "RewardedVideoClosed", "");
        if (listener != null)
            listener.onAdClosed();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        if (listener != null)
            listener.onRewarded();
        PiratesGame.getServices().sendEvent("Ads", "Reward", "");
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        loadAd();
        PiratesGame.getServices().sendEvent("Ads", "RewardedVideoLeftApp", "");
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // failedLoads resets only on a successful load. After two failures in a row no automatic
        // retry is made; isReady then requests a new video each time the game asks.
        failedLoads++;
        PiratesGame.getServices().sendEvent("Ads", "RewardedVideoFailedToOpen", "" + errorCode);
        if (failedLoads < 2)
            loadAd();
    }

    @Override
    public void setListener(RewardedAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void showAd() {
        if (rewardReady) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (rewardedVideoAd.isLoaded()) {
                        rewardReady = false;
                        rewardedVideoAd.show();
                    } else {
                        System.out.println("Ad is not loaded");
                        PiratesGame.getServices().sendEvent("Ads", "RewardedVideoNotLoaded", "");
                    }
                }
            });
        }
    }

    @Override
    public boolean isReady() {
        if (!rewardReady && failedLoads >= 2)
            loadAd();
        return rewardReady;
    }
}
