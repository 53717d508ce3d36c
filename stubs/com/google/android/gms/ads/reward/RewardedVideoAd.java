// Stand-in for Google Mobile Ads' RewardedVideoAd (com.google.android.gms.ads.reward): loads at once, and a show is watched to the end and rewarded.
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/**
 * No ad network is reached: loadAd makes the video ready and reports onRewardedVideoAdLoaded at
 * once; show, when a video is loaded, uses it up and reports opened, started, the reward (one
 * "reward") and closed, in the order a watched video gives them. Callbacks run on the caller's
 * thread.
 */
public class RewardedVideoAd {
    /**
     * The reward is fixed here; in the SDK, the type and amount come from the ad unit's settings.
     */
    static final String REWARD_TYPE = "reward";
    static final int REWARD_AMOUNT = 1;

    private RewardedVideoAdListener listener;
    private boolean loaded;

    public RewardedVideoAd(Context context) {
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * The ad unit ID and the request are ignored, so any ID loads.
     */
    public void loadAd(String adUnitId, AdRequest request) {
        loaded = true;
        if (listener != null) {
            listener.onRewardedVideoAdLoaded();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener == null) {
            return;
        }
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoStarted();
        listener.onRewarded(new RewardItem() {
            @Override
            public String getType() {
                return REWARD_TYPE;
            }

            @Override
            public int getAmount() {
                return REWARD_AMOUNT;
            }
        });
        listener.onRewardedVideoAdClosed();
    }
}
