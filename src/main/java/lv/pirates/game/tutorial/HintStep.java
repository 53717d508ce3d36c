/*
 * One expected tutorial move, stored as its start and end cells by row and column.
 */
package lv.pirates.game.tutorial;

public class HintStep
{
    public int fromRow, fromCol;
    public int toRow, toCol;
}
