/*
 * Turns touches on the board into player moves through a small state machine. A first touch picks
 * a player piece, highlights its reachable cells and lifts it. Releasing without dragging leaves
 * it selected, after which a tap either picks another piece or drops at the tapped cell; dragging
 * past a threshold makes a cursor marker follow valid cells, and releasing drops at the marker. A
 * drop is checked against the hint path, board bounds, emptiness, a clear path and the step
 * constraint, then the board and piece are updated and the move goes to
 * MatchController.onCellTapped. setMatch must run before any touch, since touchDown reads the
 * match and the checks read hintPath.
 */
package lv.pirates.game.input;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.utils.Align;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.world.unit.GameUnit;
import lv.pirates.game.board.Board;
import lv.pirates.game.level.widget.BoardPiece;
import lv.pirates.game.battle.ship.effect.CursorMarker;
import lv.pirates.game.battle.boosters.achievements.MatchController;
import lv.pirates.game.tutorial.HintPath;
import lv.pirates.game.tutorial.TutorialHand;

/**
 * Lets pieces be picked and moved on the board.
 */
public class PieceDragListener extends InputListener {

    /**
     * Two and a half percent of the screen width, for example 18 units on a screen 720 wide.
     */
    public static final float DRAG_THRESHOLD = ScreenConfig.width * 0.025f;

    private enum DragState {
        /**
         * cancel is handled only in touchUp, where it resets to none.
         */
        none, clicked, dragged, cancel
    }

    private Board board;
    private MatchController match;

    private BoardPiece draggedPiece;
    /**
     * Cell of the picked piece; every target check and the hint path are measured from it.
     */
    private int startRow;
    private int startCol;

    /**
     * Last touch point; touchDown sets it to the down point, so the drag threshold is measured
     * from there until dragging starts.
     */
    private float lastX;
    private float lastY;
    /**
     * Where the current touch went down; dropAt compares the release point with it.
     */
    private float downX;
    private float downY;
    private DragState dragState = DragState.none;
    private HintPath hintPath;
    private TutorialHand tutorialHand;
    /**
     * Set while a piece is held by a touch, which makes further touchDown calls return false until
     * the next touchUp.
     */
    private boolean pieceLifted;

    private MoveConstraint moveRules;

    public PieceDragListener(Board board) {

        this.board = board;

        // The step count given here is replaced inside allows on every call.
        this.moveRules = new PieceStepConstraint(1);
    }

    public void setMatch(MatchController match) {
        this.match = match;

        // The hint path comes from the level settings and is shared with the tutorial hand.
        this.hintPath = HintPath.forLevel(match.getLevelSettings());

        this.tutorialHand = new TutorialHand(board);
        tutorialHand.setPath(hintPath);
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

        // Returning false means this listener gets no drag or release events for the touch, so
        // input is ignored while the match is not running, while a piece is already held or while
        // the board is in another mode.
        if (!(match.isRunning())
                || pieceLifted
                || (board.getMode() != Board.BoardMode.regular)) {

            return false;
        }

        downX = x;
        downY = y;

        lastX = x;
        lastY = y;

        switch (dragState) {

            case none:

                return tryPickPiece();

            // With a piece already selected, tapping a different pickable piece switches the
            // selection; any other tap returns true, so touchUp in the clicked state drops the
            // piece there.
            case clicked:

                BoardPiece clickedPiece = board.pieceAtPoint(lastX, lastY);
                // another pickable piece replaces the current selection
                if ((clickedPiece != draggedPiece)
                        && isPickable(clickedPiece)) {

                    dropPiece();
                    setDragState(DragState.none);

                    return tryPickPiece();
                }

                return true;

            // A touch in the dragged or cancel state is not taken.
            default:
                return false;
        }
    }

    /**
     * The start cell comes from the piece centre. Highlights are
     * drawn before the piece is lifted.
     */
    private boolean tryPickPiece() {
        boolean success = true;

        draggedPiece = board.pieceAtPoint(lastX, lastY);

        if (isPickable(draggedPiece)) {

            startRow = board.rowAt(draggedPiece.getY(Align.center));
            startCol = board.colAt(draggedPiece.getX(Align.center));

            highlightReachable();

            liftPiece();
            PiratesGame.instance.getSounds().play("drag-start");

            pieceLifted = true;

        } else {
            // A failed pick clears the selection and returns false, so the touch is not followed
            // and the state stays none.
            draggedPiece = null;
            success = false;
        }

        return success;
    }

    private boolean isPickable(BoardPiece piece) {

        // Units must belong to the player; for every piece, null, hidden or disabled means not
        // pickable.
        if (piece instanceof GameUnit) {
            GameUnit ship = (GameUnit) piece;
            if ((ship == null)
                    || (!ship.getSide().isYou())) {

                return false;
            }
        }

        return (piece == null)
                ? false
                : (!piece.isVisible())
                ? false
                : piece.isEnabled();
    }

    /**
     * Sets a highlight on every cell, resetting those that fail the checks to none; with no
     * selected piece, as after dropAt, it clears all highlights.
     */
    private void highlightReachable() {

        int rows = board.getRows(); // scanned y-axis
        int cols = board.getCols(); // scanned x-axis

        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {

                Board.HighlightType
                        highlight = Board.HighlightType.none;

                if (draggedPiece != null) {
                    if (moveRules.allows(draggedPiece, startRow, startCol, row, col)) {

                        if (isCellEmpty(row, col)) {

                            if (isPathClear(row, col)) {

                                // Only cells that pass the step constraint, are empty, have a
                                // clear path and match the hint path get a direction.
                                if (hintPath.matches(startRow, startCol, row, col)) {

                                    int dx = col - startCol;
                                    // A positive column change gives right and a positive row
                                    // change gives up; with straight-line moves only one of the
                                    // two is non-zero, so from (2,3) to (3,3) dy is 1 and the
                                    // highlight is up.
                                    highlight = dx > 0 ? Board.HighlightType.right : dx < 0 ? Board.HighlightType.left : highlight;

                                    int dy = row - startRow;
                                    highlight = dy > 0 ? Board.HighlightType.up : dy < 0 ? Board.HighlightType.down : highlight;

                                    // Only the cell at row + 1 of the target is looked at for an
                                    // opponent unit.
                                    BoardPiece
                                            rivalPiece = board.pieceAt(row + 1, col);

                                    if (rivalPiece != null) {
                                        if (rivalPiece instanceof GameUnit) {
                                            GameUnit
                                                    enemy = (GameUnit) rivalPiece;
                                            GameUnit
                                                    ship = (GameUnit) draggedPiece;

                                            if (enemy.getSide().isOpponent()) {

                                                // A selected opponent at least as big as the dragged
                                                // ship makes the cell a death highlight; otherwise,
                                                // including a selected smaller one, the cell gets an
                                                // attack highlight.
                                                if (enemy.isSelected() && (enemy.getSize() >= ship.getSize())) {

                                                    if (enemy.isMine()
                                                            || (enemy.getSize() >= ship.getSize())) {
                                                        highlight = Board.HighlightType.death;
                                                    }

                                                } else {
                                                    highlight = Board.HighlightType.attack;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                board.setCellHighlight(row, col, highlight);
            }
        }
    }

    @Override
    public void touchDragged(InputEvent event, float x, float y, int pointer) {

        // The threshold applies from none as well as clicked, since a successful first touch keeps
        // state none until release; once dragged, every move updates the target.
        switch (dragState) {

            case none:
            case clicked:

                if (exceedsDragThreshold(x, y)) {

                    setDragState(DragState.dragged);
                    updateDragTarget(x, y);
                }

                break;
            case dragged:

                updateDragTarget(x, y);

                break;
        }
    }

    private boolean exceedsDragThreshold(float x, float y) {
        return Vector2.dst(x, y, lastX, lastY) > DRAG_THRESHOLD;
    }

    private void updateDragTarget(float x, float y) {

        lastX = x;
        lastY = y;

        int row = board.rowAt(lastY);
        int col = board.colAt(lastX);

        // The marker moves only to valid targets or back to the start cell, so over any other cell
        // it stays at the last valid one.
        boolean validTarget = (isValidTarget(row, col))
                || ((startRow == row) && (startCol == col));

        if (validTarget) {
            CursorMarker.placeCursor(draggedPiece, board, row, col);
        }
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

        switch (dragState) {

            // A first touch that picked a piece and was released without dragging leaves it
            // selected.
            case none:
                setDragState(DragState.clicked);
                break;

            case dragged:

                if (draggedPiece != null) {

                    float dropX, dropY;
                    dropX = draggedPiece.getX(Align.center);
                    dropY = draggedPiece.getY(Align.center);

                    // The drop point is the position of the piece's running CursorMarker action if
                    // it has one, otherwise the piece centre.
                    for (Action action : draggedPiece.getActions()) {
                        if (action instanceof CursorMarker) {
                            CursorMarker marker = (CursorMarker) action;

                            dropX = marker.getX();
                            dropY = marker.getY();

                            break;
                        }
                    }

                    dropAt(dropX, dropY);
                    setDragState(DragState.none);
                }

                break;

            case clicked:

                // Places the marker on the tapped cell when it is valid, then drops at the tap
                // point.
                int row = board.rowAt(y);
                int col = board.colAt(x);

                if (isValidTarget(row, col)) {
                    CursorMarker.placeCursor(draggedPiece, board, row, col);
                }

                dropAt(x, y);
                setDragState(DragState.none);

                break;

            case cancel:

                setDragState(DragState.none);
                break;
        }

        // Every release frees the listener for the next touchDown.
        pieceLifted = false;
    }

    private void dropAt(float x, float y) {

        int row = board.rowAt(y);
        int col = board.colAt(x);

        // When the release cell is not valid and the finger moved at least one cell along either
        // axis, the target becomes the start cell's neighbour along the larger movement; with cell
        // size 100, start (2,3) and a delta of (150, 40), col becomes 4 and row stays 2.
        if (!isValidTarget(row, col)) {
            float deltaX = x - downX;
            float deltaY = y - downY;

            if (Math.abs(deltaX) < board.getCellSize()
                    && Math.abs(deltaY) < board.getCellSize()) {

                // moved less than a cell: the target cell stays as it is

            } else {
                row = startRow;
                col = startCol;
                // emulate a click to move piece to the neighboring cell
                if (Math.abs(deltaY) > Math.abs(deltaX)) {
                    if (deltaY > 0) {

                        row = startRow + 1;
                    } else {

                        row = startRow - 1;
                    }
                } else {
                    if (deltaX > 0) {

                        col = startCol + 1;
                    } else {
                        col = startCol - 1;
                    }
                }
            }
        }

        // The target is checked again, so a short move or a snapped neighbour that is not valid
        // changes nothing.
        if (isValidTarget(row, col)) {

            // logic update
            board.movePiece(startRow, startCol, row, col);

            // visual change
            draggedPiece.setPosition(col * board.getCellSize(),
                    row * board.getCellSize());

            // The match receives column then row as its x and y, after the board has already moved
            // the piece.
            this.match.onCellTapped((GameUnit) draggedPiece, col, row);

            // The hint path advances only on an accepted move.
            hintPath.removeFirst();
            PiratesGame.instance.getSounds().play("drag-stop");
        }

        dropPiece();
        highlightReachable();
    }

    /**
     * Checks run in order: hint path, board bounds, not the start cell, empty target, clear
     * path, then the step constraint.
     */
    private boolean isValidTarget(int row, int col) {

        // Uses the start cell of the current selection, and a failed hint path check ends the test
        // before any board lookup.
        boolean allowed = hintPath.matches(startRow, startCol, row, col);
        if (!allowed) {
            return false;

        } else {

            if (!(board.inBounds(row, col))) {
                if (row == 0 && col == 4) {
                    System.out.println("Invalid cell");
                }

                return false;
            }

            if ((startRow == row) && (startCol == col)) {
                if (row == 0 && col == 4) {
                    System.out.println("The same pos");
                }

                return false;
            }

            if (!(isCellEmpty(row, col))) {
                if (row == 0 && col == 4) {
                    System.out.println("Not movable area");
                }

                return false;
            }

            if (!isPathClear(row, col)) {
                if (row == 0 && col == 4) {
                    System.out.println("Can't trace line");
                }

                return false;
            }
            allowed = moveRules.allows(draggedPiece, startRow, startCol, row, col);
            if (!allowed) {
                if (row == 0 && col == 4) {
                    System.out.println("Constraint false");
                }

                return false;
            }
        }

        return true;
    }

    private boolean isPathClear(int row, int col) {
        // Checks only the cells strictly between start and target, along the shared column or else
        // along the target row; from (2,1) to (2,4) it looks at (2,2) and (2,3), and a
        // neighbouring cell always passes.
        if (col == startCol) {
            int minRow = Math.min(row, startRow);
            int maxRow = Math.max(row, startRow);
            for (int r = minRow + 1; r < maxRow; r++) {
                if (board.pieceAt(r, col) != null) return false;
            }
        } else {
            int minCol = Math.min(col, startCol);
            int maxCol = Math.max(col, startCol);
            for (int c = minCol + 1; c < maxCol; c++) {
                if (board.pieceAt(row, c) != null) return false;
            }
        }

        return true;
    }

    private boolean isCellEmpty(int row, int col) {
        return board.pieceAt(row, col) == null;
    }

    private void liftPiece() {
        draggedPiece.setHighlighted(true);
    }

    private void dropPiece() {
        if (draggedPiece != null) {
            draggedPiece.setHighlighted(false);
        }
        // Each drop clears the selection, whether or not a move was made.
        draggedPiece = null;
    }

    private void setDragState(DragState dragState) {
        this.dragState = dragState;
    }
}
