package lv.pirates.game.ui.shop.item;

import com.badlogic.gdx.g.a.c.c_2;
import com.badlogic.gdx.g.a.f;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.shop.events.UnlockCallback;

/**
 * Restore button item
 */
public class RestoreIapButton extends RewardCard implements UnlockCallback {

  /**
   * This card has no icon. The amount slot holds fixed text, and the button starts a restore.
   */
  public RestoreIapButton() {
    super();


    setAmount("Restore IAP");

    addLabel("Restore").a(new RestoreClickListener());
  }

  @Override
  public void onUnlock() {
  }

  class RestoreClickListener extends c_2 {

    @Override
    public void b(f event, float x, float y) {
      PiratesGame.instance.getScreens().restorePurchases();
    }
  }
}
