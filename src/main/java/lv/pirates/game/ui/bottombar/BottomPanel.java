package lv.pirates.game.ui.bottombar;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.common.PressScaleListener;
import lv.pirates.game.ui.menu.ClickSoundListener;

public class BottomPanel extends Group {
    private Image outerFrame;
    private Image innerFrame;
    private Group content;

    public BottomPanel() {
        // Only content, not outerFrame, receives the listeners below and the icons from addIcon,
        // so the press effect and click sound apply to content and its icons.
        outerFrame = PiratesGame.instance.getAtlases().getNinePatchImage("new-menu-screen", "btn_bottom_blue_bg", 46, 46, 35, 64);
        addActor(outerFrame);

        content = new Group();
        addActor(content);
        innerFrame = PiratesGame.instance.getAtlases().getNinePatchImage("new-menu-screen", "btn_bottom_blue", 28, 28, 28, 80);
        content.addActor(innerFrame);

        content.addListener(new ClickSoundListener());
        content.addListener(new PressScaleListener(-0.04f, 0.01f));
    }

    @Override
    protected void sizeChanged() {
        // Sizes are set before positions because the positions read getWidth() and getHeight(). Example: for
        // getWidth()=100, getHeight()=80 the outer frame gets 115 by 92 and content 86 by 69.6.
        outerFrame.setSize(getWidth() * 1.15f, getHeight() * 1.15f);
        outerFrame.setPosition(getWidth() / 2, getHeight() * 0.42f, Align.center);

        content.setSize(getWidth() * 0.86f, getHeight() * 0.87f);
        content.setOrigin(Align.center);
        content.setPosition(getWidth() / 2, getHeight() * 0.51f, Align.center);

        innerFrame.setSize(content.getWidth(), content.getHeight());
    }

    /**
     * Repeats the centering steps of sizeChanged() after content changes, since the old position was worked
     * out for the previous content. innerFrame is resized last so it matches.
     */
    public void setContentWidth(float width) {
        content.setWidth(width);
        content.setOrigin(Align.center);
        content.setPosition(getWidth() / 2, getHeight() * 0.51f, Align.center);
        innerFrame.setSize(content.getWidth(), content.getHeight());
    }

    public Image addIcon(Image icon) {
        icon.setSize(content.getHeight() * 0.8f, content.getHeight() * 0.8f);
        icon.setOrigin(Align.center);
        icon.setPosition(content.getWidth() * 0.5f, content.getHeight() * 0.5f, Align.center);
        content.addActor(icon);
        return icon;
    }

    public float getContentWidth() {
        return content.getWidth();
    }
}
