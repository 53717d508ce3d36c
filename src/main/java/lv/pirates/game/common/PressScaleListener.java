/*
 * Gives an actor a press effect by growing its scale while it is touched and shrinking it back on
 * release. touchDown adds scale to both axes over duration, e.g. 1.0 to 1.1 with the defaults, and
 * touchUp subtracts the same amount.
 */
package lv.pirates.game.common;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class PressScaleListener extends InputListener {
    private float scale;
    /**
     * Stops a second pointer from stacking another scale-up. Returning false means scene2d sends
     * that pointer's touchUp elsewhere, so each grow is matched by exactly one shrink.
     */
    private boolean canPress = true;
    private float duration = .1f;

    public PressScaleListener(float scale, float duration) {
        this.scale = scale;
        this.duration = duration;
    }

    public PressScaleListener() {
        this(.1f, .1f);
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        if (canPress) {
            canPress = false;
            event.getListenerActor().addAction(Actions.scaleBy(scale, scale, duration));
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        canPress = true;
        event.getListenerActor().addAction(Actions.scaleBy(-scale, -scale, duration));
    }
}
