/*
 * Decides when an interstitial ad may be shown and shows it, counting plays in the app config
 * since the last shown ad. shouldShowAd increases the counter and compares it with a frequency
 * taken from the last scored level. showAd displays the ad, then resets the counter and saves it.
 * The single instance registers itself as the game's pending action when it is created.
 */
package lv.pirates.game.services;

import lv.pirates.game.Action;
import lv.pirates.game.PiratesGame;

public class AdManager implements Action {
    /**
     * This is built when the class loads, so the game instance must already exist by then, or the
     * constructor's call fails.
     */
    static final AdManager INSTANCE = new AdManager();


    private AdManager() {
        PiratesGame.instance.setPendingAction(this);
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /**
     * Players with no-ads, or with a last scored level below 7, are never counted, and
     * currentLevel is not read. For example, a last scored level of 12 gives frequency 2, so the
     * second counted call returns true if an interstitial is ready.
     */
    public boolean shouldShowAd(int currentLevel) {
        boolean showAds = false;
        if (!PiratesGame.instance.getSession().hasNoAds()
                && !isNewPlayer()
                ) {
            PiratesGame.instance.getAppConfig().incrementAdmobPlayCount();
            Long frequency = getAdFrequency();

            if (PiratesGame.instance.getAppConfig().getAdmobPlayCount() >= frequency) {
                System.out.println("Should show ads");
                if (PiratesGame.getServices().isInterstitialReady()) {
                    showAds = true;
                }
            }
        }
        return showAds;
    }

    public void showAd() {
        if(PiratesGame.getServices().isInterstitialReady()) {
            PiratesGame.getServices().sendEvent("Ads", "ShowAdMob", "");
            PiratesGame.getServices().showInterstitial();
            PiratesGame.instance.getAppConfig().resetAdmobPlayCount();
            PiratesGame.instance.getAppConfig().save();
        }
    }

    @Override
    public void run() {
    }

    private Long getAdFrequency() {
        return PiratesGame.instance.getLevelManager().getLastScoredLevel() == 7 ? 1L :
                PiratesGame.instance.getLevelManager().getLastScoredLevel() > 7 ? 2L :
                        PiratesGame.instance.getLevelManager().getLastScoredLevel() > 30 ? 2L :
                                PiratesGame.instance.getLevelManager().getLastScoredLevel() > 40 ? 1L : 3L;
    }

    private boolean isNewPlayer() {
        return PiratesGame.instance.getLevelManager().getLastScoredLevel() < 7;
    }
}
