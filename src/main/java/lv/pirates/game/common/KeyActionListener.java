/*
 * Runs a Runnable when one chosen key goes down on a scene2d stage. attachKeyAction adds the
 * listener to the stage itself. keyDown returns true only for the matching code, which marks the
 * event as handled, and lets other keys pass untouched.
 */
package lv.pirates.game.common;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;

public class KeyActionListener extends InputListener {
    private int keyCode;
    private Runnable action;

    public KeyActionListener(int keyCode, Runnable action) {
        this.keyCode = keyCode;
        this.action = action;
    }

    @Override
    public boolean keyDown(InputEvent event, int keycode) {
        if (keycode == keyCode) {
            action.run();
            return true;
        }
        return false;
    }

    public static void attachKeyAction(Stage stage, int keyCode, Runnable action) {
        stage.addListener(new KeyActionListener(keyCode, action));
    }
}
