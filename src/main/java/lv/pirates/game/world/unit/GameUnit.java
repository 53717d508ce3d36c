package lv.pirates.game.world.unit;

import com.badlogic.gdx.graphics.g2d.Batch;

import lv.pirates.game.battle.Side;
import lv.pirates.game.level.widget.BoardPiece;

public abstract class GameUnit extends BoardPiece {
	
	private boolean mine;
	private boolean minesweeper;
	private boolean submarine;
	private boolean anchored;
	
	private int gridX;
	private int gridY;
	private int size;
	private boolean flag;
	private boolean longRange;
	private boolean diagonal;
	private int customSize;
	private boolean placed = false;
	
	public GameUnit(String id) {
		super(id);
		
	}
	
	/**
	 * True if one unit is a minesweeper and the other a mine, if one is a submarine and the other has
	 * size 10, or if both sizes are equal.
	 */
	public boolean isMutualKill(GameUnit other) {
		boolean sweeperMeetsMine = isMinesweeper() && other.isMine();
		boolean mineMeetsSweeper = isMine() && other.isMinesweeper();
		
		boolean submarineMeetsLarge = isSubmarine() && other.getSize() == 10
				|| other.isSubmarine() && getSize() == 10;
		
		return sweeperMeetsMine || mineMeetsSweeper || submarineMeetsLarge
				|| other.getSize() == getSize();
	}
	
	/**
	 * The checks run in this order: a minesweeper against a mine wins, a mine against a
	 * minesweeper loses, anchoring on either side blocks, and only then does the larger size win.
	 * Equal sizes return false.
	 */
	public boolean canOvertake(GameUnit other) {
		if (isMinesweeper() && other.isMine()) {
			return true;
		}
		if (isMine() && other.isMinesweeper()) {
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
	
	public boolean isMine() {
		return mine;
	}
	
	public void setMine(boolean mine) {
		this.mine = mine;
	}
	
	public void setMinesweeper(boolean minesweeper) {
		this.minesweeper = minesweeper;
	}
	
	public boolean isMinesweeper() {
		return minesweeper;
	}
	
	public void setCustomSize(int customSize) {
		this.customSize = customSize;
	}
	
	public int getCustomSize() {
		// Zero means unset and falls back to size, e.g. customSize 0 and size 3 return 3.
		return customSize == 0 ? size : customSize;
	}
	
	public void setLongRange(boolean longRange) {
		this.longRange = longRange;
	}
	
	public boolean isLongRange() {
		return longRange;
	}
	
	public boolean movesDiagonally() {
		return diagonal;
	}
	
	public void setMovesDiagonally(boolean diagonal) {
		this.diagonal = diagonal;
	}
	
	public void setFlag(boolean flag) {
		this.flag = flag;
	}
	
	public boolean isFlag() {
		return flag;
	}
	
	public Side getSide() {
		return side;
	}
	
	public void setSide(Side side) {
		this.side = side;
		// Only unselected opponents reach the fog calls here; the draw(batch, parentAlpha) override
		// applies the same condition on every draw.
		if (side.isOpponent() && !isSelected()) {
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
	
	public boolean isSubmarine() {
		return submarine;
	}
	
	public void setSubmarine(boolean submarine) {
		this.submarine = submarine;
	}
	
	public boolean isAnchored() {
		return anchored;
	}
	
	/**
	 * Ten is the same size that isMutualKill checks against submarine units.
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
