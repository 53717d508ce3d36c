package lv.pirates.game.ui.topbar;

import com.badlogic.gdx.g.a.a.o;
import com.badlogic.gdx.g.a.b.f;
import com.badlogic.gdx.g.a.i;
import com.badlogic.gdx.graphics.g2d.j;
import com.badlogic.gdx.math.e;
import com.badlogic.gdx.utils.ab;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.common.Colors;
import lv.pirates.game.gameplay.ScreenConfig;

/**
 * BAR_HEIGHT also sets the background height in CoinCounter and StarsCounter, so the three bars
 * match.
 */
public class LivesWidget extends f {
    /**
     * This is static final, so it is computed from ScreenConfig.width once, when the class loads.
     * A later width change does not update it.
     */
    public static final float BAR_HEIGHT = ScreenConfig.width * 0.085f;
    private com.badlogic.gdx.g.a.b.c_2 timerLabel;
    private LifeHeart[] hearts;

    public LivesWidget() {
        c(ScreenConfig.width * 0.334f, BAR_HEIGHT);
        buildBackground();
        buildHearts();
        buildTimerLabel();
    }

    private void buildBackground() {
        com.badlogic.gdx.g.a.b.b_2 image = PiratesGame.instance.getAtlases()
                .getNinePatchImage("new-menu-screen", "bg_topbar_counters", 21, 21, 21, 21);
        image.c(n(), o());
        b(image);
    }

    private void buildHearts() {
        // There are always five hearts. setLives bounds its argument to 0..5 to match this length.
        hearts = new LifeHeart[5];
        N().f();
        for(int i = 0; i < hearts.length; i++) {
            LifeHeart heart = new LifeHeart();
            hearts[i] = heart;
            d(heart).a(heart.n(), heart.o()).f();
        }
        N().f();
    }

    class LifeHeart extends com.badlogic.gdx.g.a.b.b_2 {
        private j fullIcon, emptyIcon;

        public LifeHeart() {
            fullIcon = PiratesGame.instance.getAtlases()
                    .getRegion("new-menu-screen", "icon_life");
            emptyIcon = PiratesGame.instance.getAtlases()
                    .getRegion("new-menu-screen", "icon_life0");
            final float scale = 0.7f;
            // The heart size is 0.7 × the widget's o(). The widget's own size call at line 363
            // must therefore run before buildHearts.
            c(LivesWidget.this.o() * scale, LivesWidget.this.o() * scale);
            a(ab.fit);
        }

        public void setFilled(boolean filled) {
            a(new com.badlogic.gdx.g.a.c.j(filled ? fullIcon : emptyIcon));
        }
    }

    private void buildTimerLabel() {
        com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2 param = new com.badlogic.gdx.graphics.g2d.freetype.a_2.b_2();
        param.m_2 = Colors.SHADOW_LIGHT;
        param.l = 2;
        param.p = "Next life in: 0123456789hms";
        param.a = ScreenConfig.width / 37;
        com.badlogic.gdx.graphics.g2d.c_2 font = PiratesGame.instance.getFonts().createCustomFont("bold-numbers", "Next life in: 0123456789hms", param);
        // Placeholder text until setTimerText is called. Its characters fall within the glyph
        // string given above.
        timerLabel = new com.badlogic.gdx.g.a.b.c_2("Next life in: 1h 30m 28s",
                new com.badlogic.gdx.g.a.b.c_2.a_2(font, com.badlogic.gdx.graphics.b_2.c));
        timerLabel.a(i.disabled);
        timerLabel.c(n(), 0);
        timerLabel.e(3);
        b(timerLabel);
    }

    public void setTimerText(String text) {
        // the CharSequence overload sets the label text
        timerLabel.a((CharSequence) text);
    }

    /**
     * After the bound call, the first lives hearts are filled and the rest are empty. For example,
     * 3 gives hearts 0–2 full and 3–4 empty.
     */
    public void setLives(int lives) {
        lives = e.a(lives, 0, 5);
        int i = 0;

        for(; i < lives; i++)
            hearts[i].setFilled(true);

        for(; i < hearts.length; i++)
            hearts[i].setFilled(false);
    }

    /**
     * heartIndex is used as given, with no bound check, so it must be 0–4.
     */
    public void pulseHeart(int heartIndex) {
        hearts[heartIndex].a(buildHeartPulse(hearts[heartIndex]));
    }

    /**
     * The x and y arguments of the two steps cancel (−0.014/+0.014, −0.01/+0.01). The sequence
     * ends by setting the heart empty.
     */
    private o buildHeartPulse(final LifeHeart heart) {
        return com.badlogic.gdx.g.a.a.a_2.a(
                com.badlogic.gdx.g.a.a.a_2.b(
                        com.badlogic.gdx.g.a.a.a_2.c(1.2f, 1.2f, 0.14f),
                        com.badlogic.gdx.g.a.a.a_2.b(-n() * 0.014f, -n() * 0.01f, 0.14f)
                ),
                com.badlogic.gdx.g.a.a.a_2.b(
                        com.badlogic.gdx.g.a.a.a_2.c(1, 1, 0.14f),
                        com.badlogic.gdx.g.a.a.a_2.b(n() * 0.014f, n() * 0.01f, 0.14f)
                ),
                com.badlogic.gdx.g.a.a.a_2.a(new Runnable() {
                    @Override
                    public void run() {
                        heart.setFilled(false);
                    }
                }));
    }
}
