/*
 * An empty actor whose height is 5% of the screen height times a scale, 1 by default.
 */
package lv.pirates.game.ui.shop.item;

import com.badlogic.gdx.scenes.scene2d.Actor;

import lv.pirates.game.gameplay.ScreenConfig;

public class Spacer extends Actor {

 public Spacer() {
  this(1f);
 }

 public Spacer(float scale) {
  setHeight(ScreenConfig.height * 0.05f * scale);
 }
}
