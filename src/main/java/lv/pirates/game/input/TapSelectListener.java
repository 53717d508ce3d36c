package lv.pirates.game.input;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.Gdx;

import lv.pirates.game.board.Board;
import lv.pirates.game.level.widget.BoardPiece;
import lv.pirates.game.level.widget.MapBuilder;
import lv.pirates.game.world.unit.GameUnit;

/**
 * Listens for taps on level elements: toggles the selection of opponent units
 * and switches symbol elements to their next code.
 */
public class TapSelectListener extends ClickListener {
	
	/**
	 * Pointer values saved in touchDown and measured against in clicked, so a release can be told
	 * apart from a swipe.
	 */
	private float downX, downY;
	
	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		downX = Gdx.input.getX();
		downY = Gdx.input.getY();
		
		return super.touchDown(event, x, y, pointer, button);
	}
	
	@Override
	public void clicked(InputEvent event, float x, float y) {
		float swipeDistance = Vector2.dst(
				Gdx.input.getX(), Gdx.input.getY(), downX, downY);
		
		// Movement of one fiftieth or more of Gdx.graphics.getWidth() counts as a swipe and is ignored;
		// e.g. 1000 gives a 20-unit limit.
		if (swipeDistance >= Gdx.graphics.getWidth() / 50) {
			return;
		}
		
		// Unchecked cast: a target that is not a BoardPiece throws ClassCastException.
		BoardPiece unit = (BoardPiece) event.getListenerActor();
		if (unit instanceof GameUnit) {
			GameUnit gameUnit = (GameUnit) unit;
			if (gameUnit.getSide().isOpponent()) {
				// Only opponent units toggle selection; other units ignore the tap.
				gameUnit.applySelection(!gameUnit.isSelected(), false, true);
			}
		} else if (Board.hasSymbol(unit)) {
			String code = unit.getName();
			code = Board.nextCode(code);
			MapBuilder.setIslandImage(unit, code);
		}
	}
	
}
