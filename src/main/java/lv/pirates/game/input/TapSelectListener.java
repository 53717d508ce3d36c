package lv.pirates.game.input;

import com.badlogic.gdx.g.a.f;
import com.badlogic.gdx.math.Vector2;

import lv.pirates.game.board2.Board;
import lv.pirates.game.level.widget.LevelNode;
import lv.pirates.game.level.widget.MapBuilder;
import lv.pirates.game.world.unit.GameUnit;

/**
 * Listens for taps on level elements: toggles the selection of opponent units
 * and switches symbol elements to their next code.
 */
public class TapSelectListener extends com.badlogic.gdx.g.a.c.c_2 {
	
	/**
	 * Pointer values saved in a(...) and measured against in b(...), so a release can be told
	 * apart from a swipe.
	 */
	private float downX, downY;
	
	@Override
	public boolean a(f event, float x, float y, int pointer, int button) {
		downX = com.badlogic.gdx.Gdx.input.a();
		downY = com.badlogic.gdx.Gdx.input.b();
		
		return super.a(event, x, y, pointer, button);
	}
	
	@Override
	public void b(f event, float x, float y) {
		float swipeDistance = Vector2.a(
				com.badlogic.gdx.Gdx.input.a(), com.badlogic.gdx.Gdx.input.b(), downX, downY);
		
		// Movement of one fiftieth or more of Gdx.graphics.a() counts as a swipe and is ignored;
		// e.g. 1000 gives a 20-unit limit.
		if (swipeDistance >= com.badlogic.gdx.Gdx.graphics.a() / 50) {
			return;
		}
		
		// Unchecked cast: a target that is not a LevelNode throws ClassCastException.
		LevelNode unit = (LevelNode) event.d();
		if (unit instanceof GameUnit) {
			GameUnit gameUnit = (GameUnit) unit;
			if (gameUnit.getTrait().isOpponent()) {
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
