/*
 * Lays out a pack card in fractions of the card's own size. RewardCard gets the size factor, the
 * rewards table fills the right-hand part, and the caller's listener goes on the price button.
 * Callers then add icons and rewards; addReward counts rewards itself to break rows. The product
 * is kept as item so onUnlock can fetch its price again.
 */
package lv.pirates.game.ui.shop.widgets.item;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Scaling;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.shop.events.UnlockCallback;
import lv.pirates.game.store.Product;
import lv.pirates.game.ui.shop.item.RewardCard;

/**
 * Shop card for a pack: a large pack icon on the left, the pack's rewards in rows of three beside
 * it, and the price button, which gets the click listener. Like CoinPackButton, the price is
 * looked up again on unlock.
 */
public class ProductCard extends RewardCard implements UnlockCallback {

  private Table rewards;
  private int rewardCount;

  public ProductCard(Product product, ClickListener listener) {
    // Taller than the default card: the header banner, the icon and two reward rows share it.
    super(0.55f);
    this.item = product;

    rewards = new Table();
    // The table spans 37% to 95% of the card's width, leaving a 5% right margin, and 36% to 81% of
    // its height.
    rewards.setSize(getWidth() * 0.58f, getHeight() * 0.45f);
    rewards.setPosition(getWidth() * 0.37f, getHeight() * 0.36f);
    addActor(rewards);

    addPriceButton(PiratesGame.instance.getStoreManager().getLocalPricing(product.getIdentifier())).addListener(listener);
  }

  /**
   * The pack icon, square at 60% of the card height; index moves it right by its own width.
   */
  public Image addIcon(TextureRegion icon, int index) {
    // On a 200-high card the icon is 120 square, at x = 4% of the width + 120 × index, and at y
    // 30.
    float size = getHeight() * 0.6f;

    Image image = new Image(icon);
    image.setScaling(Scaling.fit);
    image.setSize(size, size);
    image.setPosition(getWidth() * 0.04f + size * index, getHeight() * 0.15f);

    addActor(image);
    return image;
  }

  /**
   * One reward: its icon and its text, three rewards to a row.
   */
  public void addReward(TextureRegion icon, String text) {
    // Reward icons are 40% of the table's height, so two rows of icons take 80% of it.
    float size = rewards.getHeight() * 0.4f;

    Image image = new Image(icon);
    image.setScaling(Scaling.fit);
    rewards.add(image).size(size, size);

    Label label = PiratesGame.instance.getFonts().createLabel("bold-numbers", ScreenConfig.width / 25, text);
    // expandX gives the label its row's spare width, and left() pins it to the cell's left edge.
    rewards.add(label).left().expandX();

    rewardCount++;
    // The counter is the only thing that breaks rows: after the 3rd, 6th, and so on, row() starts
    // a new one, so a fourth reward opens row two.
    if (rewardCount % 3 == 0) {
      rewards.row();
    }
  }

  @Override
  public void onUnlock() {
    updatePrice(PiratesGame.instance.getStoreManager().getLocalPricing(item.getIdentifier()));
  }
}
