/*
 * An ad controller that also reports rewards and closes to a listener.
 */
package lv.pirates.game.android.ads;

import lv.pirates.game.RewardedAdListener;

public interface RewardAdController extends AdController {
    void setListener(RewardedAdListener listener);
}
