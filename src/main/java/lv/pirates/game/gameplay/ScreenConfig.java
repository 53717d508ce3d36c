package lv.pirates.game.gameplay;

import com.badlogic.gdx.Gdx;

/**
 * Values are fixed at class load, so Gdx.graphics must exist before first use.
 */
public class ScreenConfig {

    public static final boolean portrait = Gdx.graphics.b() / (float) Gdx.graphics.a() < 1.5f;
    public static final int width = portrait ? 1080 : Gdx.graphics.a();
    public static final int height = portrait ? 1920 : Gdx.graphics.b();
}
