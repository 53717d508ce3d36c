/*
 * A mutable pair of integer grid coordinates with public, writable fields.
 */
package lv.pirates.game.battle;

public class Point {
    public int x;
    public int y;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
