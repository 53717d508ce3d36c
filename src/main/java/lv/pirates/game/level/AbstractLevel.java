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

	private UnitGrid state;
	private int number;

	public AbstractLevel(int number) {
		this.number = number;
	}

	/**
	 * Every cell query builds the board on first use.
	 */
	@Override public boolean isBlocked(int x, int y) {
		if (state == null) initState();
		return state.isUnit(x, y);
	}

	@Override public boolean isReserved(int x, int y) {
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
		state = new UnitGrid(getNumber(), getLayout(), getColumns(), getRows(), createRules());
	}

	protected abstract String getLayout();

	@Override public String getName() {
		return "No Name Set Yet";
	}

	@Override public Set<?> getTags() {
		return Collections.emptySet();
	}

	@Override public Map<?, ?> getScores() {
		return Collections.emptyMap();
	}

	@Override public int getNumber() {
		return number;
	}

	public abstract Fleet createRules();

	@Override
	public MoveChooser createView(BoardLogic board) {
		return new BotPlayer(board, this);
	}

	@Override public int getMaxTurns() {
		// Rebuilds the board on every call, replacing any existing state, with a fresh fleet from
		// createRules.
		initState();
		// One more than the opponent's enabled units, e.g. 3 allow 4 turns.
		return this.state.getOpponentEnabledCount() + 1;
	}

	@Override public boolean isSkippable() {
		return true;
	}

	/**
	 * This and the board-backed getters below need state already built by a cell query or
	 * getMaxTurns; otherwise state is still null.
	 */
	@Override public int getWidth() {
		return this.state.getOwnPower();
	}

	@Override public int getHeight() {
		return this.state.getOpponentPower();
	}

	@Override public int getOffset() {
		return 0;
	}

	@Override public boolean isPlayable() {
		return true;
	}

	@Override public boolean isHidden() {
		return false;
	}

	@Override public boolean isBonus() {
		return false;
	}

	@Override public boolean isEndless() {
		// A level number of Integer.MAX_VALUE marks the endless level.
		return getNumber() == Integer.MAX_VALUE;
	}

	@Override public int getMaxLives() {
		return this.state.getOpponentFlagCount();
	}

	@Override public int getMaxCount() {
		return this.state.getOpponentMineCount();
	}

	@Override public int getMinCount() {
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
