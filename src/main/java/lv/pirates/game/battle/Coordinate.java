/*
 * A mutable grid position with value equality on x and y, plus a static obtain that rewrites and
 * hands back one shared instance.
 */
package lv.pirates.game.battle;

public class Coordinate {

	/**
	 * Every obtain call returns this same object, so a held result changes on the next call; copy
	 * it with new Coordinate to keep it.
	 */
	private static Coordinate cache = new Coordinate(0, 0);

	private int x;
	private int y;

	public Coordinate(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;

	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	@Override
	public boolean equals(Object o) {
		boolean result = true;
		if (this != o) {
			if ((o == null) || (getClass() != o.getClass())) {
				result = false;
			} else {
				Coordinate that = (Coordinate) o;
				if (x != that.x) {
					result = false;
				} else {
					if (y != that.y) {
						result = false;
					}
				}
			}
		}
		return result;
	}

	@Override
	public int hashCode() {
		// For example, (2,3) hashes to 31*2+3 = 65; changing x or y after storing in a hash set
		// breaks lookup.
		int result = x;
		result = 31 * result + y;
		return result;
	}

	public static Coordinate obtain(int x, int y) {
		// Reuses one shared instance.
		cache.setX(x);
		cache.setY(y);

		return cache;
	}

}
