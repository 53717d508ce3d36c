/*
 * Groups an icon from the new-game-screen atlas with a count label laid over it; sizeChanged
 * stretches both to the group's size. The font size is chosen once in the constructor from the
 * game's column count, so a later change in column count does not resize the text.
 */
package lv.pirates.game.level.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.gameplay.ScreenConfig;

public class CounterWidget extends Group {
    private Image icon;
    private Label countLabel;

    /**
     * The count is turned into text once here; nothing in this class updates it later.
     */
    public CounterWidget(String iconName, int count) {
        setName("counter");

        icon = PiratesGame.instance.getAtlases().getImage("new-game-screen", iconName);
        addActor(icon);

        int fontSize;
        // Font size shrinks as the column count grows; with an int width of 1080, integer division
        // gives 38, 32, then 25 for any column count above 7, since both last branches use 42.
        if (PiratesGame.instance.getColumnCount() <= 5) {
            fontSize = ScreenConfig.width / 28;
        } else if (PiratesGame.instance.getColumnCount() <= 7) {
            fontSize = ScreenConfig.width / 33;
        } else if (PiratesGame.instance.getColumnCount() <= 9) {
            fontSize = ScreenConfig.width / 42;
        } else {
            fontSize = ScreenConfig.width / 42;
        }

        countLabel = PiratesGame.instance.getFonts().createLabel("bold-numbers",
                fontSize,
                Integer.toString(count));
        countLabel.getStyle().fontColor = Color.valueOf("77533b");
        addActor(countLabel);
    }

    @Override
    protected void sizeChanged() {
        icon.setSize(getWidth(), getHeight());
        countLabel.setSize(getWidth(), getHeight());
    }
}
