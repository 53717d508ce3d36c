/*
 * Builds the shared shop card: a nine-patch frame filling the card and an inner content group with
 * its own rewards background at the lower left. Subclasses then call addIcon and setAmount to fill
 * the content group, and addPriceButton or addContent to place one actor at the right edge. The
 * width is always ShopScreen.buttonSize and the height is that times a scale.
 */
package lv.pirates.game.ui.shop.item;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.common.Colors;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.shop.ShopScreen;
import lv.pirates.game.shop.widgets.PriceButton;
import lv.pirates.game.store.Product;

public class RewardCard extends Group {

  /**
   * PAD equals the default card height, so content offsets stay the same at any scale: with
   * buttonSize 500, PAD is 115 and the content group is 275 by 55.2 at (25, 35.65).
   */
  private static final float PAD = 0.23f * ShopScreen.buttonSize;
  private Group contentGroup;
  private PriceButton priceButton;
  /**
   * Set by subclasses that sell a product and left null by the others.
   */
  public Product item;

  public RewardCard() {
    this(0.23f);
  }

  public RewardCard(float scale) {
    float height = ShopScreen.buttonSize * scale;
    // The size is set first because buildFrame and buildContent read getWidth() and getHeight().
    setSize(ShopScreen.buttonSize, height);
    buildFrame();
    buildContent();
  }

  private void buildFrame() {
    Image background = PiratesGame.instance.getAtlases().getNinePatchImage("store", "bg_item_small", 52, 52, 52, 70);
    background.setSize(getWidth(), getHeight());

    addActor(background);
  }

  private void buildContent() {
    contentGroup = new Group(); // background inside frame
    contentGroup.setSize(getWidth() * 0.55f, PAD * 0.48f);
    contentGroup.setPosition(getWidth() * 0.05f, PAD * 0.31f);

    addActor(contentGroup);

    // Build background
    Image rewardBackground = PiratesGame.instance.getAtlases().getNinePatchImage("store", "bg_rewards", 23, 23, 23, 23);
    rewardBackground.setSize(contentGroup.getWidth(), contentGroup.getHeight());

    contentGroup.addActor(rewardBackground);
  }

  public Image addIcon(TextureRegion icon) {
    // With a content height of 55.2 the icon is about 42.5 square and sits about 4.8 above the
    // group's bottom.
    float size = contentGroup.getHeight() * 0.77f;

    Image image = new Image(icon);
    image.setSize(size, size);
    image.setOrigin(Align.center);
    image.setPosition(contentGroup.getWidth() * 0.05f, (contentGroup.getHeight() - size) * 0.38f);

    contentGroup.addActor(image);
    return image;
  }

  public void setAmount(String amount) {
    FreeTypeFontGenerator.FreeTypeFontParameter properties;
    {
      properties = new FreeTypeFontGenerator.FreeTypeFontParameter();
      properties.shadowColor = Colors.SHADOW_LIGHT;
      properties.shadowOffsetY = 2;
      properties.size = ScreenConfig.width / 18;
    }

    // A new font is generated on each call, from the digits plus the amount text.
    BitmapFont font = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", "0123456789" + amount, properties);
    Label label = new Label(amount,
        new Label.LabelStyle(font, Color.WHITE));
    label.setTouchable(Touchable.disabled);

    label.setSize(contentGroup.getWidth() * 0.50f, contentGroup.getHeight());
    // The label spans from 25% to 75% of the content width, so it starts to the right of the icon.
    label.setX(contentGroup.getWidth() * 0.25f);
    label.setY(contentGroup.getHeight() * 0.02f);

    contentGroup.addActor(label);
  }

  public Actor addContent(Actor content) {
    // Right-aligns the actor at 95% of the card width, so its width must be set before this call,
    // e.g. an actor 100 wide on a 500-wide card lands at x 375.
    content.setPosition(getWidth() * 0.95f - content.getWidth(), PAD * 0.24f);

    addActor(content);
    return content;
  }

  public Actor addPriceButton(String text) {
    priceButton = new PriceButton(text);
    // Uses the same right-edge alignment as addContent, so a card should use only one of the two.
    priceButton.setPosition(getWidth() * 0.95f - priceButton.getWidth(), PAD * 0.24f);

    addActor(priceButton);
    return priceButton;
  }

  public void updatePrice(String text) {
    // addPriceButton must have run first, or priceButton is null and this throws.
    priceButton.setText(text);
  }
}
