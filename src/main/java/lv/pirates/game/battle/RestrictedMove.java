/*
 * A move that reports itself locked while its unlocked flag is false, which is the default.
 */
package lv.pirates.game.battle;

public class RestrictedMove extends Move {
    private boolean unlocked;

    @Override
    public boolean isLocked() {
        return !unlocked;
    }
}
