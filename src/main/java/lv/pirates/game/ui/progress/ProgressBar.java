package lv.pirates.game.ui.progress;

import com.badlogic.gdx.g.a.b.c_2;
import com.badlogic.gdx.g.a.e;
import com.badlogic.gdx.graphics.g2d.i;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.gameplay.ScreenConfig;

public class ProgressBar extends e {

  private com.badlogic.gdx.g.a.b.b_2 background;
  private com.badlogic.gdx.g.a.b.b_2 fill;
  private c_2 percentLabel;

  private float progress = 0f;

  public ProgressBar(i atlas, com.badlogic.gdx.graphics.g2d.c_2 font) {
    float width = ScreenConfig.width * 0.58f;
    // A width of 1080 gives 626.4 by about 96.4.
    float height = width / 6.5f;

    c(width, height);

    background = PiratesGame.instance.getAtlases().getNinePatchImage(atlas.a("bar_bg"), 37, 37, 29, 44);
    b(background);

    fill = PiratesGame.instance.getAtlases().getNinePatchImage(atlas.a("bar_fill"), 20, 20, 13, 36);
    b(fill);

    percentLabel = new c_2("0%", new c_2.a_2(font, com.badlogic.gdx.graphics.b_2.c));
    percentLabel.e(1);
    b(percentLabel);

    setProgress(0f);
  }

  @Override
  protected void s() {
    layoutBars();
  }

  /**
   * Set bar progress 0f to 1f [0%-100%]
   */
  public void setProgress(float progress) {
    this.progress = com.badlogic.gdx.math.e.a(progress, 0f, 1f);
    // The int cast truncates, so 0.999 shows as 99%.
    percentLabel.a((CharSequence) (((int) (progress * 100f)) + "%"));
    layoutBars();
  }

  private void layoutBars() {
    // The null checks let layoutBars run when s() is called before every part has been assigned.
    if (background != null) {
      background.c(n(), o());
    }

    if (fill != null) {
      // The fill never drops below 10% of progress, so 0 still draws 0.94 × 0.1 = 9.4% of the
      // width.
      fill.c(n() * 0.94f * com.badlogic.gdx.math.e.a(progress, 0.1f, 1f), o() * 0.63f);
      fill.c(o() * 0.25f);
      fill.b(n() * 0.03f);
    }

    if (percentLabel != null) {
      percentLabel.c(n(), o());
      percentLabel.c(o() * 0.10f);
    }
  }

}
