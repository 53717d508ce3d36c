package lv.pirates.game.ui.popup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.g.a.a.a_2;
import com.badlogic.gdx.g.a.e;
import com.badlogic.gdx.g.a.f;
import com.badlogic.gdx.graphics.g2d.j;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.gameplay.ScreenConfig;

/**
 * Full-screen popup drawn over a dimmed backdrop. A touch closes it only when closable and enabled
 * are both true and the event's d() is the background image.
 */
public class PopupDialog extends e {

    private com.badlogic.gdx.g.a.b.b_2 background;
    private com.badlogic.gdx.utils.a_2<CloseListener> closeListeners = new com.badlogic.gdx.utils.a_2<>();

    private boolean enabled = true;
    private boolean closable = true;

    private e content;
    private boolean hasContent = false;
    private j dimRegion;

    /**
     * Set once in the constructor; the no-arg constructor passes 0.8.
     */
    private final float dimAlpha;

    public PopupDialog(float dimAlpha) {
        this.dimAlpha = dimAlpha;
        dimRegion = PiratesGame.instance.getAtlases().getRegion("new-menu-screen", "white-quad");
        a("popup");
        c(ScreenConfig.width, ScreenConfig.height);
        buildBackground();
    }

    public PopupDialog() {
        this(0.8f);
    }

    /**
     * w and h are read once, when the action is built, so size the actor before calling this. The
     * three offset pairs sum to zero (0.01w - 0.02w + 0.01w, and 0.002h - 0.004h + 0.002h), so the
     * actor ends where it started. The other pairs go 0.98, then 1.02, then back to 1. Each step
     * takes 0.08, so 0.24 in total.
     */
    protected com.badlogic.gdx.g.a.a_2 createPulseAction() {
        float w = n();
        float h = o();
        return a_2.a(a_2.b(a_2.c(0.98f, 0.98f, 0.08f), a_2.b(w * 0.01f, h * 0.002f, 0.08f)),
                a_2.b(a_2.b(-0.02f * w, -h * 0.004f, 0.08f), a_2.c(1.02f, 1.02f, 0.08f)),
                a_2.b(a_2.c(1, 1, 0.08f), a_2.b(w * 0.01f, h * 0.002f, 0.08f)));
    }

    public void addCloseListener(CloseListener closeListener) {
        closeListeners.a(closeListener);
    }

    private void buildBackground() {
        background = PiratesGame.instance.getAtlases().getImage("new-menu-screen", "white-quad");
        background.a(new OpenTouchListener());
        background.b(0.0f, 0.0f, 0.0f, 0.0f);
        // The background is twice the screen in each direction; for an 800x480 screen that is
        // 1600x960.
        background.c(ScreenConfig.width * 2.0f, ScreenConfig.height * 2.0f);
        background.a(n() / 2, o() / 2, 1);
        b(background);
    }

    public PopupDialog prepareForShow() {
        z().L = 0;
        a(a_2.c(0.1f));
        return this;
    }

    /**
     * The 0.36 wait outlasts the content swish (0.22 + 0.052 = 0.272); with no content there is
     * nothing to wait for. Listeners are notified only after the whole sequence, and each call to
     * close queues its own sequence.
     */
    public void close() {
        a(a_2.a(a_2.a(createCloseRunnable()),
                a_2.d(hasContent ? 0.36f : 0.0f),
                a_2.b(0.1f),
                a_2.a(new NotifyListenersTask()),
                a_2.a()));
    }

    private Runnable createCloseRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                animateContentSwish();
            }
        };
    }

    /**
     * The two offsets are +0.1 and -1.2 screen widths, a net -1.1. For a 720-wide screen that is
     * +72, then -864. The swish sound plays between the two steps.
     */
    private void animateContentSwish() {
        if (hasContent) {
            content.a(a_2.a(a_2.b(ScreenConfig.width * 0.1f, 0.0f, 0.22f, com.badlogic.gdx.math.d.D),
                     PiratesGame.instance.getSounds().asAction("window_swish"),
                     a_2.b(-ScreenConfig.width * 1.2f, 0.0f, 0.052f, com.badlogic.gdx.math.d.t)));
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setClosable(boolean closable) {
        this.closable = closable;
    }

    /**
     * hasContent is never reset, so the swish and the longer close delay apply from here on.
     */
    protected void setContent(e content) {
        this.content = content;
        hasContent = true;
    }

    /**
     * parentAlpha is ignored: the backdrop uses dimAlpha and the children are always drawn with
     * alpha 1.
     */
    @Override
    public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
        drawBackdrop(batch, dimAlpha);
        super.a(batch, 1);
    }

    private void drawBackdrop(com.badlogic.gdx.graphics.g2d.b_2 batch, float dimAlpha) {
        batch.b();

        // Dim the whole screen using a camera that covers the full back buffer
        int w = Gdx.graphics.a();
        int h = Gdx.graphics.b();
        com.badlogic.gdx.graphics.glutils.g.b(0, 0, w, h);

        com.badlogic.gdx.graphics.a_2 camera = new com.badlogic.gdx.graphics.j(w, h);
        camera.a.a(w / 2f, h / 2f, 0f);
        camera.a();

        batch.a(camera.f);
        batch.a();
        batch.a(0, 0, 0, dimAlpha);
        // The quad spans -w/2 to 3w/2 on each axis, a full screen of margin on every side. For a
        // 1080-wide buffer that is -540 to 1620.
        batch.a(dimRegion, -Gdx.graphics.a() / 2f, -Gdx.graphics.b() / 2f, 2f * Gdx.graphics.a(), 2f * Gdx.graphics.b());
        batch.b();

        // Restore the stage viewport and projection before drawing the children
        f().f().a(Gdx.graphics.a(), Gdx.graphics.b());
        f().f().b().a();
        batch.a(f().f().b().f);
        batch.a();
    }

    public interface CloseListener {
        void onClose();
    }

    class OpenTouchListener extends com.badlogic.gdx.g.a.c.c_2 {
        @Override
        public void b(f event, float x, float y) {
            if (closable && enabled && event.d() == background) {
                close();
            }
        }
    }

    /**
     * Unlike OpenTouchListener, this closes without checking enabled or closable.
     */
    public class ReopenListener extends com.badlogic.gdx.g.a.c.c_2 {
        @Override
        public void b(f event, float x, float y) {
            close();
        }
    }

    class NotifyListenersTask implements Runnable {
        @Override
        public void run() {
            // Listeners are called in the order they were added.
            for (int i = 0; i < closeListeners.b; i++) {
                closeListeners.a(i).onClose();
            }
        }
    }

}
