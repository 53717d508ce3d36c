/*
 * Contract for objects that react to pause, resume and disposal.
 */
package lv.pirates.game.lifecycle;

public interface GameLifecycle {
    void pause();

    void resume();

    void dispose();
}
