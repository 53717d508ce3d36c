/*
 * Loads assets as a frame-by-frame counter. The loaded counter indexes the atlas list first and
 * then the sound list. Each render loads one item, advances the bar and draws. Once the counter
 * equals the sum of both lists, the next render does the final setup instead of drawing.
 */
package lv.pirates.game.ui.screens;

import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.assets.JsonList;
import lv.pirates.game.gameplay.GameScreen;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.ui.menu.MainMenuScreen;
import lv.pirates.game.ui.progress.ProgressBar;

/**
 * The loading screen: shows the splash atlas's progress bar while the atlases and sounds listed in
 * json-list load, one a frame, then loads the two music tracks, initializes the game and opens the
 * main menu.
 */
public class ProgressScreen extends GameScreen {

    private final Array<String> atlases = JsonList.getInternal("atlases").items;
    private final Array<String> sounds = JsonList.getInternal("sounds").items;
    private final ProgressBar bar;
    private int loaded;

    public ProgressScreen() {
        FreeTypeFontGenerator.FreeTypeFontParameter param = new FreeTypeFontGenerator.FreeTypeFontParameter();
        // The font size is a twentieth of the screen width, and the font is built with only the
        // digits and the percent sign, so the bar's text must use no other characters.
        param.size = ScreenConfig.width / 20;
        bar = new ProgressBar(PiratesGame.instance.getAtlases().getAtlas("splash"),
                PiratesGame.instance.getFonts().createCustomFont("bold-numbers", "0123456789%", param));
        bar.setPosition(ScreenConfig.width / 2f, ScreenConfig.height / 2f, Align.center);
        addActor(bar);
    }

    @Override
    public void render(float delta) {
        int total = atlases.size + sounds.size;
        // This is checked before loading, so the finishing step runs on the frame after the last
        // item, and on the very first frame if both lists are empty. The return skips
        // super.render, so that frame is not drawn.
        if (loaded == total) {
            PiratesGame.instance.getMusic().loadMusic("pirate_menu");
            PiratesGame.instance.getMusic().loadMusic("gameplay_track");
            PiratesGame.instance.initialize();
            PiratesGame.instance.setScreen(new MainMenuScreen());
            return;
        }
        // With 3 atlases and 2 sounds, loaded values 0 to 2 load the atlases, and 3 and 4 load
        // sounds 0 and 1.
        if (loaded < atlases.size) {
            PiratesGame.instance.getAtlases().load(atlases.get(loaded));
        } else {
            PiratesGame.instance.getSounds().load(sounds.get(loaded - atlases.size));
        }
        loaded++;
        // The value after the increment is used, so with 5 items the bar reads 0.2 after the first
        // and 1 after the last.
        bar.setProgress(loaded / (float) total);
        super.render(delta);
    }
}
