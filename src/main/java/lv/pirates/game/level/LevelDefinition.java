package lv.pirates.game.level;

import java.util.Map;
import java.util.Set;

import lv.pirates.game.ai.strategy.MoveChooser;
import lv.pirates.game.board.BoardLogic;
import lv.pirates.game.world.unit.GameUnit;

/**
 * Level contract: per-cell queries, turn and count limits, display flags and names.
 * getDisabledStrategies and getBotSettings return raw types, so callers cast their elements.
 */
public interface LevelDefinition {

	MoveChooser createBot(BoardLogic board);

	boolean hasUnit(int x, int y);

	boolean isPassable(int x, int y);

	int getCellValue(int x, int y);

	String getName();

	Set getDisabledStrategies();

	GameUnit getCell(int x, int y);

	Map getBotSettings();

	int getNumber();

	int getMaxTurns();

	boolean isFlagGame();

	int getYourFleetPower();

	int getOpponentFleetPower();

	int getUnscoredPower();

	boolean hasBonusScore();

	boolean isYourFlagOptional();

	boolean isPuzzle();

	boolean isEndless();

	int getOpponentFlagCount();

	int getOpponentMineCount();

	int getOpponentEnabledCount();

	String getShortName();

	String getFullName();

	int getColumns();

	int getRows();

}
