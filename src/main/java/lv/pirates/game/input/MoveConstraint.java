package lv.pirates.game.input;

import lv.pirates.game.level.widget.LevelNode;

/**
 * Decides whether a piece may move from the start cell to the end cell by geometry alone, without
 * looking at the board.
 */
public interface MoveConstraint {

    boolean allows(LevelNode piece,
            int startRow, int startCol, int endRow, int endCol);
}
