/*
 * Declares the ad calls: two show methods, each paired with a ready check, plus the setter for the
 * rewarded listener.
 */
package lv.pirates.game;

/**
 * Shows ads; reward and close outcomes reach the listener given to setRewardedVideoListener.
 */
public interface AdServices {

    void setRewardedVideoListener(RewardedAdListener listener);

    void showInterstitial();

    boolean isRewardedReady();

    void showRewardedVideo();

    boolean isInterstitialReady();
}
