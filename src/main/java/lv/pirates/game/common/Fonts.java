/*
 * Builds bitmap fonts from the bold-numbers face through the font store of PiratesGame.instance,
 * which must be set before any call. The shorter overloads fill in defaults and end in
 * createBoldNumberFont. createFont(size, shadow) means no border, a white border color and a
 * vertical shadow offset of 2.
 */
package lv.pirates.game.common;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

import lv.pirates.game.PiratesGame;

public class Fonts {
	public static BitmapFont createFont(int size, Color shadowColor) {
		return createFont(size, 0, Color.WHITE, shadowColor);
	}

	public static BitmapFont createFont(int size, float borderWidth, Color borderColor, Color shadowColor) {
		return createBoldNumberFont(size, borderWidth, borderColor, shadowColor, 2);
	}

	public static BitmapFont createBoldNumberFont(int size, float borderWidth, Color borderColor,
			Color shadowColor, int shadowOffsetY) {
		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		parameter.size = size;
		parameter.borderWidth = borderWidth;
		parameter.borderColor = borderColor;
		parameter.shadowColor = shadowColor;
		parameter.shadowOffsetY = shadowOffsetY;

		return PiratesGame.instance.getFonts().createCustomFont("bold-numbers", parameter);
	}
}
