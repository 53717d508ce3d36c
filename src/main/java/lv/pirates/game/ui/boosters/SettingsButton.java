/*
 * Builds the square settings button at the right of the bar: a nine-patch background that fills it
 * and an icon placed in its lower part, with press-scale and click-sound feedback. BoosterBar adds
 * the click action.
 */
package lv.pirates.game.ui.boosters;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.common.PressScaleListener;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.ui.menu.ClickSoundListener;

public class SettingsButton extends Group  {

    private Image settingsBackground;
    private Image settingsIcon;

    public SettingsButton() {

        // Same 13.6% width as MovesLevelPanel, 146.88 square for a width of 1080; the centred
        // origin makes press scaling act about the middle.
        float size = ScreenConfig.width * 0.136f;
        setSize(size, size);
        setOrigin(Align.center);

        settingsBackground = PiratesGame.instance.getAtlases().getNinePatchImage("game-screen-ui", "settings-button", 32, 32, 27, 87);
        settingsBackground.setSize(getWidth(), getHeight());
        settingsBackground.setOrigin(Align.center);
        addActor(settingsBackground);

        settingsIcon = PiratesGame.instance.getAtlases().getImage("game-screen-ui", "settings-icon");

        float iconWidth = getWidth() * 0.61f;
        settingsIcon.setSize(iconWidth, iconWidth);
        settingsIcon.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        // This overrides the centred y, so the icon's bottom edge sits at 22% of the height; at
        // 146.88 the 89.6 icon starts at x 28.64 and y 32.3.
        settingsIcon.setY(getHeight() * 0.22f);
        addActor(settingsIcon);

        addListener(new PressScaleListener(-0.04f, 0.01f));
        addListener(new ClickSoundListener());
    }
}
