/*
 * Creates BitmapFonts from TrueType files through FreeType, keeping one generator per face name
 * and a list of every font it has made. The createCustomFont overloads and createLabel all build
 * their fonts through getGenerator, which loads a face the first time it is asked for. unloadAll
 * disposes all of these fonts and generators together.
 */
package lv.pirates.game.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

import java.util.Iterator;

/**
 * Generates fonts with FreeType from fonts/[face].ttf. The generators and every generated font
 * are kept until unloadAll.
 */
public class FontManager {

	/**
	 * Keyed by face name, so fonts of one face share a generator; entries are added by
	 * getGenerator and dropped only in unloadAll.
	 */
	private ObjectMap<String, FreeTypeFontGenerator> generators;
	/**
	 * Every font ever returned, held so unloadAll can dispose it; nothing is removed from it
	 * before then.
	 */
	private Array<BitmapFont> fonts;

	public FontManager() {
		this.generators = new ObjectMap<>();
		this.fonts = new Array<>();
	}

	/**
	 * The font holds the glyphs of parameter.characters (FreeType's default set unless changed).
	 */
	public BitmapFont createCustomFont(String face, FreeTypeFontParameter parameter) {
		BitmapFont font = getGenerator(face).generateFont(parameter);
		fonts.add(font);
		return font;
	}

	/**
	 * The font holds only the given characters; they are written into the parameter.
	 */
	public BitmapFont createCustomFont(String face, String characters, FreeTypeFontParameter parameter) {
		parameter.characters = characters;
		return createCustomFont(face, parameter);
	}

	/**
	 * A white label in a font of the given size with FreeType's default characters, so the text
	 * may change later.
	 */
	public Label createLabel(String face, int size, String text) {
		FreeTypeFontParameter parameter = new FreeTypeFontParameter();
		parameter.size = size;
		// Each call builds a new font, even for a face and size used before, so every label made
		// here adds one more entry to fonts.
		BitmapFont font = createCustomFont(face, parameter);
		return new Label(text, new Label.LabelStyle(font, Color.WHITE));
	}

	private FreeTypeFontGenerator getGenerator(String face) {
		FreeTypeFontGenerator generator = generators.get(face);
		if (generator == null) {
			// A face is loaded only on its first request, so a missing file fails at that request
			// and not when the manager is created.
			generator = new FreeTypeFontGenerator(Gdx.files.internal("fonts/" + face + ".ttf"));
			generators.put(face, generator);
		}
		return generator;
	}

	public void unloadAll() {
		for (BitmapFont font : fonts) {
			font.dispose();
		}
		// After both clears the manager can be used again, because getGenerator reloads any face
		// that is asked for.
		fonts.clear();

		Iterator<FreeTypeFontGenerator> iterator = generators.values().iterator();
		while (iterator.hasNext()) {
			iterator.next().dispose();
		}
		generators.clear();
	}
}
