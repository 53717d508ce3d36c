package lv.pirates.game.android.ads;

/**
 * Both implementations post the actual show call to the UI thread.
 */
public interface AdController {
    /**
     * Call this function to show the ad on screen.
     */
    void showAd();

    /**
     * Returns true, if ad is ready to be shown.
     */
    boolean isReady();

}
