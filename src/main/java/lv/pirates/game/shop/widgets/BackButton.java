/*
 * Bottom-panel button that shows the store back icon at 90% scale. It is 15% of the screen width
 * tall and 5% wider than tall, e.g. 113.4 by 108 at width 720.
 */
package lv.pirates.game.shop.widgets;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.ui.bottombar.BottomPanel;

public class BackButton extends BottomPanel {

    public BackButton() {
        float buttonSize = ScreenConfig.width * 0.15f;

        setSize(buttonSize * 1.05f, buttonSize);
        addIcon(PiratesGame.instance.getAtlases().getImage("store", "back-icon")).setScale(0.9f);
    }

}
