/*
 * A header banner group with a gold background stretched to its size and a white, bordered title
 * label centred over it. Its size comes from the screen width alone. addTo centres a new banner
 * horizontally over a parent with its top half rising above the parent's top edge, and hasHeader
 * reports whether a page already has one among its direct children.
 */
package lv.pirates.game.ui.shop.item;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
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

public class GoldHeaderBanner extends Group {

 public static final float WIDTH = ScreenConfig.width * 0.98f;
 /**
  * E.g. a 1000-wide screen gives a banner 980 wide and 147 tall.
  */
 public static final float HEIGHT = WIDTH * 0.15f;

 public GoldHeaderBanner(String title) {
  setSize(GoldHeaderBanner.WIDTH, GoldHeaderBanner.HEIGHT);
  buildBackground();
  buildTitle(title);
 }

 private void buildBackground() {
  Image background = PiratesGame.instance.getAtlases().getImage("store", "bg_header_gold");
  background.setSize(getWidth(), getHeight());

  addActor(background);
 }

 private void buildTitle(String title) {
  FreeTypeFontGenerator.FreeTypeFontParameter properties;
  {
   properties = new FreeTypeFontGenerator.FreeTypeFontParameter();
   properties.shadowColor = Colors.SHADOW_LIGHT;
   properties.shadowOffsetY = 2;
   // Integer division, so a 720-wide screen gives a size of 48.
   properties.size = ScreenConfig.width / 15;
   properties.borderWidth = 1.0f;
   properties.borderColor = Color.valueOf("934b1c");
  }

  BitmapFont font = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", title, properties);
  Label label = new Label(title,
    new Label.LabelStyle(font, Color.WHITE));
  // The label takes no touches, so taps fall through to the actors below.
  label.setTouchable(Touchable.disabled);

  label.setSize(getWidth(), getHeight());
  // Raising the label by 15% of the height shifts the text above the banner's vertical centre.
  label.setY(getHeight() * 0.15f);
  label.setAlignment(Align.center);

  addActor(label);
 }

 public static void addTo(Group parent, String text) {
  GoldHeaderBanner banner = new GoldHeaderBanner(text);
  // The first coordinate is half the spare width, e.g. a parent 400 wide and a banner 300 wide
  // give 50. The second is the parent's getHeight() minus half the banner's getHeight().
  banner.setPosition((parent.getWidth() - banner.getWidth()) / 2, parent.getHeight() - banner.getHeight() * 0.5f);
  // The y set above is the banner's bottom edge, so half its height extends beyond the parent's
  // height.
  parent.addActor(banner);
 }

 public static boolean hasHeader(Actor page) {
  // Anything that is not a Group returns false, and only direct children are checked, not nested
  // ones.
  if (page instanceof Group) {
   Group group = (Group) page;
   for (Actor actor : group.getChildren()) {
    if (actor instanceof GoldHeaderBanner) {
     return true;
    }
   }
  }
  return false;
 }
}
