/*
 * Lets a piece in the level editor be picked up by dragging. touchDown plays a sound, records the
 * touch point and clears the flag. The first drag that moves past the threshold clears the piece's
 * board cell and passes the piece to the editor screen's startDrag. Later drags in the same
 * gesture are ignored until the next touchDown. The current screen must be a LevelEditorScreen, or
 * the cast throws.
 */
package lv.pirates.game.input;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.gameplay.ScreenConfig;
import lv.pirates.game.editor.LevelEditorScreen;
import lv.pirates.game.board.Board;
import lv.pirates.game.level.widget.BoardPiece;

/**
 * Listens for dragging of level elements in editor.
 *
 */
public class ShipDragListener extends InputListener {
	
	private boolean dragging;
	private float startX, startY;
	
	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		PiratesGame.instance.getSounds().play("drag-start");
		// The dragging flag is reset on each press, so each gesture can start one drag.
		dragging = false;
		
		startX = x;
		startY = y;
		
		// Returning true claims the touch, so touchDragged and touchUp are sent to this listener.
		return true;
	}
	
	@Override
	public void touchDragged(InputEvent event, float x, float y, int pointer) {
		if (dragging) {
			return;
		}
		float distance = Vector2.dst(x, y, startX, startY);
		// The threshold is 1% of ScreenConfig.width; e.g. 720 gives 7.2 units from the press
		// point.
		float limit = ScreenConfig.width * 0.01f;
		if (distance >= limit) {
			dragging = true;
			BoardPiece node = (BoardPiece) event.getListenerActor();
			
			// lift the element off the cell it occupies before dragging it
			Board board = getEditorScreen().getLevelGrid();
			// The row and column come from the piece's center, not from its corner.
			board.clearPieceAt(board.rowAt(node.getY(Align.center)),
					board.colAt(node.getX(Align.center)));
			
			// The offset passed is the negated press point inside the piece, measured at
			// touchDown.
			getEditorScreen().startDrag(node, -startX, -startY);
		}
	}
	
	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		PiratesGame.instance.getSounds().play("drag-stop");
	}
	
	private LevelEditorScreen getEditorScreen() {
		return (LevelEditorScreen) PiratesGame.instance.getScreen();
	}
	
}
