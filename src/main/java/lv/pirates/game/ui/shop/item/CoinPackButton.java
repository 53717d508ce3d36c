/*
 * A shop card for a purchasable coin product, showing a coin icon, the product's display price
 * text as its amount and a button labelled with the localized price. Clicking the button asks the
 * store manager to buy the product, and onUnlock re-reads the localized price into the button.
 */
package lv.pirates.game.ui.shop.item;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.shop.events.UnlockCallback;
import lv.pirates.game.store.Product;

public class CoinPackButton extends RewardCard implements UnlockCallback {

  public CoinPackButton(Product item) {
    super();
    // item is the public field inherited from RewardCard.
    this.item = item;
    String price = PiratesGame.instance.getStoreManager().getLocalPricing(item.getIdentifier());
    addIcon(PiratesGame.instance.getAtlases().getRegion("new-level-screen", "icon_coin_small"));

    setAmount(item.getDisplayPrice());

    // addPriceButton stores the button in RewardCard, which updatePrice in onUnlock relies on.
    addPriceButton(price).addListener(new PurchaseClickListener(item));
  }

  @Override
  public void onUnlock() {
    String price = PiratesGame.instance.getStoreManager().getLocalPricing(item.getIdentifier());

    updatePrice(price);
  }

  class PurchaseClickListener extends ClickListener {

    private final Product product;

    public PurchaseClickListener(Product purchase) {
      product = purchase;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
      PiratesGame.instance.getStoreManager().purchase(product);
    }
  }
}
