/*
 * A no-argument callback; PiratesGame stores one as its pending action and runs it.
 */
package lv.pirates.game;

public interface Action {

    void run();
}
