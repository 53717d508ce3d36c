package lv.pirates.game.levelmap;

/**
 * Receives one int; StatusBar treats it as the coin count.
 */
public interface IndexListener {
    void onIndex(int index);
}
