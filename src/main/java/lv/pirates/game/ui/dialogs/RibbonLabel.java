/*
 * Builds a fixed-size ribbon banner: a stretched ribbon image with a centered caption drawn in a
 * generated font. A static helper centers a new ribbon horizontally on a parent group, with half
 * its height sticking out above the parent's top edge. The constructor sizes the group before
 * adding children, so both builders can read getWidth and getHeight. The background is added
 * before the label, so the text draws over the image.
 */
package lv.pirates.game.ui.dialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.common.Colors;
import lv.pirates.game.gameplay.ScreenConfig;

public class RibbonLabel extends Group {

  public static final float ribbonWidth = ScreenConfig.width * 0.98f;
  // Ribbon height to width ratio
  public static final float ribbonHeight = ribbonWidth * 0.2355f;

  public RibbonLabel(String label) {
    setSize(ribbonWidth, ribbonHeight);
    buildBackground();
    buildText(label);
  }

  private void buildBackground() {
    Image image = PiratesGame.instance.getAtlases().getImage("game-screen-ui", "bg_ribbon_blue");
    image.setSize(getWidth(), getHeight());
    addActor(image);
  }

  private void buildText(String text) {
    FreeTypeFontGenerator.FreeTypeFontParameter params = new FreeTypeFontGenerator.FreeTypeFontParameter();
    params.shadowColor = Colors.SHADOW_LIGHT;
    params.shadowOffsetY = 1;
    // Font size scales with screen width, so a 1080-wide screen gives a 108-pixel font.
    params.size = ScreenConfig.width / 10;
    params.borderWidth = 1f;
    params.borderColor = Color.valueOf("134570");

    BitmapFont font = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", text, params);

    Label label = new Label(text,
        new Label.LabelStyle(font, Color.valueOf("defaff")));
    label.setTouchable(Touchable.disabled);
    label.setSize(getWidth(), getHeight());
    // Lifts the text by 15% of the ribbon height instead of centering it on the full ribbon; with
    // a ribbon height of 230 that is about 34.5 pixels.
    label.setY(getHeight() * 0.15f);
    label.setAlignment(Align.center);
    addActor(label);

  }

  public static void attachTo(Group group, String text) {
    RibbonLabel ribbon = new RibbonLabel(text);
    // Example: a 1000x600 group and a 980x230.8 ribbon give x = 10 and y = 600 - 115.4 = 484.6, so
    // the upper half of the ribbon rises above the group's top edge.
    ribbon.setPosition((group.getWidth() - ribbon.getWidth()) / 2f,
        group.getHeight() - ribbon.getHeight() * 0.5f);
    group.addActor(ribbon);
  }
}
