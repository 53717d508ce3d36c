/*
 * Shared palette of libGDX colors kept as static constants. The hex entries are parsed by
 * Color.valueOf from six-digit strings and come out fully opaque. The others give red, green, blue
 * and alpha as floats from 0 to 1, with lower alpha for shadows and translucent overlays.
 */
package lv.pirates.game.common;

import com.badlogic.gdx.graphics.Color;

public class Colors {
    public static final Color GREEN_SOFT = Color.valueOf("5ced85");
    public static final Color YELLOW_GOLD = Color.valueOf("fecf3c");
    public static final Color WHITE = new Color(1f, 1f, 1f, 1f);
    public static final Color SHADOW_LIGHT = new Color(0f, 0f, 0f, .4f);
    public static final Color SHADOW_DARK = new Color(0f, 0f, 0f, .5f);
    public static final Color NAVY = Color.valueOf("132837");
    public static final Color GRAY = new Color(0.61f, 0.61f, 0.61f, 1f);
    public static final Color BLUE_TRANSLUCENT = new Color(0f, 0f, 1f, .5f);
    public static final Color ORANGE_TRANSLUCENT = new Color(1f, 0.64f, 0f, .5f);
    public static final Color GREEN_BRIGHT = new Color(0f, 1f, 0f, .8f);
    public static final Color GREEN_TRANSLUCENT = new Color(0f, 1f, 0f, .5f);

    public static final Color SKY_BLUE = Color.valueOf("d2ebfe");
    public static final Color PALE_YELLOW = Color.valueOf("fee492");

}
