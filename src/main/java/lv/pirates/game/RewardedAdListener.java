/*
 * Two callbacks for ad outcomes: one when an ad closes and one when a reward is earned.
 */
package lv.pirates.game;

/**
 * Ad callbacks; the fallback stub calls onRewarded straight from showRewardedVideo.
 */
public interface RewardedAdListener {

    void onAdClosed();

    void onRewarded();
}
