package lv.pirates.game.d.widgets;

import com.badlogic.gdx.g.a.c.j;

// Draws the region repeatCount times on top of itself.
public class RepeatActor extends j {

    private int repeatCount = 1;

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }


    @Override
    public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float x, float y, float width, float height) {
        // Each pass repeats the same call with the same bounds, and a count of zero or less draws
        // nothing.
        for (int i = 0; i < repeatCount; i++) {
            super.a(batch, x, y, width, height);
        }
    }
}
