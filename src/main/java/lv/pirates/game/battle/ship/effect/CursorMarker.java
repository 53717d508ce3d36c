/*
 * Slides a board piece to a given cell with a short scene2d move action, and replaces any pending
 * move so the piece carries one cursor move at a time. placeCursor is the entry point. It skips
 * the move when the piece already sits in the target cell or is already heading there. Each new
 * marker records its cell in the shared static cursor fields.
 */
package lv.pirates.game.battle.ship.effect;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.utils.Align;
import lv.pirates.game.board.Board;
import lv.pirates.game.level.widget.BoardPiece;

public class CursorMarker
  extends MoveToAction
{
  // cell of the most recently placed marker
  public static int cursorRow = -1;
  public static int cursorCol = -1;
  private int markerRow;
  private int markerCol;
  
  private CursorMarker(Board board, int row, int col)
  {
    cursorRow = row;
    cursorCol = col;
    markerRow = row;
    markerCol = col;
    setPosition(board.cellX(col), board.cellY(row));
    
    setDuration(0.07F);
  }
  
  public static void placeCursor(BoardPiece shipNode, Board board, int row, int col)
  {
    if (shipNode == null) {
      return;
    }
    // The piece's centre is mapped back to a cell, so a piece centred in cell (2,3) that is asked
    // to go to (2,3) gets no action.
    int nodeRow = board.rowAt(shipNode.getY(Align.center));
    int nodeCol = board.colAt(shipNode.getX(Align.center));
    if ((nodeRow == row) && (nodeCol == col)) {
      return;
    }
    for (Action action : shipNode.getActions()) {
      if ((action instanceof CursorMarker))
      {
        // compares against this node's own marker cell
        CursorMarker marker = (CursorMarker) action;
        boolean isSame = (marker.markerRow == row) && (marker.markerCol == col);
        if (isSame) {
          return;
        }
        // Only the first marker found is checked; if it targets another cell it is dropped before
        // the new one is added.
        shipNode.removeAction(action);
        break;
      }
    }
    shipNode.addAction(new CursorMarker(board, row, col));
  }
}
