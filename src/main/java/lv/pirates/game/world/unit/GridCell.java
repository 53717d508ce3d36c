package lv.pirates.game.world.unit;

import com.badlogic.gdx.g.a.e;
import com.badlogic.gdx.g.a.i;
import com.badlogic.gdx.utils.t;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.gameplay.ScreenConfig;

public class GridCell extends e {
	
	/**
	 * Computed once at class load from ScreenConfig.width, e.g. 720 gives 3.6; later width changes
	 * are not picked up.
	 */
	public static final float cellSize = ScreenConfig.width * 0.005f;
	
	private t<String, Runnable> actions = new t();
	protected t<String, Runnable> triggers = new t();
	protected String name;
	protected com.badlogic.gdx.g.a.b.b_2 fogImage;
	
	public GridCell(String name) {
		this.name = name;
		
		float size = PiratesGame.instance.getScaleX();
		c(size, size);
		d(n() / 2, o() / 2);
		
		fogImage = PiratesGame.instance.getAtlases().getImage("new-game-screen", "fog-tile");
		fogImage.a("fog");
		// The fog is cellSize smaller in total, offset by half of it below; e.g. 64 and 3.6 give
		// 60.4.
		fogImage.c(n() - cellSize, o() - cellSize);
		fogImage.a(i.disabled);
		fogImage.a(false);
		fogImage.a(cellSize / 2, cellSize / 2);
		b(fogImage);
	}
	
	public void addAction(String ref, Runnable callback) {
		actions.a(ref, callback);
	}
	
	/**
	 * The cellSize parameter hides the static field here; (2, 3) at 40 passes (80, 120) to a(...).
	 */
	public GridCell setCell(int x, int y, float cellSize) {
		c(cellSize, cellSize);
		d(n() / 2, o() / 2);
		a(x * cellSize, y * cellSize);
		
		return this;
	}
	
	public String getName() {
		return name;
	}
	
	public com.badlogic.gdx.g.a.b.b_2 getFogImage() {
		return fogImage;
	}
	
}
