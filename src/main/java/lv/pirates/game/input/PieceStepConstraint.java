/*
 * Allows only straight-line moves of limited length: any distance for a patrol boat and one cell
 * for every other piece.
 */
package lv.pirates.game.input;

import lv.pirates.game.world.unit.GameUnit;
import lv.pirates.game.world.unit.ship.PatrolBoatUnit;
import lv.pirates.game.level.widget.BoardPiece;

public class PieceStepConstraint implements MoveConstraint {

    private int steps;

    public PieceStepConstraint(int steps) {
        this.steps = steps;
    }

    @Override
    public boolean allows(
            BoardPiece piece, int startRow, int startCol, int endRow, int endCol) {

        if (piece instanceof GameUnit) {

            if (piece instanceof PatrolBoatUnit) {

                // steps is recomputed from the piece type on every call, so the constructor's
                // value does not outlast the first call.
                steps = Integer.MAX_VALUE;
            } else {

                steps = 1;
            }

        } else {
            steps = 1;
        }

        int rowDiff = Math.abs(startRow - endRow);
        int colDiff = Math.abs(startCol - endCol);
        // only straight lines are allowed
        if (!(rowDiff > 0) || !(colDiff > 0)) {

            // A diagonal such as (1,1) to (2,2) is rejected; (2,3) to (2,6) has distance 3,
            // allowed for a patrol boat but not for others, and the start cell itself gives 0 and
            // passes.
            return rowDiff + colDiff <= steps;
        } else {

            return false;
        }
    }
}
