/*
 * An immutable grid cell for the path graph, with public x and y plus a private index read through
 * getIndex.
 */
package lv.pirates.game.graph;

/**
 * One board cell in the path graph, with the index GridGraph gave it.
 */
public class GridNode {

	public final int x;
	public final int y;
	private final int index;

	public GridNode(int x, int y, int index) {
		this.x = x;
		this.y = y;
		this.index = index;
	}

	public int getIndex() {
		return index;
	}
}
