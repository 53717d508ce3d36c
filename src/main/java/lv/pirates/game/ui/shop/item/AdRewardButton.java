package lv.pirates.game.ui.shop.item;

import com.badlogic.gdx.g.a.c.c_2;
import com.badlogic.gdx.g.a.f;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.shop.events.UnlockCallback;
import lv.pirates.game.store.Product;

public class AdRewardButton extends RewardCard implements UnlockCallback {

  /**
   * Built the same way as CoinPackButton, but with the ad icon. A tap goes through the same
   * purchase call.
   */
  public AdRewardButton(Product item) {
    super();
    this.item = item;
    String price = PiratesGame.instance.getScreens().getPrice(item.getIdentifier());
    addIcon(PiratesGame.instance.getAtlases().getRegion("new-level-screen", "icon_ad")).h(1.1f);

    setAmount(item.getDisplayPrice());

    addLabel(price).a(new AdClickListener(item));
  }

  @Override
  public void onUnlock() {
    // The price is looked up again on unlock, as in CoinPackButton.
    String price = PiratesGame.instance.getScreens().getPrice(item.getIdentifier());

    updateLabel(price);
  }

  class AdClickListener extends c_2 {

    private final Product product;

    public AdClickListener(Product purchase) {
      product = purchase;
    }

    @Override
    public void b(f event, float x, float y) {
      PiratesGame.instance.getScreens().purchase(product);
    }
  }
}
