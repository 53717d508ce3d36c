package lv.pirates.game.ui.shop.item;

import com.badlogic.gdx.g.a.e;
import com.badlogic.gdx.g.a.i;
import com.badlogic.gdx.graphics.g2d.j;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.common.Colors;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.shop.ShopScreen;
import lv.pirates.game.shop.widgets.PriceButton;
import lv.pirates.game.store.Product;

/**
 * Base shop card with a nine-patch frame and an inner content group. Subclasses add the icon,
 * amount and label.
 */
public class RewardCard extends e {

  /**
   * This is read when the class loads, so ShopScreen.buttonSize must already be set by then.
   */
  private static final float PAD = 0.23f * ShopScreen.buttonSize;
  private e contentGroup;
  private PriceButton label;
  public Product item;

  public RewardCard() {
    // With buttonSize 1000, the default height is 230.
    this(0.23f);
  }

  public RewardCard(float scale) {
    float height = ShopScreen.buttonSize * scale;
    // The size is set first because buildFrame and buildContent read n() and o().
    c(ShopScreen.buttonSize, height);
    buildFrame();
    buildContent();
  }

  private void buildFrame() {
    com.badlogic.gdx.g.a.b.b_2 background = PiratesGame.instance.getAtlases().getNinePatchImage("store", "bg_item_small", 52, 52, 52, 70);
    background.c(n(), o());

    b(background);
  }

  private void buildContent() {
    contentGroup = new e(); // background inside frame
    // Content dimensions follow PAD, not the card height. With buttonSize 1000, PAD is 230, so
    // this is 110.4 and the offset is 71.3.
    contentGroup.c(n() * 0.55f, PAD * 0.48f);
    contentGroup.a(n() * 0.05f, PAD * 0.31f);

    b(contentGroup);

    // Build background
    com.badlogic.gdx.g.a.b.b_2 rewardBackground = PiratesGame.instance.getAtlases().getNinePatchImage("store", "bg_rewards", 23, 23, 23, 23);
    rewardBackground.c(contentGroup.n(), contentGroup.o());

    contentGroup.b(rewardBackground);
  }

  public com.badlogic.gdx.g.a.b.b_2 addIcon(j icon) {
    // The icon is 77% of the content height. Its offset is 38% of the space left over, e.g.
    // content 110.4 gives size 85, offset 9.6.
    float size = contentGroup.o() * 0.77f;

    com.badlogic.gdx.g.a.b.b_2 image = new com.badlogic.gdx.g.a.b.b_2(icon);
    image.c(size, size);
    image.c(1);
    image.a(contentGroup.n() * 0.05f, (contentGroup.o() - size) * 0.38f);

    contentGroup.b(image);
    return image;
  }

  public void setAmount(String amount) {
    com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2 properties;
    {
      properties = new com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2();
      properties.m_2 = Colors.SHADOW_LIGHT;
      properties.l = 2;
      properties.a = ScreenConfig.width / 18;
    }

    // The digits are always passed along with the amount text.
    com.badlogic.gdx.graphics.g2d.c_2 font = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", "0123456789" + amount, properties);
    com.badlogic.gdx.g.a.b.c_2 label = new com.badlogic.gdx.g.a.b.c_2(amount,
        new com.badlogic.gdx.g.a.b.c_2.a_2(font, com.badlogic.gdx.graphics.b_2.c));
    label.a(i.disabled);

    label.c(contentGroup.n() * 0.50f, contentGroup.o());
    label.b(contentGroup.n() * 0.25f);
    label.c(contentGroup.o() * 0.02f);

    contentGroup.b(label);
  }

  public com.badlogic.gdx.g.a.b_2 addContent(com.badlogic.gdx.g.a.b_2 content) {
    // Right-aligned: the right edge sits at 95% of the card width.
    content.a(n() * 0.95f - content.n(), PAD * 0.24f);

    b(content);
    return content;
  }

  public com.badlogic.gdx.g.a.b_2 addLabel(String text) {
    label = new PriceButton(text);
    label.a(n() * 0.95f - label.n(), PAD * 0.24f);

    b(label);
    return label;
  }

  public void updateLabel(String text) {
    // addLabel must have run first, or label is null and this throws.
    label.setPrice(text);
  }
}
