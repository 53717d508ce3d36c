package lv.pirates.game.battle.ship.effect;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.utils.Align;
import lv.pirates.game.board.Board;
import lv.pirates.game.level.widget.LevelNode;

public class CursorMarker
  extends MoveToAction
{
  // cell of the most recently placed marker
  public static int cursorX = -1;
  public static int cursorY = -1;
  private int startX;
  private int startY;
  
  private CursorMarker(Board board, int screenX, int screenY)
  {
    cursorX = screenX;
    cursorY = screenY;
    startX = screenX;
    startY = screenY;
    setPosition(board.cellX(screenY), board.cellY(screenX));
    
    setDuration(0.07F);
  }
  
  /**
   * does nothing for a null node or when the node already sits at the requested cell, and replaces
   * at most one existing CursorMarker
   */
  public static void placeCursor(LevelNode shipNode, Board board, int screenX, int screenY)
  {
    if (shipNode == null) {
      return;
    }
    int x = board.rowAt(shipNode.getY(Align.center));
    int y = board.colAt(shipNode.getX(Align.center));
    if ((x == screenX) && (y == screenY)) {
      return;
    }
    for (Action action : shipNode.getActions()) {
      if ((action instanceof CursorMarker))
      {
        // compares against this node's own marker cell
        CursorMarker marker = (CursorMarker) action;
        boolean isSame = (marker.startX == screenX) && (marker.startY == screenY);
        if (isSame) {
          return;
        }
        shipNode.removeAction(action);
        break;
      }
    }
    shipNode.addAction(new CursorMarker(board, screenX, screenY));
  }
}
