/*
 * Screen sizing fixed when the class loads, so Gdx.graphics must be ready first. portrait holds
 * when height divided by width is below 1.5.
 */
package lv.pirates.game.gameplay;

import com.badlogic.gdx.Gdx;

public class ScreenConfig {

    public static final boolean portrait = Gdx.graphics.getHeight() / (float) Gdx.graphics.getWidth() < 1.5f;
    /**
     * A 1600x1200 window (0.75) gives 1080x1920, while 1080x2340 (about 2.17) keeps its own size.
     */
    public static final int width = portrait ? 1080 : Gdx.graphics.getWidth();
    public static final int height = portrait ? 1920 : Gdx.graphics.getHeight();
}
