/*
 * Shows a full-screen scene2d group over a dimmed screen and closes it with an animation. The
 * constructor sizes the group to ScreenConfig and puts an invisible, oversized background image at
 * the bottom to catch touches. Each frame, draw() paints a black quad over the whole back buffer,
 * restores the stage projection, then draws the children. prepareForShow fades the group in.
 * close() plays a swish on the content registered through setContent, waits, fades out, calls
 * every CloseListener and removes the group from its parent.
 */
package lv.pirates.game.ui.popup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.HdpiUtils;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Align;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.gameplay.ScreenConfig;

/**
 * Full-screen popup drawn over a dimmed backdrop. A touch closes it only when closable and enabled
 * are both true and the event's getListenerActor() is the background image.
 */
public class PopupDialog extends Group {

    /**
     * Invisible touch catcher covering the popup with half a screen of margin on every side;
     * BackdropClickListener is attached only to it.
     */
    private Image background;
    /**
     * NotifyListenersTask calls these in the order they were added; a listener added twice is
     * called twice, and none are ever removed.
     */
    private Array<CloseListener> closeListeners = new Array<>();

    private boolean enabled = true;
    private boolean closable = true;

    private Group content;
    /**
     * Set only by setContent and never cleared; close() reads it to decide whether to wait for the
     * swish.
     */
    private boolean hasContent = false;
    /**
     * Fetched once here and reused by drawBackdrop every frame; the batch color supplies the black
     * and dimAlpha.
     */
    private TextureRegion dimRegion;

    /**
     * Alpha of the black backdrop, 0.8 for the no-argument constructor.
     */
    private final float dimAlpha;

    public PopupDialog(float dimAlpha) {
        this.dimAlpha = dimAlpha;
        dimRegion = PiratesGame.instance.getAtlases().getRegion("new-menu-screen", "white-quad");
        setName("popup");
        // Must come before buildBackground, which centres the background on getWidth() and
        // getHeight().
        setSize(ScreenConfig.width, ScreenConfig.height);
        buildBackground();
    }

    public PopupDialog() {
        this(0.8f);
    }

    protected Action createPulseAction() {
        float w = getWidth();
        float h = getHeight();
        // Three 0.08 s steps, 0.24 s in all; the moves are +0.01w, -0.02w and +0.01w, so they
        // cancel and the actor ends where it began, while scale goes 0.98, 1.02, 1. With w = 720
        // the x moves are 7.2, -14.4 and 7.2.
        return Actions.sequence(Actions.parallel(Actions.scaleTo(0.98f, 0.98f, 0.08f), Actions.moveBy(w * 0.01f, h * 0.002f, 0.08f)),
                Actions.parallel(Actions.moveBy(-0.02f * w, -h * 0.004f, 0.08f), Actions.scaleTo(1.02f, 1.02f, 0.08f)),
                Actions.parallel(Actions.scaleTo(1, 1, 0.08f), Actions.moveBy(w * 0.01f, h * 0.002f, 0.08f)));
    }

    public void addCloseListener(CloseListener closeListener) {
        closeListeners.add(closeListener);
    }

    private void buildBackground() {
        background = PiratesGame.instance.getAtlases().getImage("new-menu-screen", "white-quad");
        background.addListener(new BackdropClickListener());
        // Zero alpha hides the image, but scene2d hit testing does not look at color, so it still
        // receives touches.
        background.setColor(0.0f, 0.0f, 0.0f, 0.0f);
        // Twice the screen size centred on the group: with width 720 it spans x from -360 to 1080.
        background.setSize(ScreenConfig.width * 2.0f, ScreenConfig.height * 2.0f);
        background.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        addActor(background);
    }

    /**
     * Sets the group alpha to 0 at once, then fades it to 1 over 0.1 s; returns this so it can be
     * chained.
     */
    public PopupDialog prepareForShow() {
        getColor().a = 0;
        addAction(Actions.fadeIn(0.1f));
        return this;
    }

    public void close() {
        // Each call queues its own sequence, so listeners run once per call. The swish lasts 0.22
        // + 0.052 s plus the sound action, and the 0.36 s delay lets it play out before the fade;
        // without content there is no wait.
        addAction(Actions.sequence(Actions.run(createSwishRunnable()),
                Actions.delay(hasContent ? 0.36f : 0.0f),
                Actions.fadeOut(0.1f),
                Actions.run(new NotifyListenersTask()),
                Actions.removeActor()));
    }

    private Runnable createSwishRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                animateContentSwish();
            }
        };
    }

    private void animateContentSwish() {
        if (hasContent) {
            // Moves right 0.1 width, then left 1.2 width, a net of -1.1 width. With width 720 the
            // panel of LifeDialogBase (right edge at 0.94 width, 676.8) ends with its right edge
            // at -115.2, off screen.
            content.addAction(Actions.sequence(Actions.moveBy(ScreenConfig.width * 0.1f, 0.0f, 0.22f, Interpolation.swing),
                     PiratesGame.instance.getSounds().asAction("window_swish"),
                     Actions.moveBy(-ScreenConfig.width * 1.2f, 0.0f, 0.052f, Interpolation.exp10Out)));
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
     * Only records the group; the caller must still add it as a child, as LifeDialogBase does.
     */
    protected void setContent(Group content) {
        this.content = content;
        hasContent = true;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The backdrop uses dimAlpha alone, so it does not follow the group fade; children get 1
        // instead of parentAlpha, while Group drawing still multiplies in this group's own alpha,
        // so prepareForShow and close fade them.
        drawBackdrop(batch, dimAlpha);
        super.draw(batch, 1);
    }

    private void drawBackdrop(Batch batch, float dimAlpha) {
        // Ends the stage's batch so pending sprites are flushed under the stage projection before
        // viewport and projection change.
        batch.end();

        // Dim the whole screen using a camera that covers the full back buffer
        int w = Gdx.graphics.getWidth();
        // The camera is the size of the back buffer and centred at half of it, so world
        // coordinates 0..w and 0..h map onto the whole screen whatever the stage viewport is.
        int h = Gdx.graphics.getHeight();
        // HdpiUtils converts these logical sizes to back-buffer pixels on high-density displays.
        HdpiUtils.glViewport(0, 0, w, h);

        Camera camera = new OrthographicCamera(w, h);
        camera.position.set(w / 2f, h / 2f, 0f);
        camera.update();

        batch.setProjectionMatrix(camera.combined);
        batch.begin();
        batch.setColor(0, 0, 0, dimAlpha);
        // Drawn from -w/2 to 1.5w and -h/2 to 1.5h, so it overfills the screen; with w = 1080 it
        // covers x from -540 to 1620.
        batch.draw(dimRegion, -Gdx.graphics.getWidth() / 2f, -Gdx.graphics.getHeight() / 2f, 2f * Gdx.graphics.getWidth(), 2f * Gdx.graphics.getHeight());
        batch.end();

        // Restore the stage viewport and projection before drawing the children
        getStage().getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        // The preceding viewport update re-applies the stage's glViewport; refreshing its camera
        // and loading its combined matrix returns the batch to stage coordinates, without which
        // the children would be drawn with the full-screen projection.
        getStage().getViewport().getCamera().update();
        batch.setProjectionMatrix(getStage().getViewport().getCamera().combined);
        // Stage.draw expects the batch to be begun again when this returns, since it ends the
        // batch itself.
        batch.begin();
    }

    /**
     * Called after the fade-out and just before the popup is removed from its parent.
     */
    public interface CloseListener {
        void onClose();
    }

    /**
     * Touches on content are hit-tested first because content is added after background, and
     * background is a sibling rather than an ancestor, so those touches never reach this listener.
     */
    class BackdropClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            if (closable && enabled && event.getListenerActor() == background) {
                close();
            }
        }
    }

    /**
     * Unlike BackdropClickListener, this closes without checking enabled or closable.
     */
    public class CloseClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            close();
        }
    }

    class NotifyListenersTask implements Runnable {
        @Override
        public void run() {
            // Runs as a step of the close sequence, after the fade-out and before removeActor.
            for (int i = 0; i < closeListeners.size; i++) {
                closeListeners.get(i).onClose();
            }
        }
    }

}
