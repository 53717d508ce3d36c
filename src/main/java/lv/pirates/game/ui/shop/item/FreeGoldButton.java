/*
 * A taller shop card offering a fixed amount of gold for watching a rewarded video, with a "Free
 * Gold" banner and a watch button. The click listener registers itself with the services as the
 * rewarded-video listener and then shows the video. It adds the coins to the session on reward and
 * pushes the new total to the target when the ad closes.
 */
package lv.pirates.game.ui.shop.item;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import lv.pirates.game.RewardedAdListener;
import lv.pirates.game.PiratesGame;
import lv.pirates.game.levelmap.CoinsListener;
import lv.pirates.game.levelmap.StatusBar;
import lv.pirates.game.shop.events.UnlockCallback;
import lv.pirates.game.shop.widgets.WatchButton;

public class FreeGoldButton extends RewardCard implements UnlockCallback {

  /**
   * Holds the StatusBar passed to the constructor, used only as the receiver of coin totals.
   */
  CoinsListener target;
  private final int amount;

  public FreeGoldButton(int amount, StatusBar target) {
    // A scale of 0.25 makes this card taller than the default 0.23.
    super(0.25f);
    this.amount = amount;
    addIcon(PiratesGame.instance.getAtlases().getRegion("new-level-screen", "icon_coin_small"));
    setAmount("" + amount);

    GoldHeaderBanner.addTo(this, "Free Gold");
    addContent(new WatchButton()).addListener(new FreeGoldClickListener());
    setTarget(target);
  }

  private void setTarget(CoinsListener target) {
    this.target = target;
  }

  @Override
  public void onUnlock() {
  }

  class FreeGoldClickListener extends ClickListener implements RewardedAdListener {

    /**
     * Set by onRewarded so onAdClosed knows a reward was paid.
     */
    boolean ready = false;

    @Override
    public void clicked(InputEvent event, float x, float y) {
      if (PiratesGame.getServices().isRewardedReady()) {
        PiratesGame.instance.getMusic().musicVolumeDown();
        // Registering before showing makes this instance receive the reward and close callbacks of
        // this video.
        PiratesGame.getServices().setRewardedVideoListener(this);
        PiratesGame.getServices().showRewardedVideo();
      } else {
        // When no video is loaded, the click only logs and nothing else changes.
        System.out.println("Not Loaded");
      }
    }

    @Override
    public void onRewarded() {
      // The gold granted is the amount the card shows.
      PiratesGame.instance.getSession().addCoins(amount);
      ready = true;
    }

    @Override
    public void onAdClosed() {
      // The gold counter is refreshed only once the reward was granted
      if (ready) {
        target.onCoinsChanged(PiratesGame.instance.getSession().getCoins());
      }
    }
  }
}
