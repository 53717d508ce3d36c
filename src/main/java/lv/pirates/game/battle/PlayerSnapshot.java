package lv.pirates.game.battle;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.boosters.BoosterBlock;
import lv.pirates.game.boosters.BoosterFreeze;
import lv.pirates.game.boosters.BoosterReveal;

/**
 * Every field is read once from PiratesGame.instance when the object is built, so that instance
 * and its session must exist first.
 */
public class PlayerSnapshot {
    public boolean ownerFlag = PiratesGame.instance.getAppConfig().isGameRated();
    public int ranking = PiratesGame.instance.getAppConfig().getLaunchCount();
    public int levelCount = PiratesGame.instance.getAppConfig().getAdsPlayed();
    public boolean premiumFlag = PiratesGame.instance.getSession().hasNoAds();
    public int bestScore = PiratesGame.instance.getLevelManager().getLastScoredLevel();
    public int gamesPlayed = PiratesGame.instance.getAppConfig().getGamesWon();
    /**
     * wins is filled from the session's lives and losses from its coins, as the code reads.
     */
    public int wins = PiratesGame.instance.getSession().getLives();
    public int losses = PiratesGame.instance.getSession().getCoins();
    public int draws = PiratesGame.instance.getLevelManager().getTotalStars();
    /**
     * Counts are looked up by the title of a freshly built booster, matching UserAccount's title
     * keys.
     */
    public int firstBonus = PiratesGame.instance.getSession().getItemCount(new BoosterBlock());
    public int secondBonus = PiratesGame.instance.getSession().getItemCount(new BoosterFreeze());
    public int thirdBonus = PiratesGame.instance.getSession().getItemCount(new BoosterReveal());

    public PlayerSnapshot() {

    }
}
