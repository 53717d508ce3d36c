package lv.pirates.game.level;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import lv.pirates.game.PiratesGame;
import lv.pirates.game.battle.UnitGrid;
import lv.pirates.game.ai.strategy.BotPlayer;
import lv.pirates.game.ai.strategy.MoveChooser;
import lv.pirates.game.board.BoardLogic;
import lv.pirates.game.fleet.Fleet;
import lv.pirates.game.world.unit.GameUnit;

/**
 * Builds its UnitGrid lazily from the subclass's number, layout, columns, rows and fleet. Subclasses
 * supply these and override the flags and names below as needed.
 */
public abstract class AbstractLevel implements LevelDefinition {

	// The editor's LevelData subclass is written to JSON with these fields, so their names are stored.
	private UnitGrid state;
	private int number;

	public AbstractLevel(int number) {
		this.number = number;
	}

	/**
	 * Every cell query builds the board on first use.
	 */
	@Override public boolean hasUnit(int x, int y) {
		if (state == null) initState();
		return state.isUnit(x, y);
	}

	@Override public boolean isPassable(int x, int y) {
		if (state == null) initState();
		return state.isPassable(x, y);
	}

	@Override public int getCellValue(int x, int y) {
		if (state == null) initState();
		return state.charAt(x, y);
	}

	@Override public GameUnit getCell(int x, int y) {
		if (state == null) initState();
		return state.getCell(x, y);
	}

	// builds the board from the layout, its size and the level's fleet
	private void initState() {
		state = new UnitGrid(getNumber(), getLayout(), getColumns(), getRows(), createFleet());
	}

	protected abstract String getLayout();

	@Override public String getName() {
		return "No Name Set Yet";
	}

	@Override public Set<?> getDisabledStrategies() {
		return Collections.emptySet();
	}

	@Override public Map<?, ?> getBotSettings() {
		return Collections.emptyMap();
	}

	@Override public int getNumber() {
		return number;
	}

	public abstract Fleet createFleet();

	@Override
	public MoveChooser createBot(BoardLogic board) {
		return new BotPlayer(board, this);
	}

	@Override public int getMaxTurns() {
		// Rebuilds the board on every call, replacing any existing state, with a fresh fleet from
		// createFleet.
		initState();
		// One more than the opponent's enabled units, e.g. 3 allow 4 turns.
		return this.state.getOpponentEnabledCount() + 1;
	}

	@Override public boolean isFlagGame() {
		return true;
	}

	/**
	 * This and the board-backed getters below need state already built by a cell query or
	 * getMaxTurns; otherwise state is still null.
	 */
	@Override public int getYourFleetPower() {
		return this.state.getOwnPower();
	}

	@Override public int getOpponentFleetPower() {
		return this.state.getOpponentPower();
	}

	@Override public int getUnscoredPower() {
		return 0;
	}

	@Override public boolean hasBonusScore() {
		return true;
	}

	@Override public boolean isYourFlagOptional() {
		return false;
	}

	@Override public boolean isPuzzle() {
		return false;
	}

	@Override public boolean isEndless() {
		// A level number of Integer.MAX_VALUE marks the endless level.
		return getNumber() == Integer.MAX_VALUE;
	}

	@Override public int getOpponentFlagCount() {
		return this.state.getOpponentFlagCount();
	}

	@Override public int getOpponentMineCount() {
		return this.state.getOpponentMineCount();
	}

	@Override public int getOpponentEnabledCount() {
		return this.state.getOpponentEnabledCount();
	}

	@Override public String getShortName() {
		return PiratesGame.instance.translate("level-short-name-prefix") + " " + getNumber();
	}

	@Override public String getFullName() {
		String name = getName();
		// The default name is non-null, so the bare short name appears only when a subclass
		// returns null.
		return name != null ? getShortName() + ": " + name : getShortName();
	}

}
