/*
 * Starts a drag of a copy of the touched element once the pointer moves upward far enough. The
 * original element stays where it is. The swiped flag limits this to one copy per press, and it is
 * reset in touchDown.
 */
package lv.pirates.game.input;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.Gdx;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.editor.ElementCopier;
import lv.pirates.game.editor.LevelEditorScreen;
import lv.pirates.game.level.widget.BoardPiece;

/**
 * Listens for an upward swipe on an element and starts dragging a copy of it.
 *
 */
public class SwipeListener extends InputListener {
	
	private boolean swiped;
	private float startX, startY;
	
	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		startX = x;
		startY = y;
		swiped = false;
		
		return true;
	}
	
	@Override
	public void touchDragged(InputEvent event, float x, float y, int pointer) {
		// Actor y grows upward, so only an upward move is positive; a downward move never reaches
		// the limit.
		float swipeDistance = y - startY;
		// The limit is 1% of Gdx.graphics.getHeight(), e.g. 12.8 for 1280.
		float limit = Gdx.graphics.getHeight() * 0.01f;
		if (swipeDistance < limit || swiped) {
			return;
		}
		
		swiped = true;
		BoardPiece node = (BoardPiece) event.getListenerActor();
		// The copy, not the touched node, is handed to startDrag together with the negated press
		// point.
		BoardPiece copy = ElementCopier.copy(node);
		getEditorScreen().startDrag(copy, -startX, -startY);
	}
	
	private LevelEditorScreen getEditorScreen() {
		return (LevelEditorScreen) PiratesGame.instance.getScreen();
	}
	
}
