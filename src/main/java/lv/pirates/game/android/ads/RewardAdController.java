package lv.pirates.game.android.ads;

import lv.pirates.game.AdListener2;

public interface RewardAdController extends AdController {
    /**
     * Receives reward and close callbacks; with a null listener those callbacks are dropped.
     */
    void setListener(AdListener2 listener);
}
