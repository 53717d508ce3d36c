/*
 * Shop card for a no-ads product: an ad icon, the product's display price as its amount, and a
 * price button whose tap hands the product to the store manager's purchase call. As an
 * UnlockCallback it rewrites the button's price when onUnlock is called.
 */
package lv.pirates.game.ui.shop.item;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.shop.events.UnlockCallback;
import lv.pirates.game.store.Product;

public class NoAdsButton extends RewardCard implements UnlockCallback {

  /**
   * Built the same way as CoinPackButton, but with the ad icon. A tap goes through the same
   * purchase call.
   */
  public NoAdsButton(Product item) {
    super();
    // item belongs to RewardCard; onUnlock reads it, so it must be set before any unlock arrives.
    this.item = item;
    String price = PiratesGame.instance.getStoreManager().getLocalPricing(item.getIdentifier());
    addIcon(PiratesGame.instance.getAtlases().getRegion("new-level-screen", "icon_ad")).setScale(1.1f);

    // The amount and the button text come from two different calls: the product's own display
    // price and the store manager's local pricing.
    setAmount(item.getDisplayPrice());

    addPriceButton(price).addListener(new AdClickListener(item));
  }

  @Override
  public void onUnlock() {
    // The price is looked up again on unlock, as in CoinPackButton.
    String price = PiratesGame.instance.getStoreManager().getLocalPricing(item.getIdentifier());

    updatePrice(price);
  }

  /**
   * The listener keeps its own product reference and does not read the card's item.
   */
  class AdClickListener extends ClickListener {

    private final Product product;

    public AdClickListener(Product purchase) {
      product = purchase;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
      PiratesGame.instance.getStoreManager().purchase(product);
    }
  }
}
