package lv.pirates.game.ai.strategy;

import java.util.Random;

import lv.pirates.game.battle.Direction;

public class MoveMath {

	// Manhattan distance between two cells
	public static int distance(int x1, int y1, int x2, int y2) {
		return Math.abs(x1 - x2) + Math.abs(y1 - y2); 
	}
	// Manhattan distance with the horizontal offset counted twice
	public static int weightedDistance(int x1, int y1, int x2, int y2) {
		// Example: (0,0) to (2,1) gives 2 * 2 + 1 = 5.
		return Math.abs(x1 - x2) * 2 + Math.abs(y1 - y2); 
	}

	/**
	 * y grows going DOWN. A null direction throws from the switch.
	 */
	public static int[] step(int x, int y, Direction direction) {
		int[] p1 = null;
		switch(direction) {
		case DOWN:
			p1 = new int[] {x, y + 1};
			break;
		case UP:
			p1 = new int[] {x, y - 1};
			break;
		case LEFT:
			p1 = new int[] {x - 1, y};
			break;
		case RIGHT:
			p1 = new int[] {x + 1, y};
			break;
		default:
			throw new IllegalArgumentException();
		}
		return p1;
	}
	
	// True with the given probability
	public static boolean chance(float prob) {
		// nextFloat lies in [0, 1), so chance(1) is always true. Each call builds a new Random.
		return new Random().nextFloat() <= prob;
	}
}
