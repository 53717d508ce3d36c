/*
 * Names the four orthogonal directions on a grid.
 */
package lv.pirates.game.battle;

public enum Direction {

	UP,
	DOWN,
	LEFT,
	RIGHT
	
}
