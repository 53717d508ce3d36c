/*
 * Square scene2d group for one board cell, with its own name. It holds a hidden fog image inset
 * from its edges and a map of named Runnable actions. setCell resizes the group and positions it
 * on the grid, from column and row numbers times the cell size.
 */
package lv.pirates.game.world.unit;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.ObjectMap;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.gameplay.ScreenConfig;

public class GridCell extends Group {
	
	/**
	 * Used as the total fog inset, half on each side; e.g. a width of 720 gives 3.6, so 1.8 units
	 * per edge.
	 */
	public static final float cellSize = ScreenConfig.width * 0.005f;
	
	/**
	 * Keyed by ref; adding an existing ref replaces its callback.
	 */
	private ObjectMap<String, Runnable> actions = new ObjectMap();
	protected ObjectMap<String, Runnable> triggers = new ObjectMap();
	protected String name;
	protected Image fogImage;
	
	public GridCell(String name) {
		this.name = name;
		
		float size = PiratesGame.instance.getCellSize();
		setSize(size, size);
		setOrigin(getWidth() / 2, getHeight() / 2);
		
		fogImage = PiratesGame.instance.getAtlases().getImage("new-game-screen", "fog-tile");
		fogImage.setName("fog");
		// The fog is sized here from the constructor size; setCell does not resize it.
		fogImage.setSize(getWidth() - cellSize, getHeight() - cellSize);
		// Touches pass through the fog to the cell underneath.
		fogImage.setTouchable(Touchable.disabled);
		fogImage.setVisible(false);
		fogImage.setPosition(cellSize / 2, cellSize / 2);
		addActor(fogImage);
	}
	
	public void addAction(String ref, Runnable callback) {
		actions.put(ref, callback);
	}
	
	public GridCell setCell(int x, int y, float cellSize) {
		setSize(cellSize, cellSize);
		setOrigin(getWidth() / 2, getHeight() / 2);
		// The cellSize used here is the parameter, which shadows the static field; e.g. x = 3 and
		// 64 give 192.
		setPosition(x * cellSize, y * cellSize);
		
		return this;
	}
	
	/**
	 * Returns this class's own name field, not the name kept by Actor.
	 */
	public String getName() {
		return name;
	}
	
	public Image getFogImage() {
		return fogImage;
	}
	
}
