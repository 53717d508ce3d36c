/*
 * The two opposing battle sides, with checks for each side and opposite() to swap one for the
 * other.
 */
package lv.pirates.game.battle;

public enum Side {
    OPPONENT,
    YOU;

    public boolean isYou() {
        return this == Side.YOU;
    }

    public boolean isOpponent() {
        return this == Side.OPPONENT;
    }

    public Side opposite() {
        return this==YOU ? OPPONENT : YOU;
    }
}
