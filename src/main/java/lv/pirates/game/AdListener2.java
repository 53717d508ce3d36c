package lv.pirates.game;

/**
 * Ad callbacks; the fallback stub calls onRewarded straight from showRewardedVideo.
 */
public interface AdListener2 {

    void onAdClosed();

    void onRewarded();
}
