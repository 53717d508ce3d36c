/*
 * Turns a level's map string into a width by height grid of GameUnit references, with one map
 * character per cell. The constructor first checks that the own and opponent unit cells counted in
 * the map match the fleet's own and opponent counts, copies a few fleet totals, and then calls
 * buildCells. buildCells walks the types in CellType.placementOrder and, for each cell of a type,
 * asks the fleet for a unit through the matching pick method. Cell types are never stored;
 * getCellType reads the map again through charAt on every query, so isUnit, isPassable and countOf
 * all depend on mapData as given.
 */
package lv.pirates.game.battle;

import java.util.Arrays;
import java.util.List;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.world.unit.GameUnit;

/**
 * Builds the unit grid for a level from a map string with one character per cell. Every character
 * must be known to getCellType, or construction throws.
 */
public class UnitGrid {

	/**
	 * Used only in the count mismatch messages.
	 */
	private final int levelId;
	/**
	 * Must hold at least width times height characters, one per cell, in the layout that charAt
	 * reads; a shorter string makes charAt throw.
	 */
	private String mapData;

	private int width;

	private int height;

	/**
	 * This field and the four below are copied from the fleet once in the constructor; the getters
	 * return these stored numbers, not live fleet values.
	 */
	private int opponentEnabledCount;

	private int opponentPower;

	private int ownPower;

	private int opponentMineCount;

	private int opponentFlagCount;

	private Fleet fleet;

	/**
	 * Indexed [x][y], with x below width and y below height, on the same axes that charAt uses.
	 */
	private GameUnit[][] cells;

	public UnitGrid(int levelId, String mapData, int width, int height,
			Fleet fleet) {
		this.levelId = levelId;
		this.mapData = mapData;
		this.width = width;
		this.height = height;
		this.fleet = fleet;
		// The unit counts read from the map must match the fleet before any cell is built. A
		// mismatch throws with the level id in the message.
		if (countMyUnits() != this.fleet.countOwn())
			throw new IllegalArgumentException("[" + levelId
					+ "] Count in Raw: " + countMyUnits()
					+ " count in collection: " + this.fleet.countOwn());
		if (countEnemyUnits() != this.fleet.countOpponents())
			throw new IllegalArgumentException("[" + levelId
					+ "] Count in Raw: " + countEnemyUnits()
					+ " count in collection: " + this.fleet.countOpponents());

		opponentEnabledCount = this.fleet.countOpponentsEnabled();
		opponentFlagCount = this.fleet.countOpponentFlags();
		opponentMineCount = this.fleet.countOpponentMines();
		opponentPower = this.fleet.getOpponentPower();
		ownPower = this.fleet.getOwnPower();

		// Runs last, after the count checks and the field setup.
		buildCells();
	}

	private void buildCells() {
		// A new array each time; only the constructor calls buildCells.
		cells = new GameUnit[width][height];
		// Only types in placementOrder get units, so land and water cells stay null.
		placeUnits(CellType.placementOrder());
	}

	private void placeUnits(List<CellType> cellElements) {
		// Each type present in the map costs two full-grid passes: one in countOf and one for
		// placement.
		for (CellType cellElement : cellElements) {
			// Types absent from the map skip the placement pass.
			if (countOf(cellElement) <= 0)
				continue;
			// Within one type, cells are filled column by column, with x outer and y inner.
			for (int x = 0; x < width; x++) {
				for (int y = 0; y < height; y++) {
					if (getCellType(x, y) == cellElement) {
						// One fleet pick per matching cell. A type found at (1,0) and (0,2) is
						// picked for (0,2) first, because x is the outer loop.
						cells[x][y] = createUnit(cellElement, x, y);
					}
				}
			}
		}
	}

	/**
	 * Dispatches a cell type to the fleet pick of the same side and kind, and places the unit the
	 * fleet returns into the cell as it is.
	 */
	private GameUnit createUnit(CellType element, int x, int y) {
		GameUnit unit = null;

		switch (element) {

		// user layout
		case MY_RANDOM:
			unit = fleet.pickRandomOwn();
			break;
		case MY_DUTCHMAN:
			unit = fleet.pickOwnDutchman();
			break;
		case MY_MINESWEEP:
			unit = fleet.pickOwnMinesweeper();
			break;
		case MY_SUBMARINE:
			unit = fleet.pickOwnSubmarine();
			break;
		case MY_FLAG:
			unit = fleet.pickOwnFlag();
			break;
		case MY_NO_FLAG:
			unit = fleet.pickRandomOwnNonFlag();
			break;
		case MY_NO_FLAG_NO_MINE:
			unit = fleet.pickRandomSafeOwn();
			break;
		case MY_MINE:
			unit = fleet.pickOwnMine();
			break;
		case MY_DEFINED:
			// The length comes from the map character. For example, '#' asks for power 3.
			unit = fleet.pickOwnByPower(getShipLength(x, y));
			break;
		case ENEMY_DUTCHMAN:
			unit = fleet.pickOpponentDutchman();
			break;
		case ENEMY_MINESWEEP:
			unit = fleet.pickOpponentMinesweeper();
			break;
		case ENEMY_SUBMARINE:
			unit = fleet.pickOpponentSubmarine();
			break;
		case ENEMY_DEFINED:
			// The same character rule applies to enemies: '7' asks pickOpponentByPower for power
			// 7, and 'B' asks for power 10.
			unit = fleet.pickOpponentByPower(getShipLength(x, y));
			break;
		case ENEMY_RANDOM:
			unit = fleet.pickRandomOpponent();
			break;
		case ENEMY_NO_FLAG:
			unit = fleet.pickRandomOpponentNonFlag();
			break;
		case ENEMY_NO_FLAG_NO_MINE:
			unit = fleet.pickRandomSafeOpponent();
			break;
		case ENEMY_MINE:
			unit = fleet.pickOpponentMine();
			break;
		case ENEMY_FLAG:
			unit = fleet.pickOpponentFlag();
			break;

		// placeUnits never reaches this, since placementOrder holds neither LAND nor WATER.
		default:
			throw new IllegalArgumentException("No element mapping found");
		}

		return unit;
	}

	/**
	 * Maps the map character of a cell to its cell type
	 */
	private CellType getCellType(int x, int y) {
		// Only the twenty lowercase letters listed below mark land, 'o' and 'p' are minesweepers,
		// and any other lowercase letter, such as 'r', throws; '_' is the only water character.
		CellType type = null;
		char ch = charAt(x, y);
		// Any character not listed here throws, including spaces or line breaks in the map string.
		switch (ch) {

		case '_':
			type = CellType.WATER;
			break;
		case 'a':
		case 'w':
		case 'b':
		case 'c':
		case 'e':
		case 'd':
		case 'f':
		case 'g':
		case 'h':
		case 'q':
		case 'x':
		case 'y':
		case 'i':
		case 'n':
		case 'z':
		case 'k':
		case 'j':
		case 'l':
		case 'm':
		case 'v':
			type = CellType.LAND;
			break;
		case 'o':
			type = CellType.ENEMY_MINESWEEP;
			break;
		case 'p':
			type = CellType.MY_MINESWEEP;
			break;
		case 'S':
			type = CellType.MY_SUBMARINE;
			break;
		case 'U':
			type = CellType.ENEMY_SUBMARINE;
			break;
		case 'D':
			type = CellType.MY_DUTCHMAN;
			break;
		case 'C':
			type = CellType.ENEMY_DUTCHMAN;
			break;

		case 'V':
			type = CellType.ENEMY_NO_FLAG;
			break;
		case 'F':
			type = CellType.ENEMY_NO_FLAG_NO_MINE;
			break;
		case 'G':
			type = CellType.ENEMY_FLAG;
			break;
		case 'K':
			type = CellType.ENEMY_MINE;
			break;
		case '!':
		case '#':
		case '$':
		case '%':
		case '&':
		case '(':
		case ')':
		case '*':
		case '@':
		case '^':
			type = CellType.MY_DEFINED;
			break;
		// The digits '1' to '9' and 'B' are enemy units of a set power, while '0' is the own flag;
		// the own power characters are the symbols listed above.
		case 'B':
		case '1':
		case '2':
		case '3':
		case '4':
		case '5':
		case '6':
		case '7':
		case '8':
		case '9':
			type = CellType.ENEMY_DEFINED;
			break;
		case 'Y':
			type = CellType.MY_RANDOM;
			break;
		case 'Z':
			type = CellType.MY_NO_FLAG_NO_MINE;
			break;
		case '0':
			type = CellType.MY_FLAG;
			break;

		case 'N':
			type = CellType.MY_NO_FLAG;
			break;

		case 'E':
			type = CellType.ENEMY_RANDOM;
			break;
		case 'M':
			type = CellType.MY_MINE;
			break;
		default:
			throw new IllegalArgumentException();
		}
		return type;
	}

	/**
	 * Used to count ship length
	 */
	public int getShipLength(int x, int y) {
		// Covers the ENEMY_DEFINED and MY_DEFINED characters. '@' gives 2, and ')' and 'B' give
		// 10. Any other character throws, so call this only on DEFINED cells.
		int length = 1;
		char ch = charAt(x, y);
		switch (ch) {
		case '1':
		case '!':
			length = 1;
			break;
		case '2':
			length = 2;
			break;
		case '3':
		case '#':
			length = 3;
			break;
		case '4':
		case '$':
			length = 4;
			break;
		case '%':
		case '5':
			length = 5;
			break;
		case '6':
		case '^':
			length = 6;
			break;
		case '7':
		case '&':
			length = 7;
			break;
		case '8':
		case '*':
			length = 8;
			break;
		// '9' and '(' both give 9. Each power has one enemy and one own character, except power 2,
		// which uses '2' for enemies and '@' for own units.
		case '9':
		case '(':
			length = 9;
			break;
		case ')':
		case 'B':
			length = 10;
			break;
		case '@':
			length = 2;
			break;
		default:
			throw new IllegalArgumentException();
		}
		return length;
	}

	/**
	 * Public, so callers can read raw map characters with the same x, y convention that getCell
	 * uses.
	 */
	public char charAt(int x, int y) {
		// Rows in mapData run top to bottom while y grows upward. Example: width 10, height 8,
		// cell (2, 0) reads index (8-0-1)*10+2 = 72, the third character of the last row.
		return mapData.charAt((height - y - 1) * width + x);
	}

	private int countOf(CellType type) {
		// Scans the whole grid on every call, and the constructor calls this many times.
		int count = 0;
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				// Each step runs getCellType, so one unknown character anywhere in the map makes
				// every count throw.
				count = getCellType(x, y) == type ? ++count : count;
			}
		}
		return count;
	}

	public GameUnit getCell(int x, int y) {
		// Indexed [x][y]. Returns null on land and water.
		return cells[x][y];
	}

	/**
	 * Sums the nine MY_ types and leaves out LAND and WATER. On a 7 by 9 map with 13 own cells
	 * this returns 13, whatever the other 50 cells hold, as long as they are known characters.
	 */
	private int countMyUnits() {
		return countOf(CellType.MY_RANDOM) + countOf(CellType.MY_MINE)
				+ countOf(CellType.MY_FLAG) + countOf(CellType.MY_NO_FLAG)
				+ countOf(CellType.MY_NO_FLAG_NO_MINE)
				+ countOf(CellType.MY_DEFINED) + countOf(CellType.MY_MINESWEEP)
				+ countOf(CellType.MY_SUBMARINE) + countOf(CellType.MY_DUTCHMAN);
	}

	/**
	 * Mirrors countMyUnits for the nine ENEMY_ types, and is checked against
	 * fleet.countOpponents().
	 */
	private int countEnemyUnits() {
		return countOf(CellType.ENEMY_RANDOM) + countOf(CellType.ENEMY_MINE)
				+ countOf(CellType.ENEMY_FLAG) + countOf(CellType.ENEMY_NO_FLAG)
				+ countOf(CellType.ENEMY_NO_FLAG_NO_MINE)
				+ countOf(CellType.ENEMY_DEFINED)
				+ countOf(CellType.ENEMY_MINESWEEP)
				+ countOf(CellType.ENEMY_SUBMARINE)
				+ countOf(CellType.ENEMY_DUTCHMAN);
	}

	public boolean isUnit(int x, int y) {
		CellType type = getCellType(x, y);
		// True for every MY_ and ENEMY_ type. Only LAND and WATER give false.
		return type == CellType.ENEMY_RANDOM || type == CellType.MY_RANDOM
				|| type == CellType.MY_FLAG || type == CellType.MY_NO_FLAG
				|| type == CellType.MY_NO_FLAG_NO_MINE
				|| type == CellType.MY_MINE || type == CellType.ENEMY_MINE
				|| type == CellType.ENEMY_FLAG || type == CellType.ENEMY_DEFINED
				|| type == CellType.MY_DEFINED
				|| type == CellType.MY_MINESWEEP
				|| type == CellType.ENEMY_MINESWEEP
				|| type == CellType.ENEMY_NO_FLAG
				|| type == CellType.ENEMY_NO_FLAG_NO_MINE
				|| type == CellType.MY_SUBMARINE
				|| type == CellType.ENEMY_SUBMARINE
				|| type == CellType.MY_DUTCHMAN
				|| type == CellType.ENEMY_DUTCHMAN;
	}

	/**
	 * Package-private. LAND and WATER never get units, and the other eighteen values split nine
	 * per side. placementOrder builds a new fixed-size list with Arrays.asList on each call, and
	 * placeUnits only iterates over it.
	 */
	enum CellType {
		LAND, WATER, ENEMY_RANDOM, ENEMY_NO_FLAG, ENEMY_NO_FLAG_NO_MINE, ENEMY_MINE, ENEMY_FLAG, ENEMY_DEFINED, ENEMY_MINESWEEP, ENEMY_SUBMARINE, ENEMY_DUTCHMAN, MY_RANDOM, MY_FLAG, MY_NO_FLAG, MY_NO_FLAG_NO_MINE, MY_MINE, MY_DEFINED, MY_MINESWEEP, MY_SUBMARINE, MY_DUTCHMAN;

		// Order in which the cell types are filled with units
		public static List<CellType> placementOrder() {
			// All MY_ types come before the ENEMY_ types. The fleet pick calls run in this order,
			// so reordering the list reorders the calls on the fleet.
			return Arrays.asList(MY_NO_FLAG_NO_MINE, MY_DUTCHMAN,
					MY_MINESWEEP, MY_SUBMARINE, MY_FLAG, MY_DEFINED, MY_MINE,
					MY_NO_FLAG, MY_RANDOM,
					ENEMY_DUTCHMAN, ENEMY_MINESWEEP, ENEMY_SUBMARINE,
					ENEMY_DEFINED, ENEMY_FLAG, ENEMY_MINE, ENEMY_NO_FLAG,
					ENEMY_NO_FLAG_NO_MINE, ENEMY_RANDOM);
		}
	}

	public boolean isPassable(int x, int y) {
		// Land is the only impassable type. An unknown character throws instead of returning
		// false.
		return getCellType(x, y) == CellType.WATER || isUnit(x, y);
	}

	public int getOpponentEnabledCount() {
		return opponentEnabledCount;
	}

	public int getOpponentPower() {
		return opponentPower;
	}

	public int getOwnPower() {
		return ownPower;
	}

	public int getOpponentMineCount() {
		return opponentMineCount;
	}

	public int getOpponentFlagCount() {
		return opponentFlagCount;
	}

}
