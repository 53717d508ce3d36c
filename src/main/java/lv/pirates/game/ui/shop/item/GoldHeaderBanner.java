package lv.pirates.game.ui.shop.item;

import com.badlogic.gdx.g.a.e;
import com.badlogic.gdx.g.a.i;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.common.Colors;
import lv.pirates.game.gameplay.ScreenConfig;

public class GoldHeaderBanner extends e {

 /**
  * These are read once, when the class loads. With a width of 1080, WIDTH is 1058.4 and HEIGHT is
  * about 158.8.
  */
 public static final float WIDTH = (float) ScreenConfig.width * 0.98f;
 public static final float HEIGHT = WIDTH * 0.15f;

 public GoldHeaderBanner(String title) {
  c(GoldHeaderBanner.WIDTH, GoldHeaderBanner.HEIGHT);
  buildBackground();
  buildTitle(title);
 }

 private void buildBackground() {
  com.badlogic.gdx.g.a.b.b_2 background = PiratesGame.instance.getAtlases().getImage("store", "bg_header_gold");
  background.c(n(), o());

  b(background);
 }

 private void buildTitle(String title) {
  com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2 properties;
  {
   properties = new com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2();
   properties.m_2 = Colors.SHADOW_LIGHT;
   properties.l = 2;
   // The font size scales with the screen width, e.g. 1080 / 15 = 72.
   properties.a = ScreenConfig.width / 15;
   properties.g = 1.0f;
   properties.h = com.badlogic.gdx.graphics.b_2.a("934b1c");
  }

  com.badlogic.gdx.graphics.g2d.c_2 font = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", title, properties);
  com.badlogic.gdx.g.a.b.c_2 label = new com.badlogic.gdx.g.a.b.c_2(title,
    new com.badlogic.gdx.g.a.b.c_2.a_2(font, com.badlogic.gdx.graphics.b_2.c));
  label.a(i.disabled);

  label.c(n(), o());
  label.c(o() * 0.15f);
  label.e(1);

  b(label);
 }

 public static void addTo(e parent, String text) {
  GoldHeaderBanner banner = new GoldHeaderBanner(text);
  // The first coordinate is half the spare width, e.g. a parent 400 wide and a banner 300 wide
  // give 50. The second is the parent's o() minus half the banner's o().
  banner.a((parent.n() - banner.n()) / 2, parent.o() - banner.o() * 0.5f);
  parent.b(banner);
 }

 /**
  * Returns false for anything that is not a group. Only direct children are checked, not nested
  * ones.
  */
 public static boolean hasHeader(com.badlogic.gdx.g.a.b_2 page) {
  if (page instanceof e) {
   e group = (e) page;
   for (com.badlogic.gdx.g.a.b_2 actor : group.J()) {
    if (actor instanceof GoldHeaderBanner) {
     return true;
    }
   }
  }
  return false;
 }
}
