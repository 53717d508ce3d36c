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
 * Holds fleet units in two lists: units whose side is opponent go in priorityFigures, all others
 * in figures. Every pick method removes the unit it returns.
 */
public abstract class Fleet
{

	protected ArrayList<GameUnit> figures = new ArrayList<>();
	protected ArrayList<GameUnit> priorityFigures = new ArrayList<>();
	private int figuresPower;
	private int priorityPower;

	public Fleet()
	{
		// setupFigures runs inside the base constructor, before any subclass field initializers or
		// constructor body, so implementations must not rely on subclass state.
		this.setupFigures();
		// Both totals are computed once here. Later picks remove units but never update
		// figuresPower or priorityPower.
		this.figuresPower = this.sumFiguresPower();
		this.priorityPower = this.sumPriorityPower();
	}

	public int getFiguresPower()
	{
		return this.figuresPower;
	}

	public int getPriorityPower()
	{
		return this.priorityPower;
	}

	private int sumFiguresPower()
	{
		int power = 0;
		for (GameUnit figure : this.figures)
		{
			// Units with a size of zero or below add nothing to the total.
			power = figure.getSize() > 0 ? figure.getSize() + power : power;
		}
		return power;
	}

	private int sumPriorityPower()
	{
		int power = 0;
		for (GameUnit figure : this.priorityFigures)
		{
			power = figure.getSize() > 0 ? figure.getSize() + power : power;
		}
		return power;
	}

	public int countFigures()
	{
		return this.figures.size();
	}

	public int countPriorities()
	{
		return this.priorityFigures.size();
	}

	public int countPriorityEnabled()
	{
		int count = 0;
		for (GameUnit figure : this.priorityFigures)
			count = figure.isEnabled() ? count + 1 : count;
		return count;
	}

	public int countPriorityFlags()
	{
		int count = 0;
		for (GameUnit figure : this.priorityFigures)
			count = figure.isFlag() ? count + 1 : count;
		return count;
	}

	public int countPriorityMines()
	{
		int count = 0;
		for (GameUnit figure : this.priorityFigures)
			count = figure.isMine() ? count + 1 : count;
		return count;
	}

	// Opponent-side figures go to the priority list, all others to the regular one.
	protected void addFigure(GameUnit figure)
	{
		if (figure.getSide().isOpponent())
			this.priorityFigures.add(figure);
		else
			this.figures.add(figure);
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

	protected GameUnit createFlaggedPowerFigure(Side side, int power)
	{
		GameUnit figure = this.createPowerFigure(side, power);
		// Selection is applied after the unit is stored, so the list holds this same selected
		// object.
		figure.applySelection(true, false, true);
		return figure;
	}

	protected GameUnit createShip(Side side)
	{
		FlagUnit flag = new FlagUnit();
		flag.setSide(side);
		this.addFigure(flag);
		return flag;
	}

	protected GameUnit createFlaggedShip(Side side)
	{
		GameUnit flag = this.createShip(side);
		flag.applySelection(true, false, true);
		return flag;
	}

	protected GameUnit createMine(Side side)
	{
		PatrolBoatUnit pieceFigure = new PatrolBoatUnit();
		pieceFigure.setSide(side);
		this.addFigure(pieceFigure);
		return pieceFigure;
	}

	protected GameUnit createFlaggedMine(Side side)
	{
		GameUnit mine = this.createMine(side);
		mine.applySelection(true, false, true);
		return mine;
	}

	protected GameUnit createFlaggedSubmarine(Side side)
	{
		GameUnit submarine = this.createSubmarine(side);
		submarine.applySelection(true, false, true);
		return submarine;
	}

	protected GameUnit createSubmarine(Side side)
	{
		CruiserUnit submarine = new CruiserUnit();
		submarine.setSide(side);
		this.addFigure(submarine);
		return submarine;
	}

	protected GameUnit createMinesweeper(Side side)
	{
		MinesweeperUnit minesweeper = new MinesweeperUnit();
		minesweeper.setSide(side);
		this.addFigure(minesweeper);
		return minesweeper;
	}

	protected GameUnit createFlaggedMinesweeper(Side side)
	{
		GameUnit minesweeper = this.createMinesweeper(side);
		minesweeper.applySelection(true, false, true);
		return minesweeper;
	}

	protected GameUnit createDutchman(Side side)
	{
		SubmarineUnit dutchman = new SubmarineUnit();
		dutchman.setSide(side);
		this.addFigure(dutchman);
		return dutchman;
	}

	protected GameUnit createDecoy(Side side)
	{
		MineUnit decoy = new MineUnit();
		decoy.setSide(side);
		this.addFigure(decoy);
		return decoy;
	}

	protected GameUnit createFlaggedDecoy(Side side)
	{
		GameUnit decoy = this.createDecoy(side);
		decoy.applySelection(true, false, true);
		return decoy;
	}

	public GameUnit pickRandomFigure()
	{
		Random random = new Random();
		// nextInt throws IllegalArgumentException when the list is empty.
		int index = random.nextInt(this.figures.size());
		return this.figures.remove(index);
	}

	public GameUnit pickRandomPriority()
	{
		Random random = new Random();
		int index = random.nextInt(this.priorityFigures.size());
		return this.priorityFigures.remove(index);
	}

	public GameUnit pickFlaggedFigure()
	{
		for (GameUnit figure : this.figures)
		{
			if (figure.isFlag())
			{
				// Removing inside the for-each works only because the method returns at once;
				// continuing the loop would throw ConcurrentModificationException. remove(Object)
				// drops the first element equal to this unit.
				this.figures.remove(figure);
				return figure;
			}
		}
		throw new IllegalArgumentException("No Flag found");
	}

	// Retries with another random pick until the chosen figure is not a flag.
	public GameUnit pickRandomUnflaggedFigure()
	{
		Random random = new Random();
		int index = random.nextInt(this.figures.size());
		GameUnit figure = this.figures.get(index);
		// Needs at least one unit that is not a flag; otherwise the recursion never ends and
		// overflows the stack. An empty list throws from nextInt.
		if (figure.isFlag())
			figure = this.pickRandomUnflaggedFigure();
		else
			this.figures.remove(figure);

		return figure;
	}

	public GameUnit pickRandomUnflaggedPriority()
	{
		Random random = new Random();
		int index = random.nextInt(this.priorityFigures.size());
		GameUnit figure = this.priorityFigures.get(index);
		if (figure.isFlag())
			figure = this.pickRandomUnflaggedPriority();
		else
			this.priorityFigures.remove(figure);

		return figure;
	}

	// Retries with another random pick until the chosen figure is neither a flag nor a mine.
	public GameUnit pickRandomSafePriority()
	{
		Random random = new Random();
		int index = random.nextInt(this.priorityFigures.size());
		GameUnit figure = this.priorityFigures.get(index);
		// Needs at least one unit that is neither a flag nor a mine, or
		// the recursion never terminates.
		if (figure.isFlag() || figure.isMine())
			figure = this.pickRandomSafePriority();
		else
			this.priorityFigures.remove(figure);

		return figure;
	}

	public GameUnit pickRandomSafeFigure()
	{
		Random random = new Random();
		int index = random.nextInt(this.figures.size());
		GameUnit figure = this.figures.get(index);
		if (figure.isFlag() || figure.isMine())
			figure = this.pickRandomSafeFigure();
		else
			this.figures.remove(figure);

		return figure;
	}

	public GameUnit pickFlaggedPriority()
	{
		for (GameUnit figure : this.priorityFigures)
		{
			if (figure.isFlag())
			{
				this.priorityFigures.remove(figure);
				return figure;
			}
		}
		throw new IllegalArgumentException("No Flag found");
	}

	public GameUnit pickMinePriority()
	{
		for (GameUnit figure : this.priorityFigures)
		{
			if (figure.isMine())
			{
				this.priorityFigures.remove(figure);
				return figure;
			}
		}
		throw new IllegalArgumentException("No Mine found");
	}

	public GameUnit pickMineFigure()
	{
		for (GameUnit figure : this.figures)
		{
			if (figure.isMine())
			{
				this.figures.remove(figure);
				return figure;
			}
		}
		throw new IllegalArgumentException("No Mine found");
	}

	public GameUnit pickFigureByPower(int power)
	{
		for (GameUnit figure : this.figures)
		{
			// Exact match on getSize. The first match in list order wins, and an
			// IllegalArgumentException is thrown when none matches.
			if (figure.getSize() == power)
			{
				this.figures.remove(figure);
				return figure;
			}
		}
		throw new IllegalArgumentException("No Figure found with fight power " + power);
	}


	public GameUnit pickPriorityByPower(int power)
	{
		for (GameUnit figure : this.priorityFigures)
		{
			if (figure.getSize() == power)
			{
				this.priorityFigures.remove(figure);
				return figure;
			}
		}
		throw new IllegalArgumentException("No Figure found with fight power " + power);
	}

	public GameUnit pickMinesweeperPriority()
	{
		for (GameUnit figure : this.priorityFigures)
			if (figure.isMinesweeper())
			{
				this.priorityFigures.remove(figure);
				return figure;
			}
		throw new IllegalArgumentException("No Minesweeper found");
	}

	public GameUnit pickDutchmanPriority()
	{
		for (GameUnit figure : this.priorityFigures)
			if (figure.movesDiagonally())
			{
				this.priorityFigures.remove(figure);
				return figure;
			}
		throw new IllegalArgumentException("No Dutchman found");
	}

	public GameUnit pickMinesweeperFigure()
	{
		for (GameUnit figure : this.figures)
			if (figure.isMinesweeper())
			{
				this.figures.remove(figure);
				return figure;
			}
		throw new IllegalArgumentException("No Minesweeper found");
	}

	public GameUnit pickDutchmanFigure()
	{
		for (GameUnit figure : this.figures)
			if (figure.movesDiagonally())
			{
				this.figures.remove(figure);
				return figure;
			}
		throw new IllegalArgumentException("No Dutcman found");
	}

	public GameUnit pickSubmarineFigure()
	{
		for (GameUnit figure : this.figures)
			if (figure.isSubmarine())
			{
				this.figures.remove(figure);
				return figure;
			}
		throw new IllegalArgumentException("No Submarine found");
	}

	public GameUnit pickSubmarinePriority()
	{
		for (GameUnit figure : this.priorityFigures)
			if (figure.isSubmarine())
			{
				this.priorityFigures.remove(figure);
				return figure;
			}
		throw new IllegalArgumentException("No Submarine found");
	}

	/**
	 * Called from the Fleet constructor; see the note there on construction order.
	 */
	protected abstract void setupFigures();
}
