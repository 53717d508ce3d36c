/*
 * Decides whether a piece may move from one board cell to another.
 */
package lv.pirates.game.input;

import lv.pirates.game.level.widget.BoardPiece;

public interface MoveConstraint {

    boolean allows(BoardPiece piece,
            int startRow, int startCol, int endRow, int endCol);
}
