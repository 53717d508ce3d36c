/*
 * Draws a horizontal progress bar from a nine-patch background, a nine-patch fill and a centred
 * percent label, with its size taken from the screen width. setProgress clamps the value, updates
 * the label and lays the parts out again, and the group's sizeChanged hook runs the same layout.
 */
package lv.pirates.game.ui.progress;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.gameplay.ScreenConfig;

public class ProgressBar extends Group {

  private Image background;
  private Image fill;
  private Label percentLabel;

  private float progress = 0f;

  public ProgressBar(TextureAtlas atlas, BitmapFont font) {
    float width = ScreenConfig.width * 0.58f;
    // A 6.5:1 aspect ratio, e.g. a 720-wide screen gives about 417.6 by 64.2.
    float height = width / 6.5f;

    setSize(width, height);

    background = PiratesGame.instance.getAtlases().getNinePatchImage(atlas.findRegion("bar_bg"), 37, 37, 29, 44);
    addActor(background);

    fill = PiratesGame.instance.getAtlases().getNinePatchImage(atlas.findRegion("bar_fill"), 20, 20, 13, 36);
    addActor(fill);

    percentLabel = new Label("0%", new Label.LabelStyle(font, Color.WHITE));
    percentLabel.setAlignment(Align.center);
    addActor(percentLabel);

    // The setSize call above ran before any part existed, so this call does the first full layout.
    setProgress(0f);
  }

  @Override
  protected void sizeChanged() {
    layoutBars();
  }

  /**
   * Set bar progress 0f to 1f [0%-100%]
   */
  public void setProgress(float progress) {
    this.progress = MathUtils.clamp(progress, 0f, 1f);
    // The cast truncates rather than rounds, so 0.999 shows "99%".
    percentLabel.setText(((int) (this.progress * 100f)) + "%");
    layoutBars();
  }

  private void layoutBars() {
    // The null checks let layoutBars run when sizeChanged() is called before every part has been assigned.
    if (background != null) {
      background.setSize(getWidth(), getHeight());
    }

    if (fill != null) {
      // The fill never drops below 10% of its span, so progress 0 still shows a sliver: a 400-wide
      // bar at 0.5 gets a fill 188 wide, and at 0.05 one 37.6 wide.
      fill.setSize(getWidth() * 0.94f * MathUtils.clamp(progress, 0.1f, 1f), getHeight() * 0.63f);
      fill.setY(getHeight() * 0.25f);
      fill.setX(getWidth() * 0.03f);
    }

    if (percentLabel != null) {
      percentLabel.setSize(getWidth(), getHeight());
      percentLabel.setY(getHeight() * 0.10f);
    }
  }

}
