/*
 * Overdraws one region at identical bounds several times. With a partly transparent region and
 * blending on, each extra pass builds up its opacity.
 */
package lv.pirates.game.widgets;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

// Draws the region repeatCount times on top of itself.
public class RepeatDrawable extends TextureRegionDrawable {

    /**
     * The default of 1 draws once, as a plain TextureRegionDrawable would, until setRepeatCount is
     * called.
     */
    private int repeatCount = 1;

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }


    @Override
    public void draw(Batch batch, float x, float y, float width, float height) {
        // Each pass repeats the same call with the same bounds, and a count of zero or less draws
        // nothing.
        for (int i = 0; i < repeatCount; i++) {
            super.draw(batch, x, y, width, height);
        }
    }
}
