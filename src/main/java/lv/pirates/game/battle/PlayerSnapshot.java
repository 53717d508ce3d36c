/*
 * Captures a one-time copy of player and app state. Every field is filled from
 * PiratesGame.instance when the object is constructed, so later changes in the game do not show up
 * here. Construction therefore needs the game instance and its config, session and level manager
 * to exist already.
 */
package lv.pirates.game.battle;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.boosters.BoosterBlock;
import lv.pirates.game.boosters.BoosterFreeze;
import lv.pirates.game.boosters.BoosterReveal;

public class PlayerSnapshot {
    public boolean gameRated = PiratesGame.instance.getAppConfig().isGameRated();
    public int launchCount = PiratesGame.instance.getAppConfig().getLaunchCount();
    public int adsSeen = PiratesGame.instance.getAppConfig().getAdsPlayed();
    public boolean noAds = PiratesGame.instance.getSession().hasNoAds();
    public int lastScoredLevel = PiratesGame.instance.getLevelManager().getLastScoredLevel();
    public int gamesWon = PiratesGame.instance.getAppConfig().getGamesWon();
    /**
     * Lives and coins come from the session, stars from the inventory.
     */
    public int lives = PiratesGame.instance.getSession().getLives();
    public int coins = PiratesGame.instance.getSession().getCoins();
    public int stars = PiratesGame.instance.getLevelManager().getTotalStars();
    /**
     * Each booster count is looked up by passing a new booster object of that type to the session.
     */
    public int blockBoosters = PiratesGame.instance.getSession().getItemCount(new BoosterBlock());
    public int freezeBoosters = PiratesGame.instance.getSession().getItemCount(new BoosterFreeze());
    public int revealBoosters = PiratesGame.instance.getSession().getItemCount(new BoosterReveal());

    public PlayerSnapshot() {

    }
}
