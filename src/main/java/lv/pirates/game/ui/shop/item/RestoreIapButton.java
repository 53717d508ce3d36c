/*
 * A shop card with a "Restore IAP" text and a "Restore" button that asks the store manager to
 * restore purchases. It has no icon and the default height, and its onUnlock does nothing.
 */
package lv.pirates.game.ui.shop.item;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.shop.events.UnlockCallback;

/**
 * Restore button item
 */
public class RestoreIapButton extends RewardCard implements UnlockCallback {

  public RestoreIapButton() {
    super();


    setAmount("Restore IAP");

    addPriceButton("Restore").addListener(new RestoreClickListener());
  }

  @Override
  public void onUnlock() {
  }

  class RestoreClickListener extends ClickListener {

    @Override
    public void clicked(InputEvent event, float x, float y) {
      PiratesGame.instance.getStoreManager().restorePurchases();
    }
  }
}
