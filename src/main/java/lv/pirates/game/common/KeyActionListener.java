package lv.pirates.game.common;

import com.badlogic.gdx.g.a.f;
import com.badlogic.gdx.g.a.g;
import com.badlogic.gdx.g.a.h;

/**
 * Runs one action for one key code. The code is fixed when the listener is built.
 */
public class KeyActionListener extends g {
    private int keyCode;
    private Runnable action;

    public KeyActionListener(int keyCode, Runnable action) {
        this.keyCode = keyCode;
        this.action = action;
    }

    @Override
    public boolean a(f event, int keycode) {
        if (keycode == keyCode) {
            action.run();
            // Only the matching key reports true. Other keys return false, so they stay available
            // to other listeners.
            return true;
        }
        return false;
    }

    public static void attachKeyAction(h actor, int keyCode, Runnable action) {
        actor.a(new KeyActionListener(keyCode, action));
    }
}
