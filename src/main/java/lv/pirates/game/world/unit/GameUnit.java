package lv.pirates.game.world.unit;

import com.badlogic.gdx.graphics.g2d.Batch;

import lv.pirates.game.battle.Side;
import lv.pirates.game.level.widget.BoardPiece;

public abstract class GameUnit extends BoardPiece {
	
	private boolean destructible;
	private boolean movable;
	private boolean hostile;
	private boolean anchored;
	
	private int gridX;
	private int gridY;
	private int size;
	private boolean visible;
	private boolean ramming;
	private boolean submerged;
	private int customSize;
	private boolean placed = false;
	
	public GameUnit(String id) {
		super(id);
		
	}
	
	/**
	 * True if one unit is movable and the other destructible, if one is hostile and the other has
	 * size 10, or if both sizes are equal.
	 */
	public boolean isMutualKill(GameUnit other) {
		boolean movableOverDestructible = isMovable() && other.isDestructible();
		boolean destructibleUnderMovable = isDestructible() && other.isMovable();
		
		boolean hostileVsLarge = isHostile() && other.getSize() == 10
				|| other.isHostile() && getSize() == 10;
		
		return movableOverDestructible || destructibleUnderMovable || hostileVsLarge
				|| other.getSize() == getSize();
	}
	
	/**
	 * The checks run in this order: movable against destructible wins, destructible against
	 * movable loses, anchoring on either side blocks, and only then does the larger size win.
	 * Equal sizes return false.
	 */
	public boolean canOvertake(GameUnit other) {
		if (isMovable() && other.isDestructible()) {
			return true;
		}
		if (isDestructible() && other.isMovable()) {
			return false;
		}
		if (other.isAnchored() || isAnchored()) {
			return false;
		}
		return getSize() > other.getSize();
	}
	
	@Override
	public GridCell setCell(int x, int y, float cellSize) {
		// Grid coordinates are saved before delegating, so getGridX and getGridY follow the last
		// setCell call.
		gridX = x;
		gridY = y;
		
		return super.setCell(x, y, cellSize);
	}
	
	public boolean isDestructible() {
		return destructible;
	}
	
	public void setDestructible(boolean destructible) {
		this.destructible = destructible;
	}
	
	public void setMovable(boolean movable) {
		this.movable = movable;
	}
	
	public boolean isMovable() {
		return movable;
	}
	
	public void setCustomSize(int customSize) {
		this.customSize = customSize;
	}
	
	public int getCustomSize() {
		// Zero means unset and falls back to size, e.g. customSize 0 and size 3 return 3.
		return customSize == 0 ? size : customSize;
	}
	
	public void setRamming(boolean ramming) {
		this.ramming = ramming;
	}
	
	public boolean isRamming() {
		return ramming;
	}
	
	public boolean isSubmerged() {
		return submerged;
	}
	
	public void setSubmerged(boolean submerged) {
		this.submerged = submerged;
	}
	
	public void setFlag(boolean visible) {
		this.visible = visible;
	}
	
	public boolean isFlag() {
		return visible;
	}
	
	public Side getTrait() {
		return side;
	}
	
	public void setTrait(Side alignment) {
		this.side = alignment;
		// Only unselected opponents reach the fog calls here; the draw(batch, parentAlpha) override
		// applies the same condition on every draw.
		if (alignment.isOpponent() && !isSelected()) {
			fogImage.toFront();
			fogImage.setVisible(true);
		}
	}
	
	public int getSize() {
		return size;
	}
	
	public void setSize(int size) {
		this.size = size;
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Recomputed on each draw, so later changes to selection or side show without further
		// calls.
		fogImage.setVisible(!selected && side.isOpponent());
		
		super.draw(batch, parentAlpha);
	}
	
	public int getGridX() {
		return gridX;
	}
	
	public void setGridX(int gridX) {
		this.gridX = gridX;
	}
	
	public int getGridY() {
		return gridY;
	}
	
	public void setGridY(int gridY) {
		this.gridY = gridY;
	}
	
	public boolean isPlaced() {
		return placed;
	}
	
	public void markPlaced() {
		placed = true;
	}
	
	public boolean isHostile() {
		return hostile;
	}
	
	public void setHostile(boolean hostile) {
		this.hostile = hostile;
	}
	
	public boolean isAnchored() {
		return anchored;
	}
	
	/**
	 * Ten is the same size that isMutualKill checks against hostile units.
	 */
	public boolean isLargeShip() {
		return size == 10;
	}
	
	/**
	 * Hook run when an attack on this unit has played; nothing in the code gives it a body.
	 */
	public void onAttacked() {
	}
	
	/**
	 * Reveals the unit with the animated selection, once.
	 */
	public void reveal() {
		if (!isSelected()) {
			applySelection(true, true, true);
		}
	}
	
}
