package lv.pirates.game.ui.bottombar;

import com.badlogic.gdx.g.a.b.b_2;
import com.badlogic.gdx.g.a.e;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.common.PressScaleListener;
import lv.pirates.game.ui.menu.ClickSoundListener;

public class BottomPanel extends e {
    private b_2 outerFrame;
    private b_2 innerFrame;
    private e content;

    public BottomPanel() {
        // Only content, not outerFrame, receives the listeners below and the icons from addIcon,
        // so the press effect and click sound apply to content and its icons.
        outerFrame = PiratesGame.instance.getAtlases().getNinePatchImage("new-menu-screen", "btn_bottom_blue_bg", 46, 46, 35, 64);
        b(outerFrame);

        content = new e();
        b(content);
        innerFrame = PiratesGame.instance.getAtlases().getNinePatchImage("new-menu-screen", "btn_bottom_blue", 28, 28, 28, 80);
        content.b(innerFrame);

        content.a(new ClickSoundListener());
        content.a(new PressScaleListener(-0.04f, 0.01f));
    }

    @Override
    protected void s() {
        // Sizes are set before positions because the positions read n() and o(). Example: for
        // n()=100, o()=80 the outer frame gets 115 by 92 and content 86 by 69.6.
        outerFrame.c(n() * 1.15f, o() * 1.15f);
        outerFrame.a(n() / 2, o() * 0.42f, 1);

        content.c(n() * 0.86f, o() * 0.87f);
        content.c(1);
        content.a(n() / 2, o() * 0.51f, 1);

        innerFrame.c(content.n(), content.o());
    }

    /**
     * Repeats the centering steps of s() after content changes, since the old position was worked
     * out for the previous content. innerFrame is resized last so it matches.
     */
    public void setContentWidth(float width) {
        content.d(width);
        content.c(1);
        content.a(n() / 2, o() * 0.51f, 1);
        innerFrame.c(content.n(), content.o());
    }

    public b_2 addIcon(b_2 icon) {
        icon.c(content.o() * 0.8f, content.o() * 0.8f);
        icon.c(1);
        icon.a(content.n() * 0.5f, content.o() * 0.5f, 1);
        content.b(icon);
        return icon;
    }

    public float getContentWidth() {
        return content.n();
    }
}
