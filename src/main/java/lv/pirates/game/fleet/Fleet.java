/*
 * Keeps the pool of units from which a game takes its pieces one at a time. A subclass fills the
 * pool in setupFigures, using the create methods; the constructor calls it and then fixes both
 * power totals. Each create method builds one unit, sets its side and files it; each revealed
 * variant then calls applySelection(true, false, true) on it. Random picks choose by index with
 * java.util.Random. Typed picks remove the first match in list order and throw
 * IllegalArgumentException when there is none.
 */
package lv.pirates.game.fleet;

import java.util.ArrayList;
import java.util.Random;

import lv.pirates.game.battle.Side;
import lv.pirates.game.world.unit.FlagUnit;
import lv.pirates.game.world.unit.GameUnit;
import lv.pirates.game.world.unit.MineUnit;
import lv.pirates.game.world.unit.ship.BattleshipUnit;
import lv.pirates.game.world.unit.ship.CruiserUnit;
import lv.pirates.game.world.unit.ship.MinesweeperUnit;
import lv.pirates.game.world.unit.ship.PatrolBoatUnit;
import lv.pirates.game.world.unit.ship.SubmarineUnit;

/**
 * Holds fleet units in two lists: units whose side is opponent go in opponentFigures, all others
 * in ownFigures. Every pick method removes the unit it returns.
 */
public abstract class Fleet
{

	/**
	 * setupFigures fills this list, and its insertion order decides which unit each first-match
	 * pick returns.
	 */
	protected ArrayList<GameUnit> ownFigures = new ArrayList<>();
	protected ArrayList<GameUnit> opponentFigures = new ArrayList<>();
	private int ownPower;
	private int opponentPower;

	public Fleet()
	{
		// Runs before any subclass field initializer, so implementations can rely only on Fleet's
		// own state; both lists already exist because Fleet's field initializers run first.
		this.setupFigures();
		// Both totals are computed once here. Later picks remove units but never update
		// ownPower or opponentPower.
		this.ownPower = this.sumOwnPower();
		this.opponentPower = this.sumOpponentPower();
	}

	public int getOwnPower()
	{
		return this.ownPower;
	}

	public int getOpponentPower()
	{
		return this.opponentPower;
	}

	private int sumOwnPower()
	{
		int power = 0;
		for (GameUnit figure : this.ownFigures)
		{
			// Only positive sizes count; for example, sizes 5, 0 and 3 sum to 8.
			power = figure.getSize() > 0 ? figure.getSize() + power : power;
		}
		return power;
	}

	private int sumOpponentPower()
	{
		int power = 0;
		for (GameUnit figure : this.opponentFigures)
		{
			power = figure.getSize() > 0 ? figure.getSize() + power : power;
		}
		return power;
	}

	/**
	 * Unlike the fixed power totals, both counts shrink as pick methods remove units.
	 */
	public int countOwn()
	{
		return this.ownFigures.size();
	}

	public int countOpponents()
	{
		return this.opponentFigures.size();
	}

	/**
	 * Counts only opponent units still in the list whose isEnabled is true; units already picked
	 * no longer count.
	 */
	public int countOpponentsEnabled()
	{
		int count = 0;
		for (GameUnit figure : this.opponentFigures)
			count = figure.isEnabled() ? count + 1 : count;
		return count;
	}

	public int countOpponentFlags()
	{
		int count = 0;
		for (GameUnit figure : this.opponentFigures)
			count = figure.isFlag() ? count + 1 : count;
		return count;
	}

	public int countOpponentMines()
	{
		int count = 0;
		for (GameUnit figure : this.opponentFigures)
			count = figure.isMine() ? count + 1 : count;
		return count;
	}

	// Opponent-side figures go to the opponent list, all others to the own one.
	protected void addFigure(GameUnit figure)
	{
		if (figure.getSide().isOpponent())
			this.opponentFigures.add(figure);
		else
			this.ownFigures.add(figure);
	}

	protected GameUnit createPowerFigure(Side side, int power)
	{
		BattleshipUnit pieceFigure = new BattleshipUnit(power);
		// The side must be set before addFigure, which chooses the list by it. Reversing the
		// order would file the unit in the wrong list.
		pieceFigure.setSide(side);
		this.addFigure(pieceFigure);
		return pieceFigure;
	}

	/**
	 * Each revealed variant goes through the plain create method, so the unit is already filed in
	 * its list when applySelection runs.
	 */
	protected GameUnit createRevealedPowerFigure(Side side, int power)
	{
		GameUnit figure = this.createPowerFigure(side, power);
		figure.applySelection(true, false, true);
		return figure;
	}

	protected GameUnit createFlag(Side side)
	{
		FlagUnit flag = new FlagUnit();
		flag.setSide(side);
		this.addFigure(flag);
		return flag;
	}

	protected GameUnit createRevealedFlag(Side side)
	{
		GameUnit flag = this.createFlag(side);
		flag.applySelection(true, false, true);
		return flag;
	}

	protected GameUnit createPatrolBoat(Side side)
	{
		PatrolBoatUnit patrolBoat = new PatrolBoatUnit();
		patrolBoat.setSide(side);
		this.addFigure(patrolBoat);
		return patrolBoat;
	}

	protected GameUnit createRevealedPatrolBoat(Side side)
	{
		GameUnit patrolBoat = this.createPatrolBoat(side);
		patrolBoat.applySelection(true, false, true);
		return patrolBoat;
	}

	protected GameUnit createRevealedCruiser(Side side)
	{
		GameUnit cruiser = this.createCruiser(side);
		cruiser.applySelection(true, false, true);
		return cruiser;
	}

	protected GameUnit createCruiser(Side side)
	{
		CruiserUnit cruiser = new CruiserUnit();
		cruiser.setSide(side);
		this.addFigure(cruiser);
		return cruiser;
	}

	protected GameUnit createMinesweeper(Side side)
	{
		MinesweeperUnit minesweeper = new MinesweeperUnit();
		minesweeper.setSide(side);
		this.addFigure(minesweeper);
		return minesweeper;
	}

	protected GameUnit createRevealedMinesweeper(Side side)
	{
		GameUnit minesweeper = this.createMinesweeper(side);
		minesweeper.applySelection(true, false, true);
		return minesweeper;
	}

	protected GameUnit createSubmarine(Side side)
	{
		SubmarineUnit submarine = new SubmarineUnit();
		submarine.setSide(side);
		this.addFigure(submarine);
		return submarine;
	}

	protected GameUnit createMine(Side side)
	{
		MineUnit mine = new MineUnit();
		mine.setSide(side);
		this.addFigure(mine);
		return mine;
	}

	protected GameUnit createRevealedMine(Side side)
	{
		GameUnit mine = this.createMine(side);
		mine.applySelection(true, false, true);
		return mine;
	}

	/**
	 * index is an int, so ArrayList.remove(int) removes by position and returns that unit; an
	 * empty list makes nextInt throw IllegalArgumentException, because its bound must be positive.
	 */
	public GameUnit pickRandomOwn()
	{
		Random random = new Random();
		int index = random.nextInt(this.ownFigures.size());
		return this.ownFigures.remove(index);
	}

	/**
	 * Same as pickRandomOwn, applied to the opponent list.
	 */
	public GameUnit pickRandomOpponent()
	{
		Random random = new Random();
		int index = random.nextInt(this.opponentFigures.size());
		return this.opponentFigures.remove(index);
	}

	public GameUnit pickOwnFlag()
	{
		for (GameUnit figure : this.ownFigures)
		{
			if (figure.isFlag())
			{
				// Removing inside the for-each loop works only because the method returns at once;
				// if iteration went on after the remove, the iterator could throw
				// ConcurrentModificationException. The same holds for every first-match pick
				// below.
				this.ownFigures.remove(figure);
				return figure;
			}
		}
		throw new IllegalArgumentException("No Flag found");
	}

	// Retries with another random pick until the chosen figure is not a flag.
	public GameUnit pickRandomOwnNonFlag()
	{
		Random random = new Random();
		int index = random.nextInt(this.ownFigures.size());
		GameUnit figure = this.ownFigures.get(index);
		// Needs at least one unit that is not a flag; otherwise the recursion never ends and
		// overflows the stack. An empty list throws from nextInt.
		if (figure.isFlag())
			figure = this.pickRandomOwnNonFlag();
		else
			this.ownFigures.remove(figure);

		return figure;
	}

	/**
	 * Mirrors pickRandomOwnNonFlag on the opponent list, and likewise needs at least one unit
	 * there that is not a flag.
	 */
	public GameUnit pickRandomOpponentNonFlag()
	{
		Random random = new Random();
		int index = random.nextInt(this.opponentFigures.size());
		GameUnit figure = this.opponentFigures.get(index);
		if (figure.isFlag())
			figure = this.pickRandomOpponentNonFlag();
		else
			this.opponentFigures.remove(figure);

		return figure;
	}

	// Retries with another random pick until the chosen figure is neither a flag nor a mine.
	public GameUnit pickRandomSafeOpponent()
	{
		Random random = new Random();
		// Each retry draws uniformly again; in a DefaultFleet opponent list of 32 units with one
		// flag and three mines, 28 qualify, so each draw succeeds with chance 28/32.
		int index = random.nextInt(this.opponentFigures.size());
		GameUnit figure = this.opponentFigures.get(index);
		// Needs at least one unit that is neither a flag nor a mine, or
		// the recursion never terminates.
		if (figure.isFlag() || figure.isMine())
			figure = this.pickRandomSafeOpponent();
		else
			this.opponentFigures.remove(figure);

		return figure;
	}

	/**
	 * Mirrors pickRandomSafeOpponent on the own list; if only flags and mines remain, it recurses
	 * without end.
	 */
	public GameUnit pickRandomSafeOwn()
	{
		Random random = new Random();
		int index = random.nextInt(this.ownFigures.size());
		GameUnit figure = this.ownFigures.get(index);
		if (figure.isFlag() || figure.isMine())
			figure = this.pickRandomSafeOwn();
		else
			this.ownFigures.remove(figure);

		return figure;
	}

	public GameUnit pickOpponentFlag()
	{
		for (GameUnit figure : this.opponentFigures)
		{
			if (figure.isFlag())
			{
				this.opponentFigures.remove(figure);
				return figure;
			}
		}
		throw new IllegalArgumentException("No Flag found");
	}

	/**
	 * Returns the first mine in list order; DefaultFleet gives each side three, so a fourth call
	 * throws IllegalArgumentException.
	 */
	public GameUnit pickOpponentMine()
	{
		for (GameUnit figure : this.opponentFigures)
		{
			if (figure.isMine())
			{
				this.opponentFigures.remove(figure);
				return figure;
			}
		}
		throw new IllegalArgumentException("No Mine found");
	}

	public GameUnit pickOwnMine()
	{
		for (GameUnit figure : this.ownFigures)
		{
			if (figure.isMine())
			{
				this.ownFigures.remove(figure);
				return figure;
			}
		}
		throw new IllegalArgumentException("No Mine found");
	}

	/**
	 * Any unit whose getSize equals power matches, whatever its type, and the first one in list
	 * order wins.
	 */
	public GameUnit pickOwnByPower(int power)
	{
		for (GameUnit figure : this.ownFigures)
		{
			if (figure.getSize() == power)
			{
				this.ownFigures.remove(figure);
				return figure;
			}
		}
		throw new IllegalArgumentException("No Figure found with fight power " + power);
	}


	/**
	 * Applies the same first-match-by-size rule to the opponent list.
	 */
	public GameUnit pickOpponentByPower(int power)
	{
		for (GameUnit figure : this.opponentFigures)
		{
			if (figure.getSize() == power)
			{
				this.opponentFigures.remove(figure);
				return figure;
			}
		}
		throw new IllegalArgumentException("No Figure found with fight power " + power);
	}

	public GameUnit pickOpponentMinesweeper()
	{
		for (GameUnit figure : this.opponentFigures)
			if (figure.isMinesweeper())
			{
				this.opponentFigures.remove(figure);
				return figure;
			}
		throw new IllegalArgumentException("No Minesweeper found");
	}

	/**
	 * Selection rests on movesDiagonally alone, not on a unit class; the first unit in list order
	 * that returns true is taken.
	 */
	public GameUnit pickOpponentDutchman()
	{
		for (GameUnit figure : this.opponentFigures)
			if (figure.movesDiagonally())
			{
				this.opponentFigures.remove(figure);
				return figure;
			}
		throw new IllegalArgumentException("No Dutchman found");
	}

	public GameUnit pickOwnMinesweeper()
	{
		for (GameUnit figure : this.ownFigures)
			if (figure.isMinesweeper())
			{
				this.ownFigures.remove(figure);
				return figure;
			}
		throw new IllegalArgumentException("No Minesweeper found");
	}

	public GameUnit pickOwnDutchman()
	{
		for (GameUnit figure : this.ownFigures)
			if (figure.movesDiagonally())
			{
				this.ownFigures.remove(figure);
				return figure;
			}
		throw new IllegalArgumentException("No Dutcman found");
	}

	public GameUnit pickOwnSubmarine()
	{
		for (GameUnit figure : this.ownFigures)
			if (figure.isSubmarine())
			{
				this.ownFigures.remove(figure);
				return figure;
			}
		throw new IllegalArgumentException("No Submarine found");
	}

	public GameUnit pickOpponentSubmarine()
	{
		for (GameUnit figure : this.opponentFigures)
			if (figure.isSubmarine())
			{
				this.opponentFigures.remove(figure);
				return figure;
			}
		throw new IllegalArgumentException("No Submarine found");
	}

	/**
	 * Called once, from the Fleet constructor; implementations add units through the create
	 * methods so that each one lands in the list for its side.
	 */
	protected abstract void setupFigures();
}
