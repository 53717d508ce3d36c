package lv.pirates.game.level.widget;

import com.badlogic.gdx.g.a.e;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.gameplay.ScreenConfig;

public class CounterWidget extends e {
    private com.badlogic.gdx.g.a.b.b_2 icon;
    private com.badlogic.gdx.g.a.b.c_2 countLabel;

    public CounterWidget(String iconName, int count) {
        a("counter");

        icon = PiratesGame.instance.getAtlases().getImage("new-game-screen", iconName);
        b(icon);

        int fontSize;
        // Font size shrinks as scaleY grows; with an int width of 1080, integer division gives 38,
        // 32, then 25 for any scaleY above 7, since both last branches use 42.
        if (PiratesGame.instance.getScaleY() <= 5) {
            fontSize = ScreenConfig.width / 28;
        } else if (PiratesGame.instance.getScaleY() <= 7) {
            fontSize = ScreenConfig.width / 33;
        } else if (PiratesGame.instance.getScaleY() <= 9) {
            fontSize = ScreenConfig.width / 42;
        } else {
            fontSize = ScreenConfig.width / 42;
        }

        countLabel = PiratesGame.instance.getFonts().createLabel("bold-numbers",
                fontSize,
                Integer.toString(count));
        countLabel.H().b = com.badlogic.gdx.graphics.b_2.a("77533b");
        b(countLabel);
    }

    @Override
    protected void s() {
        // Icon and label receive the same size, so both cover the same area.
        icon.c(n(), o());
        countLabel.c(n(), o());
    }
}
