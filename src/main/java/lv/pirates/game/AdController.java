package lv.pirates.game;

/**
 * Shows ads; reward and close outcomes reach the listener given to setListener.
 */
public interface AdController {

    void setListener(AdListener2 listener);

    void showInterstitial();

    boolean isRewardedReady();

    void showRewardedVideo();

    boolean isInterstitialReady();
}
