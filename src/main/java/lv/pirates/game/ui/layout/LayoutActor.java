/*
 * Fixes the bar height once at class load, as a fraction of the screen width at that time.
 */
package lv.pirates.game.ui.layout;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

import lv.pirates.game.gameplay.ScreenConfig;

public class LayoutActor extends Table {
    public static final float BAR_HEIGHT = 0.1703F * ScreenConfig.width;
}
