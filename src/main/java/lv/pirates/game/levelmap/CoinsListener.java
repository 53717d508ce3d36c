/*
 * Declares a one-method callback that hands an integer coin total to its implementer.
 */
package lv.pirates.game.levelmap;

/**
 * Receives the new coin count.
 */
public interface CoinsListener {
    void onCoinsChanged(int coins);
}
