/*
 * Lists the three ways a battle can end, as plain constants.
 */
package lv.pirates.game.battle;

public enum EndReason {
    STALEMATE,
    FLAG_CAPTURE,
    ALL_SHIP_DOWN
}
