/*
 * Lists the states a board cell can be given through BoardListener.setTileKind.
 */
package lv.pirates.game.board;

public enum TileKind {
	empty, move, highlighted_move, under_ship, under_ship_higlight, powerup;
}
