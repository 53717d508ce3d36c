package lv.pirates.game.ui.boosters;

import com.badlogic.gdx.g.a.e;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.common.PressScaleListener;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.ui.menu.ClickSoundListener;

public class SettingsButton extends e  {

    private com.badlogic.gdx.g.a.b.b_2 settingsBackground;
    private com.badlogic.gdx.g.a.b.b_2 settingsIcon;

    public SettingsButton() {

        // Same width as MovesLevelPanel. The icon is 61% of the button; with a size of 136 it is
        // about 83 x 83.
        float size = ScreenConfig.width * 0.136f;
        c(size, size);
        c(1);

        settingsBackground = PiratesGame.instance.getAtlases().getNinePatchImage("game-screen-ui", "settings-button", 32, 32, 27, 87);
        settingsBackground.c(n(), o());
        settingsBackground.c(1);
        b(settingsBackground);

        settingsIcon = PiratesGame.instance.getAtlases().getImage("game-screen-ui", "settings-icon");

        float iconWidth = n() * 0.61f;
        settingsIcon.c(iconWidth, iconWidth);
        settingsIcon.a(n() / 2f, o() / 2f, 1);
        settingsIcon.c(o() * 0.22f);
        b(settingsIcon);

        a(new PressScaleListener(-0.04f, 0.01f));
        a(new ClickSoundListener());
    }
}
